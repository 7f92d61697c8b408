/*
 * Sends the app's video and anchor requests to the game API and turns each answer into listener
 * calls on the UI thread. Most request methods take a request ID from nextID, build a
 * VideoRequestModel and a RequestBuilder for a GET with cache reads, cache writes and encryption
 * off, and pass both to GiftRequestProcessor with an inner RequestCallback. That callback accepts
 * an answer only when the result string equals "200", and most callbacks also require a return
 * model. It then calls one of the manager's on… methods, which post to the UI thread and usually
 * notify either the one listener passed in or every UI listener of that type. Successful answers
 * also update shared state: the cached video and anchor info, the anchors map, and the download
 * numbers of video segments.
 */
package com.sina.sinagame.video;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.entity.NestedMap;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.sina.engine.EngineInitializer;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.AnchorVideoModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.AttendAnchorRequestModel;
import com.sina.sinagame.requestmodel.VideoRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.video.entity.VideoRequestResult;
import com.sina.sinagame.video.widget.OnRelationListener;
import com.sina.sinagame.video.widget.OnResponseListener;
import com.sina.sinagame.video.widget.OnVideoInfoListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The static instance is created when the class loads and is reached through getInstance. Its
 * cached fields and maps are shared by every caller of that instance.
 */
public class VideoManager implements Serializable {
	/**
	 * Static initialisers run in source order, so this object already exists when the static block
	 * below registers it.
	 */
	protected static VideoManager instance = new VideoManager();

	/**
	 * A random five-character stem plus a dash, drawn once per class load, so request IDs from
	 * separate runs are unlikely to repeat.
	 */
	private static String prefix;

	/**
	 * Counter appended to prefix; apart from the static block, it is only read and advanced in the
	 * synchronized nextID.
	 */
	private static long id;

	static {
		// Registers the instance with RunningEnvironment as the class loads, before any caller can
		// reach getInstance.
		RunningEnvironment.getInstance().addManager(instance);
		prefix = StringUtils.randomString(5) + "-";
		id = 0;
	}

	/**
	 * The last video info that passed validation. LivingVideoInfoRequestResult sets it before
	 * listeners are notified, and clearMemoryCache resets it.
	 */
	protected LivingVideoInfo cachedVideoInfo;

	/**
	 * The last anchor info that passed validation. AnchorInfoRequestResult sets it before
	 * dispatch, and clearMemoryCache resets it.
	 */
	protected AnchorInfo cachedAnchorInfo;

	/**
	 * Every send method and requestVideoList overwrite this field, so it holds only the model of
	 * the latest request; each call hands its own new object to sendRequest right away.
	 */
	protected VideoRequestModel videoRequestModel;

	/**
	 * Anchor objects keyed first by account (the login guid captured at send time), then by
	 * hostessID; filled from follow-status answers.
	 */
	protected NestedMap<Anchor> anchors = new NestedMap<Anchor>();

	public static VideoManager getInstance() {
		return instance;
	}

	@Deprecated
	public void requestVideoInfo(VideoContent videoContent) {
		// The cast selects the deprecated OnVideoInfoReceivedListener overload; a bare null would
		// match both two-argument requestVideoInfo forms and would not compile.
		requestVideoInfo(videoContent, (OnVideoInfoReceivedListener) null);
	}

	@Deprecated
	public void requestVideoInfo(VideoContent videoContent,
			OnVideoInfoReceivedListener l) {
		// A null content sends nothing and fires no callback. An empty tvid is dropped later in
		// sendVideoInfoRequest, also silently, though a request ID is still used up.
		if (videoContent != null) {
			LogUtils.d("MEDIA",
					"[" + videoContent.getTvid() + "]#1:requestVideoInfo");
			LogUtils.d("VIDEOLOG", "requestVideoInfo["
					+ videoContent.getTvid() + "]");
			String requestId = VideoManager.nextID();
			this.sendVideoInfoRequest(videoContent.getTvid(), requestId, l);
		}
	}

