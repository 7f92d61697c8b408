/*
 * On click, reports a category-sourced game-detail event to LogReporter, then opens the game
 * detail page for the model's absId using the holder's context.
 */
package com.sina.sina973.fragment;

import android.view.View;

import common.framework.app.stat.LogReporter;

import com.android.overlay.RunningEnvironment;
import com.sina.sina973.constant.AnalyticsEventKeys;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;

class GameDetailClickListener implements View.OnClickListener {
    final ClassifyFragment.GameListHolder outer;
    final MaoZhuaGameDetailModel model;

    GameDetailClickListener(ClassifyFragment.GameListHolder gameListHolder, MaoZhuaGameDetailModel model) {
        this.outer = gameListHolder;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        LogReporter.reportEvent(RunningEnvironment.getInstance().getApplicationContext(), AnalyticsEventKeys.gameDetailReadKey, AnalyticsEventKeys.fromCategoryKey, null);
        GameDetailFragment.launchGameDetail(this.outer.context, this.model.getAbsId());
    }

}
