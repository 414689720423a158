/*
 * Gives a code input one listener slot. VerificationCodeEditText fills it and passes every edit on
 * with the same arguments as onTextChanged.
 */
package com.ixdalix.dianzhuan.wiget;

/**
 * What a verification-code input offers to its screen: a listener told about each change and
 * about the moment every box is filled.
 */
public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(String s);
    }
}
