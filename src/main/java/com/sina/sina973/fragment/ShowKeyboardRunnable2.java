/*
 * Runnable that asks the InputMethodManager to show the soft keyboard for the search fragment's
 * input field. searchInput must be non-null when it runs.
 */
package com.sina.sina973.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable2 implements Runnable {
    final SearchFragment2 owner;

    ShowKeyboardRunnable2(SearchFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((InputMethodManager) this.owner.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.owner.searchInput, 0);
    }
}
