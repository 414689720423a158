/*
 * Gives input screens the system input-method service, read once in onCreate.
 */
package com.ixdalix.base;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the screens with input fields: manager hides or shows the soft keyboard.
 */
public class BaseEditTextActivity extends BaseActivity {
    protected InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until this line runs, so subclasses use manager only after calling super.onCreate.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
