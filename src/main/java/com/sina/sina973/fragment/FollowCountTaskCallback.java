/*
 * Handles a "200" result of an agree/count request made from an evaluation item. It adds the
 * returned point count to the agree count shown in the item's holder, clamps the total at zero,
 * and stores it on the item's model. If the "declare_game_comment" user task is pending, it then
 * reports that task to the task manager with a listener built on this callback.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.bussiness.usrTask.UsrTaskAdditionObj;
import com.sina.sina973.bussiness.usrTask.UsrTaskManager;
import com.sina.sina973.requestmodel.CountRequestModel;
import com.sina.sina973.returnmodel.FollowResponseModel;

class FollowCountTaskCallback
        implements TaskCallback {
    final EvaluateAgreeClickListener owner;

    FollowCountTaskCallback(EvaluateAgreeClickListener owner) {
        this.owner = owner;
    }


    @Override
    public void onTaskFinished(TaskModel model) {
        if (String.valueOf(200).equalsIgnoreCase(model.getResult())) {
            // The count is updated only when the holder has a count view and the return model is a
            // FollowResponseModel; the user task step below runs either way.
            if ((this.owner.holder.agreeCountText != null) && (model.getReturnModel() != null) && ((model.getReturnModel() instanceof FollowResponseModel))) {
                FollowResponseModel followResponseModel = (FollowResponseModel) model.getReturnModel();
                // Example: text "5" with a returned count of -1 gives 4, while text "0" with -1
                // gives -1, which is shown and stored as 0. The shown text must parse as an
                // integer, or valueOf throws.
                int i = Integer.valueOf(this.owner.holder.agreeCountText.getText().toString()).intValue() + followResponseModel.getMPointCount();
                int j;
                if (i < 0) {
                    j = 0;
                } else {
                    j = i;
                }
                this.owner.holder.agreeCountText.setText(j + "");
                this.owner.model.setMPointCount(j);
            }


            CountRequestModel temp = (CountRequestModel) model.getRequestModel();
            if (UsrTaskManager.getInstance().isTaskPending("declare_game_comment", new String[0])) {
                UsrTaskAdditionObj usrTaskAdditionObj = null;
                // Marks "1" and "2" attach the comment id and a "praise" action. Any other mark
                // reports the task with a null addition.
                if ("1".equals(temp.getMark()) || "2".equals(temp.getMark())) {
                    usrTaskAdditionObj = new UsrTaskAdditionObj();
                    usrTaskAdditionObj.setGame_commentid(temp.getAbsId());
                    usrTaskAdditionObj.setAction("praise");
                }
                UsrTaskManager.getInstance().doTask("declare_game_comment", usrTaskAdditionObj, new UserTaskListener(this));
            }
        }
    }
}
