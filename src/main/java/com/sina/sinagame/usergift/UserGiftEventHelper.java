package com.sina.sinagame.usergift;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.RedeemCodeInfoModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.custom.view.CustomAlertDialog;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Drives one gift row's event button (fetch, tao, fetched, paused, none left) and attention text
 * (attention or attentioned) for one game. A click on the attention text sends a mark or unmark
 * request; its answer updates the text, the state kept per game and gift, the game's attention
 * number, and tells the listeners.
 */
public class UserGiftEventHelper {

	public static final String ACTION_MARK = "attentionGame";

	public static final String ACTION_UNMARK = "unattentionGame";

	/**
	 * The last event seen per game id and gift id.
	 */
	public enum GiftEventState {
		GiftData_Attention, GiftData_Attentioned, GiftData_HaveLing
	}

	/**
	 * Told of the answers to this helper's requests. Each fragment takes the calls it needs.
	 */
	public interface GiftEventCallback {

		default void onGiftMarkResult(String gameId, String giftId, GiftResult result) {
		}

		default void onGiftUnmarkResult(String gameId, String giftId, GiftResult result) {
		}

		default void onGiftMarkError(String guid, String giftId) {
		}

		default void onGiftUnmarkError(String guid, String giftId) {
		}

		default void forwardMarkResult(String giftId, String gameId, GiftResult result) {
		}

		default void forwardUnmarkResult(String giftId, String gameId, GiftResult result) {
		}

		default void onMarkCleared(String giftId, String gameId) {
		}

		default void onUnmarkCleared(String giftId, String gameId) {
		}

		default void onGiftEventResult(String guid, String giftId, GiftResult result) {
		}

		default void onGiftEventFailed(String guid, String giftId, GiftResult result) {
		}

		default void onGiftCleared(String guid, String giftId) {
		}

		default void onGiftRemoved(String guid, String giftId) {
		}

		default void onStateChanged(String first, String second, boolean state) {
		}
	}

	/**
	 * What sharing the gift sends: name, image, link and text.
	 */
	public static class ShareInfo {
		public String name;
		public String imageUrl;
		public String shareUrl;
		public String shareContent;

		public void set(String name, String imageUrl, String shareUrl, String shareContent) {
			this.name = name;
			this.imageUrl = imageUrl;
			this.shareUrl = shareUrl;
			this.shareContent = shareContent;
		}
	}

	/**
	 * The share info a row keeps for its helper.
	 */
	public static class GiftEventBinder extends ShareInfo {
	}

	private static final Map<String, GiftEventState> eventStates = new ConcurrentHashMap<String, GiftEventState>();

	private static final Map<String, Integer> numbers = new ConcurrentHashMap<String, Integer>();

	private static String stateKey(String gameId, String giftId) {
		return gameId + "|" + giftId;
	}

	/**
	 * The last event for the game and gift, or null when none was seen.
	 */
	public static GiftEventState getEventState(String gameId, String giftId) {
		return eventStates.get(stateKey(gameId, giftId));
	}

	public static GiftEventState getState2(String gameId, String giftId) {
		return getEventState(gameId, giftId);
	}

	static void putEventState(String gameId, String giftId, GiftEventState state) {
		eventStates.put(stateKey(gameId, giftId), state);
	}

	/**
	 * The game's attention number: taken from the given value the first time a game is seen,
	 * afterwards the kept one, which marks and unmarks move by one. A value that is no number
	 * counts as 0.
	 */
	public static int getOrCreateNumber(String gameId, String attention) {
		Integer number = gameId != null ? numbers.get(gameId) : null;
		if (number == null) {
			int value = 0;
			try {
				value = attention != null ? Integer.parseInt(attention.trim()) : 0;
			} catch (NumberFormatException e) {
				value = 0;
			}
			number = value;
			if (gameId != null) {
				numbers.put(gameId, number);
			}
		}
		return number;
	}

	static void addNumber(String gameId, int delta) {
		if (gameId != null) {
			Integer number = numbers.get(gameId);
			numbers.put(gameId, Math.max(0, (number != null ? number : 0) + delta));
		}
	}

	protected final Activity activity;
	protected GiftMarkListener markListener;
	protected GiftUnmarkListener unmarkListener;
	protected GiftEventCallback eventCallback;
	protected final String guid;
	protected final String name;
	public final String giftId;
	public final String gameId;
	public final String sid;
	public int attentionStatus;
	public int lingStatus;
	protected int prohibitTao;
	protected int pauseLing;
	protected int total;
	protected int remain;

	protected ShareInfo shareInfo;
	protected TextView eventButton;
	protected TextView attentionText;
	protected boolean requesting;
	/** The code got by the last requestCode, or null. */
	public RedeemCodeInfoModel redeemCodeInfo;

	private int unattentionTextColor;
	private int unattentionIconRes;
	private boolean unattentionStyleSet;

