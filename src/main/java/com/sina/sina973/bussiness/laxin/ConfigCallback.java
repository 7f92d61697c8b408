/*
 * Handles the reply to the new-user reward config request. A "200" result carrying a
 * LaxinConfigReturnModel is copied field by field into the shared LaxinConfigManager and also kept
 * whole as its cachedConfig before the listener gets onSuccess; every other outcome calls
 * onFailure.
 */
package com.sina.sina973.bussiness.laxin;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.returnmodel.LaxinConfigReturnModel;

/**
 * 请求新用户奖励的配置  回调
 */
class ConfigCallback implements TaskCallback{

    /**
     * Shared manager whose package-private fields this callback overwrites.
     */
    final LaxinConfigManager manager;
    final LaxinConfigManager.ConfigListener listener;


    ConfigCallback( LaxinConfigManager manager , LaxinConfigManager.ConfigListener listener )
    {
        this.manager = manager;
        this.listener = listener;
    }


    @Override
    public void onResult(TaskModel pTaskModel) {

        String result = pTaskModel.getResult();
        // Only the text "200", in any letter case, counts as success; any other result goes to
        // onFailure without touching the manager.
        if( result.equalsIgnoreCase( "200" ) )
        {
            if( pTaskModel.getReturnModel() != null && pTaskModel.getReturnModel() instanceof LaxinConfigReturnModel )
            {
                LaxinConfigReturnModel returnModel = (LaxinConfigReturnModel) pTaskModel.getReturnModel();

                // The fields are written before the listener runs, so manager getters called
                // inside onSuccess already return the new values.
                manager.maxAmountDay = returnModel.getMaxAmountDay();
                manager.homeBannerImg = returnModel.getHomeBannerImg();
                manager.activityHeaderBanner = returnModel.getActivityHeaderBanner();
                manager.activityBodyBanner = returnModel.getActivityBodyBanner();
                manager.inviteUserRuleId = returnModel.getInviteUserRuleId();
                manager.inviteUserDetailUrl = returnModel.getInviteUserDetailUrl();

                manager.cachedConfig = returnModel;

                if( listener != null){
                    listener.onSuccess( returnModel );
                }
            }
            else
            {
                // A 200 reply whose model is absent or of another type is reported as failure, and
                // the manager keeps its earlier values.
                if( listener != null){
                    listener.onFailure();
                }
            }
        }
        else
        {
            if( listener != null){
                listener.onFailure();
            }
        }

    }
}
