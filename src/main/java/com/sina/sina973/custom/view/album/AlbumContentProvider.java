/*
 * Supplies the album item model an item currently holds, through a single getter.
 */
package com.sina.sina973.custom.view.album;

import com.sina.sina973.returnmodel.AlbumItemModel;

public interface AlbumContentProvider {
	public AlbumItemModel getContent();

}
