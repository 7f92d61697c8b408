/*
 * Loads the gift data of one game for a listener in two stages. A first load asks the server for
 * the game summary and, on success, at once asks for page 1 of the gift list, while an append load
 * asks only for the next page. Each request stores its listener in requestHolders under a key from
 * UserGiftManager, and the HTTP callbacks turn each reply into a summary, data, empty, error or
 * timeout event that is posted to the UI thread and delivered to that listener. The page number
 * and max_id are static and shared by all requests, and the last accepted first page is kept in
 * gatherModel, whose absence turns an append into a first load.
 */
package com.sina.sinagame.usergift;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.overlay.OnTimerListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxCallBack;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.manager.ConnectionManager;
import com.sina.engine.http.json.AppApiProtocol;
import com.sina.sinagame.usercredit.AccountManager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏礼包数据管理器。
 * 可以从远程获取指定游戏的礼包详情，无需建立到本地缓存。
 */

public class GiftGatherManager implements OnTimerListener, Serializable {

    /**
     * Strategy values for requestByStrategy: 0 reloads from the first stage, 1 appends the next
     * page.
     */
    public static final int PREFER_REQUEST_TO_STROED = 0;
    public static final int STRATEGY_APPEND_REQUEST = 1;

    /**
     * Static initializers run in textual order, so this field is set before the static block
     * passes it to addManager.
     */
    private static GiftGatherManager instance = new GiftGatherManager();
    /**
     * Last requested gift list page, shared by every game and request; requestUrl raises it on
     * append, GameDetailCallBack sets it to 1 and a failed or empty append reply steps it back.
     */
    static int page;

    /**
     * Sent as max_id on the next append; every gift list reply that parses overwrites it with what
     * setGlist returns.
     */
    static String maxId = null;

    static {
        RunningEnvironment.getInstance().addManager(instance);
        GiftGatherManager.page = 0;
    }

    public static GiftGatherManager getInstance() {
        return instance;
    }

    private GiftGatherManager() {

    }

    protected class RequestHolder2 {

        public RequestHolder2(GatherListener callback) {
            this.callback = callback;
        }

        private boolean requested = false;
        /**
         * Creation time plus 5000 ms, e.g. a holder made at 1000 ms gets 6000 ms.
         */
        private final long expireTime = (new Date().getTime()) + 5000L;
        private final GatherListener callback;

        public void setRequested(boolean requested) {
            this.requested = requested;
        }

        public GatherListener getCallback() {
            return this.callback;
        }
    }

    /**
     * Entries are put in requestGatherData and read and removed by the runnables run through
     * runOnUiThread.
     */
    ConcurrentHashMap<String, RequestHolder2> requestHolders = new ConcurrentHashMap<String, RequestHolder2>();

    public interface GatherSummaryListener {

        void onGameSummary(GameSummaryItem model);

        void onComplete();
    }

    public interface GatherDataListener {

        /**
         * 当正在请求游戏数据时。
         */
        void onGatherStart(boolean immidiate);


        /**
         * 当接收到游戏数据后。
         */
        void onGatherData(GiftGatherAllModel model, boolean immidiate);


        /**
         * 当请求错误时
         */
        void onGatherError(boolean immidiate);

        /**
         * 当没有数据时
         */
        void onGatherEmpty(boolean immidiate);

        /**
         * 当请求超时
         */
        void onGatherTimeout(boolean immidiate);
    }

    /**
     * One listener type for both summary and data events, so a single holder serves both stages of
     * a first load.
     */
    public interface GatherListener extends GatherDataListener, GatherSummaryListener {

    }


