package com.sina.sinagame.video;

import android.database.Cursor;
import android.util.Log;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.manager.ConnectionManager;
import com.sina.engine.http.json.RequestConfig;

import java.io.Serializable;

public class KanDataManager implements OnInitializedListener, Serializable {

    /** The default strategy of loading and updating, loading now first. */
    public static final int PREFER_REQUEST_TO_STROED = 0x00;

    /** The URL for requesting Kan data. */
    static String requestUrl;

    final static String ACTION_RECOMMEND = "recommendList";

    static {
        // Used only until onInitialized replaces it with the configured base URL. Requests sent
        // earlier go here.
        requestUrl = "http://api.example/kanApi.php";
    }

    /**
     * Declared before the static block that registers it, so addManager receives a non-null
     * instance.
     */
    protected static KanDataManager instance = new KanDataManager();

    static {
        RunningEnvironment.getInstance().addManager(instance);
    }

    /**
     * Get the only one instance of this manager.
     */
    public static KanDataManager getInstance() {
        return instance;
    }

    @Override
    public void onInitialized() {
        // Rebuilt from RequestConfig each time initialization is reported, and overrides the
        // initial value.
        requestUrl = RequestConfig.apiBaseUrl + "kanApi.php";
    }

    /**
     * Request Kan data with the given strategy.
     * 
     * @param strategy
     *            Strategy in requesting data.
     * @param listener
     *            Listener of the response result.
     * @param dataClass
     *            Class of the data model.
     */
    public <T> void requestKanDataStrategy(int strategy,
            RequestJsonResult.OnGenericResponseListener<T> listener, Class<T> dataClass) {
        Log.d("GIFT", "requestGiftDataStrategy:" + strategy);
        // Only strategy 0 is handled. Any other value sends no request, and the listener is never
        // called.
        if (strategy == PREFER_REQUEST_TO_STROED) {
            // Cached results are parsed and uncached ones are not, as passed to
            // RequestKanJsonResult.
            sendJsonRequest(listener, true, false, dataClass);
        }
    }

    protected <T> void sendJsonRequest(RequestJsonResult.OnGenericResponseListener<T> listener, boolean parseCache,
            boolean parseUnCached, Class<T> dataClass) {
        Log.d("KAN", "requestUrl[" + requestUrl + "]");
        AjaxParams params = new AjaxParams(RequestConfig.getCommonParams());
        params.put("action", ACTION_RECOMMEND);
        ConnectionManager.getInstance().asyncJsonRequest(requestUrl, params,
                new RequestKanJsonResult<T>(listener, parseCache, parseUnCached, dataClass));
    }

    protected void requestToClearData() {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            public void run() {
                KanDataTable.getInstance().clear();
            }
        });
    }

    protected void requestToWriteData(final KanDataFullModel data) {
        RunningEnvironment.getInstance().runInBackground(new Runnable() {
            public void run() {
                KanDataTable.getInstance().write(data);
            }
        });
    }

    /**
     * Request result of Kan data in JSON format, loading stored data from the database.
     * 
     * @param <T>
     *            Type of data model.
     */
    class RequestKanJsonResult<T> extends RequestJsonResult<T> {

        public RequestKanJsonResult(RequestJsonResult.OnGenericResponseListener<T> listener, boolean parseCache,
                boolean parseUnCached, Class<T> dataClass) {
            super(listener, parseCache, parseUnCached, dataClass);
            this.setCacheLifeTime(30);
        }

        protected T asyncLoadDatabase(Class<T> dataClass) {
            Log.d("GENERIC", "onLoadDatabase");

            // Every row is read, but each readable one replaces the data set on d, so only the last
            // readable row's lists are returned. An empty table yields a model with null data, which isLegal
            // reports as not legal.
            Cursor cursor = KanDataTable.getInstance().list();
            KanDataFullModel d = new KanDataFullModel();

            try {
                if (cursor.moveToFirst()) {
                    do {
                        KanDataFullModel model = KanDataTable.getFullModel(cursor);
                        if (model == null) {
                            continue;
                        }
                        KanInnerData data = new KanInnerData();
                        data.setAnchorPic(model.getAnchorPic());
                        data.setFocus(model.getFocus());
                        data.setGameList(model.getGameList());
                        data.setLivingList(model.getLivingList());
                        data.setRecommendList(model.getRecommendList());
                        d.setData(data);
                    } while (cursor.moveToNext());
                }
            } finally {
                cursor.close();
            }
            // Unchecked cast: the result is always a KanDataFullModel whatever T is. Callers must
            // request KanDataFullModel or a supertype, or the mismatch surfaces where the value is
            // used.
            return (T) d;
        }
    }
}
