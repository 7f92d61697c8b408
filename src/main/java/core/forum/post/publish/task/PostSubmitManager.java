/*
 * Sends a forum topic or reply in two stages. First, uploadImages walks uploadPaths one at a time,
 * uploads each local image and rewrites the matching content entries to the returned url. Only
 * when the index passes the end does send serialize contents to JSON and post the request. submit
 * and publish build the request model for a topic or a reply, then start the chain at index 0 with
 * the event to post on success. The contents list is changed in place across the asynchronous
 * callbacks, and a failed upload or send ends the chain with a toast.
 */
package core.forum.post.publish.task;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;
import com.alibaba.fastjson.JSON;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.returnmodel.AlbumContentCommitModel;
import com.sina.sina973.returnmodel.AlbumItemImageMode;
import com.sina.sina973.sharesdk.UserManager;
import common.framework.app.event.model.ReplyChangeEvent;
import common.framework.app.event.model.TopicChangeEvent;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Sends the topics and replies written in the post editor.
 */
public class PostSubmitManager {

    /**
     * A single shared instance; the constructor is protected, but getInstance returns only this
     * one.
     */
    private static final PostSubmitManager instance = new PostSubmitManager();

    public static PostSubmitManager getInstance() {
        return instance;
    }

    protected PostSubmitManager() {
    }

    /**
     * Uploads the images of uploadPaths, then sends a topic (action "create" or "edit") with its
     * title and content to the section; sent, it posts a TopicChangeEvent and closes the editing
     * screen.
     */
    public void submit(Activity activity, String action, String title, String topicId, String sectionId,
            List<AlbumContentCommitModel> contents, List<String> uploadPaths, String requestId) {
        // Topics use the topic-edit path and carry sectionId; replyId stays null.
        PostRequestModel model = new PostRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsTopicEditPath);
        model.action = action;
        model.title = title;
        model.absId = topicId;
        model.sectionId = sectionId;
        model.requestId = requestId;
        uploadImages(activity, model, contents, uploadPaths, 0, new TopicChangeEvent());
    }

    /**
     * Uploads the images of uploadPaths, then sends a reply (action "create" or "edit") to
     * topicId; sent, it posts a ReplyChangeEvent and closes the editing screen.
     */
    public void publish(Activity activity, String action, String topicId, String replyId, String title,
            List<AlbumContentCommitModel> contents, List<String> uploadPaths, String requestId) {
        // Replies use the comment-edit path and carry replyId; sectionId stays null.
        PostRequestModel model = new PostRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsCommentEditPath);
        model.action = action;
        model.title = title;
        model.absId = topicId;
        model.replyId = replyId;
        model.requestId = requestId;
        uploadImages(activity, model, contents, uploadPaths, 0, new ReplyChangeEvent());
    }

    /**
     * Delegates to publish, so it always sends a reply, never a topic.
     */
    public void send(Activity activity, String action, String topicId, String replyId, String title,
            List<AlbumContentCommitModel> contents, List<String> uploadPaths, String requestId) {
        publish(activity, action, topicId, replyId, title, contents, uploadPaths, requestId);
    }

    /**
     * Uploads the local image uploadPaths[index..] one after another to the app's server, each
     * content entry of that image taking the url that came back; then sends the post. A failed
     * upload shows its message and sends nothing.
     */
    protected void uploadImages(final Activity activity, final PostRequestModel model,
            final List<AlbumContentCommitModel> contents, final List<String> uploadPaths, final int index,
            final Object changeEvent) {
        // End of the chain: a null list, or an index past the last path, means every image has
        // been handled, so contents is serialized into model.content and the post is sent. With
        // two paths the calls run with index 0, 1 and 2, and only the call with 2 sends.
        if (uploadPaths == null || index >= uploadPaths.size()) {
            model.content = JSON.toJSONString(contents);
            send(activity, model, changeEvent);
            return;
        }
        final String path = uploadPaths.get(index);
        // Null entries and paths starting with http are skipped without an upload, so images
        // already on the server keep their url.
        if (path == null || path.startsWith("http")) {
            uploadImages(activity, model, contents, uploadPaths, index + 1, changeEvent);
            return;
        }
        UploadImgRequestModel upload = new UploadImgRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsUploadImgPath);
        // Each upload carries the current login credentials and the post's requestId.
        upload.guid = UserManager.getInstance().getCurrentGuid();
        upload.gtoken = UserManager.getInstance().getCurrentGtoken();
        upload.deadline = UserManager.getInstance().getCurrentDeadLine();
        upload.requestId = model.requestId;
        upload.image = path.replace("file://", "");
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.upload);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(AlbumItemImageMode.class);
        // The next index is requested only from inside this callback, so uploads run strictly one
        // after another.
        RequestDispatcher.dispatchRequest(true, upload, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                AlbumItemImageMode image = taskModel.getReturnModel() instanceof AlbumItemImageMode
                        ? (AlbumItemImageMode) taskModel.getReturnModel() : null;
                // Success needs the result "200", a return model of the expected type and a
                // non-empty url. Any other outcome falls to the toast branch, and the post is
                // never sent.
                if ("200".equals(taskModel.getResult()) && image != null && !TextUtils.isEmpty(image.getUrl())) {
                    for (AlbumContentCommitModel content : contents) {
                        if (path.equals(content.getImg_id())) {
                            content.setImg_id(image.getUrl());
                        }
                    }
                    uploadImages(activity, model, contents, uploadPaths, index + 1, changeEvent);
                } else if (activity != null && !activity.isFinishing()) {
                    // The toast shows only while the activity is alive; otherwise the failure
                    // passes silently. The server's message is used when it is non-empty, else a
                    // fixed text.
                    Toast.makeText(activity, TextUtils.isEmpty(taskModel.getMessage()) ? "图片上传失败"
                            : taskModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    protected void send(final Activity activity, PostRequestModel model, final Object changeEvent) {
        // Credentials are read here, after all uploads finish, not when the model was built.
        model.guid = UserManager.getInstance().getCurrentGuid();
        model.gtoken = UserManager.getInstance().getCurrentGtoken();
        model.deadline = UserManager.getInstance().getCurrentDeadLine();
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.post);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(Object.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if ("200".equals(taskModel.getResult())) {
                    // The change event is posted before finishing and even when the activity is
                    // already gone, so subscribers hear of the change either way.
                    EventBus.getDefault().post(changeEvent);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                } else if (activity != null && !activity.isFinishing()) {
                    Toast.makeText(activity, TextUtils.isEmpty(taskModel.getMessage()) ? "发送失败"
                            : taskModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, null);
    }

    /** One image of a post; the engine sends the file at image as a file part. */
    protected static class UploadImgRequestModel extends RequestModel {
        private static final long serialVersionUID = 1L;
        public String guid;
        public String gtoken;
        public String deadline;
        public String requestId;
        public String image;

        public UploadImgRequestModel(String url, String method) {
            super(url, method);
        }
    }

    /**
     * Fields of a topic or reply request. Which of sectionId and replyId is filled depends on
     * whether submit or publish built it.
     */
    protected static class PostRequestModel extends RequestModel {
        private static final long serialVersionUID = 1L;
        public String guid;
        public String gtoken;
        public String deadline;
        public String action;
        public String absId;
        public String sectionId;
        public String replyId;
        public String title;
        public String content;
        public String gameId;
        public String requestId;

        public PostRequestModel(String url, String method) {
            super(url, method);
        }
    }
}
