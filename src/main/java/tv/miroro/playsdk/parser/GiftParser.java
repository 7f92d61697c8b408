package tv.miroro.playsdk.parser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.miroro.playsdk.constants.GiftItem;

public class GiftParser {

    /**
     * Reads the "data" array of a gift list answer; each entry gives id, name, icon, unit and
     * price. No array gives an empty list.
     */
    public static ArrayList<GiftItem> parseGiftList(JSONObject json) {
        ArrayList<GiftItem> list = new ArrayList<GiftItem>();
        JSONArray array = json.optJSONArray("data");
        if (array == null)
            return list;
        for (int i = 0; i < array.length(); ++i) {
            JSONObject o = array.optJSONObject(i);
            if (o == null)
                continue;
            GiftItem item = new GiftItem();
            item.id = o.optString("id");
            item.name = o.optString("name");
            item.icon = o.optString("icon");
            item.unit = o.optString("unit");
            item.price = o.optInt("price");
            list.add(item);
        }
        return list;
    }
}
