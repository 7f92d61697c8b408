package client.framework.base.manager.post;

import core.forum.post.publish.task.PostSubmitManager;

/**
 * Sends the topics and replies written in the post editor; see PostSubmitManager.
 */
public class PostPublishManager extends PostSubmitManager {

    private PostPublishManager() {
    }
}
