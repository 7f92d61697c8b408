package com.sina.sina973.request.process;

import android.app.Activity;
import android.text.TextUtils;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.activity.LoadingDialog;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.ToastHelper;
import com.sina.sina973.returnmodel.CommentCountModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.returnmodel.SendCommentModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends, deletes and counts comments of the current user. A send with an activity shows the
 * shared loading dialog, which its callback dismisses, and the callback toasts the outcome through
 * the shared toast. type 0 adds, 1 edits; score is on the 10-point scale (-1 for none); kind names
 * what is commented ("comment", "game", "collection", "forum").
 */
public class CommentRequestProcess {
    static LoadingDialog loadingDialog;
    static ToastHelper toastHelper;

    /**
     * Told the comment count of an item, or of a failed request.
     */
    public interface CommentCountCallback {
        void onCountLoaded(CommentCountModel model);

        void onCountFailed(TaskModel taskModel);
    }

    /**
     * Outcome of a comment operation.
     */
    public interface Callback {
        void onResult(boolean result);

        void onError(String msg, int errorCode);
    }

    /**
     * New comment absId to the comment it replied to, for the replies sent in this session.
     */
    private static final Map<String, String> repliedComments = new HashMap<String, String>();

    static void recordComment(String absId, String commentId) {
        if (!TextUtils.isEmpty(absId) && !TextUtils.isEmpty(commentId)) {
            repliedComments.put(absId, commentId);
        }
    }

    private static void showLoading(Activity activity) {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage("发送中...");
        loadingDialog.show();
        toastHelper = new ToastHelper(activity);
    }

    private static CommentSendRequestModel buildComment(String path, int type, String absId, String content) {
        CommentSendRequestModel model = new CommentSendRequestModel(ApiConstants.maozhuarV3ApiUrl, path);
        model.setType(type);
        model.setAbsId(absId);
        model.setContent(content);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        return model;
    }

    private static void dispatch(CommentSendRequestModel model, Class<?> returnClass, TaskCallback callback) {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.post);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(returnClass);
        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }

    /**
     * Comments on absId, or replies to pname when one is given. The result is toasted and posted
     * as a CommentSendEvent.
     */
    public static void sendComment(int type, String content, int score, String device, String absId,
                                   String kind, String pname, Activity activity) {
        showLoading(activity);
        CommentSendRequestModel model = buildComment(ApiConstants.commentAddCommentPath, type, absId, content);
        model.setScore(score);
        model.setDevice(device);
        model.setCommentType(kind);
        model.setPname(pname);
        dispatch(model, SendCommentModel.class, TextUtils.isEmpty(pname)
                ? new SendCommentCallback(content) : new SendCommentWithNameCallback(content, pname));
    }

    /**
     * The evaluate form of sendComment: no dialog, the caller's callback gets the result.
     */
    public static void submitEvaluate(int type, String content, int score, String device, String absId,
                                      String pname, Activity activity, TaskCallback callback) {
        CommentSendRequestModel model = buildComment(ApiConstants.commentAddCommentPath, type, absId, content);
        model.setScore(score);
        model.setDevice(device);
        model.setCommentType("game");
        model.setPname(pname);
        dispatch(model, SendCommentModel.class, callback);
    }

    /**
     * Comments on absId as user uid.
     */
    public static void send(int type, String absId, int score, String uid, String content, String kind,
                            String pname, Activity activity) {
        showLoading(activity);
        CommentSendRequestModel model = buildComment(ApiConstants.commentAddCommentPath, type, absId, content);
        model.setScore(score);
        model.setUid(uid);
        model.setCommentType(kind);
        model.setPname(pname);
        dispatch(model, SendCommentModel.class, new SendCommentCallback2(content));
    }

    /**
     * A new comment on the forum post absId.
     */
    public static void postComment(String absId, String content, Activity activity) {
        postForum(absId, null, null, content, activity, 0, "");
    }

    /**
     * A reply to the comment parentId of the post absId.
     */
    public static void postReply(String absId, String parentId, String content, Activity activity) {
        postForum(absId, parentId, null, content, activity, 1, "");
    }

    /**
     * A reply to the comment parentId naming its writer pname.
     */
    public static void postMentionReply(String absId, String parentId, String pname, String content, Activity activity) {
        postForum(absId, parentId, pname, content, activity, 0, pname);
    }

    /**
     * A reply to parentId inside the thread of the comment rootId; the server finds the thread
     * from parentId.
     */
    public static void postNestedReply(String absId, String parentId, String rootId, String content, Activity activity) {
        postForum(absId, parentId, null, content, activity, 1, "");
    }

    private static void postForum(String absId, String parentId, String pname, String content,
                                  Activity activity, int mode, String callbackName) {
        showLoading(activity);
        CommentSendRequestModel model = buildComment(ApiConstants.bbsCommentEditPath, 0, absId, content);
        model.setParentId(parentId);
        model.setPname(pname);
        model.setCommentType("forum");
        dispatch(model, SendCommentModel.class, new CommentPostCallback(mode, content, callbackName, parentId, "forum"));
    }

    public static void deleteComment(String absId, TaskCallback callback) {
        CommentSendRequestModel model = buildComment(ApiConstants.bbsCommentDeletePath, 0, absId, null);
        dispatch(model, EmptyReturnModel.class, callback);
    }

    /**
     * Deletes the comment commentId under absId; the server's message is toasted.
     */
    public static void deleteComment(String absId, String commentId, Activity activity) {
        showLoading(activity);
        CommentSendRequestModel model = buildComment(ApiConstants.bbsCommentDeletePath, 0, absId, null);
        model.setParentId(commentId);
        dispatch(model, EmptyReturnModel.class, new MessageResultCallback(commentId));
    }

    /**
     * A "200" answer with a CommentCountModel is a loaded count; anything else failed.
     */
    public static void requestCommentCount(String kind, String absId, final CommentCountCallback callback) {
        AttitudeRequestModel model = new AttitudeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.commentCountApiPath);
        model.setAbsId(absId);
        model.setType(kind);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(CommentCountModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (callback == null) {
                    return;
                }
                if (taskModel != null && String.valueOf(200).equals(taskModel.getResult())
                        && taskModel.getReturnModel() instanceof CommentCountModel) {
                    callback.onCountLoaded((CommentCountModel) taskModel.getReturnModel());
                } else {
                    callback.onCountFailed(taskModel);
                }
            }
        }, null);
    }

    public static void loadCommentCount(String kind, String absId, CommentCountCallback callback) {
        requestCommentCount(kind, absId, callback);
    }
}
