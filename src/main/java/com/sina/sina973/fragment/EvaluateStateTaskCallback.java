package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.CheckCountModel;

import java.util.List;

class EvaluateStateTaskCallback
        implements TaskCallback {
    final GameDetailFragment owner;

    EvaluateStateTaskCallback(GameDetailFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onTaskFinished(TaskModel model) {
        // Only result "200" is handled. Each comment is matched to the counts by absId and takes
        // their agree and cai flags, then the list is drawn again. Unmatched comments keep their
        // flags. 20 comments by 20 counts means 400 comparisons.
        if (model.getResult().equalsIgnoreCase("200")) {
            List counts = (List) model.getReturnModel();
            int i = 0;
            while (i < this.owner.comments.size()) {
                int j = 0;
                while (j < counts.size()) {
                    if (this.owner.comments.get(i).getAbsId().equals(((CheckCountModel) counts.get(j)).getAbsId())) {
                        this.owner.comments.get(i).setIsAgree(((CheckCountModel) counts.get(j)).isAgree());
                        this.owner.comments.get(i).setIsCai(((CheckCountModel) counts.get(j)).isCai());
                    }
                    j += 1;
                }
                i += 1;
            }
            this.owner.notifyCommentChanged();
        }
    }
}
