package com.sina.sinagame.constants;

import com.sina.sina973.constant.TextSizeConstant;

public class AppConstants {

    public static final String PREFERENCE_NAME = TextSizeConstant.TEXT_SIZE_SET_VALUE_KEY;
    public static final int PREFERENCE_MODE = TextSizeConstant.TEXT_SIZE_SET_VALUE_DEFAULT;
    public static final String GAME_MEDIA_EVENT = "game_media";
    public static final String OTHER_MEDIA_EVENT = "other_media";
}
