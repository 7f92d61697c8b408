/*
 * Relays the start, success and failure of a search result request to the caller's handler, and
 * does nothing when the handler is null.
 */
package tv.miroro.playsdk;

import org.json.JSONObject;

import tv.miroro.playsdklib.constants.OkHttpHandler;

/**
 * Passes a search result page on to the caller's handler as it came.
 */
class SearchResultListCallback extends OkHttpHandler {

    private final MiroRoTVSDK sdk;
    private final OkHttpHandler handler;

    SearchResultListCallback(MiroRoTVSDK sdk, OkHttpHandler handler) {
        this.sdk = sdk;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        if (handler != null)
            handler.onStart();
    }

    /**
     * The result is forwarded as the same object, with no reshaping or copying.
     */
    @Override
    public void onSuccess(JSONObject result) {
        if (handler != null)
            handler.onSuccess(result);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (handler != null)
            handler.onFailure(errorCode, errorMessage);
    }
}
