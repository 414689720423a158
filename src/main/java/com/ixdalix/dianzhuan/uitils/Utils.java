/*
 * Gathers the app's server addresses and small static helpers for checking text and lists,
 * rounding money, encoding links, asking for runtime permissions and saving or locating pictures.
 * Every address is built from one host and port pair, so changing the two system properties moves
 * every server, page, socket and outside API at once. The helpers share no state except the
 * constants and the public context field. saveBitMapToFile builds on getFileSaveDirOfFile, while
 * saveImageToGallery writes to the public picture folder instead. The permission helpers only
 * start a request; the user's answer comes later through the activity's
 * onRequestPermissionsResult, so a caller cannot rely on the permission right after they return.
 */
package com.ixdalix.dianzhuan.uitils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;

/**
 * Server addresses and small helpers shared by the whole app.
 */
public class Utils {

    /*
     * The one host setting: every server address below is built from this host and port. They
     * default to this machine and can be changed with the system properties dianzhuan.host and
     * dianzhuan.port.
     */
    private static final String HOST = System.getProperty("dianzhuan.host", "127.0.0.1");
    /**
     * Integer.getInteger falls back to the default both when the property is missing and when it
     * is not a valid integer.
     */
    private static final int PORT = Integer.getInteger("dianzhuan.port", 18090);
    /**
     * SERVER ends in a slash, so every base below appends a relative path with no leading slash.
     */
    private static final String SERVER = "http://" + HOST + ":" + PORT + "/";

    // 接口地址
    public static final String BaseNewUrl = SERVER + "api/";
    public static final String BaseNewPhpUrl = SERVER + "php/";
    public static final String BaseNewYyuanUrl = SERVER + "yyuan/";
    public static final String BaseNewNewPhpUrl = SERVER + "newphp/";
    public static final String BaseNewShareUrl = SERVER + "share/";
    // 抢红包长连接
    public static final String WebsocketHost = "ws://" + HOST + ":" + (PORT + 1) + "/";

    /*
     * Web pages. Callers append "JSESSIONID=<session>" straight after them, so each ends in "?".
     */
    public static final String HTML = SERVER + "html/";
    // 任务中心
    public static final String URL_TASKCESHI = HTML + "task/index.html?";
    // 新手答题
    public static final String NEW_DO_QUESTION = HTML + "question/newDoQuestion.html?";
    public static final String DO_QUESTION = HTML + "question/doQuestion.html?";
    // 唤醒徒弟
    public static final String NEW_YAOQING = HTML + "invite/yaoqing.html?";
    // 金币规则
    public static final String GOLD_RULE = HTML + "gold/rule.html?";
    // 金币兑换
    public static final String GOLD_CASH = HTML + "gold/cash.html?";
    // 好友列表
    public static final String FRIEND_LIST = HTML + "friend/list.html?";
    // 二维码收徒
    public static final String ER_CODE = HTML + "invite/ercode.html?";

    // The outside web APIs the code names (short link, IP lookup, parcel tracking), reached through the same setting
    private static final String EXT = SERVER + "ext/";
    /**
     * These end in "?" so parameters can be appended directly; IP_LOOKUP_API already carries a
     * parameter, so anything added to it must start with "&".
     */
    public static final String SHORT_URL_API = EXT + "ft12/api.php?";
    public static final String IP_LOOKUP_API = EXT + "sina/iplookup/iplookup.php?format=json";
    public static final String KDNIAO_API = EXT + "kdniao/Ebusiness/EbusinessOrderHandle.aspx?";

    /**
     * The one-yuan lottery is switched off: no screen in the app leads to it, and the winner list
     * that its marquee would show is never requested.
     */
    public static final boolean isShowYiyuan = false;

    /**
     * The application context, set when the app starts. Screens may point it at themselves.
     */
    public static Context context;

    /**
     * Both storage permissions are asked for in one request, though only the write permission is
     * checked before asking.
     */
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * These request codes come back to the activity's onRequestPermissionsResult, where they tell
     * the storage answer apart from the camera answer.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_CAMERA = 2;

    /**
     * A text is usable when it is not null, not blank and not the word "null".
     */
    public static boolean isStrCanUse(String str) {
        // The text is trimmed before both checks, so "   " and " null " are unusable; the
        // comparison is case sensitive, so "NULL" still counts as usable.
        return str != null && str.trim().length() > 0 && !"null".equals(str.trim());
    }

