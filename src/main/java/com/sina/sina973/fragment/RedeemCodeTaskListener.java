/*
 * Handles the result of a redeem-code view request. When the response carries a non-empty code and
 * the request model is present, it passes both to the fragment's updateCodeInList.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.requestmodel.ViewRedeemCodeRequest;
import com.sina.sina973.returnmodel.ViewRedeemCodeResponse;

class RedeemCodeTaskListener implements TaskCallback {
    final MyRedeemCodeListFragment fragment;

    RedeemCodeTaskListener(final MyRedeemCodeListFragment host) {
        this.fragment = host;
    }

    @Override
    public void onResult(TaskModel taskModel) {
        // Skips all work once the fragment is detached or its activity is finishing.
        if (fragment.isDetached() || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        ViewRedeemCodeRequest request = (ViewRedeemCodeRequest) taskModel.getRequestModel();
        String code = "";
        try {
            ViewRedeemCodeResponse result = (ViewRedeemCodeResponse) taskModel.getReturnModel();
            if (result != null) {
                if (!TextUtils.isEmpty(result.getCode())) {
                    code = result.getCode();
                }
            }
        } catch (Exception e) {
            // A failed cast or read leaves code empty, so the finally block below then skips the
            // update.
            e.printStackTrace();
        } finally {
            if (!TextUtils.isEmpty(code) && request != null) {
                fragment.updateCodeInList(request, code);
            }
        }
    }
}
