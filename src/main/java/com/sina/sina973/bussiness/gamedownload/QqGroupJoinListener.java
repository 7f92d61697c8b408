/*
 * Positive button of the waiting-mode dialog in DownloadButtonClickListener2. It dismisses the
 * dialog, then joins the game's QQ discussion group through QqUtils if QQ is installed; otherwise
 * it shows a long toast with the group value so the user can join later.
 */
package com.sina.sina973.bussiness.gamedownload;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sina.sina973.utils.QqUtils;

class QqGroupJoinListener implements DialogInterface.OnClickListener {

    final DownloadButtonClickListener2 owner;

    QqGroupJoinListener(DownloadButtonClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (QqUtils.isQqInstalled(owner.logic.button.context)) {
            QqUtils.joinQqGroup(owner.logic.button.context, owner.logic.button.gameDetail.getQqdiscussGroup(), true);
        } else {
            Toast.makeText(owner.logic.button.context, "检测到未安装QQ，安装后加入QQ群：" + owner.logic.button.gameDetail.getQqdiscussGroup(), Toast.LENGTH_LONG).show();
        }
    }
}
