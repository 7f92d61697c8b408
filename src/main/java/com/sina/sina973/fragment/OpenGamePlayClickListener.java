/*
 * Opens the game play activity for the clicked game from a classify list, passing its absId and
 * the "postEventWithadRFGame" flag set to true.
 */
package com.sina.sina973.fragment;

import android.content.Intent;
import android.view.View;

import com.sina.sina973.activity.RFGamePlayActivity;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class OpenGamePlayClickListener implements View.OnClickListener {
    final ClassifyFragment.GameListHolder holder;
    final MaoZhuaGameDetailModel record;

    OpenGamePlayClickListener(ClassifyFragment.GameListHolder holder, MaoZhuaGameDetailModel mzgdm) {
        this.holder = holder;
        this.record = mzgdm;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.holder.fragment.getActivity(), RFGamePlayActivity.class);
        intent.putExtra("gamedetailid", this.record.getAbsId());
        intent.putExtra("postEventWithadRFGame", true);
        // Started from the host activity with request code 11204, so the result arrives through
        // that activity's onActivityResult.
        this.holder.fragment.getActivity().startActivityForResult(intent, 11204);
    }
}
