/*
 * Forces a single line in both constructors, so the text stays on one line; otherwise it behaves
 * as a plain EditText.
 */
package com.ixdalix.dianzhuan.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * One-line filter box above the contact list; the screen watches its text.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context) {
        super(context);
        setSingleLine(true);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }
}
