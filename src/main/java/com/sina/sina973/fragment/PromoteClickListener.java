/*
 * Click listener bound to a TaskListFragment; each click builds an explicit Intent for
 * PromoteGameListActivity and starts it from the fragment's current activity.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.PromoteGameListActivity;

class PromoteClickListener implements View.OnClickListener{
    final TaskListFragment fragment;
    PromoteClickListener(TaskListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), PromoteGameListActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
