package com.sina.sina973.bussiness.usrTask;

/**
 * Text checks of the task code.
 */
class StringUtils2 {

    private StringUtils2() {
    }

    /**
     * True for text that is neither null nor blank.
     */
    static boolean isValid(String text) {
        return text != null && text.trim().length() > 0;
    }

    /**
     * A task key is valid when it has text.
     */
    static boolean isValidKey(String key) {
        return isValid(key);
    }
}
