package core.feature.app.ui.manager;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.sina.sina973.constant.ApiConstants;

import common.framework.app.event.model.TopicChangeEvent;
import core.forum.post.publish.task.PostSubmitManager;

import java.util.List;

/**
 * Sends a post written about a game: its title, text, images and extra information.
 */
public class GameRecordManager extends PostSubmitManager {

    private static final GameRecordManager instance = new GameRecordManager();

    public static GameRecordManager getInstance() {
        return instance;
    }

    private GameRecordManager() {
    }

    /**
     * Sent, it posts a TopicChangeEvent and closes the editing screen.
     */
    public void submit(Activity activity, String title, String content, String topicId, List<String> imagePaths,
            Object extraInfo, String gameId, String requestId) {
        PostRequestModel model = new PostRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bbsTopicEditPath);
        model.action = "create";
        model.title = title;
        model.absId = topicId;
        model.content = content;
        model.gameId = gameId;
        model.requestId = requestId;
        send(activity, model, new TopicChangeEvent());
    }
}
