package tv.miroro.playsdk.utils;

/**
 * The user's last known coin count and the last gift list JSON, kept while the app runs.
 */
public class UserManager2 {

    private static UserManager2 mInstance;

    private String cachedCoin;
    private String giftJson;

    public static synchronized UserManager2 getInstance() {
        if (mInstance == null) {
            mInstance = new UserManager2();
        }
        return mInstance;
    }

    public String getCachedCoin() {
        return cachedCoin;
    }

    public void setCachedCoin(String coin) {
        cachedCoin = coin;
    }

    public String getGiftJson() {
        return giftJson;
    }

    public void setGiftJson(String json) {
        giftJson = json;
    }
}
