/*
 * Handles the promotion agreement dialog. Agreeing stores consent in UserManager and then requests
 * the share gift for the model reached through the confirm dialog's owner, reporting to a
 * PromotionShareCallback.
 */
package com.sina.sina973.fragment;

import android.app.Activity;

import com.sina.sina973.bussiness.promotion.AgreementDialog;
import com.sina.sina973.request.process.ShareGiftProcess;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 促销回调
 */
class PromotionAgreeCallback implements AgreementDialog.AgreementListener {
    final Activity activity;
    final ConfirmDialogFragment outer;

    PromotionAgreeCallback(ConfirmDialogFragment dialogFragment, Activity activity) {
        this.outer = dialogFragment;
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        UserManager.getInstance().setAgreePomot(true);
        ShareGiftProcess.shareGift(outer.owner.model.getAbsId(), new PromotionShareCallback(this));
    }

    /**
     * Refusing leaves the stored agreement flag unchanged and sends no request.
     */
    @Override
    public void onRefuse() {

    }

}
