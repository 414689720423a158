// Stand-in for NextQRCode's Encoder (com.github.yoojia.zxing.qrcode, not served by any registry): only the members
// this app calls, built on the served ZXing core.
package com.github.yoojia.zxing.qrcode;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Encodes text as a QR code bitmap of the configured size and colours (colours are used as given,
 * alpha included). The padding is the quiet zone around the code, in modules.
 */
public class Encoder {

    private static final String TAG = "Encoder";

    private final int mBackgroundColor;
    private final int mCodeColor;
    private final int mWidth;
    private final int mHeight;
    private final int mPadding;

    private Encoder(Builder builder) {
        mBackgroundColor = builder.mBackgroundColor;
        mCodeColor = builder.mCodeColor;
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
        mPadding = builder.mPadding;
    }

    /**
     * @return the QR code, or null when the content cannot be encoded
     */
    public Bitmap encode(String content) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, mPadding);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
        } catch (WriterException | IllegalArgumentException e) {
            Log.e(TAG, "encode failed", e);
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? mCodeColor : mBackgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static class Builder {
        private int mBackgroundColor = 0xFFFFFFFF;
        private int mCodeColor = 0xFF000000;
        private int mWidth = 256;
        private int mHeight = 256;
        private int mPadding = 1;

        public Builder setBackgroundColor(int backgroundColor) {
            mBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setCodeColor(int codeColor) {
            mCodeColor = codeColor;
            return this;
        }

        public Builder setOutputBitmapWidth(int width) {
            mWidth = width;
            return this;
        }

        public Builder setOutputBitmapHeight(int height) {
            mHeight = height;
            return this;
        }

        public Builder setOutputBitmapPadding(int padding) {
            mPadding = padding;
            return this;
        }

        public Encoder build() {
            return new Encoder(this);
        }
    }
}
