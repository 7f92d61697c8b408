/*
 * Lazily created singleton that requests the ad list for one slot (block id) from
 * "app/advertising/adInfoList" and hands the reply to an AdRequestCallback, which picks an ad and
 * announces it. The request sends the current user's deadline, gtoken and guid and is a cacheable
 * GET. Its reply is parsed into an MZAdReturnModel.
 */
package com.sina.sina973.bussiness.ad;

import com.sina.engine.base.http.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.mvpmodel.AdLoadCallback;
import com.sina.sina973.requestmodel.MZAdRequestModel;
import com.sina.sina973.returnmodel.MZAdReturnModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinaadsdk.constant.AdSdkConstants;
import com.sina.sinaadsdk.request.AdRequestDispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdManager {
    private static AdManager instance;
    private ExecutorService executor;

    /**
     * The field is null whenever the constructor runs, so each new instance gets a fresh 10-thread
     * pool, and getInstance builds only one instance.
     */
    private AdManager() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(10);
        }
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads that both passed the first from each building a manager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public void requestAds(final String blockId, AdLoadCallback callback) {
        MZAdRequestModel model = new MZAdRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/advertising/adInfoList");
        model.setBlockId(blockId);
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        // request config
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.get);
        config.setCacheEnabled(true);
        config.setForceRefresh(false);
        config.setCarryUserInfo(true);
        config.setRequestOption(AdSdkConstants.requestOption);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(MZAdReturnModel.class);
        AdRequestDispatcher.dispatchRequest(true, 1, model, config,new AdRequestCallback(this, blockId, callback), null);
    }

    /**
     * For callers that only need the EventBus post; the null listener is checked in
     * AdRequestCallback before use.
     */
    public void requestAds(final String blockId) {
        requestAds(blockId, null);
    }
}
