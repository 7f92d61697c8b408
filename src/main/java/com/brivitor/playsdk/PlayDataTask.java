package com.brivitor.playsdk;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the pad list of the play data ready for the player: each pad's "host" is resolved to an
 * address (kept in PlaySDKManager.IPS), then the list goes to execResult; a host that can't be
 * resolved or data that can't be read go to errorReult.
 */
public class PlayDataTask extends AsyncTask<String, Void, String> {

    static final String DNS_ERROR = "域名解析异常";

    public interface ParseCallback {
        void execResult(String padList);

        void errorReult(String info);
    }

    private final ParseCallback callback;
    private String error;

    public PlayDataTask(ParseCallback callback) {
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... args) {
        try {
            JSONObject data = new JSONObject(args[0]);
            JSONArray pads = data.getJSONArray("padList");
            List<String> ips = new ArrayList<String>();
            for (int i = 0; i < pads.length(); i++) {
                JSONObject pad = pads.getJSONObject(i);
                if (pad.has("host")) {
                    String ip = InetAddress.getByName(pad.getString("host")).getHostAddress();
                    pad.put("ip", ip);
                    ips.add(ip);
                }
            }
            PlaySDKManager.IPS = ips;
            return pads.toString();
        } catch (UnknownHostException e) {
            error = DNS_ERROR;
        } catch (JSONException e) {
            error = e.getMessage();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String padList) {
        if (callback == null) {
            return;
        }
        if (padList != null) {
            callback.execResult(padList);
        } else {
            callback.errorReult(error);
        }
    }
}
