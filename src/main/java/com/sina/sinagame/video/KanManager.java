/*
 * Loads video listings (top, hot and category lists) from a remote endpoint, keeps the latest
 * legal result in memory and copies it into KanTable on background tasks, and also runs search and
 * hot queries. Each request gets an id from nextID, and when a caller passes a listener, a
 * RequestHolder for it is stored in the requests map under that id. The AjaxCallBack subclasses
 * report back by id through onReceived, onSearchReceived, onHotReceived, onTimeout or onError,
 * which post to the UI thread, call the listener and remove the holder. onTimer answers refresh
 * requests whose holder is more than five seconds old with the stored data, if that data is legal.
 * The single shared instance is registered with RunningEnvironment in a static block.
 */
package com.sina.sinagame.video;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnTimerListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxCallBack;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.FinalHttp;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.NetUtils;
import com.android.overlay.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class KanManager implements OnInitializedListener, OnTimerListener, OnConnectedListener, Serializable{
	/**
	 * The strategy values overlap: PREFER_REQUEST_TO_STROED equals STRATEGY_REFRESH_REQUEST (0)
	 * and REQUEST_DO_IN_BACKGROUND equals STRATEGY_APPEND_REQUEST (1). The dispatch methods
	 * compare plain ints, so passing PREFER_REQUEST_TO_STROED acts as a refresh.
	 */
	public static final int STRATEGY_REFRESH_REQUEST = 0;
	public static final int STRATEGY_APPEND_REQUEST = 1;
	public static final int PREFER_REQUEST_TO_STROED = 0;
	public static final int PREFER_STROED_TO_REQUEST = 2;
	public static final int STRATEGY_REFRESH_ANDSAVE = 3;
	public static final int REQUEST_DO_IN_BACKGROUND = 1;
	protected LiveDataAllModel stored = new LiveDataAllModel();
	/**
	 * The static block below runs right after this line, so the same object that getInstance
	 * returns is the one added to RunningEnvironment as a manager.
	 */
	protected static KanManager instance = new KanManager();
	static {
		RunningEnvironment.getInstance().addManager(instance);
	}
	protected HashMap<String, RequestHolder> requests = new HashMap<String, KanManager.RequestHolder>();
	/**
	 * Pairs a caller's listener with the deadline that onTimer checks. Only holders created by a
	 * refresh request have the timer enabled.
	 */
	protected class RequestHolder{
		private boolean timerEnable = false;
		/**
		 * Fixed once, at construction: the deadline is 5000 ms after the holder is created, not
		 * after the request is sent.
		 */
		private final long timeout = new Date().getTime() + 5000;
		private final OnResponseListener listener;
		public RequestHolder(OnResponseListener listener){
			this.listener = listener;
		}
		
		public void setTimerEnable(boolean enable){
			this.timerEnable = enable;
		}
		
		public boolean timerEnable(){
			return this.timerEnable;
		}
		
		/**
		 * Strictly greater, so a clock exactly equal to the deadline does not count as expired.
		 */
		public boolean isExpired(long clock){
			return clock > this.timeout;
		}
		
		public OnResponseListener getListener(){
			return this.listener;
		}
	}
	final int MAX_STORAGE_NUMBER = 3;
	final String requestUrl = "http://video.example/api/kan_appcms";
	final String searchUrl = "http://video.example/api/kan_appcms/search";
	final String hotUrl = "http://video.example/api/kan_appcms/hot/";
	public interface OnResponseListener{
		void onReceived(LiveDataAllModel data);
		void onSearchReceived(LiveDataModel data);
		void onTimeout();
		void onError();
		void onLoading(long count,long current);
	}
	public KanManager(){
	}
	
	public static KanManager getInstance(){
		return instance;
	}
	
	/**
	 * Replaces the in-memory data only. Unlike storeKanRequestResult, nothing is cleared from or
	 * written to KanTable.
	 */
	protected void onLoaded(List<LiveDataModel> topLiveList,List<LiveDataModel> mostHotList, List<LiveDataModel> categoryList){
		LiveDataAllModel data = new LiveDataAllModel();
		data.setCategoryList(categoryList);
		data.setHotlineList(mostHotList);
		data.setToplineList(topLiveList);
		this.stored = data;
	}

	@Override
	public void onInitialized() {
		Log.d("KAN", "onInitialized");
	}
	
	/**
	 * Runs only when a network is available. It uses the append strategy with a null listener, so
	 * no holder is kept and the response only updates the stored data and the table.
	 */
	public void initialize(){
		if(NetUtils.isNetworkAvailable(RunningEnvironment.getInstance()
				.getApplicationContext())) {
			requestKanDataStrategy(STRATEGY_APPEND_REQUEST, null);
		}
	}

	@Override
	public void onConnected(ConnectionType type) {
		if(ConnectionType.WIFI == type){
			RunningEnvironment.getInstance().isInitialized();
		}
	}

	/**
	 * The new data replaces the field before the legality check. The table clear is queued only
	 * for legal data, and then each model of the three lists is queued as its own write. The
	 * islive and columType values become strings through String.valueOf.
	 */
	public void storeKanRequestResult(LiveDataAllModel data){
		this.stored = data;
		if (this.stored != null && this.stored.isLegal()) {
			requestToClearData();
		}
		List<LiveDataModel> tops = this.stored.getToplineList();
		List<LiveDataModel> hots = this.stored.getHotlineList();
		List<LiveDataModel> cats = this.stored.getCategoryList();
		for(LiveDataModel model:tops){
			requestToWriteData(model.getTvid(), model.getTitle(), model.getImage(), String.valueOf(model.getIslive()), String.valueOf(model.getColumType()), model.getType(), model.getBegin_time(), model.getTime_len(), model.getPv(), model.getIntro(), model.getTag(), model.getInnerContent());
		}
		for(LiveDataModel model:hots){
			requestToWriteData(model.getTvid(), model.getTitle(), model.getImage(), String.valueOf(model.getIslive()), String.valueOf(model.getColumType()), model.getType(), model.getBegin_time(), model.getTime_len(), model.getPv(), model.getIntro(), model.getTag(), model.getInnerContent());
		}
		for(LiveDataModel model:cats){
			requestToWriteData(model.getTvid(), model.getTitle(), model.getImage(), String.valueOf(model.getIslive()), String.valueOf(model.getColumType()), model.getType(), model.getBegin_time(), model.getTime_len(), model.getPv(), model.getIntro(), model.getTag(), model.getInnerContent());
		}
	}
	
	protected void requestToClearData(){
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			
			@Override
			public void run() {
				KanTable.getInstance().clear();
			}
		});
	}
	protected void requestToWriteData(final String tvid, final String title, final String imageUrl,
			final String liveIndicate,final String categoryIndicate, final String type,
			final String timeIndicate,final String durationInfo,final String PVInfo,final String description,
			final String tag,final String playableUrl){
		RunningEnvironment.getInstance().runInBackground(new Runnable() {
			@Override
			public void run() {
				KanTable.getInstance().write(tvid, title, imageUrl, liveIndicate, categoryIndicate, type, timeIndicate, durationInfo, PVInfo, description, tag, playableUrl);
			}
		});
	}
	
	public LiveDataAllModel getLastKanData(){
		return this.stored;
	}

	/**
	 * A five-character random prefix plus "-" keeps ids made in this process run apart from those
	 * of another run.
	 */
	private static String prefix = new StringBuilder(String.valueOf(StringUtils.randomString(5))).append("-").toString();
	/**
	 * Synchronized on the class so that concurrent callers never get the same counter value. For
	 * example, with prefix "xxxxx-" and id at 7, this returns "xxxxx-7" and leaves id at 8.
	 */
	protected static synchronized String nextID(){
		StringBuilder builder= new StringBuilder(prefix);
		builder.append(Long.toString(id++));
		return builder.toString();
	}
	private static long id = 0;
	private static int pageNumber = 0;
	
	/**
	 * Turns a length in seconds into HH:MM:SS. For example, 3725 gives 1 hour, leaving 125
	 * seconds, which give 2 minutes and 5 seconds, so the result is "01:02:05". Only single digits
	 * are padded, so 100 hours or more gives three hour digits.
	 */
	public String formatTimeLen(Long length){
		long to = length.longValue() / (60 * 60);
		String hour = String.valueOf(to);
		if(hour.length()==1){
			hour = "0".concat(hour);
		}
		Long _left = length % (60 * 60);
		to = _left.longValue() / (60);
		String minite = String.valueOf(to);
		if(minite.length()==1){
			minite = "0".concat(minite);
		}
		_left = _left % (60);
		String second = String.valueOf(_left);
		if(second.length()==1){
			second = "0".concat(second);
		}
		StringBuilder result = new StringBuilder(hour);
		result.append(":").append(minite).append(":").append(second);
		return result.toString();
	}

	/**
	 * PREFER_STROED_TO_REQUEST sends no request when the stored data is legal and hands it
	 * straight to the listener. REFRESH sends a request whose holder can be answered by the timer
	 * and that falls back to stored data on failure. APPEND sends a plain request. Any other
	 * value, STRATEGY_REFRESH_ANDSAVE included, does nothing.
	 */
	public void requestKanDataStrategy(int strategy, OnResponseListener listener){
		Log.d("KAN","requestKanDataStrategy:"+strategy);
		if (PREFER_STROED_TO_REQUEST == strategy) {
			LiveDataAllModel stored = getLastKanData();
			if(stored != null && stored.isLegal()){
				onReceived(stored, listener);
			}else{
				requestKanData(listener);
			}
		} else if (STRATEGY_REFRESH_REQUEST == strategy) {
			requestKanData(listener, true);
		}else if(STRATEGY_APPEND_REQUEST == strategy){
			requestKanData(listener);
		}
	}
	
	public synchronized void requestKanData(OnResponseListener listener){
		requestKanData(listener, false);
	}
	
	/**
	 * The request goes out even with a null listener, so the result is still stored. hasStorage
	 * sets both the holder's timer flag and the callback's fallback to stored data.
	 */
	protected void requestKanData(OnResponseListener listener, boolean hasStorage){
		String requestId = nextID();
		sendRequest(requestId, hasStorage);
		if(null!= listener){
			RequestHolder holder = new RequestHolder(listener);
			holder.setTimerEnable(hasStorage);
			requests.put(requestId, holder);
		}
	}
	
	/**
	 * REFRESH restarts paging at page 1, APPEND asks for the next page, and REFRESH_ANDSAVE
	 * restarts paging and also saves the query as a hint once results arrive. Unknown strategies
	 * send nothing.
	 */
	public synchronized void requestKanSearchStrategy(int strategy, String game, OnResponseListener listener){
		Log.d("KAN","requestKanSearchStrategy:"+strategy);
		if (STRATEGY_REFRESH_REQUEST == strategy) {
			requestKanSearch(game, false, listener, false);
		} else if (STRATEGY_APPEND_REQUEST == strategy) {
			requestKanSearch(game, true, listener, false);
		}else if(STRATEGY_REFRESH_ANDSAVE == strategy){
			requestKanSearch(game, false, listener, true);
		}
	}
	
	protected void requestKanSearch(String game, boolean append, OnResponseListener listener, boolean save){
		String requestId = nextID();
		sendSearch(requestId,game, append, save);
		if(null!= listener){
			RequestHolder holder = new RequestHolder(listener);
			requests.put(requestId, holder);
		}
	}
	
	/**
	 * pageNumber is one static counter shared by all searches whatever the game. For example, a
	 * refresh sends page 1, then two appends send pages 2 and 3.
	 */
	protected void sendSearch(final String requestId, final String game, final boolean append, boolean save){
		AjaxParams params = new AjaxParams();
        params.put("game", game);
        if(append){
        	pageNumber++;
        }else{
        	pageNumber = 1;
        }
        params.put("page", String.valueOf(pageNumber));
		ConnectionManager.getInstance().asyncRequest(searchUrl, params, new SearchResult(requestId, game, save, append));
	}
	
	public void requestKanHot(OnResponseListener listener){
		String requestId = nextID();
		sendHot(requestId);
		if(null!= listener){
			RequestHolder holder = new RequestHolder(listener);
			requests.put(requestId, holder);
		}
	}
	
	/**
	 * The callback is built without a stored-data fallback, so a failure here always reaches the
	 * listener as a timeout or an error.
	 */
	protected void sendHot(final String requestId){
		ConnectionManager.getInstance().asyncRequest(hotUrl, new HotResult(requestId, false));
	}
	
	protected void sendRequest(final String requestId){
		sendRequest(requestId, false);
	}
	
	/**
	 * A new FinalHttp client is made for each call. The callback carries the id so that the
	 * response can be routed back to its holder.
	 */
	protected void sendRequest(final String requestId, boolean hasStorage){
		Log.d("KAN", "requestUrl[" + requestUrl+"]");
        FinalHttp fh = new FinalHttp(); 
        fh.get(requestUrl, new RequestResult(requestId, hasStorage));
	}
	


	/**
	 * Hot results reach the listener through onSearchReceived, the same callback used for search
	 * results.
	 */
	public void onHotReceived(final String id, final LiveDataModel data){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestHolder holder = requests.get(id);
				if(null != holder){
					holder.getListener().onSearchReceived(data);
				}
				requests.remove(id);
			}
		});
	}

	public void onSearchReceived(final String id, final LiveDataModel data){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestHolder holder = requests.get(id);
				if(null != holder){
					holder.getListener().onSearchReceived(data);
				}
				requests.remove(id);
			}
		});
	}
	
	/**
	 * Used for answers taken from stored data. The listener is passed in directly, so there is no
	 * map lookup and no holder to remove.
	 */
	public void onReceived(LiveDataAllModel model, OnResponseListener listener){
		final LiveDataAllModel data = model;
		final OnResponseListener _l = listener;
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != _l){
					_l.onReceived(data);
				}
				
			}
		});
	}
	public void onReceived(final String id, final LiveDataAllModel data){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestHolder holder = requests.get(id);
				if(null != holder){
					holder.getListener().onReceived(data);
				}
				requests.remove(id);
			}
		});
	}
	
	public void onTimeout(final String id){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestHolder holder = requests.get(id);
				if(null != holder){
					holder.getListener().onTimeout();
				}
				requests.remove(id);
			}
		});
	}
	
	public void onError(final String id){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestHolder holder = requests.get(id);
				if(null != holder){
					holder.getListener().onError();
				}
				requests.remove(id);
			}
		});
	}
	
	/**
	 * Unlike the final callbacks, this keeps the holder, because more progress and then a result
	 * are still to come for the same id.
	 */
	public void onloading(final String id,final long count, final long current){
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RequestHolder holder = requests.get(id);
				if(null != holder){
					holder.getListener().onLoading(count, current);
				}
			}
		});
	}
	
	/**
	 * Handles the listing response. With loadStoredWhenFail set, both parse failures and network
	 * failures answer the listener with the stored data instead of an error.
	 */
	class RequestResult extends AjaxCallBack<Object>{
		String id = null;
		boolean loadStoredWhenFail = false;
		public RequestResult(String id, boolean loadStoredWhenFail){
			this.id = id;
			this.loadStoredWhenFail = loadStoredWhenFail;
		}
		@Override
        public void onSuccess(Object t) {
            String rawData = null;
            LiveDataAllModel liveResult = null;
            JSONObject resultData = null;
            JSONArray topArray = null;
            JSONArray hotArray = null;
            JSONArray catArray = null;
            String code = null;
            if(t != null){
            	rawData = t.toString();
            }
            // Any exception while parsing, such as a missing "top", "hot" or "cat" array, resets
            // code to null, so the response is handled as a failure below.
            if(rawData != null && rawData.length() > 0){
            	Log.d("KAN", "requestKanData[" + rawData + "]");
            	try {
					resultData = new JSONObject(rawData);
					code = resultData.getString("result");
					
					topArray = resultData.getJSONArray("top");
					hotArray = resultData.getJSONArray("hot");
					catArray = resultData.getJSONArray("cat");
					List<LiveDataModel> topList = JSON.parseArray(topArray.toString(),LiveDataModel.class);
					List<LiveDataModel> hotList = JSON.parseArray(hotArray.toString(),LiveDataModel.class);
					// Category items are parsed one by one so that assignTag can run on each
					// model. Top and hot items are parsed in bulk.
					List<LiveDataModel> catList = new ArrayList<LiveDataModel>(catArray.length());
					for(int i = 0; i < catArray.length(); i ++){
						LiveDataModel model = JSON.parseObject(catArray.getJSONObject(i).toString(),LiveDataModel.class);
						model.assignTag();
						catList.add(model);
					}
					liveResult = new LiveDataAllModel();
					liveResult.setToplineList(topList);
					liveResult.setHotlineList(hotList);
					liveResult.setCategoryList(catList);
				} catch (Exception e) {
					code = null;
				}
            }
            
            // A success needs a parsed result that is legal and a "result" value of 200. The data
            // is stored and queued for the table before the listener is notified.
            if(liveResult != null && liveResult.isLegal() && String.valueOf(200).equalsIgnoreCase(code)){             
            	Log.d("KAN", "requestKanData[" + code+"]");
            	storeKanRequestResult(liveResult);
            	onReceived(id, liveResult);
            }else{
            	// The fallback hands over whatever getLastKanData holds, which is not checked for
            	// legality here.
            	if(loadStoredWhenFail){
            		onReceived(id, getLastKanData());
            	}else{
            		onError(id);
            	}
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
        	Log.d("KAN", "onFailure[" + strMsg + "]");
        	if(loadStoredWhenFail){
        		onReceived(id, getLastKanData());
        	}else{
	        	// A timeout is recognised only by the failure message containing "timed out". Any
	        	// other failure is reported as an error.
	        	if(strMsg != null && strMsg.contains("timed out")){
	        		onTimeout(id);
	        	}else{
	        		onError(id);
	        	}
        	}
        }
        
        @Override
        public void onLoading(long count, long current) {
        	onloading(id, count, current);
        }
	}
	
	/**
	 * The whole response body is parsed as one LiveDataModel. It passes false to the parent so
	 * there is no stored-data fallback, and its onFailure never reads stored data.
	 */
	class SearchResult extends RequestResult{
		String tag;
		boolean save;
		boolean append;
		public SearchResult(String id, String tag, boolean saveTag, boolean append){
			super(id, false);
			this.tag = tag;
			this.save = saveTag;
			this.append = append;
		}
		@Override
        public void onSuccess(Object t) {
            String rawData = null;
            LiveDataModel liveResult = null;
            JSONObject resultData = null;
            String code = null;
            if(t != null){
            	rawData = t.toString();
            }
            if(rawData != null && rawData.length() > 0){
            	try {
					resultData = new JSONObject(rawData);
					code = resultData.getString("result");
					liveResult = JSON.parseObject(rawData,LiveDataModel.class);
				} catch (Exception e) {
					code = null;
				}
            }
            if(liveResult != null && String.valueOf(200).equalsIgnoreCase(code)){
            	onSearchReceived(id, liveResult);            	
            	// The hint is saved only after the results have been handed on, and only for
            	// REFRESH_ANDSAVE searches.
            	if(save){
	    			HintManager.getInstance().saveHint(tag);
            	}
            }else{
            	onError(id);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
        	if(strMsg != null && strMsg.contains("timed out")){
        		onTimeout(id);
        	}else{
        		onError(id);
        	}
        }
        
        @Override
        public void onLoading(long count, long current) {
        	onloading(id, count, current);
        }
	}
	
	/**
	 * Parses the body the same way as SearchResult but reports through onHotReceived and never
	 * saves hints.
	 */
	class HotResult extends RequestResult{
		public HotResult(String id, boolean loadStoredWhenFail) {
			super(id, loadStoredWhenFail);
		}
		@Override
        public void onSuccess(Object t) {
            String rawData = null;
            LiveDataModel liveResult = null;
            JSONObject resultData = null;
            String code = null;
            if(t != null){
            	rawData = t.toString();
            }
            if(rawData != null && rawData.length() > 0){
            	try {
					resultData = new JSONObject(rawData);
					code = resultData.getString("result");
					liveResult = JSON.parseObject(rawData,LiveDataModel.class);
				} catch (Exception e) {
					code = null;
				}
            }
            if(liveResult != null && String.valueOf(200).equalsIgnoreCase(code)){
            	onHotReceived(id, liveResult);            	
            }else{
            	onError(id);
            }
        }

        @Override
        public void onFailure(Throwable t, int errorNo, String strMsg) {
        	if(strMsg != null && strMsg.contains("timed out")){
        		onTimeout(id);
        	}else{
        		onError(id);
        	}
        }
        
        @Override
        public void onLoading(long count, long current) {
        	onloading(id, count, current);
        }
	}
	/**
	 * Runs only when the stored data is legal and there are pending requests. The iterator's
	 * remove deletes entries safely while looping. A removed holder means the later network reply
	 * finds no holder, so its listener is not called again, although the data is still stored.
	 */
	@Override
	public void onTimer() {
		if(getLastKanData() != null && getLastKanData().isLegal()
				&& requests.size() != 0){
			long currentTimeMillis = new Date().getTime();
			Iterator<Map.Entry<String, RequestHolder>> iterator = requests.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, RequestHolder> entry = iterator.next();
				if(entry.getValue().timerEnable() 
						&& entry.getValue().isExpired(currentTimeMillis)){
					Log.d("KAN", "onTimer handle.");
					entry.getValue().getListener().onReceived(getLastKanData());
					iterator.remove();
				}
			}
		}
	}
}
