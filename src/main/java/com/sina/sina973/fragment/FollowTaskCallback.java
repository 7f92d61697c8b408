/*
 * Handles the finished count request of an EvaluateVoteListener row. Only a "200" result does
 * anything. It adds the returned point delta to the row's counter and model. Then, if the user
 * task declare_game_comment is pending, it reports that task through UsrTaskManager.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.requestmodel.CountRequestModel;
import com.sina.sina973.returnmodel.FollowResponseModel;

class FollowTaskCallback implements TaskCallback {
    final EvaluateVoteListener owner;

    FollowTaskCallback(EvaluateVoteListener listener) {
        this.owner = listener;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        UsrTaskAdditionObj additionObj;
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            if (!(this.owner.viewHolder.pointCountText == null || taskModel.getReturnModel() == null || !(taskModel.getReturnModel() instanceof FollowResponseModel))) {
                FollowResponseModel followResponseModel = (FollowResponseModel) taskModel.getReturnModel();
                // The shown text must parse as an integer, because Integer.valueOf throws
                // NumberFormatException otherwise.
                int count = Integer.valueOf(this.owner.viewHolder.pointCountText.getText().toString()).intValue() + followResponseModel.getMPointCount();
                // The count is clamped at zero. A shown 3 with a delta of -5 gives -2, which is
                // stored as 0 in both the text and the model.
                if (count < 0) {
                    count = 0;
                }
                this.owner.viewHolder.pointCountText.setText("" + count);
                this.owner.model.setMPointCount(count);
            }
            // The request model is cast without a check, so this callback only fits tasks built
            // from a CountRequestModel.
            CountRequestModel countRequestModel2 = (CountRequestModel) taskModel.getRequestModel();
            if (UsrTaskManager.getInstance().isTaskPending("declare_game_comment", new String[0])) {
                // Marks "5" and "6" send the comment id with action "cai"; any other mark sends a
                // null addition object.
                if ("5".equals(countRequestModel2.getMark()) || "6".equals(countRequestModel2.getMark())) {
                    additionObj = new UsrTaskAdditionObj();
                    additionObj.setGame_commentid(countRequestModel2.getAbsId());
                    additionObj.setAction("cai");
                } else {
                    additionObj = null;
                }
                UsrTaskManager.getInstance().doTask("declare_game_comment", additionObj, new EmptyUserTaskListener(this));
            }
        }
    }

}
