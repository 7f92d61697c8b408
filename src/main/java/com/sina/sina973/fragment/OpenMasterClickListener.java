/*
 * On click, opens the moderator list for the fragment's themeDetail master in the fragment's
 * activity.
 */
package com.sina.sina973.fragment;

import android.view.View;

class OpenMasterClickListener implements View.OnClickListener {
    final BoardDetailFragment owner;

    OpenMasterClickListener(BoardDetailFragment boardDetailFragment) {
        this.owner = boardDetailFragment;
    }

    @Override
    public void onClick(View view) {
        ForumModeratorFragment.launchModeratorList(this.owner.getActivity(), this.owner.themeDetail.getMaster());
    }
}
