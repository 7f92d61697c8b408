/*
 * Handles the Laxin config fetch for LaxinWebFragment. On success it loads the invite detail URL
 * into the fragment's web view. When that URL is null or the fetch fails, it sets the state view
 * to state 1.
 */
package com.sina.sina973.bussiness.web;

import com.sina.sina973.bussiness.laxin.LaxinConfigManager;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;

class LaxinConfigCallback implements LaxinConfigManager.ConfigListener {
    final LaxinWebFragment outer;

    LaxinConfigCallback(LaxinWebFragment owner) {
        outer = owner;
    }

    @Override
    public void onSuccess(LaxinConfigReturnModel laxinConfigReturnModel) {
        if (LaxinConfigManager.getInstance().getInviteUserDetailUrl() != null) {
            outer.webView.loadUrl(LaxinConfigManager.getInstance().getInviteUserDetailUrl());
        }else {
            outer.stateView.setState(1);
        }
    }

    @Override
    public void onFailure() {
        outer.stateView.setState(1);
    }
}
