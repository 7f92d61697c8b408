package com.brivitor.playsdk.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the device (pad) a play goes to from the play data: its "padCode", or that of the first
 * entry of "padList". finalData keeps the last data read, for error reports.
 */
public class PadInfoParser {

    private static final PadInfoParser instance = new PadInfoParser();

    public static String finalData;

    public static PadInfoParser getInstance() {
        return instance;
    }

    public String parsePadCode(JSONObject data) throws JSONException {
        finalData = data.toString();
        if (data.has("padCode")) {
            return data.getString("padCode");
        }
        JSONArray pads = data.getJSONArray("padList");
        return pads.getJSONObject(0).getString("padCode");
    }
}
