/*
 * Runnable that calls onEditModeChanged(true) on each EditModeListener registered with
 * RunningEnvironment. It always reports edit mode as on, never as off.
 */
package com.sina.sina973.custom.view.album;

import com.android.overlay.RunningEnvironment;

import java.util.Iterator;

class NotifyEditModeTask implements Runnable {
    final AlbumTextView textView;

    NotifyEditModeTask(AlbumTextView view) {
        textView = view;
    }

    @Override
    public void run() {
        Iterator iterator = RunningEnvironment.getInstance().getUIListeners(EditModeListener.class).iterator();
        while (iterator.hasNext()) {
            EditModeListener listener = (EditModeListener) iterator.next();
            listener.onEditModeChanged(true);
        }
    }
}
