package com.sina.sinagame.push;

/**
 * Push switch categories. PushAssistant.parseSwitchType gives codes only for the first three; the rest map to
 * "null".
 */
public enum SwitchType {
    TYPE_NEWS, // 资讯 rType = 1
    TYPE_VIDEO, // 视频 rType = 2
    TYPE_GIFT, // 礼包 rType = 3
    TYPE_GAME,
    TYPE_TOPIC,
    TYPE_WEB,
    TYPE_COLLECTION_ALBUM,
    TYPE_REWARD_ALBUM,
    TYPE_COLLECTION_COLLECTION,
    TYPE_REWARD_COLLECTION
}
