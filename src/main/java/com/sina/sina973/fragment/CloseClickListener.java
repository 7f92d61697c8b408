/*
 * Finishes the activity that hosts the given TaskListFragment when the bound view is clicked, so
 * getActivity() must be non-null at that time.
 */
package com.sina.sina973.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TaskListFragment fragment;

    CloseClickListener(TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
