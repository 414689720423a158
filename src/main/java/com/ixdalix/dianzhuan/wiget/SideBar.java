/*
 * Draws the 27 labels of letters in equal horizontal bands down the view and maps a touch's y
 * position to a band index. choose holds the highlighted band, or -1 when there is none. onDraw
 * reads it to pick each label's colour, and dispatchTouchEvent sets it, tells the listener and
 * updates the optional dialog view. Lifting or cancelling the touch clears the highlight and hides
 * the dialog.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index on the right of the contact list (A-Z and #). Touching a letter tells the listener
 * and shows the letter in the dialog text view while the finger is down.
 */
public class SideBar extends View {

    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmTextDialog(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: in a 540 px tall view each band is 20 px, and any leftover pixels stay
        // blank at the bottom.
        int singleHeight = height / letters.length;
        // 12 sp turned into pixels with scaledDensity, so the letters follow the user's font-size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#F84855") : Color.parseColor("#666666"));
            // Centres each letter by moving left half of its measured width.
            float xPos = width / 2f - paint.measureText(letters[i]) / 2f;
            // The baseline sits at the bottom of band i; for example, band 2 with 20 px bands
            // draws at y 60.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final float y = event.getY();
        final int oldChoose = choose;
        // Band from touch y: at y 250 in a 540 px view, 250 / 540 * 27 = 12.5, truncated to 12,
        // which is "M". Touches past the bottom give 27 or more, and the range check below skips
        // them.
        final int c = (int) (y / getHeight() * letters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#22000000"));
                // Fires only when the band changes, so a finger moving inside one letter calls the
                // listener once rather than on every move event.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Consumes every event so the view keeps getting the move and up events of the gesture.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
