package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.TopicAnchorModel;
import com.sina.sina973.returnmodel.UserStateDetailReturnModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;

import java.util.List;

/**
 * Follow state asked for on opening a page: the board's follow state for BoardDetailFragment, each
 * moderator's follow state for ForumModeratorFragment.
 */
class AttendStatusCallback implements TaskCallback {
    final BoardDetailFragment boardFragment;
    final ForumModeratorFragment moderatorFragment;

    AttendStatusCallback(BoardDetailFragment fragment) {
        this.boardFragment = fragment;
        this.moderatorFragment = null;
    }

    AttendStatusCallback(ForumModeratorFragment fragment) {
        this.boardFragment = null;
        this.moderatorFragment = fragment;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel == null || !String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            return;
        }
        if (boardFragment != null) {
            // CheckAttendBoardReturnModel carries no follow state, so the button is only redrawn
            // from the state the fragment already holds.
            if (boardFragment.getActivity() == null || boardFragment.getActivity().isFinishing()) {
                return;
            }
            boardFragment.updateAttendButton();
        } else if (moderatorFragment != null && taskModel.getReturnModel() instanceof UserStateReturnModel) {
            // Each returned state is matched to the moderator with the same id.
            List<UserStateDetailReturnModel> states = ((UserStateReturnModel) taskModel.getReturnModel()).getList();
            if (states == null || moderatorFragment.moderators == null) {
                return;
            }
            for (UserStateDetailReturnModel state : states) {
                for (TopicAnchorModel moderator : moderatorFragment.moderators) {
                    if (state.getAbsId() != null && state.getAbsId().equals(moderator.getAbsId())) {
                        moderator.setAttend(state.isAttentioned());
                    }
                }
            }
            if (moderatorFragment.adapter != null) {
                moderatorFragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
