/*
 * EditText keeps the real text but hides it: the text and background are transparent and there is
 * no cursor. onDraw paints the boxes and the digits itself from getText. init reads the length
 * limit from the layout's filters and installs a single LengthFilter with it, so the box count and
 * the maximum input always agree. Each text change redraws the view and is passed to the listener.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * SMS code input drawn as a row of boxes, one digit each. The number of boxes is the layout's
 * android:maxLength (6 when the layout gives none); when the last box is filled the listener gets
 * onInputCompleted with the whole code.
 */
public class VerificationCodeEditText extends EditText implements VerificationAction {

    private static final int DEFAULT_FIGURES = 6;

    private int mFigures = DEFAULT_FIGURES;
    private OnVerificationCodeChangedListener mListener;
    private Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerificationCodeEditText(Context context) {
        super(context);
        init();
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Reads android:maxLength from the LengthFilter set up during inflation. getMax exists
            // only from Lollipop on, so older systems keep 6 boxes.
            for (InputFilter filter : getFilters()) {
                if (filter instanceof InputFilter.LengthFilter) {
                    mFigures = ((InputFilter.LengthFilter) filter).getMax();
                }
            }
        }
        // Replaces every filter, including any others from the layout, with this one length
        // filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mFigures)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.TRANSPARENT);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(getTextSize());
    }

    @Override
    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        // Box width is the view width less the gaps, shared out: a 336 px view at density 2 with 6
        // boxes has five 16 px gaps, so (336 - 80) / 6 ≈ 42.7 px each.
        float boxWidth = (getWidth() - gap * (mFigures - 1)) / mFigures;
        float height = getHeight();
        String code = getText() == null ? "" : getText().toString();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the digits vertically: ascent is negative, so taking away the mean of ascent and
        // descent moves the baseline down to the middle.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < mFigures; i++) {
            float left = i * (boxWidth + gap);
            // The box at index code.length(), the next one to fill, gets the highlight colour;
            // when every box is full, none is highlighted.
            mBoxPaint.setColor(i == code.length() ? Color.parseColor("#F84855") : Color.parseColor("#CCCCCC"));
            canvas.drawRect(left, 0, left + boxWidth, height - 1, mBoxPaint);
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), left + boxWidth / 2f, baseline, mTextPaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        invalidate();
        if (mListener != null) {
            mListener.onVerCodeChanged(s, start, before, count);
            // Fires on every change that leaves the text at full length, so with 6 boxes
            // onInputCompleted runs when the sixth digit goes in.
            if (s.length() == mFigures) {
                mListener.onInputCompleted(s.toString());
            }
        }
    }
}
