/*
 * When a sort option is picked, shows status state 0, stores the sort, rewinds to page 1 and
 * reloads with updateData(true).
 */
package com.sina.sina973.fragment;

import com.weigan.loopview.OnTextPickedListener;

class LoopViewSelectListener implements OnTextPickedListener {
    final TabGameListFragment owner;

    LoopViewSelectListener(TabGameListFragment paramTabGameListFragment) {
        this.owner = paramTabGameListFragment;
    }

    public void onTextPicked(String sort) {
        this.owner.statusView.setState(0);
        this.owner.sort = sort;
        // Rewinding means the new sort starts from the first page instead of continuing the old
        // paging.
        this.owner.page = 1;
        this.owner.updateData(true);
    }
}
