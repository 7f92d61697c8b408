/*
 * Fetches live-video info, related-video lists and whether the current account follows an anchor
 * from one API endpoint, and reports each outcome to the caller's listener. Each request draws an
 * id from nextID, parks the listener in one of three id-keyed maps, and a send method posts the
 * action and its parameters. The callback classes parse the JSON reply and route to the matching
 * on... method, which calls the listener and drops the entry. Legal related lists are cached per
 * tvid, and anchor objects per account and anchor id, so later calls can read them back. Related
 * lists are fetched by a blocking request on a background task, with a retry counter shared by
 * every such fetch.
 */
package com.sina.sinagame.video;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.overlay.OnInitializedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.AjaxCallBack;
import com.android.overlay.connection.AjaxParams;
import com.android.overlay.connection.RequestHolder;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.manager.ConnectionManager;
import com.sina.deviceidjnisdk.DeviceId;
import com.sina.engine.http.json.AppApiProtocol;
import com.sina.engine.http.json.RequestConfig;
import com.sina.player_sdk.SinaVideoViewHelper;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinagame.video.widget.OnRelationListener;
import com.sina.sinagame.video.widget.OnVideoInfoListener;
import com.sina.sinavideo.util.PlayerSDKProxy;

import io.vov.vitamio.Vitamio;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SinaGameVideoManager extends VideoManager implements OnInitializedListener{
	
	/**
	 * Strategy value that fetches relations from the network and hands back the cached list once
	 * the fetch has finally failed.
	 */
	public static final int PREFER_REQUEST_TO_STROED = 0;

	/**
	 * Values sent as the action parameter; they select the server operation.
	 */
	static final String ACTION_VIDEO_RELATION = "relationVideo";
	static final String ACTION_VIDEO_INFO = "livingVideoInfo";
	static final String ACTION_ANCHOR_ATTENTION = "checkAttentioned";
	
	/**
	 * Pending listeners keyed by request id; an entry is removed as soon as its callback has
	 * fired, and a request made without a listener gets no entry.
	 */
	protected Map<String, RequestHolder<OnVideoInfoListener>> infoRequests = new HashMap<String, RequestHolder<OnVideoInfoListener>>();
	/**
	 * Wrapped as synchronized; SyncVideoRelationResult reads and removes its entries from a
	 * background task.
	 */
	protected Map<String, RequestHolder<OnRelationListener>> relaRequests = Collections.synchronizedMap(new HashMap<String, RequestHolder<OnRelationListener>>());
	protected Map<String, RequestHolder<OnAttentionedAnchorListener>> attaRequests = new HashMap<String, RequestHolder<OnAttentionedAnchorListener>>();

	/**
	 * Anchor objects from attention checks, keyed first by account and then by anchor id;
	 * getAnchorObject reads them back.
	 */
	protected NestedMap<Object> anchors = new NestedMap<Object>();
	/**
	 * Last legal related-video list per tvid, used as the fallback when loadStoredData is set.
	 */
	protected Map<String,VideoSegmentAllModel> relations = new HashMap<String, VideoSegmentAllModel>();
	
	/**
	 * Endpoint for every request: it starts as KanDataManager's URL and becomes the kanApi.php
	 * address under RequestConfig.apiBaseUrl in onInitialized. Sends read it when they run, so a
	 * request made before onInitialized goes to the first address.
	 */
	static String requestUrl;
	
	/**
	 * Retry count for background relation fetches; it is static, so every fetch shares it, and it
	 * is reset to 0 only after a successful fetch.
	 */
	static int retry;
	
	static{
		// Removes whatever manager the inherited instance holds, replaces it with this class and
		// registers the new one, so loading this class swaps the manager that RunningEnvironment
		// keeps.
		RunningEnvironment.getInstance().removeManager(instance);
		instance = new SinaGameVideoManager();
		RunningEnvironment.getInstance().addManager(instance);
		requestUrl = KanDataManager.requestUrl;
		retry = 0;
	}
	
	@Override
	public void onInitialized() {
		// The player is made ready once the app has started.
		initialize();
		// Set after initialize, so requests made from here on use the configured API base.
		requestUrl = RequestConfig.apiBaseUrl + "kanApi.php";
	}
	
	@Override
	public void initialize(){
		// Loads the Vitamio native library from the bundled raw resource, gives the player helper
		// this device's id and starts the player SDK, all against the application context.
		Vitamio.initialize(RunningEnvironment.getInstance()
				.getApplication(), com.sina.sinagame.R.raw.libarm);
		SinaVideoViewHelper.sWEIBO_DEVICE_ID = DeviceId.getDeviceId(RunningEnvironment.getInstance()
						.getApplication());

		PlayerSDKProxy.init(RunningEnvironment.getInstance().getApplication());
	}
	
	@Override
	public void requestVideoInfo(final VideoContent content,
			OnVideoInfoListener listener) {
		// A null content is ignored and no callback is made.
		if(content != null){
			Log.d("MEDIA", "["+content.getTvid()+"]#1:requestVideoInfo");
			Log.d("VIDEOLOG", "requestVideoInfo["+content.getTvid()+"]");
			
			final String id = nextID();
			if(listener != null){
				infoRequests.put(id, new RequestHolder<OnVideoInfoListener>(
						listener));
			}
			sendVideoInfoRequest(content.getTvid(), id);
		}
	}

	protected void sendVideoInfoRequest(String tvid,String id){
		// An empty tvid drops the holder without calling the listener, so that caller never hears
		// back.
		if(tvid == null || tvid.length() ==0){
			infoRequests.remove(id);
			return;
		}
		
		Log.d("VIDEOLOG", "sendVideoInfoRequest["+requestUrl+"]");
		AjaxParams params = new AjaxParams(AppApiProtocol.getCommonParams());
		params.put("action", ACTION_VIDEO_INFO);
		params.put("tvid", tvid);
		
		// The reply arrives on VideoInfoRequestResult, which carries the id needed to find the
		// listener again.
		ConnectionManager.getInstance().asyncRequest(requestUrl, params,
				new VideoInfoRequestResult(id, tvid, false));
	}
	
	@Override
	public void requestRelationListStrategy(int strategy,
			VideoContent content, OnRelationListener listener) {
		Log.d("VIDEOLOG", "requestRelationListStrategy:"+ strategy);
		// Only strategy 0 issues a request, with the cache fallback on; any other value sends
		// nothing.
		if(strategy == PREFER_REQUEST_TO_STROED){
			requestRelationList(content, listener, true);
		}

	}
	
	/**
	 * usestore decides whether a fetch that fails after its retries gives the caller the cached
	 * list or an error.
	 */
	protected void requestRelationList(VideoContent content, OnRelationListener listener, boolean usestore) {
		if(content != null){
			Log.d("MEDIA", "["+content.getTvid()+"]#6:requestRelationList");
			Log.d("VIDEOLOG", "requestRelationList["+content.getTvid()+"]");
			final String id = nextID();
			if(listener != null){
				relaRequests.put(id, new RequestHolder<OnRelationListener>(
						listener));
			}
			sendRelationRequest(content.getTvid(), id, usestore);
		}

	}
	
	@Override
	public void requestRelationList(VideoContent content, OnRelationListener listener) {
		if(content != null){
			Log.d("MEDIA", "["+content.getTvid()+"]#6:requestRelationList");
			Log.d("VIDEOLOG", "requestRelationList["+content.getTvid()+"]");
			final String id = nextID();
			if(listener != null){
				relaRequests.put(id, new RequestHolder<OnRelationListener>(
						listener));
			}
			sendRelationRequest(content.getTvid(), id);
		}

	}

	protected void sendRelationRequest(String tvid, String id, boolean usestore) {
		if(tvid == null || tvid.length() == 0){
			relaRequests.remove(id);
			return;
		}
		Log.d("VIDEOLOG", "sendRelationRequest["+requestUrl+"]");
		AjaxParams params = new AjaxParams(AppApiProtocol.getCommonParams());
		params.put("action", ACTION_VIDEO_RELATION);
		params.put("tvid", tvid);
		
		// Runs SyncVideoRelationResult off the calling thread; it makes a blocking request and
		// resubmits itself when that fails.
		ConnectionManager.getInstance().doInBackground(new SyncVideoRelationResult(id, tvid, requestUrl, params, usestore));
	}
	
	protected void sendRelationRequest(String tvid, String id) {
		sendRelationRequest(tvid, id, false);
	}

	public void onVideoInfoReceived(String id, LivingVideoInfo info){
		// Looks up the holder, notifies it if present, then removes it; every on... method below
		// follows the same steps, so after the first callback for an id, later ones find no
		// holder.
		RequestHolder<OnVideoInfoListener> holder = infoRequests.get(id);
		if(holder != null){
			holder.getListener().onVideoInfoReceived(info);
		}
		
		infoRequests.remove(id);
	}
	
	public void onVideoInfoError(String id){
		RequestHolder<OnVideoInfoListener> holder = infoRequests.get(id);
		if(holder != null){
			holder.getListener().onVideoInfoError();
		}
		
		infoRequests.remove(id);
	}
	
	public void onVideoInfoTimeout(String id){
		RequestHolder<OnVideoInfoListener> holder = infoRequests.get(id);
		if(holder != null){
			holder.getListener().onVideoInfoTimeout();
		}
		
		infoRequests.remove(id);
	}
	

	protected void storeRelations(String id, VideoSegmentAllModel relations){
		// Only non-null lists that pass isLegal are cached, so a bad reply never overwrites a good
		// stored list. Callers pass the tvid as the key.
		if(relations != null && relations.isLegal()){
			this.relations.put(id, relations);
		}
	}
	
	protected VideoSegmentAllModel getStoredRelations(String id){
		// Returns null when nothing is stored for this tvid; the fallback paths pass that null on
		// to onRelationReceived.
		return this.relations.get(id);
	}
	
	public void onRelationReceived(String id, VideoSegmentAllModel relations){
		RequestHolder<OnRelationListener> holder = relaRequests.get(id);
		if(holder != null){
			holder.getListener().onRelationReceived(relations);
		}
		
		relaRequests.remove(id);
	}
	
	public void onRelationError(String id){
		RequestHolder<OnRelationListener> holder = relaRequests.get(id);
		if(holder != null){
			holder.getListener().onRelationError();
		}
		
		relaRequests.remove(id);
	}
	
	public void onRelationTimeout(String id){
		RequestHolder<OnRelationListener> holder = relaRequests.get(id);
		if(holder != null){
			holder.getListener().onRelationTimeout();
		}

		relaRequests.remove(id);
	}
	
	@Override
	public void requestAttentionedAnchor(String anchorId,
			OnAttentionedAnchorListener listener) {
		// An empty anchor id returns at once and the listener is never called.
		if(anchorId == null || anchorId.length() ==0)
			return;
		Log.d("VIDEOLOG", "requestAttentionedAnchor["+anchorId+"]");
		
		final String id = nextID();
		if(listener != null){
			attaRequests.put(id, new RequestHolder<OnAttentionedAnchorListener>(
					listener));
		}
		
		sendAttentionedAnchorRequest(anchorId, id);
	}
	
	protected void sendAttentionedAnchorRequest(String anchorId, String id) {
		// With no logged-in account nothing is sent, and the listener gets onAccountMissing right
		// away.
		String account = AccountManager.getInstance().getCurrentAccount();
		
		if(account == null || account.length() ==0){
			onAccountMissing(id, anchorId);
			return;
		}

		Log.d("VIDEOLOG", "sendAttentionedAnchorRequest["+requestUrl+"]");
		AjaxParams params = new AjaxParams(AppApiProtocol.getCommonParams());
		params.put("action", ACTION_ANCHOR_ATTENTION);
		// uid carries the anchor and usrid the current account.
		params.put("uid", anchorId);
		params.put("usrid", account);
		
		ConnectionManager.getInstance().asyncRequest(requestUrl, params,
				new AttentionedAnchorResult(id, account, anchorId));
	}

	public void onAnchorAttentioned(String id, String account, String anchorId){
		RequestHolder<OnAttentionedAnchorListener> holder = attaRequests.get(id);
		if(holder != null){
			holder.getListener().onAnchorAttentioned(account, anchorId);
		}
		
		attaRequests.remove(id);
	}
	
	public void onAnchorUnattention(String id, String account, String anchorId){
		RequestHolder<OnAttentionedAnchorListener> holder = attaRequests.get(id);
		if(holder != null){
			holder.getListener().onAnchorUnattentioned(account, anchorId);
		}
		
		attaRequests.remove(id);
	}
	
	public void onAccountMissing(String id, String anchorId){
		RequestHolder<OnAttentionedAnchorListener> holder = attaRequests.get(id);
		if(holder != null){
			holder.getListener().onAccountMissing(anchorId);
		}
		
		attaRequests.remove(id);
	}
	
	public void onAttentionedAnchorError(String id, String account, String anchorId){
		RequestHolder<OnAttentionedAnchorListener> holder = attaRequests.get(id);
		if(holder != null){
			holder.getListener().onAttentionedAnchorError(account, anchorId);
		}
		
		attaRequests.remove(id);
	}
	
	public void onAttentionedAnchorTimeout(String id, String account, String anchorId){
		RequestHolder<OnAttentionedAnchorListener> holder = attaRequests.get(id);
		if(holder != null){
			holder.getListener().onAttentionedAnchorTimeout(account, anchorId);
		}
		
		attaRequests.remove(id);
	}
	

	protected void saveAnchorObject(String account, String anchorId, Anchor anchor){
		// Skips storing if any argument is null, for example when the reply had no anchor object.
		if(account != null && anchorId != null && anchor != null){
			anchors.put(account, anchorId, anchor);
		}
	}
	
	@Override
	public Object getAnchorObject(String account, String anchorId) {
		// Returns null for null keys, or for pairs that no attention check has saved.
		if(account != null && anchorId != null){
			return  anchors.get(account, anchorId);
		}
		
		return null;
	}
	
	/**
	 * Parses a video-info reply: a JSON object whose result must read 200 and whose data object
	 * maps onto LivingVideoInfo.
	 */
	protected class VideoInfoRequestResult extends AjaxCallBack<Object> {

		protected String id;
		protected String tvid;
		protected boolean loadStoredData;

		public VideoInfoRequestResult(String id, String tvid,
				boolean loadStoredData) {
			this.id = id;
			this.tvid = tvid;
			this.loadStoredData = loadStoredData;
		}

		@Override
		public void onSuccess(Object result) {
			Log.d("VIDEOLOG", "onSuccess");
			String obj = null;
			if (result != null)
				obj = result.toString();

			LivingVideoInfo info = null;
			String code = null;
			if (obj != null && obj.length() > 0) {
				try {

					JSONObject jsonObj = new JSONObject(obj);
					// getString and getJSONObject throw when the key is missing; the catch leaves
					// info null, which leads to onVideoInfoError.
					code = jsonObj.getString("result");

					JSONObject data = jsonObj.getJSONObject("data");
					if (data != null) {
						Log.d("VIDEOLOG","data["+data.toString()+"]");
						info = JSON.parseObject(
								data.toString(),
								LivingVideoInfo.class);
					}

				} catch (Exception e) {
				}
			}
			
			// A parsed info and a result of "200" are both needed; for example, result 500 with
			// valid data still ends in onVideoInfoError. rebuildVideoList runs before the listener
			// sees the object.
			if(info != null && String.valueOf(200).equalsIgnoreCase(code)){
				info.rebuildVideoList();
				onVideoInfoReceived(id, info);
			}else{
				onVideoInfoError(id);
			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			Log.d("VIDEOLOG", "onFailure[" + t + ", " + errorNo + ", "
					+ strMsg + "]");
			
			// A failure whose message contains "timed out" is reported as a timeout, and any other
			// failure as an error.
			if(strMsg != null && strMsg.contains("timed out")){
				onVideoInfoTimeout(id);
			}else{
				onVideoInfoError(id);
			}
		}
	}
	
	protected class VideoRelationResult extends AjaxCallBack<Object> {

		protected String id;
		protected String tvid;
		protected boolean loadStoredData;

		public VideoRelationResult(String id, String tvid,
				boolean loadStoredData) {
			this.id = id;
			this.tvid = tvid;
			this.loadStoredData = loadStoredData;
		}

		@Override
		public void onSuccess(Object result) {
			Log.d("VIDEOLOG", "onSuccess");
			String obj = null;
			if (result != null)
				obj = result.toString();

			RelationItemAllModel relations = null;
			String code = null;
			if (obj != null && obj.length() > 0) {
				try {

					JSONObject jsonObj = new JSONObject(obj);
					code = jsonObj.getString("result");

					List<RelationItem> items = JSON.parseArray(
							jsonObj.getJSONArray("data").toString(),
							RelationItem.class);
					RelationItemAllModel parsed = new RelationItemAllModel();
					parsed.setExtList(items);
					relations = parsed;
				} catch (Exception e) {
					code = null;
				}
			}
			
			if(relations != null && relations.isLegal() && String.valueOf(200).equalsIgnoreCase(code)){
				VideoSegmentAllModel relat = new VideoSegmentAllModel(tvid);
				relat.setList(relations.getRelations());
				storeRelations(tvid, relat);
				onRelationReceived(id,relat);
			}else{
				if(loadStoredData){
					onRelationReceived(id,getStoredRelations(tvid));
				}else{
					onRelationError(id);
				}

			}
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			Log.d("VIDEOLOG", "onFailure[" + t + ", " + errorNo + ", "
					+ strMsg + "]");
			
			if(loadStoredData){
				onRelationReceived(id,getStoredRelations(tvid));
			}else if(strMsg != null && strMsg.contains("timed out")){
				onRelationTimeout(id);
			}else{
				onRelationError(id);
			}
		}
		
	}

	/**
	 * Parses an attention-check reply: data maps onto AttentionedAnchorModel, whose check field
	 * says whether the account follows the anchor.
	 */
	protected class AttentionedAnchorResult extends AjaxCallBack<Object>{

		protected String id;
		protected String account;
		protected String hostessId;
		
		
		public AttentionedAnchorResult(String id, String account,
				String hostessId) {
			this.id = id;
			this.account = account;
			this.hostessId = hostessId;
		}


		@Override
		public void onSuccess(Object result) {
			Log.d("VIDEOLOG", "onSuccess");
			String obj = null;
			if(result != null)
				obj = result.toString();
			
			AttentionedAnchorModel anob = null;
			String code = null;
			if(obj != null && obj.length() > 0){
				try {

					JSONObject jsonObj = new JSONObject(obj);
					code = jsonObj.getString("result");

					JSONObject data = jsonObj.getJSONObject("data");
					anob = JSON.parseObject(data.toString(), AttentionedAnchorModel.class);
				} catch (Exception e) {
				}
			}
			
			
			if(anob != null && String.valueOf(200).equalsIgnoreCase(code))
			{
				// A check of 1 means followed and 0 means not followed, and both cache the
				// returned anchor before notifying. Any other value, for example 2, is an error
				// and nothing is cached.
				if(1 == anob.getCheck()){
					saveAnchorObject(account, hostessId, anob.getAnchor());
					onAnchorAttentioned(id, account, hostessId);
				}
				else if(0 == anob.getCheck()){
					saveAnchorObject(account, hostessId, anob.getAnchor());
					onAnchorUnattention(id, account, hostessId);
				}
				else{
					onAttentionedAnchorError(id, account, hostessId);
				}
			}
			else{
				onAttentionedAnchorError(id, account, hostessId);
			}
		}


		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			Log.d("VIDEOLOG", "onFailure["+t+", "+errorNo+", "+strMsg+"]");

			// Uses the same "timed out" test as the video-info callback.
			if(strMsg != null && strMsg.contains("timed out")){
				onAttentionedAnchorTimeout(id, account, hostessId);
			}else{
				onAttentionedAnchorError(id, account, hostessId);
			}
			
		}
	}
	
	/**
	 * Blocking relation fetch run on a background task by sendRelationRequest. A reply counts as
	 * good only when result is 200 and the data array parses into a legal RelationItemAllModel;
	 * the list is then cached under tvid and delivered.
	 */
	class SyncVideoRelationResult implements Runnable {

		final String id;
		final String tvid;
		final String url;
		final AjaxParams params;
		protected boolean loadStoredData;

		public SyncVideoRelationResult(String id, String tvid, String url,
				AjaxParams params, boolean loadStoredData) {
			this.id = id;
			this.tvid = tvid;
			this.url = url;
			this.params = params;
			this.loadStoredData = loadStoredData;
		}

		@Override
		public void run() {
			String code = null;
			// syncRequest blocks this thread; a null result is handled as a failed request.
			Object result = ConnectionManager.getInstance().syncRequest(url,
					params);
			String obj = null;
			RelationItemAllModel relations = null;
			if (result != null) {
				Log.d("VIDEOLOG", "[sync]onSuccess");
				obj = result.toString();
				if (obj != null && obj.length() > 0) {
					try {
						Log.d("VIDEOLOG", "[sync]requestVideoRelation["+obj+"]");
						JSONObject jsonObj = new JSONObject(obj);
						code = jsonObj.getString("result");

						List<RelationItem> items = JSON.parseArray(
								jsonObj.getJSONArray("data").toString(),
								RelationItem.class);
						RelationItemAllModel parsed = new RelationItemAllModel();
						parsed.setExtList(items);
						relations = parsed;
					} catch (Exception e) {
						// Clearing code sends a parse failure into the retry branch below.
						code = null;
					}
				}

				if (relations != null && relations.isLegal()
						&& String.valueOf(200).equalsIgnoreCase(code)) {
					Log.d("VIDEOLOG", "[sync]requestVideoRelation["+code+"]");
					VideoSegmentAllModel relat = new VideoSegmentAllModel(tvid);
					relat.setList(relations.getRelations());
					storeRelations(tvid, relat);
					onRelationReceived(id, relat);

					// Reset so the next fetch gets its full set of retries.
					retry = 0;

				} else {
					// Each retry resubmits this same Runnable through executeWhenConnected,
					// keeping its id and tvid. Starting from retry 0, failures raise it to 1, 2
					// and 3, and the fourth failure delivers the cached list (possibly null) or an
					// error. retry is not reset here, so a later fetch that starts at 3 falls back
					// on its first failure.
					if (retry < 3) {
						retry++;
						ConnectionManager.getInstance().executeWhenConnected(this);
					} else {
						if (loadStoredData) {
							onRelationReceived(id, getStoredRelations(tvid));
						} else {
							onRelationError(id);
						}
					}
				}
			} else {
				Log.d("VIDEOLOG", "[sync]onFailure["+result+"]");
				// A null reply follows the same retry and fallback rules as an unusable one.
				if (retry < 3) {
					retry++;
					ConnectionManager.getInstance().executeWhenConnected(this);
				} else {
					if (loadStoredData) {
						onRelationReceived(id, getStoredRelations(tvid));
					} else {
						onRelationError(id);
					}
				}
			}
		}

	}

}
