package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.extras.dragsort.DragSortListView;
import com.sina.sina973.returnmodel.AlbumGameModel;

class AlbumDropListener implements DragSortListView.DropListener {
    final AlbumFragment owner;

    AlbumDropListener(AlbumFragment paramAlbumFragment) {
        this.owner = paramAlbumFragment;
    }

    /**
     * gameList and checkedList are parallel and move together to keep their indexes aligned.
     * Example: drop(0, 2) on [A, B, C] gives [B, C, A].
     */
    public void drop(int paramInt1, int paramInt2) {
        AlbumGameModel localAlbumGameModel = owner.gameList.get(paramInt1);
        boolean bool = owner.checkedList.get(paramInt1).booleanValue();
        // Dropping onto the same position changes nothing and leaves the changed flag alone.
        if ((owner.adapter != null) && (paramInt1 != paramInt2)) {
            owner.gameList.remove(paramInt1);
            owner.checkedList.remove(paramInt1);
            owner.gameList.add(paramInt2, localAlbumGameModel);
            owner.checkedList.add(paramInt2, Boolean.valueOf(bool));
            owner.adapter.notifyDataSetChanged();
            owner.changed = true;
        }
    }
}
