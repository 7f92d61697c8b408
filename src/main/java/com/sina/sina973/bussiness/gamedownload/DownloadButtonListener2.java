/*
 * Click handler for the game download button that picks a path from the game detail held by the
 * DisplayLogic2 button. A positive amount shows the QQ group dialog. Otherwise the apply mode is
 * compared with DownloadState ordinals. In order mode an already ordered game sends an order
 * request with a CancelOrderCallback, while an unordered one asks for a phone number or for login
 * first. In waiting mode the game is reported and a QQ group dialog may be offered. Any other
 * apply mode does nothing.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import c.f.a.a.order.GameOrderApi;
import c.f.a.a.order.PhoneInputDialog;

import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

class DownloadButtonListener2 implements View.OnClickListener {
    final MaoZhuaGameDetailModel gameModel;
    final DisplayLogic2 displayLogic;

    DownloadButtonListener2(DisplayLogic2 view, MaoZhuaGameDetailModel gameModel) {
        super();
        this.displayLogic = view;
        this.gameModel = gameModel;
    }

    @Override
    public void onClick(View view) {
        // Single-element list holding the game's abs id, passed to GameOrderApi.sendOrder and
        // OrderAuthListener.
        List id = new ArrayList();
        id.add(this.gameModel.getAbsId());
        // The amount check comes first, so a game with an amount above zero never reaches the
        // apply-mode branches.
        if (this.displayLogic.button.gameDetail.getAmount() > 0L) {
            this.displayLogic.showQqGroupDialog();
        } else {
            // The apply mode is an int compared against enum ordinals, so reordering the
            // DownloadState constants would change which branch runs.
            if (this.displayLogic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.order.ordinal()) {
                if (this.displayLogic.button.gameDetail.isOrdered()) {
                    GameOrderApi.sendOrder(id, new CancelOrderCallback(this), true, false, null);
                } else {
                    // A logged-in user gets the phone input dialog; anyone else is sent to login,
                    // and no order is placed on this click.
                    if (UserManager.getInstance().isLogin()) {
                        new PhoneInputDialog((Activity) this.displayLogic.button.context, new OrderAuthListener(this, id)).show();
                    } else {
                        UserManager.getInstance().doLogin((Activity) this.displayLogic.button.context);
                    }
                }
            } else if (this.displayLogic.button.gameDetail.getApplyMode() == DisplayLogic2.DownloadState.waiting.ordinal()) {
                // The report is made before the group check, so it happens even when no QQ group
                // is set and the click ends without a dialog.
                WantGameReporter.reportWantGame(this.displayLogic.button.gameDetail.getAbsId());
                if (TextUtils.isEmpty(this.displayLogic.button.gameDetail.getQqdiscussGroup()))
                    return;
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this.displayLogic.button.context);
                builder.setTitle("游戏无版号暂不开放下载");
                builder.setMessage("加入QQ群第一时间获得该游戏开放下载消息，还可与群内小伙伴畅聊游戏攻略、玩法");
                builder.setNegativeButton("取消", new DismissDialogListener(this));
                builder.setPositiveButton("加入畅聊", new QqGroupDialogListener(this));
                builder.setSmallText(true);
                builder.create().show();
            }
        }
    }
}
