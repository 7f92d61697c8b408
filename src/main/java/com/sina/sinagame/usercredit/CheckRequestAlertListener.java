/*
 * Turns the base class's expiry and ban hooks into UserManager notifications for the current guid,
 * passing the response message along for a ban.
 */
package com.sina.sinagame.usercredit;

import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.sharesdk.UserManager;

public class CheckRequestAlertListener extends CheckRequestListener {

    @Override
    protected void onExpire(){
        UserManager.getInstance().manualPostUserTokenExpired(UserManager.getInstance().getCurrentGuid());
    }

    @Override
    protected void onBanned(final TaskModel model){
        UserManager.getInstance().manualPostUserBanned(UserManager.getInstance().getCurrentGuid(),model.getMessage());
    }
}
