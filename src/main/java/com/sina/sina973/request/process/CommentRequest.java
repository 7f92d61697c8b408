package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.returnmodel.CheckCountModel;
import com.sina.sina973.returnmodel.FollowResponseModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * The current user's attitude to comments, forum posts and topics: sending an agree or disagree
 * and asking which items were agreed. type is "comment", "forum" or "topic"; mark is "1" agree,
 * "2" cancel agree, "5" disagree and "6" cancel disagree. The other names are the same two calls
 * under the names their callers use.
 */
public class CommentRequest {

    /**
     * The reply is a FollowResponseModel with the change of the count; the request model, a
     * CountRequestModel, carries the absId back.
     */
    public static void sendAttitude(String absId, String type, String mark, TaskCallback callback) {
        AttitudeRequestModel model = new AttitudeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.doVotePath);
        model.setAbsId(absId);
        model.setType(type);
        model.setMark(mark);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(FollowResponseModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }

    /**
     * ids is a comma-separated list of absIds. The reply is a list of CheckCountModel, one for
     * each item the user has an attitude to.
     */
    public static void queryAttitude(String ids, String type, TaskCallback callback) {
        AttitudeRequestModel model = new AttitudeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.checkAgreeSpecialPath);
        model.setAbsId(ids);
        model.setType(type);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
        config.setReturnModelClass(CheckCountModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }

    public static void requestCount(String absId, String type, String mark, TaskCallback callback) {
        sendAttitude(absId, type, mark, callback);
    }

    public static void submitAttitude(String absId, String type, String mark, TaskCallback callback) {
        sendAttitude(absId, type, mark, callback);
    }

    public static void sendAgree(String absId, String type, String mark, TaskCallback callback) {
        sendAttitude(absId, type, mark, callback);
    }

    public static void sendPraise(String absId, String type, String mark, TaskCallback callback) {
        sendAttitude(absId, type, mark, callback);
    }

    public static void submitLike(String absId, String type, String mark, TaskCallback callback) {
        sendAttitude(absId, type, mark, callback);
    }

    public static void requestAgree(String absId, String type, String mark, TaskCallback callback) {
        sendAttitude(absId, type, mark, callback);
    }

    public static void requestAttends(String ids, String type, TaskCallback callback) {
        queryAttitude(ids, type, callback);
    }

    public static void requestStates(String ids, String type, TaskCallback callback) {
        queryAttitude(ids, type, callback);
    }

    public static void requestCheckCount(String ids, String type, TaskCallback callback) {
        queryAttitude(ids, type, callback);
    }
}
