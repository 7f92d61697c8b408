/*
 * Opens the share dialog of the topic detail fragment it was built with whenever the view is
 * clicked.
 */
package com.sina.sina973.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final TopicDetailFragment owner;

    ActionClickListener(TopicDetailFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showShareDialog();
    }
}
