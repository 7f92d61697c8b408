package tv.miroro.playsdklib.constants;

/**
 * Answers a balance query: the coin count, or an error code when it failed.
 */
public interface CSQueryAcountCallback {

    void onSuccess(long coin);

    void onFailure(int errorCode);
}
