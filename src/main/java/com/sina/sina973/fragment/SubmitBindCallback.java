package com.sina.sina973.fragment;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.PhoneBindRequest;

/**
 * Result of binding the phone: the loading dialog closes; success closes the screen, a failure
 * shows the server's message.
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
        // -1 is Activity.RESULT_OK.
        fragment.getActivity().setResult(-1);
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
