/*
 * UI listener callback that reports whether album edit mode is on.
 */
package com.sina.sina973.custom.view.album;

import com.android.overlay.BaseUIListener;

public interface EditModeListener extends BaseUIListener {

    public void onEditModeChanged(boolean isAlbumEditMode);

}
