/*
 * Re-exports the text size preference key from TextSizeConstant under a shorter name.
 */
package com.sina.sina973.constant;

public class PreferenceKeys {

    public static final String textSizeKey = TextSizeConstant.TEXT_SIZE_SET_VALUE_KEY;
}
