/*
 * Deferred task that brings up the soft keyboard for the forum section search field.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final ForumSectionSearchFragment fragment;
    ShowKeyboardRunnable(ForumSectionSearchFragment outer){
        fragment = outer;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) fragment.keywordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // No flags are passed, so this is an ordinary request to show the keyboard, not a forced
        // one.
        imm.showSoftInput(fragment.keywordEdit, 0);
    }
}
