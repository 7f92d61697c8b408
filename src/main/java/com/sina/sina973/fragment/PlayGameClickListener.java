/*
 * Click handler from the task list that starts the next test-play game, or, when there is none,
 * sends the user to the main screen's find tab with the test-play task left pending.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sina.sina973.activity.MainActivity;
import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.bussiness.testplay.TestGameListManager;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;

class PlayGameClickListener implements View.OnClickListener {
    final TaskListFragment fragment;

    PlayGameClickListener(TaskListFragment taskListFragment) {
        fragment = taskListFragment;
    }

    @Override public void onClick(View v) {
        String id = TestGameListManager.getInstance().nextAbsId();
        // A null or empty id takes the else branch.
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(fragment.getActivity(), RFGamePlayActivity.class);
            intent.putExtra("gamedetailid", id);
            intent.putExtra("postEventWithadRFGame", true);
            fragment.getActivity().startActivity(intent);
        } else {
            // The key is stored before leaving, so code that later reads the pending key can act
            // on it; FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing MainActivity
            // instead of stacking a new one.
            UsrTaskManager.getInstance().setPendingTaskKey("test_play_game");
            Intent intent = new Intent(fragment.getActivity(), MainActivity.class);
            intent.putExtra("task", "find");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            fragment.getActivity().startActivity(intent);
        }
    }
}
