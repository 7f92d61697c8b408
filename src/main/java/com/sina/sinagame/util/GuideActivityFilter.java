package com.sina.sinagame.util;

import com.sina.sina973.utils.TopActivityUtils;

/**
 * Guides are shown only over the activity that is in front.
 */
public class GuideActivityFilter {

    public static boolean isAllowedActivity(String className) {
        return TopActivityUtils.isTopActivity(className);
    }
}
