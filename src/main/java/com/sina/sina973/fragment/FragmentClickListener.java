/*
 * Click handler that makes the owning game detail fragment request its game detail again, passing
 * false.
 */
package com.sina.sina973.fragment;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {

    final GameDetailFragment owner;

    FragmentClickListener(GameDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.sendRequestForGameDetail(false);
    }
}
