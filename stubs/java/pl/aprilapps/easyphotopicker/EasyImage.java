// Stand-in for EasyImage 1.x (pl.aprilapps.easyphotopicker, not served by any registry): only the members this app calls.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery, and hands the result over as a
 * file from the activity's onActivityResult (handleActivityResult). The type number given when
 * opening comes back with the result. Pending camera file and type are kept in preferences, so they
 * survive the activity being recreated meanwhile. The camera writes a full-size photo when the app
 * declares a FileProvider with the authority "<package>.easyphotopicker.fileprovider" (covering the
 * EasyImage folder of the external cache, or of the cache when there is no external storage);
 * otherwise the small bitmap the camera app returns is saved.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);
    }

    private static final int REQ_TAKE_PICTURE = 7457;
    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 7458;

    private static final String PREFS_NAME = "pl.aprilapps.easyphotopicker";
    private static final String KEY_CAMERA_FILE = "camera_file";
    private static final String KEY_TYPE = "type";
    /** Authority of a FileProvider the app may declare for full-size camera photos. */
    private static final String FILE_PROVIDER_SUFFIX = ".easyphotopicker.fileprovider";

    public static void openCamera(Activity activity, int type) {
        File file = new File(getImageDir(activity), "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String authority = activity.getPackageName() + FILE_PROVIDER_SUFFIX;
        if (activity.getPackageManager().resolveContentProvider(authority, 0) != null) {
            // Full-size photo written by the camera app into our file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, authority, file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // Without the provider the camera app returns its small bitmap, saved into the file later.
        getPrefs(activity).edit().putString(KEY_CAMERA_FILE, file.getPath()).putInt(KEY_TYPE, type).commit();
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        getPrefs(activity).edit().putInt(KEY_TYPE, type).commit();
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * Call from onActivityResult; results of other requests are ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            Callbacks callbacks) {
        if (requestCode != REQ_TAKE_PICTURE && requestCode != REQ_PICK_PICTURE_FROM_GALLERY) {
            return;
        }
        SharedPreferences prefs = getPrefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        if (requestCode == REQ_TAKE_PICTURE) {
            String path = prefs.getString(KEY_CAMERA_FILE, null);
            prefs.edit().remove(KEY_CAMERA_FILE).apply();
            File file = path == null ? null : new File(path);
            if (resultCode != Activity.RESULT_OK) {
                if (file != null) {
                    file.delete();
                }
            } else {
                try {
                    if (file == null) {
                        throw new IOException("No photo was taken");
                    }
                    if (file.length() == 0) {
                        saveReturnedBitmap(data, file);
                    }
                    callbacks.onImagePicked(file, ImageSource.CAMERA, type);
                } catch (Exception e) {
                    callbacks.onImagePickerError(e, ImageSource.CAMERA, type);
                }
            }
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (data == null || data.getData() == null) {
                throw new IOException("No picture was picked");
            }
            File file = copyToImageDir(activity, data.getData());
            callbacks.onImagePicked(file, ImageSource.GALLERY, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, ImageSource.GALLERY, type);
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static File getImageDir(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static void saveReturnedBitmap(Intent data, File file) throws IOException {
        Bitmap bitmap = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (bitmap == null) {
            throw new IOException("No photo was taken");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            out.close();
        }
    }

    private static File copyToImageDir(Context context, Uri uri) throws IOException {
        File file = new File(getImageDir(context), "gallery_" + System.currentTimeMillis() + ".jpg");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
