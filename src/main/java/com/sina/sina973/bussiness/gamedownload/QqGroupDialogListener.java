/*
 * Positive-button handler for a QQ group dialog, reaching the context and game detail through
 * DownloadButtonListener2's display logic. After dismissing, it joins the game's discussion group
 * through QqUtils when QQ is installed. Otherwise it shows a long toast naming the group, so the
 * user can join by hand after installing QQ.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sina.sina973.utils.QqUtils;

class QqGroupDialogListener implements DialogInterface.OnClickListener {

    final DownloadButtonListener2 owner;

    QqGroupDialogListener(DownloadButtonListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (QqUtils.isQqInstalled(owner.displayLogic.button.context)) {
            QqUtils.joinQqGroup(owner.displayLogic.button.context, owner.displayLogic.button.gameDetail.getQqdiscussGroup(), true);
        } else {
            Toast.makeText(owner.displayLogic.button.context, "检测到未安装QQ，安装后加入QQ群：" + owner.displayLogic.button.gameDetail.getQqdiscussGroup(), Toast.LENGTH_LONG).show();
        }
    }
}
