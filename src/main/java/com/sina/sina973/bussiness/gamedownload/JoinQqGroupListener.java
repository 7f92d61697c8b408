/*
 * Dialog button handler that closes the dialog and then opens the game's QQ group through QqHelper
 * when QQ is installed. Otherwise it shows a long toast containing the group number to join by
 * hand.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sina.sina973.utils.QqHelper;

class JoinQqGroupListener implements DialogInterface.OnClickListener {
    final DisplayLogic2 displayLogic;

    JoinQqGroupListener(DisplayLogic2 view) {
        super();
        this.displayLogic = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The dialog is dismissed before this check, so it closes in both outcomes.
        if (QqHelper.isQqInstalled(this.displayLogic.button.context)) {
            QqHelper.joinQqGroup(this.displayLogic.button.context, this.displayLogic.button.gameDetail.getQqdiscussGroup(), true);
        } else {
            Toast.makeText(this.displayLogic.button.context, "检测到未安装QQ，安装后加入QQ群：" + this.displayLogic.button.gameDetail.getQqdiscussGroup(), Toast.LENGTH_LONG).show();
        }
    }
}
