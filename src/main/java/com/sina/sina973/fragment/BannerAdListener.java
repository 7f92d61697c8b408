package com.sina.sina973.fragment;

import android.view.View;

import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Banner ad of the recommend list or of the game trial task page: a received ad shows the banner's
 * place, no ad hides it.
 */
class BannerAdListener extends AbstractBannerADListener {
    final MvpRecommendListFragment feed;
    final TaskExperGameFragment experFragment;

    BannerAdListener(MvpRecommendListFragment feed) {
        this.feed = feed;
        this.experFragment = null;
    }

    BannerAdListener(TaskExperGameFragment experFragment) {
        this.feed = null;
        this.experFragment = experFragment;
    }

    @Override
    public void onADReceiv() {
        if (feed != null) {
            feed.addHeaderView(feed.adView);
        } else if (experFragment.bannerContainer != null) {
            experFragment.bannerContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoAD(AdError error) {
        if (feed != null) {
            feed.removeHeaderView(feed.adView);
        } else if (experFragment.bannerContainer != null) {
            experFragment.bannerContainer.setVisibility(View.GONE);
        }
    }
}
