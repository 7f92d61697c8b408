package com.sina.sina973.constant;

/**
 * Where the chosen text size (0 to 3: low, medium, high, extra-high) is kept in the
 * textSizeSetting preferences.
 */
public class TextSizeConstant {

    public static final String TEXT_SIZE_SET_VALUE_KEY = "textSizeLevel";
    // 默认中号字
    public static final int TEXT_SIZE_SET_VALUE_DEFAULT = 1;
}
