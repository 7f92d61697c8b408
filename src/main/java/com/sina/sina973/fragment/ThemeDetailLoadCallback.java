package com.sina.sina973.fragment;

import com.sina.engine.base.net.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.ThemeDetailReturnModel;

/**
 * Cache hooks for the theme detail request, backed by the board fragment's database.
 */
class ThemeDetailLoadCallback extends RequestCallback {
    final BoardDetailFragment fragment;

    ThemeDetailLoadCallback(BoardDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void readCache(TaskModel task) {
        ThemeDetailReturnModel model = fragment.loadCachedTheme();
        if (model != null) {
            task.setReturnModel(model);
        }
        else {
            // With nothing cached, the return model is explicitly set to null rather than left as
            // it was.
            task.setReturnModel(null);
        }
    }

    @Override
    public void writeCache(TaskModel task) {
        // The first page clears the stored theme data before saving, so a page-1 load replaces the
        // old content.
        if (task.getPage() == 1) {
            fragment.clearDb(fragment.getThemeDbPath());
        }

        ThemeDetailReturnModel result = (ThemeDetailReturnModel) task.getReturnModel();
        if (result != null) {
            fragment.saveThemeToDb(result);
        }
    }
}
