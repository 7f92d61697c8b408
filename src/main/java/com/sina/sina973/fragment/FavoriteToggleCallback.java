/*
 * Handles the result of a favorite toggle request for the game detail fragment. Results are
 * ignored once the fragment is detached or its activity is missing or finishing, so no view is
 * touched after the screen closes. On a "200" result the fragment's favorited flag is flipped and
 * the favorite button's selected state follows it. A toast then shows the server message, or a
 * default text when that message is empty. Any other result only toasts the server message.
 */
package com.sina.sina973.fragment;

import android.text.TextUtils;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.custom.view.ToastHelper;

class FavoriteToggleCallback implements TaskCallback {
    final GameDetailFragment fragment;

    FavoriteToggleCallback(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (!fragment.isDetached() && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            String statusCode = taskModel.getResult();
            if (statusCode.equalsIgnoreCase("200")) {
                // The current flag, not the request, decides the direction. False becomes true
                // with the "added to my favourite games" default, and true becomes false with the
                // "removed" default.
                if (!fragment.favorited) {
                    fragment.favorited = true;
                    fragment.favoriteButton.setSelected(true);
                    if (TextUtils.isEmpty(taskModel.getMessage())) {
                        ToastHelper toast = new ToastHelper(fragment.getActivity());
                        toast.setText3("已添加到合集[我喜欢的游戏]");
                        toast.show();
                    } else {
                        ToastHelper toast = new ToastHelper(fragment.getActivity());
                        toast.setText3(taskModel.getMessage());
                        toast.show();
                    }
                } else {
                    fragment.favorited = false;
                    fragment.favoriteButton.setSelected(false);
                    if (TextUtils.isEmpty(taskModel.getMessage())) {
                        ToastHelper toast = new ToastHelper(fragment.getActivity());
                        toast.setText3("已从[我喜欢的游戏]中移除");
                        toast.show();
                    } else {
                        ToastHelper toast = new ToastHelper(fragment.getActivity());
                        toast.setText3(taskModel.getMessage());
                        toast.show();
                    }
                }
            } else {
                ToastHelper toast = new ToastHelper(fragment.getActivity());
                toast.setText3(taskModel.getMessage());
                toast.show();
            }
        }
    }
}
