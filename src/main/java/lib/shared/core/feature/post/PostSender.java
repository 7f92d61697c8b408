package lib.shared.core.feature.post;

import core.forum.post.publish.task.PostSubmitManager;

/**
 * Sends the topics and replies written in the post editor; see PostSubmitManager.
 */
public class PostSender extends PostSubmitManager {

    private PostSender() {
    }
}
