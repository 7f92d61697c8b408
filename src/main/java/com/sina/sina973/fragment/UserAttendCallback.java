package com.sina.sina973.fragment;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

/**
 * Answer to following (attendState 1) or unfollowing (0) the topic's author: a 200 result sets
 * followed to match and redraws the button; any other result shows the server's message.
 */
class UserAttendCallback implements TaskCallback {
    final TopicDetailFragment owner;
    final int attendState;

    UserAttendCallback(TopicDetailFragment owner, int attendState) {
        this.owner = owner;
        this.attendState = attendState;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            owner.followed = attendState == 1;
            owner.updateFollowShadow();
        } else if (taskModel.getMessage() != null && taskModel.getMessage().length() > 0) {
            Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), taskModel.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
