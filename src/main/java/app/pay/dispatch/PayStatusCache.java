/*
 * Keeps an in-memory paid flag for each order number, grouped by the current user's guid, behind a
 * lazily created singleton.
 */
package app.pay.dispatch;

import android.text.TextUtils;

import com.sina.sina973.sharesdk.UserManager;

import java.util.HashMap;
import java.util.Map;

public class PayStatusCache {

    private static PayStatusCache instance;
    /**
     * Static map from guid to a map of order number to flag.
     */
    private static Map<String, Map<String, Boolean>> payStatusByGuid = new HashMap<String, Map<String, Boolean>>();


    private PayStatusCache() {

    }


    /**
     * The instance is created on first use, with the second null check done under the class lock.
     */
    public static PayStatusCache getInstance() {
        if (instance == null) {
            synchronized (PayStatusCache.class) {
                if (instance == null) {
                    instance = new PayStatusCache();
                }
            }
        }
        return instance;
    }


    /**
     * An empty guid is replaced by "default", so saves made without a user share one group. A
     * repeated order number overwrites its earlier flag.
     */
    public void savePaidStatus(String orderNo, boolean status) {
        String guid = UserManager.getInstance().getCurrentGuid();
        if (TextUtils.isEmpty(guid)) {
            guid = "default";
        }
        Map<String, Boolean> paidMap = payStatusByGuid.get(guid);
        if (paidMap == null) {
            paidMap = new HashMap<>();
        }
        paidMap.put(orderNo, status);
        payStatusByGuid.put(guid, paidMap);
    }

}