    /**
     * 根据策略请求数据。
     *
     * @param id       游戏分区的全站ID。
     * @param strategy 策略，可选值有：
     *                 <ul>
     *                 <li>{@link GiftGatherManager#PREFER_REQUEST_TO_STROED PREFER_REQUEST_TO_STROED}</li>
     *                 <li>{@link GiftGatherManager#STRATEGY_APPEND_REQUEST STRATEGY_APPEND_REQUEST}</li>
     *                 </ul>
     */
    protected void requestByStrategy(String id, int strategy, GatherListener listener) {

        Log.d("GIFT", "requestGiftGameDataStrategy:" + strategy + ", gameId:" + id);

        // PREFER drops gatherModel first, so requestGatherData always turns the request into a
        // first load; any other strategy value sends nothing.
        if (strategy == PREFER_REQUEST_TO_STROED) {

            gatherModel = null;
            requestGatherData(id, listener, false);
        } else if (STRATEGY_APPEND_REQUEST == strategy) {

            requestGatherData(id, listener, true);
        }
    }


    /**
     * 请求礼包数据。请不要直接外部调用此方法。
     */
    protected void requestGatherData(String id, GatherListener listener, boolean immidiate) {

        // A new key per request lets overlapping requests each reach their own listener.
        String key = UserGiftManager.newRequestKey();


        // An append is only possible after a legal first page has been kept; otherwise it is
        // downgraded, e.g. an append right after PREFER cleared gatherModel becomes a first load.
        if (gatherModel == null || (!gatherModel.isLegal())) {
            immidiate = false;
        }

        // Without a listener nothing is registered, yet the request is still sent and its events
        // find no holder.
        if (listener != null) {
            RequestHolder2 holder = new RequestHolder2(listener);
            // requested is true for a first load and false for an append.
            holder.setRequested(immidiate ? false : true);
            this.requestHolders.put(key, holder);
        }


        requestUrl(id, key, immidiate);
    }


    /**
     * 此方法与服务端交互。每次请求礼包列表的页码递增1，但每次加载都会从第1页开始。
     */
    protected void requestUrl(String id, String key, boolean immidiate) {

        Log.d("GIFT", "requestUrl[" + UserGiftManager.requestUrl + "]");


        String uid = AccountManager.getInstance().getCurrentAccount();

        // The params object is handed to GameDetailCallBack, which reuses it for the page-1 gift
        // list request after the summary arrives.
        if (!immidiate) { // 不即刻返回，也就是不请求礼包列表（第1次登陆游戏详情），只请求游戏的简要信息

            AjaxParams params = new AjaxParams(AppApiProtocol.getCommonParams());

            params.put("action", "gameDetail");
            params.put("gameId", id);
            // A logged-out user is sent as the literal text "null".
            params.put("uid", (uid == null ? "null" : uid));
            ConnectionManager.getInstance().asyncRequest(UserGiftManager.requestUrl, params, new GameDetailCallBack("gameDetail", UserGiftManager.requestUrl, params, key, id));

        } else { // 请求礼包列表信息，分页

            // Only appends reach this branch, so page goes up by one, e.g. 1 to 2, and the max_id
            // from the last reply is kept and sent.
            GiftGatherManager.page = immidiate ? (GiftGatherManager.page + 1) : 1;
            GiftGatherManager.maxId = immidiate ? GiftGatherManager.maxId : null;

            AjaxParams params = new AjaxParams(AppApiProtocol.getCommonParams());

            params.put("action", "gameGiftList");
            params.put("gameId", id);
            params.put("uid", (uid == null ? "null" : uid));
            params.put("page", String.valueOf(GiftGatherManager.page));
            // Ten gifts per page.
            params.put("count", "10");
            params.put("max_id", (immidiate ? GiftGatherManager.maxId : null));

            ConnectionManager.getInstance().asyncRequest(UserGiftManager.requestUrl, params, new GiftListCallBack("gameGiftList", key, id, immidiate));
        }
    }


    /**
     * Handles the summary reply of a first load and, on success, chains the page-1 gift list
     * request under the same key.
     */
    class GameDetailCallBack extends AjaxCallBack<Object> {
        String url, action, requestKey, gameId;
        AjaxParams params;

