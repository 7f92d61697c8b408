/*
 * Clickable text span for the recommend list adapter that opens the all-game-tag screen and draws
 * its text white and underlined.
 */
package com.sina.sina973.fragment;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.sina.sina973.activity.AllGameTagActivity;

class AllGameTagSpan extends ClickableSpan {
    final MvpRecommendListFragment.RecommendListAdapter holder;

    AllGameTagSpan(MvpRecommendListFragment.RecommendListAdapter recommendListAdapter) {
        this.holder = recommendListAdapter;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // Both extra arguments are empty strings, so no preset values are passed; holder.fragment
        // must still be attached, since getActivity() returns null otherwise.
        AllGameTagActivity.start(holder.fragment.getActivity(), "", "");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The super call applies the default link styling first, and the next two lines then force
        // the colour to white and keep the underline.
        super.updateDrawState(ds);
        ds.setColor(Color.WHITE);
        ds.setUnderlineText(true);
    }
}