	public UserGiftEventHelper(Activity activity, GiftMarkListener markListener, GiftUnmarkListener unmarkListener,
			GiftEventCallback eventCallback, String guid, String name, String giftId, String gameId, int attentioned,
			int fetch, int prohibitTao, int pauseLing, int total, int remain) {
		this.activity = activity;
		this.markListener = markListener;
		this.unmarkListener = unmarkListener;
		this.eventCallback = eventCallback;
		this.guid = guid;
		this.name = name;
		this.giftId = giftId;
		this.gameId = gameId;
		this.sid = gameId;
		this.attentionStatus = attentioned;
		this.lingStatus = fetch;
		this.prohibitTao = prohibitTao;
		this.pauseLing = pauseLing;
		this.total = total;
		this.remain = remain;
	}

	/**
	 * A helper for a game's attention text alone; the listener also takes the mark and unmark
	 * calls when it listens for them.
	 */
	public UserGiftEventHelper(Activity activity, GiftEventCallback listener, String guid, String name,
			String giftId, String gameId, int attentioned) {
		this(activity, listener instanceof GiftMarkListener ? (GiftMarkListener) listener : null,
				listener instanceof GiftUnmarkListener ? (GiftUnmarkListener) listener : null, listener, guid, name,
				giftId, gameId, attentioned, 0, 0, 0, 0, 0);
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setAttentionStatus(int attentionStatus) {
		this.attentionStatus = attentionStatus;
	}

	public void setUnattentionTextColor(int color) {
		this.unattentionTextColor = color;
		this.unattentionStyleSet = true;
	}

	public void setUnattentionIconRes(int res) {
		this.unattentionIconRes = res;
		this.unattentionStyleSet = true;
	}

	/**
	 * The state the row shows now: fetched, else attentioned or not.
	 */
	public GiftEventState getCurrentState() {
		if (lingStatus == 1) {
			return GiftEventState.GiftData_HaveLing;
		}
		return attentionStatus == 1 ? GiftEventState.GiftData_Attentioned : GiftEventState.GiftData_Attention;
	}

	/**
	 * Attaches the row's views to this helper and shows its state on them; a click on the event
	 * button gets a code of the gift.
	 */
	public void bindAndRefresh(TextView eventButton, TextView attentionText) {
		this.eventButton = eventButton;
		if (eventButton != null) {
			eventButton.setTag(this);
			eventButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() == UserGiftEventHelper.this) {
						requestCode();
					}
				}
			});
		}
		bindAttentionText(attentionText);
		flushButtonStatus();
	}

	/**
	 * Attaches the attention text alone; a click on it marks or unmarks the game.
	 */
	public void bindAttentionText(TextView attentionText) {
		this.attentionText = attentionText;
		if (attentionText != null) {
			attentionText.setTag(this);
			attentionText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() == UserGiftEventHelper.this) {
						requestAttention(attentionStatus != 1);
					}
				}
			});
		}
		flushAttentionStatus();
	}

	public void flushAttentionStatus() {
		if (attentionText == null || attentionText.getTag() != this) {
			return;
		}
		if (attentionStatus == 1) {
			attentionText.setText("已关注");
			attentionText.setSelected(true);
		} else {
			attentionText.setText("关注");
			attentionText.setSelected(false);
			if (unattentionStyleSet) {
				attentionText.setTextColor(unattentionTextColor);
				attentionText.setCompoundDrawablesWithIntrinsicBounds(unattentionIconRes, 0, 0, 0);
			}
		}
	}

	public void flushAttentionStatus2() {
		flushAttentionStatus();
	}

	/**
	 * Fetched, paused, cards left (fetch), none left but may be taken back (tao), or none left.
	 */
	public void flushButtonStatus() {
		if (eventButton == null || eventButton.getTag() != this) {
			return;
		}
		String text;
		boolean enabled;
		if (lingStatus == 1) {
			text = "已领取";
			enabled = false;
		} else if (pauseLing == 1) {
			text = "暂停";
			enabled = false;
		} else if (remain > 0) {
			text = "领号";
			enabled = true;
		} else if (prohibitTao != 1 && total > 0) {
			text = "淘号";
			enabled = true;
		} else {
			text = "已领完";
			enabled = false;
		}
		eventButton.setText(text);
		eventButton.setEnabled(enabled);
	}

	public void flushButtonStatus2() {
		flushButtonStatus();
	}

	/**
	 * Asks for a code of the gift (fetchCard) for the signed-in account; without one the login
	 * opens. Nothing is sent while a request of this helper is open.
	 */
	public void requestCode() {
		if (requesting) {
			return;
		}
		if (guid == null || guid.length() == 0) {
			UserManager.getInstance().doLogin(activity);
			return;
		}
		requesting = true;
		UserGiftListRequestModel requestModel = new UserGiftListRequestModel(ApiConstants.GIFT_MODULE,
				ApiConstants.GIFT_SERVICE);
		requestModel.setAction(ApiConstants.fetchCardPath);
		requestModel.setGuid(guid);
		requestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
		requestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		requestModel.setGameId(gameId);
		requestModel.setGiftIds(giftId);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setEncrypt(false).setCacheTime(0).setUrl(ApiConstants.GIFT_URL)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(RedeemCodeInfoModel.class);
		GiftRequestProcessor.request(true, requestModel, builder, new RequestCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				GiftResult result = new GiftResult(taskModel != null ? taskModel.getResult() : null,
						taskModel != null ? taskModel.getMessage() : null);
				onCodeResult(result, taskModel != null && taskModel.getReturnModel() instanceof RedeemCodeInfoModel
						? (RedeemCodeInfoModel) taskModel.getReturnModel() : null);
			}
		}, null);
	}

	/**
	 * A code got marks the gift fetched, keeps the code in the user's gift cards, tells the
	 * listener and shows the code with a copy button; a failure shows the server's message.
	 */
	protected void onCodeResult(GiftResult result, RedeemCodeInfoModel code) {
		requesting = false;
		if (result.isSuccess() && code != null) {
			redeemCodeInfo = code;
			lingStatus = 1;
			putEventState(gameId, giftId, GiftEventState.GiftData_HaveLing);
			flushButtonStatus();
			GiftCardModel card = new GiftCardModel();
			card.setAccount(guid);
			card.setGiftId(giftId);
			card.setName(name);
			card.setRedeemCodeInfo(code);
			GiftCardManager.getInstance().requestToWriteData(guid, new Date(), card);
			if (eventCallback != null) {
				eventCallback.onGiftEventResult(guid, giftId, result);
			}
			if (activity != null && !activity.isFinishing()) {
				final String text = code.getRedeemCode();
				new CustomAlertDialog.Builder(activity).setTitle(activity.getString(R.string.gift_code_got))
						.setMessage(activity.getString(R.string.gift_code_text, text))
						.setPositiveButton(R.string.gift_code_copy, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
								dialog.dismiss();
							}
						}).setNegativeButton(R.string.exchange_code_close, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}
		} else {
			if (eventCallback != null) {
				eventCallback.onGiftEventFailed(guid, giftId, result);
			}
			if (activity != null && result.getMessage() != null && result.getMessage().length() > 0) {
				Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends a mark (true) or unmark (false) for the game. Nothing is sent while a request of
	 * this helper is open, or without a signed-in account.
	 */
	public void requestAttention(final boolean mark) {
		if (requesting || guid == null || guid.length() == 0) {
			return;
		}
		requesting = true;
		UserGiftListRequestModel requestModel = new UserGiftListRequestModel(ApiConstants.REQUEST_KEY,
				ApiConstants.REQUEST_SECRET);
		requestModel.setAction(mark ? ACTION_MARK : ACTION_UNMARK);
		requestModel.setGuid(guid);
		requestModel.setGameId(gameId);
		requestModel.setGiftIds(giftId);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setEncrypt(false).setCacheTime(0)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(Object.class);
		GiftRequestProcessor.request(true, requestModel, builder, new RequestCallback() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				GiftResult result = new GiftResult(taskModel != null ? taskModel.getResult() : null,
						taskModel != null ? taskModel.getMessage() : null);
				onAttentionResult(mark, result);
			}
		}, null);
	}

	/**
	 * A success sets the attention state, moves the game's number, records the event and tells
	 * the mark or unmark listener and the attentioned-game store; a failure tells the listeners
	 * only.
	 */
	protected void onAttentionResult(boolean mark, GiftResult result) {
		requesting = false;
		if (result.isSuccess()) {
			attentionStatus = mark ? 1 : 0;
			addNumber(gameId, mark ? 1 : -1);
			putEventState(gameId, giftId, mark ? GiftEventState.GiftData_Attentioned : GiftEventState.GiftData_Attention);
			flushAttentionStatus();
			if (mark) {
				GiftAttentionedManager.getInstance().onGiftMarkSuccess(guid, giftId, gameId);
				if (markListener != null) {
					markListener.onGiftMarkSuccess(guid, giftId, gameId);
				}
			} else {
				GiftAttentionedManager.getInstance().onGiftUnMarkSuccess(guid, giftId, gameId);
				if (unmarkListener != null) {
					unmarkListener.onGiftUnMarkSuccess(guid, giftId, gameId);
				}
			}
			if (eventCallback != null) {
				if (mark) {
					eventCallback.onGiftMarkResult(gameId, giftId, result);
					eventCallback.forwardMarkResult(giftId, gameId, result);
				} else {
					eventCallback.onGiftUnmarkResult(gameId, giftId, result);
					eventCallback.forwardUnmarkResult(giftId, gameId, result);
				}
				eventCallback.onGiftEventResult(guid, giftId, result);
			}
		} else {
			if (mark && markListener != null) {
				markListener.onGiftMarkFailure(guid, giftId, gameId);
			} else if (!mark && unmarkListener != null) {
				unmarkListener.onGiftUnMarkFailure(guid, giftId, gameId);
			}
			if (eventCallback != null) {
				if (mark) {
					eventCallback.onGiftMarkError(guid, giftId);
				} else {
					eventCallback.onGiftUnmarkError(guid, giftId);
				}
				eventCallback.onGiftEventFailed(guid, giftId, result);
			}
		}
	}
}
