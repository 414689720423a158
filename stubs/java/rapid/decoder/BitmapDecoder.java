// Stand-in for RapidDecoder's BitmapDecoder (not served by any registry): only the members this app calls.
package rapid.decoder;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a bitmap from a file path, a resource or another bitmap, optionally scaled by a factor
 * or to an exact size. decode() returns null when the source cannot be decoded.
 */
public class BitmapDecoder {

    private String mPath;
    private Resources mResources;
    private int mResId;
    private Bitmap mBitmap;
    private float mScale = 1f;
    private int mWidth = -1;
    private int mHeight = -1;

    private BitmapDecoder() {
    }

    /**
     * @param pathOrUri a file path, or a file:// URI
     */
    public static BitmapDecoder from(String pathOrUri) {
        BitmapDecoder decoder = new BitmapDecoder();
        decoder.mPath = pathOrUri != null && pathOrUri.startsWith("file://")
                ? pathOrUri.substring("file://".length()) : pathOrUri;
        return decoder;
    }

    public static BitmapDecoder from(Resources resources, int resId) {
        BitmapDecoder decoder = new BitmapDecoder();
        decoder.mResources = resources;
        decoder.mResId = resId;
        return decoder;
    }

    public static BitmapDecoder from(Bitmap bitmap) {
        BitmapDecoder decoder = new BitmapDecoder();
        decoder.mBitmap = bitmap;
        return decoder;
    }

    public BitmapDecoder scaleBy(float scale) {
        mScale = scale;
        mWidth = -1;
        mHeight = -1;
        return this;
    }

    public BitmapDecoder scale(int width, int height) {
        mWidth = width;
        mHeight = height;
        mScale = 1f;
        return this;
    }

    public Bitmap decode() {
        Bitmap source = null;
        int sourceWidth;
        int sourceHeight;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        if (mBitmap != null) {
            source = mBitmap;
            sourceWidth = source.getWidth();
            sourceHeight = source.getHeight();
        } else if (mPath != null) {
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mPath, bounds);
            sourceWidth = bounds.outWidth;
            sourceHeight = bounds.outHeight;
        } else if (mResources != null) {
            source = BitmapFactory.decodeResource(mResources, mResId);
            sourceWidth = source == null ? 0 : source.getWidth();
            sourceHeight = source == null ? 0 : source.getHeight();
        } else {
            return null;
        }
        if (sourceWidth <= 0 || sourceHeight <= 0) {
            return null;
        }
        int width = mWidth > 0 ? mWidth : Math.max(1, Math.round(sourceWidth * mScale));
        int height = mHeight > 0 ? mHeight : Math.max(1, Math.round(sourceHeight * mScale));
        if (source == null) {
            // Subsample the file as far as the target size allows, to save memory.
            int sampleSize = 1;
            while (sourceWidth / (sampleSize * 2) >= width && sourceHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            source = BitmapFactory.decodeFile(mPath, options);
            if (source == null) {
                return null;
            }
        }
        if (source.getWidth() == width && source.getHeight() == height) {
            return source;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        if (source != mBitmap && scaled != source) {
            source.recycle();
        }
        return scaled;
    }
}
