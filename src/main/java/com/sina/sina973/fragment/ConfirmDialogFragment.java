package com.sina.sina973.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.sina.sina973.bussiness.promotion.AgreementDialog;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.request.process.ShareGiftProcess;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Asks whether to start a red packet task for a game in its promotion period. Confirming sends a
 * user who is not logged in to log in; one who has not yet agreed to the promoter agreement gets
 * the agreement first (PromotionAgreeCallback); otherwise the task is asked for at once
 * (RedPacketCallback).
 */
public class ConfirmDialogFragment extends DialogFragment {
    /**
     * The dialog and its game, as its callbacks reach them.
     */
    final ConfirmDialogFragment owner = this;
    MaoZhuaGameDetailModel model;

    public static ConfirmDialogFragment newInstance(MaoZhuaGameDetailModel model) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.model = model;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("该游戏处于推广阶段，是否发起拆红包？");
        builder.setPositiveButton("发起", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startRedPacket(getActivity());
            }
        });
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        return builder.create();
    }

    final void startRedPacket(Activity activity) {
        if (activity == null || model == null) {
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(activity);
        } else if (!UserManager.getInstance().isAgreePromot()) {
            AgreementDialog dialog = new AgreementDialog(activity, new PromotionAgreeCallback(this, activity));
            dialog.setMessage("该游戏处于推广阶段，你还未同意推广员协议,同意后才可发起拆红包");
            dialog.show();
        } else {
            ShareGiftProcess.shareGift(model.getAbsId(), new RedPacketCallback(this, activity));
        }
    }
}
