/*
 * Keeps one app-wide instance that builds GET requests to the comment list API and hands them to
 * RequestDispatcher. The album path stores the latest listener in a field guarded by the instance
 * lock. Its response callback delivers a page only if that listener is still the one the request
 * was made for, so a newer load or a release silences older answers. The user path passes its own
 * callback straight through and makes no such check.
 */
package com.sina.sina973.bussiness.comment;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.EvaluateListRequestModel;
import com.sina.sina973.returnmodel.CommenItemtModel;
import com.sina.sina973.returnmodel.CommentGroupModel;
import com.sina.sina973.returnmodel.NewCommentListReturnModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads pages of comments: those on an item (an album) for a CommentListener, and the
 * evaluations a user wrote. release drops the listener, so a page answered later is not
 * delivered.
 */
public class CommentManager {

    private static final CommentManager instance = new CommentManager();

    /**
     * The listener of the most recent album load, or null after release. It is read and written
     * only under the instance lock.
     */
    private CommentListener listener;

    public static CommentManager getInstance() {
        return instance;
    }

    /**
     * Page page of the comments on absId of the given type, after lastCommentId. The comments of
     * the page come as the newest ones; no hot list is sent with it.
     */
    public void loadComments(String absId, String type, int page, String lastCommentId, final CommentListener commentListener) {
        synchronized (this) {
            // Replacing the listener here means any earlier request still running will find a
            // different listener and drop its page.
            this.listener = commentListener;
        }
        EvaluateListRequestModel model = new EvaluateListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.commentListApiPath);
        model.setAbsId(absId);
        model.setType(type);
        model.setPage(page);
        model.setCount(ApiConstants.pageSize);
        model.setMax_id(lastCommentId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        // Album comments skip the cache, so every load goes to the server, while the user path
        // below turns the cache on.
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(CommentGroupModel.class);
        RequestDispatcher.dispatchRequest(true, page, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                CommentListener current;
                synchronized (CommentManager.this) {
                    current = listener;
                }
                // Example: a load with listener A, then one with listener B. When A's page arrives
                // the field holds B, so A is not called. A reply that is null or of another model
                // type is dropped as well.
                if (current == null || current != commentListener || taskModel == null
                        || !(taskModel.getReturnModel() instanceof CommentGroupModel)) {
                    return;
                }
                List<CommenItemtModel> comments = ((CommentGroupModel) taskModel.getReturnModel()).getList();
                // The hot list is always a new empty list, and a null page becomes an empty list,
                // so the listener never receives null here.
                current.onCommentsLoaded(new ArrayList<CommenItemtModel>(),
                        comments != null ? comments : new ArrayList<CommenItemtModel>());
            }
        }, null);
    }

    /**
     * The evaluations written by userId; the callback gets a NewCommentListReturnModel.
     */
    public void loadComments(boolean refresh, String userId, int page, int pageSize, String maxId, TaskCallback callback) {
        EvaluateListRequestModel model = new EvaluateListRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.commentListApiPath);
        model.setAbsId(userId);
        // The "user" type, with the user id sent as absId, asks for the evaluations that user
        // wrote.
        model.setType("user");
        model.setPage(page);
        model.setCount(pageSize);
        model.setMax_id(maxId);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(NewCommentListReturnModel.class);
        RequestDispatcher.dispatchRequest(refresh, page, model, config, callback, null);
    }

    public void requestMyEvaluations(boolean refresh, String userId, int page, int pageSize, String lastAbsId, TaskCallback callback) {
        // lastAbsId is sent as max_id, the id that the page continues after.
        loadComments(refresh, userId, page, pageSize, lastAbsId, callback);
    }

    public synchronized void release() {
        listener = null;
    }
}
