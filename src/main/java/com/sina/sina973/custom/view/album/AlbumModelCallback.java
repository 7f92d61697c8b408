/*
 * Callback that hands an implementer a new album item model to apply.
 */
package com.sina.sina973.custom.view.album;

import com.sina.sina973.returnmodel.AlbumItemModel;

public interface AlbumModelCallback {
	public void onModelChanged(AlbumItemModel model);

}
