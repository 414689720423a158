/*
 * Length-based checks on any CharSequence; isNotEmpty is the exact negation of isEmpty.
 */
package com.ixdalix.dianzhuan.uitils;

/**
 * Empty checks for texts. A null text counts as empty; a text of spaces does not.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
