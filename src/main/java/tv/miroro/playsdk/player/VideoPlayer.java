package tv.miroro.playsdk.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

import org.json.JSONObject;

import tv.miroro.playsdk.utils.UserManager2;
import tv.miroro.playsdklib.MiroRoTVLib;
import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * Plays a live room or a video (extras roomid, viewtype, portrait). Its detail comes from the
 * server; the stream in its "url" plays through the platform's VideoView (the SDK's own decoder
 * is not rebuilt). The gift list is fetched for the gift menus.
 */
public class VideoPlayer extends Activity {

    /** The room's detail ("data" of the answer); null until loaded. */
    public JSONObject roomInfo;

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean portrait = getIntent().getBooleanExtra("portrait", true);
        setRequestedOrientation(portrait ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout root = new FrameLayout(this);
        videoView = new VideoView(this);
        root.addView(videoView);
        setContentView(root);

        String roomId = getIntent().getStringExtra("roomid");
        String viewType = getIntent().getStringExtra("viewtype");
        MiroRoTVLib.instance().getRoomDetail(new OkHttpHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                roomInfo = result.optJSONObject("data");
                String url = roomInfo != null ? roomInfo.optString("url") : "";
                if (url.length() > 0 && !isFinishing()) {
                    videoView.setVideoURI(Uri.parse(url));
                    videoView.start();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        }, roomId, viewType == null ? "1" : viewType);
        MiroRoTVLib.instance().getGiftList(new OkHttpHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                UserManager2.getInstance().setGiftJson(result.toString());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
