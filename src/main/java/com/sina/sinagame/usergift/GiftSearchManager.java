/*
 * Runs gift searches by keyword for a GiftChannelManager.GiftChannelListener: a first search
 * starts at page 1 and each append asks for the next page. A request registers its listener under
 * a new key in requestHolders, sets the static page and maxId, and calls the GameEngine list
 * requester with request type 1026 on the calling thread, passing it a SearchResultListener. The
 * notify methods post runnables to the UI thread that look up the key and call that listener.
 * Delivered events do not remove holders; clearRequestHolder empties the whole map.
 */
package com.sina.sinagame.usergift;

import android.util.Log;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.GameEngine;
import com.sina.sinagame.usercredit.AccountManager;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

/**
 * 礼包搜索代理类。
 */

public class GiftSearchManager implements Serializable {

    public static final int PREFER_REQUEST_TO_STROED = 0;

    public static final int STRATEGY_APPEND_REQUEST = 1;

    static String maxId = null;

    static int page;

    private static GiftSearchManager instance = new GiftSearchManager();

    static {
        RunningEnvironment.getInstance().addManager(instance);
        GiftSearchManager.page = 0;
    }

    public static GiftSearchManager getInstance() {
        return instance;
    }

    protected class SearchRequestHolder {

        public SearchRequestHolder(GiftChannelManager.GiftChannelListener callback) {
            this.callback = callback;
        }

        private boolean requested = false;
        private final long expireTime = (new Date().getTime()) + 5000L;
        private final GiftChannelManager.GiftChannelListener callback;

        public GiftChannelManager.GiftChannelListener getCallback() {
            return this.callback;
        }
    }

    HashMap<String, SearchRequestHolder> requestHolders = new HashMap<String, SearchRequestHolder>();

    private GiftSearchManager() {

    }

    /**
     * 根据策略请求数据。
     *
     * @param keyword  搜索关键词。
     * @param strategy 策略，可选值有：
     *                 <ul>
     *                 <li>{@link GiftSearchManager#PREFER_REQUEST_TO_STROED PREFER_REQUEST_TO_STROED}</li>
     *                 <li>{@link GiftSearchManager#STRATEGY_APPEND_REQUEST STRATEGY_APPEND_REQUEST}</li>
     *                 </ul>
     */
    protected void requestByStrategy(String keyword, int strategy, GiftChannelManager.GiftChannelListener listener) {

        Log.d("GIFT", "requestGiftSearchDataStrategy:" + strategy);

        // PREFER drops channelModel, so fetchSearchPage treats the request as a first search; any
        // other strategy value sends nothing.
        if (strategy == PREFER_REQUEST_TO_STROED) {

            this.channelModel = null;
            requestSearchData(keyword, listener, false);
        } else if (STRATEGY_APPEND_REQUEST == strategy) {

            requestSearchData(keyword, listener, true);
        }
    }

    /**
     * 记录回调并请求搜索数据。
     */
    protected void requestSearchData(String keyword, GiftChannelManager.GiftChannelListener listener, boolean immidiate) {
        // A null or empty keyword returns before any holder is registered or request sent, so the
        // listener gets no event at all.
        if (keyword == null || keyword.length() == 0) {
            return;
        }

        String key = UserGiftManager.newRequestKey();

        if (listener != null) {
            SearchRequestHolder holder = new SearchRequestHolder(listener);
            requestHolders.put(key, holder);
        }

        fetchSearchPage(keyword, key, immidiate);
    }

    /**
     * 此方法与服务端交互。每次请求礼包列表的页码递增1，但每次加载都会从第1页开始。
     *
     * @param immidiate 为true时请求下一页。
     */
    protected void fetchSearchPage(String keyword, String key, boolean immidiate) {

        Log.d("GIFT", "requestUrl[" + UserGiftManager.requestUrl + "]");

        String uid = AccountManager.getInstance().getCurrentAccount();
        // An append needs a kept legal channelModel; otherwise the search restarts at page 1.
        if (this.channelModel == null || (!this.channelModel.isLegal())) {
            immidiate = false;
        }

        // e.g. page 2 becomes 3 on append, while a first search sets page 1 and clears maxId.
        GiftSearchManager.page = immidiate ? (GiftSearchManager.page + 1) : 1;
        GiftSearchManager.maxId = immidiate ? GiftSearchManager.maxId : null;

        // run is called directly instead of being posted, so requestList runs on the calling
        // thread.
        new SearchRunnable(uid, keyword, key, immidiate).run();
    }

    class SearchRunnable implements Runnable {

        String account, keyword, requestKey;

