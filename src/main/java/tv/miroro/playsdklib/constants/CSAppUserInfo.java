package tv.miroro.playsdklib.constants;

/**
 * The host app's signed-in user; both fields stay null when nobody is signed in.
 */
public class CSAppUserInfo {

    public String mUserID;

    public String mUserToken;
}
