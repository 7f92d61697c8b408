/*
 * Applies the agree and cai states from a check-count response to ForumDetailFragment. Only when
 * the result string is "200" and the list is non-empty does it copy each returned model's flags
 * into forumDetail and select the matching buttons.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCountModel;

import java.util.List;

class CheckStateCallback implements TaskCallback {
  final ForumDetailFragment owner;

  @Override
  public void onTaskFinished(TaskModel taskModel) {
    if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
      List<CheckCountModel> list = (List<CheckCountModel>) taskModel.getReturnModel();
      if ((list != null) && (list.size() > 0)) {
        for (CheckCountModel model: list) {
          // The check compares the fragment's commentId with forumDetail's id and does not look at
          // the model. So every model in the list is applied in turn, and the last one's flags are
          // what forumDetail keeps.
          if (owner.commentId.equals(owner.forumDetail.getAbsId())) {
            owner.forumDetail.setIsAgree(model.isAgree());
            // Buttons are only ever selected here, never cleared. A false flag leaves the button's
            // current selection as it was.
            if (model.isAgree()) {
              owner.agreeButton.setSelected(true);
              owner.forumDetail.setIsAgree(true);
            }
            owner.forumDetail.setIsCai(model.isCai());
            if (model.isCai()) {
              owner.caiButton.setSelected(true);
              owner.forumDetail.setIsCai(true);
            }
          }
        }
      }
    }
  }

  CheckStateCallback(ForumDetailFragment fragment) {
    owner = fragment;
  }
}
