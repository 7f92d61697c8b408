/*
 * Holds shared keys and sizes: statistics event names, the guide preference keys, list page sizes
 * and the parameter names of video statistics.
 */
package com.sina.sinagame.constants;

import com.sina.sina973.constant.TextSizeConstant;

public class AppConstants {

    /**
     * Both values come from TextSizeConstant, the text size setting's key and default, so they
     * change whenever those do.
     */
    public static final String PREFERENCE_NAME = TextSizeConstant.TEXT_SIZE_SET_VALUE_KEY;
    public static final int PREFERENCE_MODE = TextSizeConstant.TEXT_SIZE_SET_VALUE_DEFAULT;
    public static final String GAME_MEDIA_EVENT = "game_media";
    public static final String OTHER_MEDIA_EVENT = "other_media";

    /** Preferences file of the user guides and the key of each guide shown once. */
    public static final String GUIDE_PREFS = "guide_prefs";
    public static final String GUIDE_NEWS_FLIP_KEY = "guide_news_flip";
    public static final String GUIDE_NEWS_CHANNEL_KEY = "guide_news_channel";
    public static final String GUIDE_NEWS_DETAIL_KEY = "guide_news_detail";
    public static final String GUIDE_VIDEO_MORE_KEY = "guide_video_more";
    public static final String GUIDE_KAN_SEARCH_KEY = "guide_kan_search";
    public static final String GUIDE_KAN_VIDEOPLAYER_KEY = "guide_kan_videoplayer";

    /** Items per page of the lists. */
    public static final int LIST_PAGE_SIZE = 10;
    /**
     * Same value as LIST_PAGE_SIZE, 10 items per page.
     */
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final String LIVE_LIST_PAGE_EVENT = "live_list_page";

    /** Parameter names of a video's statistics. */
    public static final String TVID_KEY = "tvid";
    public static final String CH_TAG_KEY = "chtag";
    public static final String UID_KEY = "uid";
    public static final String TAG_KEY = "tag";
}
