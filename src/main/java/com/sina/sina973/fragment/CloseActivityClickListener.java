/*
 * Finishes the protocol fragment's activity on click and then sets the exit animation, which has
 * to come after finish so it applies to this closing transition.
 */
package com.sina.sina973.fragment;

import android.view.View;
import com.sina.sina973.R;

class CloseActivityClickListener implements View.OnClickListener {
    final UserProtocolFragment fragment;

    CloseActivityClickListener(UserProtocolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
        fragment.getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
    }
}
