/*
 * Shows or hides the home list's banner header according to the config result: a success carrying
 * a banner image loads the image and adds the header view, and a failure removes that header.
 */
package com.sina.sina973.fragment;

import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;

class HomeBannerConfigListener implements LaxinConfigManager.ConfigListener{

    final MvpRecommendListFragment fragment;
    HomeBannerConfigListener(MvpRecommendListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(LaxinConfigReturnModel data){
        // A result with no banner image leaves the header as it was, neither adding nor removing
        // it.
        if(data!=null && data.getHomeBannerImg()!=null){
            fragment.spellImage.loadImage(data.getHomeBannerImg(),fragment.spellImage,false);
            fragment.addHeaderView(fragment.spellView);
        }
    }

    @Override
    public void onFailure(){
        fragment.removeHeaderView(fragment.spellView);
    }
}
