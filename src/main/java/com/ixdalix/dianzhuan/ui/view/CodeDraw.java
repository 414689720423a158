/*
 * Renders a code string as a noisy image. Each character sits at the centre of one of count+1
 * equal slots across the width, in a random dark colour, and is centred vertically using the font
 * metrics. Then lineNum random one-pixel lines are drawn over the text. The Random belongs to the
 * instance, so repeated calls on one CodeDraw give different colours and lines.
 */
package com.ixdalix.dianzhuan.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws the picture of a security code sent by the server (forgot-password screen): the
 * characters spread over the width on a light background, with a few noise lines.
 */
public class CodeDraw {

    private Context mContext;
    private Random random = new Random();

    public CodeDraw(Context context) {
        this.mContext = context;
    }

    /**
     * @param width    bitmap width in pixels
     * @param height   bitmap height in pixels
     * @param fontSize text size in pixels
     * @param lineNum  number of noise lines
     * @param code     the characters to draw
     */
    public Bitmap createSecurityCodeBitmap(int width, int height, int fontSize, int lineNum, String code) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#F2F2F2"));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(fontSize);
        paint.setFakeBoldText(true);
        int count = code.length();
        // The width is split into count+1 parts so the characters sit on the inner division
        // points. Width 200 with the code "1234" gives step 40, centres at 40, 80, 120 and 160,
        // and 40 px margins.
        float step = (float) width / (count + 1);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting their mean puts the middle of
        // the glyphs on the middle of the bitmap. Height 60, ascent -28 and descent 7 give a
        // baseline of 30 + 10.5 = 40.5.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(randomColor());
            // Drawn one character at a time so each can take its own random colour and be centred
            // on its slot by its measured width.
            String c = code.substring(i, i + 1);
            canvas.drawText(c, step * (i + 1) - paint.measureText(c) / 2f, baseline, paint);
        }
        paint.setStrokeWidth(1);
        for (int i = 0; i < lineNum; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width),
                    random.nextInt(height), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 150, which keeps text and lines dark against the #F2F2F2
        // background.
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
