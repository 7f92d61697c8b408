/*
 * Runs a forum search when the keyboard's search action fires. The keyword is taken from the edit
 * text, falling back to its hint when the text is empty. A non-empty keyword is saved to history
 * on a background thread, the keyboard and history view are put away, and the result layout shows
 * a fresh searchForum call.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final ForumSectionSearchFragment owner;

    SearchEditorActionListener2(ForumSectionSearchFragment forumSectionSearchFragment) {
        this.owner = forumSectionSearchFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action is handled; returning false lets every other action keep its
        // default behaviour.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.searchKey, AnalyticsEventKeys.inputKeywordKey, null);
        // Empty input uses the hint as the keyword; typed input is trimmed.
        if (TextUtils.isEmpty(this.owner.keywordEdit.getText().toString())) {
            this.owner.keyword = (String) this.owner.keywordEdit.getHint();
        } else {
            this.owner.keyword = this.owner.keywordEdit.getText().toString().trim();
        }
        // If the keyword is still empty, no search runs, yet the action is still consumed by the
        // return of true.
        if (!TextUtils.isEmpty(this.owner.keyword)) {
            // The search record is saved on a new plain Thread, so the UI work below does not wait
            // for it.
            new Thread(new SaveSearchRecordTask(this)).start();
            this.owner.hideKeyboard();
            this.owner.historyView.setState(0);
            this.owner.hotTypes.clear();
            this.owner.showResultLayout();
            this.owner.searchForum(true, this.owner.keyword);
        }
        return true;
    }

}
