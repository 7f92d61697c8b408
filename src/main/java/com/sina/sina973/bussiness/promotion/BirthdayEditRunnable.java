/*
 * Saves the picker's chosen date as the birthday. It shows a loading dialog, then sends an edit of
 * the "birthday" field with picker.getSelectedDate(). ModifyResultCallback closes that dialog and
 * reports the outcome.
 */
package com.sina.sina973.bussiness.promotion;

import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.request.process.EditUserInfoProcess;

/**
 * 保存 生日 修改的任务
 */
class BirthdayEditRunnable implements Runnable {
    final OptionClickHandler holder;

    BirthdayEditRunnable(OptionClickHandler holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        LoadingDialog loadingDialog = new LoadingDialog(holder.picker.activity);
        loadingDialog.setMessage("修改中");
        loadingDialog.show();

        EditUserInfoProcess.editUserInfo("birthday", null, null, null, holder.picker.getSelectedDate(), null, 0, new ModifyResultCallback(this, loadingDialog));
    }
}
