package com.sina.sina973.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.request.process.AccountProcess;

import java.io.Serializable;
import java.util.List;

/**
 * Fetches the current user's account info and hands each part to the managers and UI listeners
 * that keep it: user info, donate and pay account figures, and message and reward counts.
 */
public class AccountInfoManager implements Serializable {

	private static final long serialVersionUID = 1L;

	protected static AccountInfoManager instance = new AccountInfoManager();

	public static AccountInfoManager getInstance() {
		return instance;
	}

	protected AccountInfoManager() {
	}

	/**
	 * Does nothing without a reason or without a logged-in user.
	 */
	public void requestCurrentAccountInfoForReason(SyncReason reason) {
		if (reason == null || !UserManager.getInstance().isLogin()) {
			return;
		}
		AccountProcess.requestAccountInfo(new AccountInfoCallback(UserManager.getInstance().getCurrentGuid(), reason));
	}

	class AccountInfoCallback implements TaskCallback {
		final String guid;
		final SyncReason reason;

		AccountInfoCallback(String guid, SyncReason reason) {
			this.guid = guid;
			this.reason = reason;
		}

		/**
		 * Only a returned AccountInfo with result "200" is dispatched, stamped with the guid it was
		 * asked for.
		 */
		@Override
		public void onTaskFinished(TaskModel model) {
			if (model == null || !(model.getReturnModel() instanceof AccountInfo)
					|| !String.valueOf(200).equalsIgnoreCase(model.getResult())) {
				return;
			}
			AccountInfo info = (AccountInfo) model.getReturnModel();
			info.setAccount(guid);
			dispatch(guid, reason, info);
		}
	}

	/**
	 * Managers are told on the calling thread, UI listeners on the UI thread.
	 */
	protected void dispatch(final String guid, SyncReason reason, final AccountInfo info) {
		final boolean all = SyncReason.ALL == reason;
		if (all || SyncReason.USER_INFO == reason) {
			for (UserInfoReceivedListener l : RunningEnvironment.getInstance().<UserInfoReceivedListener>getManagers(UserInfoReceivedListener.class)) {
				l.onUserInfoReceived(guid, info);
			}
		}
		if (all || SyncReason.DONATE_INFO == reason) {
			for (PayAccountListener l : RunningEnvironment.getInstance().<PayAccountListener>getManagers(PayAccountListener.class)) {
				l.OnUserPayAccountInfoReceived(guid, info);
			}
			notifyDonate(RunningEnvironment.getInstance().<DonateInfoListener>getManagers(DonateInfoListener.class), guid, info);
			RunningEnvironment.getInstance().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					notifyDonate(RunningEnvironment.getInstance().<DonateInfoListener>getUIListeners(DonateInfoListener.class), guid, info);
				}
			});
		}
		if (all || SyncReason.COLLECT_STATISTICS == reason) {
			for (UserStatisticsListener l : RunningEnvironment.getInstance().<UserStatisticsListener>getManagers(UserStatisticsListener.class)) {
				l.OnUserStatisticsReceived(guid, info.getNewMsgCount());
				l.OnUserRewardCountInfoReceived(guid, info.getNewRewardCount());
			}
		}
	}

	/**
	 * The donate figures are the income, the new reward count and the expenditure.
	 */
	void notifyDonate(List<DonateInfoListener> listeners, String guid, AccountInfo info) {
		for (DonateInfoListener l : listeners) {
			l.OnUserDonateInfoReceived(guid, info.getIncome(), String.valueOf(info.getNewRewardCount()),
					info.getExpenditure(), info);
		}
	}
}
