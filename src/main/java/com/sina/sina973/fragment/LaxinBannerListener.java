/*
 * Config listener that puts the home banner image into RecommendFragment's header, then shows the
 * header view and its tip.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;

class LaxinBannerListener implements LaxinConfigManager.ConfigListener {
    final RecommendFragment fragment;

    LaxinBannerListener(final RecommendFragment host) {
        this.fragment = host;
    }

    @Override
    public void onSuccess(LaxinConfigReturnModel laxinConfig) {
        // A null config or a null banner URL leaves the header untouched. onFailure does nothing.
        if (laxinConfig != null && laxinConfig.getHomeBannerImg() != null) {
            fragment.headerImage.displayImage(laxinConfig.getHomeBannerImg(), fragment.headerImage, false);
            fragment.headerView.setVisibility(View.VISIBLE);
            fragment.headerTip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure() {
    }
}
