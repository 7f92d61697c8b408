/*
 * Abstract base for album items: keeps the parent ViewGroup that subclasses attach their views to,
 * and adds listener, view-state and item-state hooks to AlbumItemListener.
 */
package com.sina.sina973.custom.view.album;

import android.view.ViewGroup;

public abstract class AbstractAlbumItem implements AlbumItemListener {

    protected ViewGroup parentView;

    public abstract void setItemListener(AlbumItemCallback listener);

    public abstract void setViewState(ViewState state);

    public abstract void setItemState(ItemState s);

    public abstract void onViewStateChanged(ViewState state);

    public abstract ItemState getItemState();
}
