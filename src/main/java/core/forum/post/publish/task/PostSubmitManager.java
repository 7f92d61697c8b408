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
import com.sina.sina973.sharesdk.UserManager;
import common.framework.app.event.model.ReplyChangeEvent;
import common.framework.app.event.model.TopicChangeEvent;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * Sends the topics and replies written in the post editor.
 */
public class PostSubmitManager {

    private static final PostSubmitManager instance = new PostSubmitManager();

    public static PostSubmitManager getInstance() {
        return instance;
    }

    protected PostSubmitManager() {
    }

    /**
     * Sends a topic (action "create" or "edit") with its title and content to the section;
     * sent, it posts a TopicChangeEvent and closes the editing screen.
     */
    public void submit(Activity activity, String action, String title, String topicId, String sectionId,
            List<AlbumContentCommitModel> contents, List<String> uploadPaths, String requestId) {
        PostRequestModel model = new PostRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsTopicEditPath);
        model.action = action;
        model.title = title;
        model.absId = topicId;
        model.sectionId = sectionId;
        model.content = JSON.toJSONString(contents);
        model.requestId = requestId;
        send(activity, model, new TopicChangeEvent());
    }

    /**
     * Sends a reply (action "create" or "edit") to topicId; sent, it posts a ReplyChangeEvent and
     * closes the editing screen.
     */
    public void publish(Activity activity, String action, String topicId, String replyId, String title,
            List<AlbumContentCommitModel> contents, List<String> uploadPaths, String requestId) {
        PostRequestModel model = new PostRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsCommentEditPath);
        model.action = action;
        model.title = title;
        model.absId = topicId;
        model.replyId = replyId;
        model.content = JSON.toJSONString(contents);
        model.requestId = requestId;
        send(activity, model, new ReplyChangeEvent());
    }

    public void send(Activity activity, String action, String topicId, String replyId, String title,
            List<AlbumContentCommitModel> contents, List<String> uploadPaths, String requestId) {
        publish(activity, action, topicId, replyId, title, contents, uploadPaths, requestId);
    }

    protected void send(final Activity activity, PostRequestModel model, final Object changeEvent) {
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
