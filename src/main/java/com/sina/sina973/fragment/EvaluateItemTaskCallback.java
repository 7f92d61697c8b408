package com.sina.sina973.fragment;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Stores the current user's own evaluation in the owner and shows it first. A null task or null
 * result is ignored.
 */
class EvaluateItemTaskCallback implements TaskCallback {
    final GameDetailFragment owner;

    EvaluateItemTaskCallback(GameDetailFragment gameDetailFragment) {
        this.owner = gameDetailFragment;
    }

    @Override // com.sina.engine.base.net.callback.TaskCallback
    public void onResult(TaskModel taskModel) {
        if (taskModel != null && taskModel.getReturnModel() != null) {
            try {
                this.owner.myComment = (EvaluateItemModel) taskModel.getReturnModel();
                // The anchor is filled from the logged-in user's nickname, avatar and guid, not
                // from the response.
                EvaluateItemAnchorModel evaluateItemAnchorModel = new EvaluateItemAnchorModel();
                evaluateItemAnchorModel.setAbstitle(UserManager.getInstance().getCurrentNickName());
                evaluateItemAnchorModel.setAbsImage(UserManager.getInstance().getCurrentHeadUrl());
                evaluateItemAnchorModel.setAbsId(UserManager.getInstance().getCurrentGuid());
                this.owner.myComment.setAnchor(evaluateItemAnchorModel);
                // A page that came first holds it where it was sorted; it moves to the top.
                this.owner.prepareComments(this.owner.comments);
                this.owner.addMyComment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
