/*
 * Runs a search when the keyboard's search action fires. The query is the typed text, or the
 * field's hint when the field is empty.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchFragment fragment;

    SearchEditorActionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text;
            if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
                text = (String) fragment.searchEdit.getHint();
            } else {
                // Only this path trims. The emptiness check above looks at the untrimmed text, so
                // input of "   " trims to "" and is dropped by the next check.
                text = fragment.searchEdit.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(text)) {
                // SearchMatchRunnable runs on its own thread while the result fragment is shown at
                // once.
                Thread thread = new Thread(new SearchMatchRunnable(this, text));
                thread.start();
                fragment.searchFromType = 0;
                fragment.showResultFragment(text);
            }
            // The search action is consumed whether or not a search started, and every other
            // action returns false.
            return true;
        }
        return false;
    }
}