        boolean append;

        public SearchRunnable(String account, String keyword, String requestKey, boolean append) {
            this.account = account;
            this.keyword = keyword;
            this.requestKey = requestKey;
            this.append = append;
        }

        @Override
        public void run() {
            // The count is parsed from "10", giving ten results per page; a first search sends an
            // empty max id, and a logged-out user is sent as "null".
            SearchResultListener apiListener = new SearchResultListener(this);

            // 1026 为礼包搜索的请求类型
            GameEngine.getInstance().requestManager.listRequester
                    .requestList(1026, this.keyword, (this.account == null ? "null" : this.account)
                            , GiftSearchManager.page, Integer.parseInt("10"), this.append ? GiftSearchManager.maxId : ""
                            , apiListener, true);
        }

    }

    /**
     * 通知数据已发生改变
     */
    protected void notifySearchData(String key, GiftChannelAllModel model, boolean immidiate) {

        // Every notify method posts through runOnUiThread, so listener callbacks run on the UI
        // thread.
        RunningEnvironment.getInstance().runOnUiThread(new NotifySearchDataRunnable(this, key, model, immidiate));
    }

    /**
     * 通知进行加载更多前进行Loading时提示信息
     */
    protected void notifyLoading(String key, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifySearchLoadingRunnable(this, key, immidiate));
    }

    protected void notifyExhausted(String key, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifySearchExhaustedRunnable(this, key, immidiate));
    }

    protected void notifyError(String key, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifySearchErrorRunnable(this, key, immidiate));
    }

    /**
     * Kept result that makes appends possible; PREFER clears it and setChannelModel sets it.
     */
    private GiftChannelAllModel channelModel;

    protected void setChannelModel(GiftChannelAllModel model) {
        this.channelModel = model;
    }

    public void clearRequestHolder() {
        this.requestHolders.clear();
    }

    /**
     * Each notify runnable runs on the UI thread and hands its event to the listener registered
     * under the request key; a key without a listener is ignored. Search results are never from
     * the cache.
     */
    static abstract class NotifySearchRunnable implements Runnable {
        final GiftSearchManager manager;
        final String key;
        final boolean immidiate;

        NotifySearchRunnable(GiftSearchManager manager, String key, boolean immidiate) {
            this.manager = manager;
            this.key = key;
            this.immidiate = immidiate;
        }

        @Override
        public void run() {
            // The holder is looked up but not removed, so its listener stays reachable for later
            // events under the same key.
            SearchRequestHolder holder = key != null ? manager.requestHolders.get(key) : null;
            if (holder != null && holder.getCallback() != null) {
                notify(holder.getCallback());
            }
        }

        abstract void notify(GiftChannelManager.GiftChannelListener listener);
    }

    static class NotifySearchDataRunnable extends NotifySearchRunnable {
        final GiftChannelAllModel model;

        NotifySearchDataRunnable(GiftSearchManager manager, String key, GiftChannelAllModel model, boolean immidiate) {
            super(manager, key, immidiate);
            this.model = model;
        }

        @Override
        void notify(GiftChannelManager.GiftChannelListener listener) {
            // immidiate is not passed on; the listener always receives false.
            listener.onSuccess(model, false);
        }
    }

    /**
     * The listener has no loading event; a loading notice reaches no listener.
     */
    static class NotifySearchLoadingRunnable extends NotifySearchRunnable {
        NotifySearchLoadingRunnable(GiftSearchManager manager, String key, boolean immidiate) {
            super(manager, key, immidiate);
        }

        @Override
        void notify(GiftChannelManager.GiftChannelListener listener) {
        }
    }

    /**
     * A next page that came back empty is "no more"; a first page that came back empty is dried up.
     */
    static class NotifySearchExhaustedRunnable extends NotifySearchRunnable {
        NotifySearchExhaustedRunnable(GiftSearchManager manager, String key, boolean immidiate) {
            super(manager, key, immidiate);
        }

        @Override
        void notify(GiftChannelManager.GiftChannelListener listener) {
            if (immidiate) {
                listener.onNoMore(false);
            } else {
                listener.onDriedUp(false);
            }
        }
    }

    static class NotifySearchErrorRunnable extends NotifySearchRunnable {
        NotifySearchErrorRunnable(GiftSearchManager manager, String key, boolean immidiate) {
            super(manager, key, immidiate);
        }

        @Override
        void notify(GiftChannelManager.GiftChannelListener listener) {
            // The append flag is not passed on, so errors of first and next pages look the same to
            // the listener.
            listener.onError(false);
        }
    }

}
