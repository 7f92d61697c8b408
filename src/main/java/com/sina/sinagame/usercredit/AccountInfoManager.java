/*
 * Fetches the current account's data from the server: score, invite code and status, task list and
 * user info. It then hands each part to the registered managers that implement the matching
 * listener interface. Requests are started by onConnected, onUserAdded or
 * requestCurrentAccountInfoForReason and go through requestAccountInfo. Its
 * AccountInfoRequestResult callback routes to either the delayed retry path or
 * onReceiveAccountInfoSuccess. Success splits the response by SyncReason into runnables on a
 * private thread pool, and each runnable ends in one dispatch method. The retry counter, the last
 * request model and the static request-id counter are shared by every request.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;
import com.android.overlay.connection.OnConnectedListener;
import com.android.overlay.manager.ConnectionManager;
import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.StringUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.AccountInfoRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserAddedListener;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AccountInfoManager implements OnConnectedListener,
		UserAddedListener, Serializable {

	/**
	 * Static initialisers run in source order, so this instance and its thread pool exist before
	 * the static block below registers it.
	 */
	protected static AccountInfoManager instance = new AccountInfoManager();

	public static AccountInfoManager getInstance() {
		return instance;
	}

	static {
		// Registers the singleton in the same RunningEnvironment registry that the dispatch
		// methods query for listeners.
		RunningEnvironment.getInstance().addManager(instance);

		// prefix and id are declared further down without initialisers, so the values set here
		// stand; nextID needs prefix to be set before any request is made.
		prefix = StringUtils.randomString(5) + "-";
		id = 0l;
	}

	protected AccountInfoManager() {
	}

	/**
	 * The pool has one thread per SyncReason constant, so the dispatch tasks from one success can
	 * run in parallel; listeners for different parts may be called in any order and on different
	 * threads.
	 */
	protected ExecutorService dispatchExecutor = Executors.newFixedThreadPool(
			SyncReason.values().length, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "AIM dispatch-worker");
					t.setPriority(9);
					return t;
				}
			});

	public void doInBackground(Runnable r) {
		// submit wraps the task in a Future that is discarded here, so an exception thrown by a
		// dispatch task stays in that Future and is not rethrown.
		dispatchExecutor.submit(r);
	}

	@Override
	public void onUserAdded(String account, PlatformType platformType,
			UserItem userItem) {
		// Uses the newly added user's credentials rather than the current user's, and always asks
		// for every part (ALL).
		String guid = userItem.getGuid();
		String gtoken = userItem.getGtoken();
		String deadline = userItem.getDeadline();

		ConnectionManager.getInstance().executeWhenConnected(
				new AccountInfoRequestRunnable(guid, gtoken, deadline,
						SyncReason.ALL));
	}

	@Override
	public void onConnected(ConnectionType type) {
		// Re-fetches everything for the user UserManager currently holds; if any of these three
		// values is null or empty, requestAccountInfo returns without sending anything.
		String guid = UserManager.getInstance().getCurrentGuid();
		String gtoken = UserManager.getInstance().getCurrentGtoken();
		String deadline = UserManager.getInstance().getCurrentDeadLine();

		ConnectionManager.getInstance().executeWhenConnected(
				new AccountInfoRequestRunnable(guid, gtoken, deadline,
						SyncReason.ALL));
	}

	@Deprecated
	protected void requestCurrentAccountInfo() {
		// request all info
		requestCurrentAccountInfoForReason(SyncReason.ALL);
	}

	public void requestCurrentAccountInfoForReason(SyncReason reason) {
		requestAccountInfo(UserManager.getInstance().getCurrentGuid(),
				UserManager.getInstance().getCurrentGtoken(), UserManager
						.getInstance().getCurrentDeadLine(), reason);
	}

	/**
	 * Replaced on each requestAccountInfo call, so it only holds the model of the most recent
	 * request.
	 */
	AccountInfoRequestModel accountInfoRequestModel;

	protected void requestAccountInfo(String id, String gtoken,
			String deadline, final SyncReason reason) {

		LogUtils.d("AI", "requestAccountInfo[" + reason + "]");

		// A missing credential or a null reason ends the call silently: no callback runs, so
		// neither the retry path nor the listeners are reached.
		if (id == null || id.length() == 0) {
			return;
		}
		if (gtoken == null || gtoken.length() == 0) {
			return;
		}
		if (deadline == null || deadline.length() == 0) {
			return;
		}

		if (reason == null) {
			return;
		}

		// The id is taken only after validation, so only requests that are actually built use one;
		// e.g. with prefix "Xy3Qa-", the first two requests log as "Xy3Qa-0" and "Xy3Qa-1".
		final String requestId = nextID();

		String host = ApiConstants.HOST;
		String path = ApiConstants.ACCOUNT_INFO_PATH;
		String action = ApiConstants.ACCOUNT_INFO_ACTION;

		accountInfoRequestModel = new AccountInfoRequestModel(host, path);
		accountInfoRequestModel.setAction(action);
		accountInfoRequestModel.setGuid(id);
		accountInfoRequestModel.setGtoken(gtoken);
		accountInfoRequestModel.setDeadline(deadline);
		accountInfoRequestModel.setUid(UserManager.getInstance()
				.getPlatformAccount(PlatformType.SinaWeibo));

		// The server is told which part is wanted by the enum constant's name, e.g. "TOTAL_SCORE".
		accountInfoRequestModel.setSyncReseaon(reason.name());

		// A GET with caching, loading indicator and encryption off, priority 120, and the body
		// parsed into a single AccountInfo object, which is why resultCallBack casts
		// getReturnModel to AccountInfo.
		final RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
				.setShowLoading(false).setEncrypt(false).setPriority(120)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(AccountInfo.class);

		GiftRequestProcessor.sendRequest(true, accountInfoRequestModel,
				builder, new AccountInfoRequestResult(id, gtoken,
						deadline, requestId, reason), null);
	}

	class AccountInfoRequestResult implements RequestCallback {

		String id;
		String token;
		String deadline;
		String requestId;
		SyncReason reason;

		public AccountInfoRequestResult(String id, String token,
				String deadline, String requestId, SyncReason reason) {
			super();
			this.id = id;
			this.token = token;
			this.deadline = deadline;
			this.requestId = requestId;
			this.reason = reason;
		}

		@Override
		public void resultCallBack(TaskModel model) {
			AccountInfo ai = null;
			boolean isRequestSuccess = false;

			if (model.getReturnModel() != null) {

				ai = (AccountInfo) model.getReturnModel();

				// Success needs both a parsed model and a result equal to "200"
				// (case-insensitive); a parsed body with any other result still goes to the
				// failure path. On success the model is stamped with the guid the request used.
				if (ai != null
						&& String.valueOf(200).equalsIgnoreCase(
								model.getResult())) {
					ai.setAccount(id);
					isRequestSuccess = true;
				}
			}

			LogUtils.d("AI", "requestAccountInfo[" + isRequestSuccess + "]");

			if (!isRequestSuccess) {
				onReceiveAccountInfoFailure(id, token, deadline, requestId,
						reason);
			} else {
				onReceiveAccountInfoSuccess(id, token, deadline, requestId,
						reason, ai);
			}
		}

	}

	/**
	 * Shared by all requests and reasons; it counts queued retries and is reset only in
	 * onReceiveAccountInfoSuccess.
	 */
	int retry = 0;

	protected void onReceiveAccountInfoFailure(final String guid,
			final String token, final String deadline, final String requestId,
			final SyncReason reason) {
		// Retries only while some user is current and the failed request had a guid, and it
		// retries with the failed request's own credentials, not the current user's.
		if (UserManager.getInstance().getCurrentGuid() != null && guid != null) {
			RunningEnvironment.getInstance().runOnUiThreadDelay(new Runnable() {
				@Override
				public void run() {
					// Checked after the 200 ms delay on the UI thread. Example: after ten failures
					// in a row, retry is 10; later failures still schedule the runnable, but it
					// queues nothing until a success from another trigger resets the count.
					if (retry < 10) {
						ConnectionManager.getInstance().executeWhenConnected(
								new AccountInfoRequestRunnable(guid, token,
										deadline, reason));
						retry++;
					}
				}
			}, 200L);
		}
	}

	class AccountInfoRequestRunnable implements Runnable {
		String id;
		String token;
		String deadline;
		SyncReason reason;

		public AccountInfoRequestRunnable(String id, String token,
				String deadline, SyncReason reason) {
			this.id = id;
			this.token = token;
			this.deadline = deadline;
			this.reason = reason;
		}

		@Override
		public void run() {
			AccountInfoManager.this.requestAccountInfo(id, token, deadline,
					reason);
		}
	}

	protected void onReceiveAccountInfoSuccess(String guid, String token,
			String deadline, String requestId, SyncReason reason,
			AccountInfo ai) {
		// reset retry counter
		retry = 0;

		// ALL sends all five parts, each single-part reason sends one part, and
		// TOTAL_SCORE_AND_USER_TASKS sends score and tasks; a reason matching none of these sends
		// nothing. Every part is a separate pool task.
		if (ai != null) {
			if (SyncReason.ALL == reason
					|| SyncReason.TOTAL_SCORE == reason) {
				// dispatch score
				doInBackground(new DispatchAccountScoreRunnable(guid,
						requestId, String.valueOf(ai.getScore())));
			}

			if (SyncReason.ALL == reason
					|| SyncReason.INVITE_CONTENT == reason) {
				// dispatch invite content
				doInBackground(new DispatchInviteContentRunnable(guid,
						requestId, ai.getInviteCode(), ai.getInviteMessage()));
			}

			if (SyncReason.ALL == reason
					|| SyncReason.INVITE_STATUS == reason) {
				// dispatch invite status
				doInBackground(new DispatchInviteStatusRunnable(guid, requestId,
						String.valueOf(ai.getSetInviteCode()), ai.getFriend()));
			}

			if (SyncReason.ALL == reason
					|| SyncReason.USER_TASKS == reason) {
				// dispatch user tasks
				doInBackground(new DispatchUserTaskListRunnable(guid,
						requestId, ai.getTaskList()));
			}

			if (SyncReason.ALL == reason
					|| SyncReason.USER_INFO == reason) {
				// dispatch user info
				doInBackground(new DispatchUserInfoRunnable(guid, requestId, ai
						.getInfo()));
			}

			if (SyncReason.TOTAL_SCORE_AND_USER_TASKS == reason) {
				// dispatch score
				doInBackground(new DispatchAccountScoreRunnable(guid,
						requestId, String.valueOf(ai.getScore())));
				// dispatch user tasks
				doInBackground(new DispatchUserTaskListRunnable(guid,
						requestId, ai.getTaskList()));
			}
		}

	}

	class DispatchAccountScoreRunnable implements Runnable {
		String user;
		String requestId;

		String score;

		public DispatchAccountScoreRunnable(String user, String requestId,
				String score) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.score = score;
		}

		@Override
		public void run() {
			dispatchAccountScoreReceived(user, requestId, score);
		}

	}

	class DispatchInviteContentRunnable implements Runnable {
		String user;
		String requestId;

		String inviteCode;
		String inviteMessage;

		public DispatchInviteContentRunnable(String user, String requestId,
				String inviteCode, String inviteMessage) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.inviteCode = inviteCode;
			this.inviteMessage = inviteMessage;
		}

		@Override
		public void run() {
			dispatchInviteContentReceived(user, requestId, inviteCode,
					inviteMessage);
		}

	}

	class DispatchInviteStatusRunnable implements Runnable {
		String user;
		String requestId;

		String setInviteCode;
		InviteFriend friend;

		public DispatchInviteStatusRunnable(String user, String requestId,
				String setInviteCode, InviteFriend friend) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.setInviteCode = setInviteCode;
			this.friend = friend;
		}

		@Override
		public void run() {
			dispatchInviteStatusReceived(user, requestId, setInviteCode, friend);
		}

	}

	class DispatchUserTaskListRunnable implements Runnable {
		String user;
		String requestId;

		List<Task> taskList;

		public DispatchUserTaskListRunnable(String user, String requestId,
				List<Task> taskList) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.taskList = taskList;
		}

		@Override
		public void run() {
			// drop empty entries and task "134", set account on the rest
			Task curInset;
			// i advances only when an entry is kept, because remove shifts the next entry into
			// slot i. Example: [null, A, t134, B] → null removed, A kept (i=1), t134 removed, B
			// kept (i=2), leaving [A, B]. The list is filtered in place, so the AccountInfo's own
			// list changes too.
			for (int i = 0; i < taskList.size();) {
				curInset = taskList.get(i);
				if (curInset == null) {
					taskList.remove(i);
					continue;
				} else {
					if ("134"
							.equalsIgnoreCase(curInset.getTask_id())) {
						taskList.remove(i);
						continue;
					}
					curInset.setAccount(user);
				}
				i++;
			}

			dispatchUserTaskListReceived(user, requestId, taskList);
		}

	}

	class DispatchUserInfoRunnable implements Runnable {
		String user;
		String requestId;

		Info info;

		public DispatchUserInfoRunnable(String user, String requestId, Info info) {
			super();
			this.user = user;
			this.requestId = requestId;
			this.info = info;
		}

		@Override
		public void run() {
			// init account
			if (info != null) {
				info.setAccount(user);
			}

			// Dispatched even when info is null, so listeners get null in that case.
			dispatchUserInfoReceived(user, requestId, info);
		}
	}

	/**
	 * All five dispatch methods work alike: every RunningEnvironment manager implementing the
	 * interface is called on the pool worker thread, and requestId is used only in the log.
	 */
	protected void dispatchAccountScoreReceived(String guid, String requestId,
			String score) {
		LogUtils.d("ACCOUNTINFO", "dispatchAccountScoreReceived[" + requestId
				+ "]");

		for (OnAccountScoreReceivedListener listener : RunningEnvironment
				.getInstance().getManagers(
						OnAccountScoreReceivedListener.class)) {
			listener.onAccountScoreReceived(guid, score);
		}
	}

	protected void dispatchInviteContentReceived(String guid,
			String requestId, String inviteCode, String inviteMessage) {
		LogUtils.d("ACCOUNTINFO", "dispatchInviteContentReceived[" + requestId
				+ "]");

		for (OnInviteContentReceivedListener listener : RunningEnvironment
				.getInstance().getManagers(
						OnInviteContentReceivedListener.class)) {
			listener.OnInviteContentReceived(guid, inviteCode, inviteMessage);
		}
	}

	protected void dispatchInviteStatusReceived(String guid, String requestId,
			String setInviteCode, InviteFriend friend) {
		LogUtils.d("ACCOUNTINFO", "dispatchInviteStatusReceived[" + requestId
				+ "]");

		for (OnInviteStatusReceivedListener listener : RunningEnvironment
				.getInstance().getManagers(
						OnInviteStatusReceivedListener.class)) {
			listener.OnInviteStatusReceived(guid, setInviteCode, friend);
		}
	}

	protected void dispatchUserTaskListReceived(String guid, String requestId,
			List<Task> taskList) {
		LogUtils.d("ACCOUNTINFO", "dispatchUserTaskListReceived[" + requestId
				+ "]");
		for (OnUserTaskListReceivedListener listener : RunningEnvironment
				.getInstance().getManagers(
						OnUserTaskListReceivedListener.class)) {
			listener.onUserTaskListReceived(guid, taskList);
		}
	}

	protected void dispatchUserInfoReceived(String guid, String requestId,
			Info info) {
		LogUtils.d("ACCOUNTINFO", "dispatchUserInfoReceived[" + requestId + "]");
		for (OnUserInfoReceivedListener listener : RunningEnvironment
				.getInstance().getManagers(OnUserInfoReceivedListener.class)) {
			listener.onUserInfoReceived(guid, info);
		}
	}

	private static String prefix;
	private static long id;

	/**
	 * Synchronized on the class, so concurrent callers never receive the same counter value.
	 */
	protected synchronized static String nextID() {
		return prefix + Long.toString(id++);
	}

}