	// video info
	@Deprecated
	protected void sendVideoInfoRequest(String tvid, String requestId,
			OnVideoInfoReceivedListener l) {
		if (tvid != null && tvid.length() != 0) {
			String appKey = ApiConstants.APP_KEY;
			String serviceName = ApiConstants.SERVICE_NAME;
			String action = ApiConstants.VIDEO_INFO_ACTION;
			videoRequestModel = new VideoRequestModel(appKey, serviceName);
			videoRequestModel.setAction(action);
			videoRequestModel.setTvid(tvid);
			RequestBuilder builder = new RequestBuilder();
			builder.setHttpType(HttpTypeEnum.get).setReadCache(false)
					.setSaveCache(false).setEncrypt(false).setTimeout(120)
					.setReturnDataClassType(ReturnDataClassTypeEnum.object);
			builder.setReturnClass(LivingVideoInfo.class);
			// The callback carries tvid, requestId and l so the answer can be routed back;
			// requestId ends up only in log lines.
			GiftRequestProcessor.sendRequest(true, videoRequestModel, builder,
					new LivingVideoInfoRequestResult(tvid, requestId, l), null);
		}
	}

	protected void onReceiveVideoInfoSuccess(final String requestId,
			final String tvid, final LivingVideoInfo info,
			final OnVideoInfoReceivedListener l) {
		LogUtils.d("VIDEOLOG", "onReceiveVideoInfoSuccess["
				+ requestId + ", " + tvid + ", " + info);
		// Listeners are always called on the UI thread, whatever thread delivered the answer. With
		// l null, every OnVideoInfoReceivedListener registered with RunningEnvironment hears it;
		// with l set, only l does, so a caller passing its own listener keeps the result from the
		// others.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnVideoInfoReceivedListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnVideoInfoReceivedListener.class);
					for (OnVideoInfoReceivedListener ll : listeners) {
						ll.onVideoInfoReceived(tvid, info);
					}
				} else {
					l.onVideoInfoReceived(tvid, info);
				}
			}
		});
	}

	protected void onReceiveVideoInfoFailure(final String requestId,
			final String tvid, final OnVideoInfoReceivedListener l) {
		LogUtils.d("VIDEOLOG", "onReceiveVideoInfoFailure[" + requestId
				+ ", " + tvid);
		// Mirrors the success path with the same listener choice, but onVideoInfoError receives
		// only the tvid.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnVideoInfoReceivedListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnVideoInfoReceivedListener.class);
					for (OnVideoInfoReceivedListener ll : listeners) {
						ll.onVideoInfoError(tvid);
					}
				} else {
					l.onVideoInfoError(tvid);
				}
			}
		});
	}

	@Deprecated
	public void requestVideoRelationList(VideoContent videoContent) {
		requestVideoRelationList(videoContent, null);
	}

	@Deprecated
	public void requestVideoRelationList(VideoContent videoContent,
			OnVideoRelationReceivedListener l) {
		// A null content is ignored without any callback, as in requestVideoInfo.
		if (videoContent != null) {
			LogUtils.d("MEDIA",
					"[" + videoContent.getTvid() + "]#6:requestRelationList");
			LogUtils.d("VIDEOLOG", "requestRelationList["
					+ videoContent.getTvid() + "]");
			String requestId = VideoManager.nextID();
			this.sendRelationRequest(videoContent.getTvid(), requestId, l);
		}
	}

	// relation list
	@Deprecated
	protected void sendRelationRequest(String tvid, String requestId,
			OnVideoRelationReceivedListener l) {
		if (tvid != null && tvid.length() != 0) {
			String appKey = ApiConstants.APP_KEY;
			String serviceName = ApiConstants.SERVICE_NAME;
			String action = ApiConstants.VIDEO_RELATION_ACTION;
			videoRequestModel = new VideoRequestModel(appKey, serviceName);
			videoRequestModel.setAction(action);
			videoRequestModel.setTvid(tvid);
			RequestBuilder builder = new RequestBuilder();
			// The answer is parsed as a list of RelationItem, unlike the single-object answers
			// elsewhere; RelationItemRequestResult casts it to ArrayList to match.
			builder.setHttpType(HttpTypeEnum.get).setReadCache(false)
					.setSaveCache(false).setEncrypt(false).setTimeout(120)
					.setReturnDataClassType(ReturnDataClassTypeEnum.list);
			builder.setReturnClass(RelationItem.class);
			GiftRequestProcessor.sendRequest(true, videoRequestModel, builder,
					new RelationItemRequestResult(tvid, requestId, l), null);
		}
	}

	@Deprecated
	public void onReceiveVideoRelationSuccess(final String requestId,
			final String tvid, final VideoSegmentAllModel info,
			final OnVideoRelationReceivedListener l) {
		LogUtils.d("VIDEOLOG", "onReceiveVideoRelationSuccess["
				+ requestId + ", " + tvid + ", " + info);
		// Same dispatch rule as the video info path: l alone if given, otherwise all registered
		// OnVideoRelationReceivedListener objects, always on the UI thread.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnVideoRelationReceivedListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnVideoRelationReceivedListener.class);
					for (OnVideoRelationReceivedListener ll : listeners) {
						ll.onVideRelationReceived(tvid, info);
					}
				} else {
					l.onVideRelationReceived(tvid, info);
				}
			}
		});

	}

	@Deprecated
	public void onReceiveVideoRelationFailure(final String requestId,
			final String tvid, final OnVideoRelationReceivedListener l) {
		LogUtils.d("VIDEOLOG", "onReceiveVideoRelationFailure["
				+ requestId + ", " + tvid);
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnVideoRelationReceivedListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnVideoRelationReceivedListener.class);
					for (OnVideoRelationReceivedListener ll : listeners) {
						ll.onVideRelationError(tvid);
					}
				} else {
					l.onVideRelationError(tvid);
				}
			}
		});
	}

	/**
	 * No callback fires when the user is logged out or tuid is empty, so callers get no failure
	 * signal in those cases.
	 */
	public void requestToAttentionAnchor(String tuid) {
		if (UserManager.getInstance().isLogin()) {
			if (tuid != null && tuid.length() != 0) {
				String appKey = ApiConstants.APP_KEY;
				String service = ApiConstants.SERVICE_NAME;
				AttendAnchorRequestModel reqModel = new AttendAnchorRequestModel(
						appKey, service);
				// tuid names the anchor to follow; the user's own identity comes from the login
				// fields set below.
				reqModel.setUid(tuid);
				if (UserManager.getInstance().isLogin()) {
					reqModel.setUsrid(UserManager.getInstance()
							.getPlatformAccount(PlatformType.SinaWeibo));
					reqModel.setGuid(UserManager.getInstance().getCurrentGuid());
					reqModel.setGtoken(UserManager.getInstance()
							.getCurrentGtoken());
					reqModel.setDeadline(UserManager.getInstance()
							.getCurrentDeadLine());
				}
				reqModel.setAction("attentionAnchor");
				RequestBuilder builder = new RequestBuilder();
				builder.setHttpType(HttpTypeEnum.get).setReadCache(false)
						.setSaveCache(false).setEncrypt(false)
						.setTimeout(ApiConstants.ATTENTION_TIMEOUT)
						.setReturnDataClassType(ReturnDataClassTypeEnum.object);
				builder.setReturnClass(AnchorVideoModel.class);
				// The callback gets the current guid as account and tuid as hostessID. On success
				// it both refreshes the anchor info and notifies listeners.
				GiftRequestProcessor.sendRequest(true, reqModel, builder,
						new ToAttentionAnchorRequestListener(UserManager
								.getInstance().getCurrentGuid(), tuid), null);
			}
		}
	}

	protected void onAttentionAnchorSuccess(final String tuid,
			final String hostessID) {
		LogUtils.d("VIDEOLOG", "onAttentionAnchorSuccess[" + tuid
				+ ", " + hostessID);
		// Always broadcast to every registered OnAttentionAnchorListener; this path takes no
		// per-call listener.
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				List<OnAttentionAnchorListener> listeners = RunningEnvironment
						.getInstance().getUIListeners(
								OnAttentionAnchorListener.class);
				for (OnAttentionAnchorListener ll : listeners) {
					ll.onAttentionAnchorSuccess(tuid, hostessID);
				}
			}
		});
	}

	protected void onAttentionAnchorFailure(final String tuid,
			final String hostessID) {
		LogUtils.d("VIDEOLOG", "onAttentionAnchorFailure[" + tuid
				+ ", " + hostessID);
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				List<OnAttentionAnchorListener> listeners = RunningEnvironment
						.getInstance().getUIListeners(
								OnAttentionAnchorListener.class);
				for (OnAttentionAnchorListener ll : listeners) {
					ll.onAttentionAnchorFailure(tuid, hostessID);
				}
			}
		});
	}

	public void requestAttentionedAnchor(String tuid) {
		// Broadcast form: the null listener sends the result to all registered
		// OnAttentionedAnchorListener objects.
		requestAttentionedAnchor(tuid, null);
	}

	public void requestAttentionedAnchor(String hostessID,
			OnAttentionedAnchorListener l) {
		if (hostessID != null && hostessID.length() != 0) {
			LogUtils.d("VIDEOLOG", "requestAttentionedAnchor["
					+ hostessID + "]");
			String requestId = VideoManager.nextID();
			this.sendAttentionedAnchorRequest(hostessID, requestId, l);
		}
	}

	protected void sendAttentionedAnchorRequest(String hostessID,
			String requestId, OnAttentionedAnchorListener l) {
		// A logged-out user gets onAccountMissing at once, without a network call; the listener
		// still runs on the UI thread.
		if (!UserManager.getInstance().isLogin()) {
			onAccountMissing(requestId, hostessID, l);
		} else {
			String appKey = ApiConstants.APP_KEY;
			String serviceName = ApiConstants.SERVICE_NAME;
			String action = ApiConstants.ATTENTIONED_ANCHOR_ACTION;
			videoRequestModel = new VideoRequestModel(appKey, serviceName);
			videoRequestModel.setAction(action);
			// hostessID is sent as uid; the answer's check value decides which listener method
			// fires.
			videoRequestModel.setUid(hostessID);
			if (UserManager.getInstance().isLogin()) {
				videoRequestModel.setUserId(UserManager.getInstance()
						.getPlatformAccount(PlatformType.SinaWeibo));
				videoRequestModel.setGuid(UserManager.getInstance()
						.getCurrentGuid());
				videoRequestModel.setGtoken(UserManager.getInstance()
						.getCurrentGtoken());
				videoRequestModel.setDeadline(UserManager.getInstance()
						.getCurrentDeadLine());
			}
			RequestBuilder builder = new RequestBuilder();
			builder.setHttpType(HttpTypeEnum.get).setReadCache(false)
					.setSaveCache(false).setEncrypt(false).setTimeout(120)
					.setReturnDataClassType(ReturnDataClassTypeEnum.object);
			builder.setReturnClass(AttentionedAnchorModel.class);
			GiftRequestProcessor.sendRequest(true, videoRequestModel, builder,
					new AttentionedAnchorRequestResult(requestId, UserManager
							.getInstance().getCurrentGuid(), hostessID, l),
					null);
		}
	}

	/**
	 * Called when check is 1. account is the guid captured when the request was sent, so a later
	 * login change does not alter it.
	 */
	public void onAnchorAttentioned(final String requestId,
			final String account, final String hostessID,
			final OnAttentionedAnchorListener l) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnAttentionedAnchorListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnAttentionedAnchorListener.class);
					for (OnAttentionedAnchorListener ll : listeners) {
						ll.onAnchorAttentioned(account, hostessID);
					}
				} else {
					l.onAnchorAttentioned(account, hostessID);
				}
			}
		});
	}

	/**
	 * Called when check is 0, after the returned anchor has been stored.
	 */
	public void onAnchorUnattention(final String requestId,
			final String account, final String hostessID,
			final OnAttentionedAnchorListener l) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnAttentionedAnchorListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnAttentionedAnchorListener.class);
					for (OnAttentionedAnchorListener ll : listeners) {
						ll.onAnchorUnattentioned(account, hostessID);
					}
				} else {
					l.onAnchorUnattentioned(account, hostessID);
				}
			}
		});
	}

	/**
	 * Reached only from sendAttentionedAnchorRequest when logged out; requestId is not used.
	 */
	public void onAccountMissing(final String requestId,
			final String hostessID, final OnAttentionedAnchorListener l) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnAttentionedAnchorListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnAttentionedAnchorListener.class);
					for (OnAttentionedAnchorListener ll : listeners) {
						ll.onAccountMissing(hostessID);
					}
				} else {
					l.onAccountMissing(hostessID);
				}
			}
		});
	}

	/**
	 * Reached for a missing model, a non-200 result, or a check value other than 0 or 1.
	 */
	public void onAttentionedAnchorError(final String requestId,
			final String account, final String hostessID,
			final OnAttentionedAnchorListener l) {
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnAttentionedAnchorListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnAttentionedAnchorListener.class);
					for (OnAttentionedAnchorListener ll : listeners) {
						ll.onAttentionedAnchorError(account, hostessID);
					}
				} else {
					l.onAttentionedAnchorError(account, hostessID);
				}
			}
		});
	}

	protected void saveAnchorObject(String account, String hostessID,
			Anchor anchorObject) {
		// A null in any argument skips the store, so an answer without an anchor leaves any
		// earlier entry for the same pair in place.
		if (account != null && hostessID != null && anchorObject != null) {
			anchors.put(account, hostessID, anchorObject);
		}
	}

	public Object getAnchorObject(String account, String hostessID) {
		// Returns null for a null key or a pair never stored; the stored Anchor comes back typed
		// as Object.
		if (account != null && hostessID != null) {
			return anchors.get(account, hostessID);
		} else {
			return null;
		}
	}

	public void requestAnchorInfo(String tuid) {
		// No hostessID is given, so no tvid is sent and the callback reports tuid alone.
		requestAnchorInfo(null, tuid, null);
	}

	public void requestAnchorInfo(String hostessID, String tuid) {
		requestAnchorInfo(hostessID, tuid, null);
	}

	public void requestAnchorInfo(String hostessID, String tuid,
			OnAnchorInfoReceiveListener l) {
		// A null or empty tuid sends nothing and fires no callback.
		if (tuid != null && tuid.length() != 0) {
			LogUtils.d("VIDEOLOG", "requestAnchorInfo[" + tuid + "]");
			String requestId = VideoManager.nextID();
			sendAnchorInfoRequest(hostessID, tuid, requestId, l);
		}
	}

	protected void sendAnchorInfoRequest(String hostessID, String tuid,
			String requestId, OnAnchorInfoReceiveListener l) {
		String appKey = ApiConstants.APP_KEY;
		String serviceName = ApiConstants.SERVICE_NAME;
		String action = "anchorInfo";
		videoRequestModel = new VideoRequestModel(appKey, serviceName);
		videoRequestModel.setAction(action);
		// tuid goes out as uid; a non-empty hostessID is sent in the tvid slot.
		videoRequestModel.setUid(tuid);
		if (hostessID != null && hostessID.length() > 0) {
			videoRequestModel.setTvid(hostessID);
		}
		// Login fields are added only when logged in, but a logged-out user still gets a request
		// here, unlike in sendAttentionedAnchorRequest.
		if (UserManager.getInstance().isLogin()) {
			videoRequestModel.setUserId(UserManager.getInstance()
					.getPlatformAccount(PlatformType.SinaWeibo));
			videoRequestModel.setGuid(UserManager.getInstance()
					.getCurrentGuid());
			videoRequestModel.setGtoken(UserManager.getInstance()
					.getCurrentGtoken());
			videoRequestModel.setDeadline(UserManager.getInstance()
					.getCurrentDeadLine());
		}
		RequestBuilder builder = new RequestBuilder();
		builder.setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setSaveCache(false).setEncrypt(false).setTimeout(120)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		builder.setReturnClass(AnchorInfo.class);
		// The callback gets tuid in its hostessID slot, so listeners see (guid, tuid) rather than
		// the hostessID passed in. Example: requestAnchorInfo("h1", "t9") reports
		// onAnchorInfoReceived(guid, "t9", info).
		GiftRequestProcessor.sendRequest(true, videoRequestModel, builder,
				new AnchorInfoRequestResult(requestId, UserManager
						.getInstance().getCurrentGuid(), tuid, l), null);
	}

	protected void onReceivedAnchorInfoSuccess(String requestId,
			final String account, final String hostessID,
			final AnchorInfo info, final OnAnchorInfoReceiveListener l) {
		LogUtils.d("VIDEOLOG", "onReceivedAnchorInfoSuccess[" + requestId + ", " + account + ", " + hostessID);
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnAnchorInfoReceiveListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnAnchorInfoReceiveListener.class);
					for (OnAnchorInfoReceiveListener ll : listeners) {
						ll.onAnchorInfoReceived(account, hostessID, info);
					}
				} else {
					l.onAnchorInfoReceived(account, hostessID, info);
				}
			}
		});
	}

	public void onReceivedAnchorInfoFailure(String requestId,
			final String account, final String hostessID,
			final OnAnchorInfoReceiveListener l) {
		LogUtils.d("VIDEOLOG", "onReceivedAnchorInfoFailure["
				+ requestId + ", " + account + ", " + hostessID);
		RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (l == null) {
					List<OnAnchorInfoReceiveListener> listeners = RunningEnvironment
							.getInstance().getUIListeners(
									OnAnchorInfoReceiveListener.class);
					for (OnAnchorInfoReceiveListener ll : listeners) {
						ll.onAnchorInfoError(account, hostessID);
					}
				} else {
					l.onAnchorInfoError(account, hostessID);
				}
			}
		});
	}

	/**
	 * Synchronized on the class so concurrent callers never get the same number. Writing the stem
	 * as P-, successive calls return P-0, P-1, P-2, because id++ yields the old value before
	 * incrementing.
	 */
	protected synchronized static String nextID() {
		return prefix + Long.toString(id++);
	}

	/**
	 * Handles the video info answer. It validates the answer, numbers its segments and gives each
	 * one a download ID, caches it, then reports success or failure.
	 */
	@Deprecated
	class LivingVideoInfoRequestResult implements RequestCallback {
		String tvid;

		String requestId;

		OnVideoInfoReceivedListener l;

		public LivingVideoInfoRequestResult(String tvid, String requestId,
				OnVideoInfoReceivedListener l) {
			this.tvid = tvid;
			this.requestId = requestId;
			this.l = l;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			LivingVideoInfo livingVideoInfo = null;
			boolean legalData = false;
			// A 200 result with no return model still counts as a failure.
			if (taskModel.getReturnModel() != null) {
				livingVideoInfo = (LivingVideoInfo) taskModel.getReturnModel();
				if (livingVideoInfo != null
						&& String.valueOf(200).equalsIgnoreCase(
								taskModel.getResult())) {
					LivingVideoInfo info = livingVideoInfo;
					// Runs before the numbering, so the loop below walks the list as
					// rebuildVideoList leaves it.
					info.rebuildVideoList();
					info.genViewCountString();
					// 生成下载id
					if (info.getVideoList() != null) {
						// no counts only non-null segments, so a list [a, null, b] numbers a as 0
						// and b as 1.
						int no = 0;
						for (VideoSegment vs : info.getVideoList()) {
							if (vs != null) {
								vs.setNo(no);
								int d = 0;
								// Example: tvid "42" gives the group "media42" and per-segment
								// keys "media420" and "media421"; the download manager turns each
								// key into the int stored on the segment.
								String t = "media" + tvid;
								String id = "media" + tvid + vs.getNo();
								d = EngineInitializer.getInstance().downloads
										.getDownloadManager()
										.generateDownloadId("media", t, id);
								vs.setDownload(d);
								no++;
							}
						}
					}
					legalData = true;
				}
			}
			if (!legalData) {
				VideoManager.this.onReceiveVideoInfoFailure(requestId, tvid, l);
			} else {
				// Cached before dispatch, so listeners that call getCachedVideoInfo already see
				// the new value.
				VideoManager.this.cachedVideoInfo = livingVideoInfo;
				VideoManager.this.onReceiveVideoInfoSuccess(requestId, tvid,
						livingVideoInfo, l);
			}
		}
	}

	@Deprecated
	class RelationItemRequestResult implements RequestCallback {

		String tvid;

		String requestId;

		OnVideoRelationReceivedListener l;

		public RelationItemRequestResult(String tvid, String requestId,
				OnVideoRelationReceivedListener l) {
			this.tvid = tvid;
			this.requestId = requestId;
			this.l = l;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			@SuppressWarnings("unchecked")
			ArrayList<RelationItem> relations = null;
			boolean legalData = false;
			VideoSegmentAllModel rtnModel = null;
			if (taskModel.getReturnModel() != null) {
				relations = (ArrayList<RelationItem>) taskModel
						.getReturnModel();
				// Empty branch: a null list or a non-200 result just leaves legalData false.
				if (relations == null
						|| !String.valueOf(200).equalsIgnoreCase(
								taskModel.getResult())) {

				} else {
					// The raw list is wrapped so isLegal can vet it; only then is a
					// VideoSegmentAllModel for this tvid built from its relations.
					RelationItemAllModel model = new RelationItemAllModel();
					model.setExtList(relations);
					if (model != null && model.isLegal()) {
						legalData = true;
						rtnModel = new VideoSegmentAllModel(tvid);
						rtnModel.setList(model.getRelations());
					}
				}
			}
			if (!legalData) {
				VideoManager.this.onReceiveVideoRelationFailure(requestId, tvid,
						l);
			} else {
				VideoManager.this.onReceiveVideoRelationSuccess(requestId,
						tvid, rtnModel, l);
			}
		}
	}

	/**
	 * Judges the follow answer by the result code alone; the return model is never read.
	 */
	class ToAttentionAnchorRequestListener implements RequestCallback {
		String account;

		String hostessID;

		public ToAttentionAnchorRequestListener(String account, String hostessID) {
			this.account = account;
			this.hostessID = hostessID;
		}

		@Override
		public void resultCallBack(TaskModel task) {
			boolean legalData = false;
			if (task != null
					&& String.valueOf(200)
							.equalsIgnoreCase(task.getResult())) {
				legalData = true;
			}
			if (legalData) {
				// A successful follow triggers a fresh anchor info request by tuid, whose answer
				// goes to all registered OnAnchorInfoReceiveListener objects.
				VideoManager.this.requestAnchorInfo(hostessID);
				VideoManager.this.onAttentionAnchorSuccess(account,
						hostessID);
			} else {
				VideoManager.this.onAttentionAnchorFailure(account,
						hostessID);
			}
		}
	}

	/**
	 * Turns the follow-status answer into one of three outcomes, based on model.getCheck().
	 */
	class AttentionedAnchorRequestResult implements RequestCallback {

		String requestId;

		String account;

		String hostessID;

		OnAttentionedAnchorListener l;

		public AttentionedAnchorRequestResult(String requestId, String account,
				String hostessID, OnAttentionedAnchorListener l) {
			this.account = account;
			this.requestId = requestId;
			this.hostessID = hostessID;
			this.l = l;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			AttentionedAnchorModel model = null;
			boolean legalData = false;
			if (taskModel.getReturnModel() != null) {
				model = (AttentionedAnchorModel) taskModel.getReturnModel();
				if (model == null
						|| !String.valueOf(200).equalsIgnoreCase(
								taskModel.getResult())) {
				} else {
					legalData = true;
				}
			}
			if (!legalData) {
				VideoManager.this.onAttentionedAnchorError(requestId, account,
						hostessID, l);
			} else {
				// A check of 1 leads to onAnchorAttentioned and 0 to onAnchorUnattention, and both
				// store the returned anchor under (account, hostessID). Any other value, such as
				// 2, goes to onAttentionedAnchorError and stores nothing.
				if (1 == model.getCheck()) {
					saveAnchorObject(account, hostessID, model.getAnchor());
					VideoManager.this.onAnchorAttentioned(requestId, account,
							hostessID, l);
				} else if (model.getCheck() == 0) {
					saveAnchorObject(account, hostessID, model.getAnchor());
					VideoManager.this.onAnchorUnattention(requestId, account,
							hostessID, l);
				} else {
					VideoManager.this.onAttentionedAnchorError(requestId,
							account, hostessID, l);
				}
			}
		}
	}

	/**
	 * Validates the anchor info answer, normalises it with adjustValues, caches it, then reports
	 * success or failure.
	 */
	class AnchorInfoRequestResult implements RequestCallback {

		String requestId;

		String account;

		String hostessID;

		OnAnchorInfoReceiveListener l;

		public AnchorInfoRequestResult(String requestId, String account,
				String hostessID, OnAnchorInfoReceiveListener l) {
			this.account = account;
			this.requestId = requestId;
			this.hostessID = hostessID;
			this.l = l;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			AnchorInfo info = null;
			boolean legalData = false;
			if (taskModel.getReturnModel() != null) {
				info = (AnchorInfo) taskModel.getReturnModel();
				if (info != null
						&& String.valueOf(200).equalsIgnoreCase(
								taskModel.getResult())) {
					// adjustValues runs before caching, so the cached copy and the listeners see
					// the adjusted values.
					info.adjustValues();
					legalData = true;
				}
			}
			if (!legalData) {
				VideoManager.this.onReceivedAnchorInfoFailure(requestId,
						account, hostessID, l);
			} else {
				VideoManager.this.cachedAnchorInfo = info;
				VideoManager.this.onReceivedAnchorInfoSuccess(requestId,
						account, hostessID, info, l);
			}
		}
	}

	/**
	 * Video list listeners by tvid; a player leaving its video drops its listener with
	 * removeRequestHolder, so a late answer reaches no one.
	 */
	protected Map<String, OnResponseListener> listRequests = new ConcurrentHashMap<String, OnResponseListener>();

	/**
	 * Action name sent by requestVideoList.
	 */
	static final String VIDEO_LIST_ACTION = "videoList";

	/**
	 * Asks for the play list of the video (its stream, segments and replays); the answer goes to
	 * the listener on the UI thread.
	 */
	public void requestVideoList(VideoContent videoContent, OnResponseListener l) {
		// A null content or an empty tvid returns without storing the listener or calling it.
		if (videoContent == null || videoContent.getTvid() == null
				|| videoContent.getTvid().length() == 0) {
			return;
		}
		final String tvid = videoContent.getTvid();
		if (l != null) {
			// Keyed by tvid only, so a second request for the same tvid replaces the first
			// listener. Example: A with l1, then B with l2, both for tvid "7": whichever answer
			// arrives first removes and calls l2, and the other finds nothing. A null l stores
			// nothing, so its answer is dropped unless a listener is already waiting for that
			// tvid.
			listRequests.put(tvid, l);
		}
		videoRequestModel = new VideoRequestModel(ApiConstants.APP_KEY, ApiConstants.SERVICE_NAME);
		videoRequestModel.setAction(VIDEO_LIST_ACTION);
		videoRequestModel.setTvid(tvid);
		RequestBuilder builder = new RequestBuilder();
		builder.setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setSaveCache(false).setEncrypt(false).setTimeout(120)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		builder.setReturnClass(VideoRequestResult.class);
		GiftRequestProcessor.sendRequest(true, videoRequestModel, builder, new RequestCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				Object model = taskModel.getReturnModel();
				// result stays null for a missing or wrong-typed model or a non-200 code; the
				// instanceof test also covers a null model.
				final VideoRequestResult result = model instanceof VideoRequestResult
						&& String.valueOf(200).equalsIgnoreCase(taskModel.getResult())
						? (VideoRequestResult) model : null;
				RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
					public void run() {
						// Removed on the UI thread, so each stored listener is called at most
						// once, and a removeRequestHolder call made before this point silences the
						// answer.
						OnResponseListener listener = listRequests.remove(tvid);
						if (listener == null) {
							return;
						}
						if (result != null) {
							listener.onReceived(result);
						} else {
							listener.onError();
						}
					}
				});
			}
		}, null);
	}

	/**
	 * Drops the listener waiting for the video list of tvid.
	 */
	public void removeRequestHolder(String tvid) {
		// Null is skipped because ConcurrentHashMap rejects null keys.
		if (tvid != null) {
			listRequests.remove(tvid);
		}
	}

	/**
	 * The forms below are answered by the manager that replaces this one at start
	 * (SinaGameVideoManager); this one sends nothing for them.
	 */
	public void initialize() {
	}

	public void requestVideoInfo(VideoContent content, OnVideoInfoListener listener) {
	}

	public void requestRelationListStrategy(int strategy, VideoContent content,
			OnRelationListener listener) {
	}

	public void requestRelationList(VideoContent content, OnRelationListener listener) {
	}

	/**
	 * Returns the last accepted video info, or null before any success or after clearMemoryCache;
	 * a later failure keeps the older value.
	 */
	public LivingVideoInfo getCachedVideoInfo() {
		return cachedVideoInfo;
	}

	public AnchorInfo getCachedAnchorInfo() {
		return cachedAnchorInfo;
	}

	/**
	 * Clears only the two cached objects; the anchors map and the pending video list listeners are
	 * kept.
	 */
	public void clearMemoryCache() {
		cachedVideoInfo = null;
		cachedAnchorInfo = null;
	}
}
