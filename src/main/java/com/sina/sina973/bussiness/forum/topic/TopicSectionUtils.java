package com.sina.sina973.bussiness.forum.topic;

import android.text.TextUtils;

import com.sina.sina973.returnmodel.TopicSectionInfoModel;

/**
 * What a topic allows, from the section it belongs to: replies and reports need the topic to be
 * in a known section.
 */
public class TopicSectionUtils {

    private TopicSectionUtils() {
    }

    public static boolean canReply(TopicSectionInfoModel section) {
        return section != null && !TextUtils.isEmpty(section.getAbsId());
    }

    public static boolean isReplyEnabled(TopicSectionInfoModel section) {
        return canReply(section);
    }

    public static boolean isTopicEnabled(TopicSectionInfoModel section) {
        return canReply(section);
    }
}