        public GameDetailCallBack(String action, String url, AjaxParams params, String requestKey, String gameId) {
            this.action = action;
            this.url = url;
            this.params = params;
            this.requestKey = requestKey;
            this.gameId = gameId;
        }

        @Override
        public void onSuccess(Object t) {

            Log.d("GIFT", "onSuccess");

            String str = t != null ? t.toString() : null;
            String result = null;
            GameSummaryItem summary = null;

            // A null or empty body leaves summary null and ends as an error.
            if (str != null && str.length() > 0) {

                Log.d("GIFT", "requestGIFTData[" + str + "]");
                try {

                    JSONObject jsonObj = new JSONObject(str);

                    result = jsonObj.getString("result");
                    summary = JSON.parseObject(jsonObj.getString("data"), GameSummaryItem.class);


                } catch (Exception e) {
                    // Malformed JSON or a missing result or data field clears both values, so the
                    // reply is reported as an error.
                    result = null;
                    summary = null;
                }
            }

            // Success needs a parsed summary and a result equal to "200", ignoring case; anything
            // else reports an error with append false.
            if (summary == null || !String.valueOf(200).equalsIgnoreCase(result)) {
                notifyError(this.action, this.requestKey, false);
            } else {

                Log.d("GIFT", "requestGIFTData[" + result + "]");

                // When no holder is found under the key, nothing further happens: no gift list
                // request and no summary event.
                RequestHolder2 holder = GiftGatherManager.getInstance().requestHolders.get(this.requestKey);

                if (holder != null) {
                    holder.setRequested(false);

                    //
                    // 游戏简要信息后会老老实实地请求礼包第1页数据，
                    //
                    GiftGatherManager.page = 1;
                    // The gameDetail params are reused with the action switched, so gameId, uid
                    // and the common params carry over; page is fixed at 1 and no max_id is sent.
                    this.params.put("action", "gameGiftList");
                    this.params.put("page", "1");
                    this.params.put("count", "10");
                    // append is false, so a good reply to this request is kept as gatherModel.
                    ConnectionManager.getInstance().asyncRequest(UserGiftManager.requestUrl, this.params, new GiftListCallBack("gameGiftList", this.requestKey, this.gameId, false));

                    //
                    // 将请求的游戏简要信息发回去
                    //
                    notifyGameSummary(this.requestKey, summary, false);
                }


            }

        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            Log.d("GIFT", "onFailure[" + strMsg + "]");

            // A failure message containing "timed out" becomes a timeout event; any other failure,
            // including a null message, becomes an error.
            if (strMsg != null && strMsg.contains("timed out")) {
                notifyTimeout(this.action, this.requestKey, false);
            } else {
                notifyError(this.action, this.requestKey, false);
            }
        }
    }


    /**
     * append tells a next-page reply from a first-page reply and decides which events the reply
     * can produce.
     */
    class GiftListCallBack extends AjaxCallBack<Object> {
        String action, requestKey, gameId;
        boolean append;

        public GiftListCallBack(String action, String requestKey, String gameId, boolean append) {
            this.action = action;
            this.requestKey = requestKey;
            this.gameId = gameId;
            this.append = append;
        }

