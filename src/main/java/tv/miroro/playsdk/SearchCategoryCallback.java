/*
 * Wraps the caller's OkHttpHandler so that a search request reports back through it. Start and
 * failure pass straight through, while success is reshaped to hold one category. A null handler
 * turns every callback into a no-op.
 */
package tv.miroro.playsdk;

import org.json.JSONException;
import org.json.JSONObject;

import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * Hands the caller only the search category of the asked type ("1" rooms, "3" videos), as
 * {"type": type, "data": the category from the result's "data" object}.
 */
class SearchCategoryCallback extends OkHttpHandler {

    private final MiroRoTVSDK sdk;
    private final OkHttpHandler handler;
    private final String type;

    SearchCategoryCallback(MiroRoTVSDK sdk, OkHttpHandler handler, String type) {
        this.sdk = sdk;
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void onStart() {
        if (handler != null)
            handler.onStart();
    }

    @Override
    public void onSuccess(JSONObject result) {
        if (handler == null)
            return;
        // If there is no "data" object, or it has no entry for the type, the forwarded object
        // holds only "type", because put with a null value leaves the key out.
        JSONObject data = result.optJSONObject("data");
        JSONObject out = new JSONObject();
        try {
            out.put("type", type);
            out.put("data", data != null ? data.opt(type) : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        handler.onSuccess(out);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (handler != null)
            handler.onFailure(errorCode, errorMessage);
    }
}
