/*
 * Opens the complaint screen for the item in a share model, building either a game model or an
 * evaluation model with its anchor, all from the share model's fields.
 */
package com.sina.sina973.bussiness.share;

import com.sina.sina973.fragment.ComplainFragment;
import com.sina.sina973.returnmodel.EvaluateItemAnchorModel;
import com.sina.sina973.returnmodel.EvaluateItemModel;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sinagame.share.entity.ShareSelectModel;

class OpenDetailRunnable implements Runnable {
    final ShareActionHandler owner;
    final ShareSelectModel model;

    OpenDetailRunnable(ShareActionHandler owner, ShareSelectModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void run() {
        // The complaint type must not be null; "app" opens a game complaint, and any other value
        // is sent as a "topic" complaint.
        if (model.getComplainType().equals("app")) {
            MaoZhuaGameDetailModel mzModel = new MaoZhuaGameDetailModel();
            mzModel.setAbsId(model.getGameid());
            mzModel.setAbsImage(model.getImgUrl());
            mzModel.setAbstitle(model.getGametitle());
            ComplainFragment.startComplain(owner.owner, "app", mzModel);
        } else {
            EvaluateItemModel evaluateModel = new EvaluateItemModel();
            EvaluateItemAnchorModel cardModel = new EvaluateItemAnchorModel();
            evaluateModel.setAbsId(model.getEvaluateId());
            evaluateModel.setAbstitle(model.getEvaluateTitle());

            cardModel.setAbsId(model.getAnchorId());
            cardModel.setAbsImage(model.getAnchorImg());
            cardModel.setAbstitle(model.getAnchorTitle());

            // The anchor card is attached so the complaint carries both the evaluation and its
            // anchor's id, image and title.
            evaluateModel.setAnchor(cardModel);
            ComplainFragment.startComplain(owner.owner, "topic", evaluateModel);
        }
    }
}
