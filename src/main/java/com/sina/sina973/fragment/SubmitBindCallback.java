package com.sina.sina973.fragment;

import android.app.Activity;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import app.game.base.event.user.PhoneBindingLoginEvent;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneBindRequest;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.sharesdk.UserItem;

/**
 * Result of binding the phone: the loading dialog closes; success hands the login the screen was
 * given (its request, user, platform and result) on with the bound phone, so that the login
 * screen finishes it, and closes the screen; a failure shows the server's message.
 */
class SubmitBindCallback implements PhoneBindRequest.PhoneBindCallback {
    final PhoneBindFragment fragment;

    SubmitBindCallback(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestSuccess(TaskModel taskModel) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        Intent intent = fragment.intent;
        PhoneBindingLoginEvent event = new PhoneBindingLoginEvent();
        event.setRequest((AuthorizeRequestModel) intent.getSerializableExtra("request"));
        event.setUserItem((UserItem) intent.getSerializableExtra("return"));
        event.setRequestType(intent.getIntExtra("platform", 0));
        event.setFailureCode(intent.getStringExtra("result"));
        event.setPhone(fragment.phoneEdit.getText().toString());
        EventBus.getDefault().post(event);
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.finishWithAnim();
    }

    @Override
    public void onRequestFailure(TaskModel taskModel) {
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        fragment.showToast(taskModel != null && taskModel.getMessage() != null ? taskModel.getMessage() : "绑定失败");
    }
}
