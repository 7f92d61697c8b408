/*
 * Request callback that reads a response's result code. Token-expired calls onExpire; user-banned
 * sets UserManager's banned flag and calls onBanned; any other result clears that flag. Both hooks
 * do nothing here and are meant to be overridden.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.sharesdk.UserManager;

public class CheckRequestListener implements RequestCallback {

    @Override
    public void resultCallBack(TaskModel model) {

        boolean needTokenExpiredReminder = false;
        boolean isUserBanned = false;

        // A response with no parsed model or no result string changes nothing, not even the banned
        // flag, and an expired token also leaves the flag as it was.
        if(model.getReturnModel() != null && model.getResult() != null) {
                if (model.getReturnModel() != null && model.getResult() != null) {
                    if((!ApiConstants.RESULT_TOKEN_EXPIRED.equalsIgnoreCase(model.getResult()))){
                        if(ApiConstants.RESULT_USER_BANNED.equalsIgnoreCase(model.getResult())){
                            isUserBanned=true;
                        }
                    }else{
                        needTokenExpiredReminder=true;
                    }
                }

            if(needTokenExpiredReminder){
                onExpire();
            }else{
                if(isUserBanned){
                    UserManager.getInstance().setUserBanned(isUserBanned);
                    onBanned(model);
                }else if(!isUserBanned){
                    UserManager.getInstance().setUserBanned(isUserBanned);
                }
            }
        }
    }

    protected void onExpire(){

    }

    protected void onBanned(final TaskModel model){

    }
}