        @Override
        public void onSuccess(Object t) {

            Log.d("GIFT", "onSuccess");

            String str = t != null ? t.toString() : null;
            String result = null;
            GiftGatherAllModel model = null;

            if (str != null && str.length() > 0) {

                Log.d("GIFT", "requestGIFTData[" + str + "]");
                try {
                    JSONObject jsonObj = new JSONObject(str);

                    result = jsonObj.getString("result");

                    JSONArray array = jsonObj.getJSONArray("data");
                    List<GiftGatherModel> list = JSON.parseArray(array.toString(), GiftGatherModel.class);
                    model = new GiftGatherAllModel();
                    // maxId is updated as soon as the list parses, before result is checked, so
                    // even a rejected reply changes the max_id of the next append.
                    GiftGatherManager.maxId = model.setGlist(list);

                } catch (Exception e) {

                    // A body without a data array, or with one that does not parse, falls through
                    // to the error branch below.
                    result = null;
                    model = null;
                }
            }


            // Branches are tried in order, with legality checked before emptiness: a legal first
            // page is stored in gatherModel and delivered with false, while a legal next page is
            // delivered with true but not stored.
            if (!append && model != null && model.isLegal() && String.valueOf(200).equalsIgnoreCase(result)) {

                Log.d("GIFT", "requestGIFTData[" + result + "]");

                GiftGatherManager.getInstance().setGatherModel(model);

                notifyGatherData(this.requestKey, model, false);

            } else if (append && model != null && model.isLegal() && String.valueOf(200).equalsIgnoreCase(result)) {

                Log.d("GIFT", "appendGIFTData[" + result + "]");

                notifyGatherData(this.requestKey, model, true);

            } else if (append && model != null && model.emptyList() && String.valueOf(200).equalsIgnoreCase(result)) {

                Log.d("GIFT", "exhaustGIFTData[" + result + "]");

                if (append) {
                    // page is decremented so the next append asks for the same page again, e.g. 3
                    // goes back to 2; the reset to 0 applies only when the value before
                    // decrementing was already negative.
                    if ((GiftGatherManager.page--) < 0) {
                        GiftGatherManager.page = 0;
                    }
                }

                // The exhausted runnable calls onGatherEmpty(true) for a next page that came back
                // empty.
                notifyExhausted(this.requestKey, append);

            } else if (!append && model != null && model.emptyList() && String.valueOf(200).equalsIgnoreCase(result)) {

                Log.d("GIFT", "emptyGIFTData[" + result + "]");

                if (append) {
                    if ((GiftGatherManager.page--) < 0) {
                        GiftGatherManager.page = 0;
                    }
                }

                // An empty first page reaches the listener as onGatherEmpty(false).
                notifyEmpty(this.requestKey, append);

            } else {

                if (append) {
                    if ((GiftGatherManager.page--) < 0) {
                        GiftGatherManager.page = 0;
                    }
                }

                // A bad result code, an unparsed model, or a list that is neither legal nor empty
                // all end here as an error carrying the append flag.
                notifyError(this.action, this.requestKey, append);

            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {

            Log.d("GIFT", "onFailure[" + strMsg + "]");

            // A failed append also steps page back, so a retry asks for the same page.
            if (append) {
                if ((GiftGatherManager.page--) < 0) {
                    GiftGatherManager.page = 0;
                }
            }

            if (strMsg != null && strMsg.contains("timed out")) {
                notifyTimeout(this.action, this.requestKey, this.append);
            } else {
                notifyError(this.action, this.requestKey, this.append);
            }
        }
    }

    /**
     * 通知游戏简要信息
     */
    protected void notifyGameSummary(String key, GameSummaryItem summary, boolean immidiate) {

        // Every notify method posts its runnable through runOnUiThread, so listener methods run on
        // the UI thread rather than in the network callback.
        RunningEnvironment.getInstance().runOnUiThread(new NotifyGameSummaryRunnable(this, key, summary, immidiate));
    }

    /**
     * 通知数据已发生改变
     */
    protected void notifyGatherData(String key, GiftGatherAllModel model, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifyGatherDataRunnable(this, key, model, immidiate));
    }

    /**
     * 通知超时事件
     */
    protected void notifyTimeout(String uri, String key, boolean immidiate) {

        // uri is not passed on; the timeout event carries only the key and the append flag.
        RunningEnvironment.getInstance().runOnUiThread(new NotifyGatherTimeoutRunnable(this, key, immidiate));
    }

    /**
     * 通知请求出错信息。
     */
    protected void notifyError(String uri, String key, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifyGatherErrorRunnable(this, key, uri, immidiate));

    }

