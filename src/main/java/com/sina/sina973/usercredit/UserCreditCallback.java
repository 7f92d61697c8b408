package com.sina.sina973.usercredit;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Checks the session state every request carrying a guid answers with. An expired token
 * (status 2002) is reported through UserManager and leaves the ban flag as it was; otherwise the
 * ban flag is set from the result (status 3001 is a ban, which is reported with the server's
 * message) and any other result clears it. Nothing happens without a result.
 */
public class UserCreditCallback implements TaskCallback {

    @Override
    public void onTaskFinished(TaskModel model) {
        if (model == null || model.getResult() == null) {
            return;
        }
        String guid = UserManager.getInstance().getCurrentGuid();
        if (ApiConstants.statusCode2002.equalsIgnoreCase(model.getResult())) {
            UserManager.getInstance().manualPostUserTokenExpired(guid);
        } else if (ApiConstants.statusCode3001.equalsIgnoreCase(model.getResult())) {
            UserManager.getInstance().setUserBanned(true);
            UserManager.getInstance().manualPostUserBanned(guid, model.getMessage());
        } else {
            UserManager.getInstance().setUserBanned(false);
        }
    }
}
