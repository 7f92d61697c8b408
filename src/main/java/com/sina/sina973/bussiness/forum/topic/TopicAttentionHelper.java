/*
 * Changes whether the current user follows a topic by sending an uncached GET that carries the
 * topic id, the mark and the user's guid, token and deadline. The response is parsed as an
 * EmptyReturnModel and otherwise ignored, so only a task whose result string is "200" counts as
 * success. The callback may be null, in which case the request is still sent and the outcome is
 * dropped.
 */
package com.sina.sina973.bussiness.forum.topic;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AttendBoardRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Follows (mark 1) or unfollows (mark 0) a topic for the current user.
 */
public class TopicAttentionHelper {

    private TopicAttentionHelper() {
    }

    public static void changeAttention(String topicId, int mark, final TopicOperationListener.Callback callback) {
        AttendBoardRequestModel model = new AttendBoardRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsTopicAttentionPath);
        model.setIds(topicId);
        // Nothing limits mark to 0 or 1; any int is sent as given.
        model.setMark(mark);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (callback == null) {
                    return;
                }
                // Unlike TopicAttendProcess, the return model is not inspected here, so a "200"
                // result succeeds even when parsing produced no model. A null task goes to
                // onFailure.
                if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }
        }, null);
    }
}
