/*
 * Turns a task result into EditAlbumListener calls. A result equal to the string "200", ignoring
 * case, calls onSuccess. Any other result, including null, calls onFailure with the task.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

final class EditAlbumCallback implements TaskCallback {

    final EditAlbumProcess.EditAlbumListener callback;

    EditAlbumCallback(EditAlbumProcess.EditAlbumListener callback) {
        this.callback = callback;
    }

    @Override
    public void onTaskResult(TaskModel taskModel) {
        if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult())) {
            callback.onSuccess();
        } else {
            callback.onFailure(taskModel);
        }
    }
}
