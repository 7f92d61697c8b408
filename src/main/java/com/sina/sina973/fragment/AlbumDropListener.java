/*
 * Moves a dragged album game to its drop position, keeping the fragment's game list and its
 * parallel checked-state list aligned index by index, then redraws the list and flags the fragment
 * as changed.
 */
package com.sina.sina973.fragment;

import com.handmark.pulltorefresh.library.extras.dragsort.DragSortListView;
import com.sina.sina973.returnmodel.AlbumGameModel;

class AlbumDropListener implements DragSortListView.DropListener {
    final AlbumFragment owner;

    AlbumDropListener(AlbumFragment fragment) {
        this.owner = fragment;
    }

    /**
     * The game and its flag are read before the guard, so from must be a valid index even when the
     * adapter is null or from equals to.
     */
    public void drop(int from, int to) {
        AlbumGameModel game = owner.gameList.get(from);
        boolean checked = owner.checkedList.get(from).booleanValue();
        if ((owner.adapter != null) && (from != to)) {
            owner.gameList.remove(from);
            owner.checkedList.remove(from);
            owner.gameList.add(to, game);
            owner.checkedList.add(to, Boolean.valueOf(checked));
            owner.adapter.notifyDataSetChanged();
            owner.changed = true;
        }
    }
}
