package com.sina.sina973.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the game info JSON a game sends with its purchase check ("gameId", "packageName",
 * "version", "md5") and builds the tracking text written into downloaded packages.
 */
public class GameInfoParser {

    private static String field(String json, String key) {
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? "" : object.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static String parseGameId(String json) {
        return field(json, "gameId");
    }

    public static String parsePackageName(String json) {
        return field(json, "packageName");
    }

    public static String parseVersion(String json) {
        return field(json, "version");
    }

    public static String parseMd5(String json) {
        return field(json, "md5");
    }

    public static String buildTrackInfo(String userId, String gameId, String packageName, String trackKey) {
        JSONObject object = new JSONObject();
        object.put("uid", userId);
        object.put("gameId", gameId);
        object.put("packageName", packageName);
        object.put("trackKey", trackKey);
        return object.toJSONString();
    }
}
