/*
 * Shows an ad image that AdManager hands back, in one of two views: a URL containing ".gif" goes
 * to the GIF view through the owner's showGifAd, and any other URL goes to the static image view
 * through showImageAd. The view not used is hidden. When an ad model comes with the image, a show
 * stat for it is reported under the boot slot.
 */
package com.sina.sina973.fragment;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sina973.bussiness.ad.AdSlot;
import com.sina.sina973.bussiness.ad.AdStatReporter;
import com.sina.sinaadsdk.manager.AdManager;
import com.sina.sinaadsdk.returnmodel.AdModel;

import pl.droidsonroids.gif.GifImageView;

class AdImageCallback
        implements AdManager.OnAdImageListener {
    final AdBannerFragment owner;
    final SimpleDraweeView imageView;
    final GifImageView gifView;
    AdImageCallback(AdBannerFragment owner, SimpleDraweeView imageView, GifImageView gifView) {
            this.owner = owner;
            this.imageView = imageView;
            this.gifView = gifView;
       }
      @Override
      public void onAdImage(String s, View.OnClickListener onClickListener, AdModel adModel) {
        // The match is on the substring anywhere in the URL, so ".gif" inside a query part also
        // selects the GIF path.
        if (s.contains(".gif")) {
            imageView.setVisibility(View.GONE);
            gifView.setVisibility(View.VISIBLE);
            owner.showGifAd(gifView, s, onClickListener);
        } else {
            imageView.setVisibility(View.VISIBLE);
            gifView.setVisibility(View.GONE);
            owner.showImageAd(imageView, s, onClickListener);
        }
        // A null model still lets the image display; only the stat report is skipped.
        if(adModel!=null){
            AdStatReporter.reportStat(adModel.getStatId(),AdSlot.boot, AdSlot.show,null);
        }

    }
}
