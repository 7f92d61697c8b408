package tv.miroro.playsdklib.constants;

import org.json.JSONObject;

/**
 * Receives the result of one CSHttpCreator request, on the thread that built the creator.
 */
public abstract class OkHttpHandler {

    public void onStart() {
    }

    public abstract void onSuccess(JSONObject result);

    public abstract void onFailure(int errorCode, String errorMessage);
}
