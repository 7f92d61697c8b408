package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.R;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.SendCommentModel;

import common.framework.app.event.model.CommentSendEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Result of an edited evaluation sent from AddEvaluateFragment. On "200" the returned comment is
 * posted as a type 1 (edit) CommentSendEvent, which also closes the screen; otherwise a failure
 * toast shows.
 */
class EditEvaluateCallback implements TaskCallback {
    final AddEvaluateFragment fragment;

    EditEvaluateCallback(AddEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (String.valueOf(200).equals(taskModel.getResult())) {
            CommentSendEvent sendEvent = new CommentSendEvent();
            sendEvent.setModel((SendCommentModel) taskModel.getReturnModel());
            sendEvent.setType(1);
            EventBus.getDefault().post(sendEvent);
        } else {
            new ToastHelper(fragment.getActivity()).setContent(R.string.comment_not_sent, 0).show();
        }
    }
}
