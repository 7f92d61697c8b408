/*
 * Opens PromoteGameListActivity from the TaskListFragment's activity; the clicked view is not
 * read, so every view it is attached to opens the same list.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.PromoteGameListActivity;

class OpenPromoteListListener implements View.OnClickListener {
	final TaskListFragment fragment;
	OpenPromoteListListener(TaskListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		Intent infoIntent = new Intent(fragment.getActivity(),PromoteGameListActivity.class);
		fragment.getActivity().startActivity(infoIntent);
	}
}
