/*
 * Joins the content, action, model-change and reset callbacks into one contract for an album item.
 */
package com.sina.sina973.custom.view.album;

public interface AlbumItemListener extends AlbumContentProvider,ItemActionCallback,AlbumModelCallback,ItemResetCallback{

}
