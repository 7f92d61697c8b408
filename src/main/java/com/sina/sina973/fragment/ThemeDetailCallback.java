/*
 * Handles the theme-detail request result for GameDetailFragment. It first checks that the
 * fragment is attached and its activity alive. It then stores a ThemeDetailReturnModel result in
 * fragment.themeDetail and calls bindThemeStats and bindHotTopics. A null result or any other type
 * leaves the fragment unchanged.
 */
package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;

class ThemeDetailCallback implements TaskCallback {
    final GameDetailFragment fragment;

    ThemeDetailCallback(GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (this.fragment.isDetached() || this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        boolean bindThemeData = false;
        if (taskModel.getReturnModel() != null) {
            if (taskModel.getReturnModel() instanceof ThemeDetailReturnModel) {
                bindThemeData = true;
            }
        }
        if (bindThemeData) {
            // The model is stored before both bind calls run.
            this.fragment.themeDetail = (ThemeDetailReturnModel) taskModel.getReturnModel();
            this.fragment.bindThemeStats();
            this.fragment.bindHotTopics();
        }
    }
}
