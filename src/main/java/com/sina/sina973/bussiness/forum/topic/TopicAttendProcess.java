/*
 * Sends an uncached GET to the forum API with the topic id and the current user's guid, token and
 * deadline, then reports through a TopicAttendStateRequest.Callback. The dispatcher's task
 * callback decides the outcome: success needs both a result string of "200" and a return model of
 * type TopicAttendStateReturnModel. Anything else, including a null task, goes to onFailure.
 */
package com.sina.sina973.bussiness.forum.topic;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CheckAttendBoardRequestModel;
import com.sina.sina973.returnmodel.TopicAttendStateReturnModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Asks whether the current user follows a topic.
 */
public class TopicAttendProcess {

    private TopicAttendProcess() {
    }

    public static void requestTopicAttend(String topicId, final TopicAttendStateRequest.Callback callback) {
        CheckAttendBoardRequestModel model = new CheckAttendBoardRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsUserReservedTopicPath);
        model.setIds(topicId);
        // The credentials are read at call time from UserManager, so they match whichever user is
        // current when the request is built.
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // With caching off, each call asks the server rather than reusing an earlier answer.
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(TopicAttendStateReturnModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                // A null callback still sends the request; only the answer is dropped.
                if (callback == null) {
                    return;
                }
                // The instanceof check also rejects a null return model, so onSuccess never
                // receives null.
                if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())
                        && taskModel.getReturnModel() instanceof TopicAttendStateReturnModel) {
                    callback.onSuccess((TopicAttendStateReturnModel) taskModel.getReturnModel());
                } else {
                    callback.onFailure();
                }
            }
        }, null);
    }
}