    /**
     * True when both texts are usable and equal.
     */
    public static boolean isStrEquals(String str1, String str2) {
        // Two nulls are not equal here, and the comparison uses the untrimmed text, so "a " and
        // "a" differ.
        return isStrCanUse(str1) && isStrCanUse(str2) && str1.equals(str2);
    }

    /**
     * Null and empty lists both give false.
     */
    public static boolean isListCanUse(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * The amount rounded half up to 2 decimals: 3.456 gives 3.46.
     */
    public static double get2Dec(double value) {
        // Going through String.valueOf uses the double's shortest decimal text, so 2.675 rounds to
        // 2.68; new BigDecimal(2.675) would see 2.67499... and give 2.67. NaN and infinity throw
        // NumberFormatException.
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The amount written with exactly scale decimals, rounded half up: 3.5 with scale 2 gives
     * "3.50".
     */
    public static String roundByScale(double v, int scale) {
        // toPlainString never uses exponent form, so 1e-7 with scale 2 gives "0.00"; a negative
        // scale rounds to tens and beyond, so 1234.5 with scale -1 gives "1230".
        return new BigDecimal(String.valueOf(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Percent-encodes the characters of a link that a URL may not hold as they are (Chinese
     * characters, spaces); the rest of the link stays as it is.
     */
    public static String encodeUrl(String url) {
        // Works one char at a time and leaves all ASCII, including ? & = and %, unchanged, so a
        // link that is already encoded is not encoded twice. For example, "a b中" becomes
        // "a%20b%E4%B8%AD".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            // Written as %20 rather than "+", so a space reads the same in the path and in the
            // query.
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 0x7f) {
                try {
                    // Every Java platform must support UTF-8, so the fallback in the catch is not
                    // expected to run.
                    sb.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Asks for the storage permissions when they are not granted yet.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Asks for the camera permission when it is not granted yet.
     */
    public static void verifyCameraPermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /**
     * The folder the app saves files in, created when missing: the app's folder on external
     * storage when preferExternal is set and that storage is mounted, the internal files folder
     * otherwise. dirName, when given, names a sub-folder.
     */
    public static File getFileSaveDirOfFile(Context context, boolean preferExternal, String dirName) {
        File dir = null;
        // getExternalFilesDir can return null when the storage is not available, and that case
        // drops through to the internal folder below.
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(dirName);
        }
        if (dir == null) {
            // Example: with preferExternal set but storage unmounted and dirName "img", the result
            // is the folder img inside the internal files folder.
            dir = dirName == null ? context.getFilesDir() : new File(context.getFilesDir(), dirName);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A downloaded browser package is reused. xUtils writes a download to a temporary file and
     * only renames it when it is complete, so a file at the target path is a whole package.
     */
    public static boolean isTryInstallBrowserFromCache() {
        return true;
    }

    /**
     * Writes bitmap as a JPEG named fileName into the app's save folder and gives its path. An
     * existing file of that name is replaced when isReplace is set, and kept (and its path
     * given) otherwise. Gives null when writing fails.
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean isReplace) {
        // Always prefers external storage and uses no sub-folder.
        File file = new File(getFileSaveDirOfFile(context, true, null), fileName);
        if (file.exists()) {
            if (!isReplace) {
                // The kept file's path is given without comparing its content to bitmap.
                return file.getAbsolutePath();
            }
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs after the path has been chosen, so a failing close is only
            // logged and the path is still given.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file path behind a picked picture: the path of a file uri, or the media store's path of
     * a content uri. Null when it cannot be found.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri with no scheme, such as one parsed from "/a/b.jpg", is treated as a plain file
        // path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is asked for; providers that do not offer it leave index at -1,
            // and the result is null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        // Schemes other than file and content, such as http, also end up here with null.
        return data;
    }

    /**
     * Saves bmp as a JPEG in the device's picture folder and tells the gallery about it.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) throws IOException {
        // A public folder under Pictures, shared with other apps and kept after the app is
        // uninstalled.
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dianzhuan");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        // Naming the file from the current milliseconds keeps repeated saves from replacing each
        // other.
        File file = new File(appDir, System.currentTimeMillis() + ".jpg");
        // Opened outside the try, so a failure to open propagates to the caller with nothing to
        // close.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        // The broadcast comes after the stream is closed, so the scanner sees a complete file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
