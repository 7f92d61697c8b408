package com.sina.sina973.fragment;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener {
    final UserProtocolFragment fragment;

    CloseActivityClickListener(UserProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
        // The transition is set right after finish, using the same animation pair as
        // TabGameListFragment.finishActivity.
        fragment.getActivity().overridePendingTransition(2130772013, 2130772012);
    }
}