    /**
     * 通知请求下一个结果集为空
     */
    protected void notifyExhausted(String key, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifyGatherExhaustedRunnable(this, key, immidiate));

    }

    protected void notifyEmpty(String key, boolean immidiate) {

        RunningEnvironment.getInstance().runOnUiThread(new NotifyGatherEmptyRunnable(this, key, immidiate));
    }

    @Override
    public void onTimer() {

    }

    /**
     * Last accepted first page; an append is allowed only while it is non-null and legal.
     */
    private GiftGatherAllModel gatherModel;

    protected void setGatherModel(GiftGatherAllModel model) {
        this.gatherModel = model;
    }

    /**
     * Each notify runnable runs on the UI thread and hands its event to the listener registered
     * under the request key; a key without a listener is ignored.
     */
    static abstract class NotifyGatherRunnable implements Runnable {
        final GiftGatherManager manager;
        final String key;
        final boolean immidiate;

        NotifyGatherRunnable(GiftGatherManager manager, String key, boolean immidiate) {
            this.manager = manager;
            this.key = key;
            this.immidiate = immidiate;
        }

        @Override
        public void run() {
            // A null key skips both the lookup and the removal below.
            RequestHolder2 holder = key != null ? manager.requestHolders.get(key) : null;
            if (holder != null && holder.getCallback() != null) {
                notify(holder.getCallback());
            }
            // Every event but the summary ends the request, so its holder is dropped afterwards.
            if (key != null && !(this instanceof NotifyGameSummaryRunnable)) {
                manager.requestHolders.remove(key);
            }
        }

        abstract void notify(GatherListener listener);
    }

    static class NotifyGameSummaryRunnable extends NotifyGatherRunnable {
        final GameSummaryItem summary;

        NotifyGameSummaryRunnable(GiftGatherManager manager, String key, GameSummaryItem summary, boolean immidiate) {
            super(manager, key, immidiate);
            this.summary = summary;
        }

        @Override
        void notify(GatherListener listener) {
            // onComplete follows the summary at once, while the holder stays registered for the
            // gift list reply that comes after.
            listener.onGameSummary(summary);
            listener.onComplete();
        }
    }

    static class NotifyGatherDataRunnable extends NotifyGatherRunnable {
        final GiftGatherAllModel model;

        NotifyGatherDataRunnable(GiftGatherManager manager, String key, GiftGatherAllModel model, boolean immidiate) {
            super(manager, key, immidiate);
            this.model = model;
        }

        @Override
        void notify(GatherListener listener) {
            // immidiate is false for a first page and true for an appended page.
            listener.onGatherData(model, immidiate);
        }
    }

    static class NotifyGatherTimeoutRunnable extends NotifyGatherRunnable {
        NotifyGatherTimeoutRunnable(GiftGatherManager manager, String key, boolean immidiate) {
            super(manager, key, immidiate);
        }

        @Override
        void notify(GatherListener listener) {
            listener.onGatherTimeout(immidiate);
        }
    }

    static class NotifyGatherErrorRunnable extends NotifyGatherRunnable {
        final String uri;

        NotifyGatherErrorRunnable(GiftGatherManager manager, String key, String uri, boolean immidiate) {
            super(manager, key, immidiate);
            this.uri = uri;
        }

        @Override
        void notify(GatherListener listener) {
            listener.onGatherError(immidiate);
        }
    }

    /**
     * The listener has no own event for a next page that came back empty: it gets onGatherEmpty.
     */
    static class NotifyGatherExhaustedRunnable extends NotifyGatherRunnable {
        NotifyGatherExhaustedRunnable(GiftGatherManager manager, String key, boolean immidiate) {
            super(manager, key, immidiate);
        }

        @Override
        void notify(GatherListener listener) {
            listener.onGatherEmpty(immidiate);
        }
    }

    static class NotifyGatherEmptyRunnable extends NotifyGatherRunnable {
        NotifyGatherEmptyRunnable(GiftGatherManager manager, String key, boolean immidiate) {
            super(manager, key, immidiate);
        }

        @Override
        void notify(GatherListener listener) {
            listener.onGatherEmpty(immidiate);
        }
    }

}
