/*
 * Two GET requests about the current user's relations to other users. Each carries the user's
 * guid, gtoken and deadline from UserManager and is dispatched as a refresh with page 2, so both
 * always go to the network. requestUserState asks about the users in fuids and parses the reply
 * into UserStateReturnModel. attendUser sends a mark with the same ids and sets no return model
 * class.
 */
package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.AttendUserRequestModel;
import com.sina.sina973.requestmodel.UserStateRequestModel;
import com.sina.sina973.returnmodel.UserStateReturnModel;
import com.sina.sina973.sharesdk.UserManager;

public class UserStateProcess {


    /**
     * fuids is sent unchanged as the ids value.
     */
    public static void requestUserState(String fuids, TaskCallback callback) {
        RequestModel userFollowRelationshipRequestModel = new UserStateRequestModel(ApiConstants.baseUrl, ApiConstants.userFollowRelationshipPath);
        ((UserStateRequestModel) userFollowRelationshipRequestModel).setIds(fuids);
        ((UserStateRequestModel) userFollowRelationshipRequestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((UserStateRequestModel) userFollowRelationshipRequestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((UserStateRequestModel) userFollowRelationshipRequestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());

        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        // Memory saving is left at the config's default here, while attendUser turns it off
        // explicitly.
        config.setSaveToDb(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(UserStateReturnModel.class);
        RequestDispatcher.dispatchRequest(true, 2, userFollowRelationshipRequestModel, config, callback, null);
    }

    /**
     * mark is passed through unchanged; its meaning is decided by the server.
     */
    public static void attendUser(String fuids, int mark, TaskCallback callback) {
        RequestModel attendUserRequestModel = new AttendUserRequestModel(ApiConstants.baseUrl, ApiConstants.userAttentionAppPath);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(true);
        config.setSaveToMemory(false);
        config.setSaveToDb(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        ((AttendUserRequestModel) attendUserRequestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((AttendUserRequestModel) attendUserRequestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((AttendUserRequestModel) attendUserRequestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((AttendUserRequestModel) attendUserRequestModel).setMark(mark);
        ((AttendUserRequestModel) attendUserRequestModel).setIds(fuids);
        // Same dispatch as requestUserState: refresh with page 2, so the task always gets a single
        // network step.
        RequestDispatcher.dispatchRequest(true, 2, attendUserRequestModel, config, callback, null);
    }
}
