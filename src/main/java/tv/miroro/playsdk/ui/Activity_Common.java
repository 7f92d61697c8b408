/*
 * Shows a ListView whose adapter reads the names list, then requests the first page of items. On
 * success, each entry's id and name go into two parallel lists and the adapter is refreshed. A tap
 * looks up the id at the tapped position and opens the video player when type is "3", or a live
 * room otherwise.
 */
package tv.miroro.playsdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import tv.miroro.playsdk.MiroRoTVSDK;
import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * Lists a game's online rooms (extra type "1") or videos (type "3") for the game in extra
 * "roomid"; a tap plays the item.
 */
public class Activity_Common extends Activity {

    /**
     * names and ids stay parallel because each entry adds to both at once, so a row's position
     * also indexes its id.
     */
    final ArrayList<String> names = new ArrayList<String>();
    final ArrayList<String> ids = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        // The adapter is backed by the names list itself, so appending to that list and calling
        // notifyDataSetChanged is enough to show new rows.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("3".equals(type)) {
                    MiroRoTVSDK.instance().playVideo(Activity_Common.this, ids.get(position), true);
                } else {
                    MiroRoTVSDK.instance().playLiveRoom(Activity_Common.this, ids.get(position), true);
                }
            }
        });

        // type is set before any row exists, so every tap sees it; a missing extra is treated as
        // rooms in both branches.
        type = getIntent().getStringExtra("type");
        String desc = getIntent().getStringExtra("roomid");
        OkHttpHandler handler = new OkHttpHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONArray data = result.optJSONArray("data");
                // A missing "data" array adds nothing, and entries that are not objects are
                // skipped, so no id is stored without its name.
                for (int i = 0; data != null && i < data.length(); ++i) {
                    JSONObject o = data.optJSONObject(i);
                    if (o != null) {
                        ids.add(o.optString("id"));
                        names.add(o.optString("name"));
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        };
        if ("3".equals(type)) {
            // Only page 1 is requested, and no further pages are loaded.
            MiroRoTVSDK.instance().getGameVideoList(handler, desc, 1, "android");
        } else {
            MiroRoTVSDK.instance().getOnlineRoomList(handler, desc, 1, "android");
        }
    }
}
