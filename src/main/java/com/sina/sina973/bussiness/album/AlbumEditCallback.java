/*
 * Handles the result of an album submit task for AlbumSubmitManager. The result is dropped once
 * the owner is marked busy, or when the owner's tag names a different task. A "200" result whose
 * AlbumEditModel has a present but empty image list dismisses the loading dialog and continues
 * through navigateAfterSubmit. Any other result posts a ShowMessageRunnable to the UI thread,
 * which shows the server's message.
 */
package com.sina.sina973.bussiness.album;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.AlbumEditModel;

class AlbumEditCallback implements TaskCallback {

    final AlbumSubmitManager owner;
    final String taskKey;
    final Activity activity;
    final String sourceName;

    AlbumEditCallback(AlbumSubmitManager owner, String taskKey, Activity activity, String sourceName) {
        this.owner = owner;
        this.taskKey = taskKey;
        this.activity = activity;
        this.sourceName = sourceName;
    }

    @Override
    public void onTaskFinished(TaskModel task) {
        // busy is set by BackKeyListener when back is pressed on the dialog, so a result that
        // arrives afterwards has no effect.
        if (owner.busy) {
            return;
        }

        // A null ownerTag accepts any task; otherwise only the task whose key equals the tag is
        // handled.
        if (owner.ownerTag != null && !owner.ownerTag.equals(taskKey)) {
            return;
        }

        try {
            if (task.getResult().equalsIgnoreCase(String.valueOf(200))) {
                if (task.getReturnModel() != null) {
                    AlbumEditModel editModel = (AlbumEditModel) task.getReturnModel();
                    String albumId = editModel.getAbsId();
                    // A null image list, or one with entries, leaves the loading dialog up and
                    // does not navigate.
                    if (editModel.getImage() != null && editModel.getImage().size() <= 0) {

                        owner.progressDialog.dismissLoading();
                        owner.navigateAfterSubmit(activity, albumId, sourceName);
                    }
                }
            } else {
                RunningEnvironment.getInstance().runOnUiThread(new ShowMessageRunnable(this, task));
            }
        } catch (Exception e) {
            // Any exception here, such as a null result string or a return model of another class,
            // is only printed.
            e.printStackTrace();
        }

    }
}
