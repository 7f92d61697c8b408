/*
 * Shows one gift's detail. onCreate reads the gift id and takes the stored copy only if it is that
 * gift. onCreateView draws it and asks the gift api, and resultCallBack swaps in the fetched
 * model, stores it and redraws. The detail database is cleared before each save, so a stored
 * detail of another gift yields null. showGift rebuilds the text and a new UserGiftEventHelper on
 * each call; a code got through the helper is copied into gift, which is then stored and drawn
 * again.
 */
package com.sina.sinagame.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.RedeemCodeInfoModel;
import com.sina.sina973.R;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.usergift.GiftResult;
import com.sina.sinagame.usergift.UserGiftEventHelper;

import java.util.List;
import com.db4o.query.Predicate;
import com.sina.engine.model.GiftDetailModel;

/**
 * Detail of the gift named by the "giftdetailid" extra. The copy kept in the gift detail database
 * shows first; the copy fetched from the gift api then replaces it there and on screen.
 */
public class GiftDetailFragment extends BaseFragment implements RequestCallback, UserGiftEventHelper.GiftEventCallback {
	/**
	 * Set by readIntent; null or empty makes requestDetail do nothing, and null makes
	 * loadGiftFromDb return null.
	 */
	String giftId;
	/** The push action this screen was opened with, or null when it was not opened from a push. */
	String pushData;
	/**
	 * The detail on screen: the stored copy first, then the api result or the copy updated with a
	 * fetched code; null until one is found.
	 */
	GiftDetailModel gift;
	TextView contentView;
	TextView codeView;
	TextView activateView;
	TextView eventButton;
	/**
	 * Rebuilt on every showGift; onGiftEventResult reads the redeem code info it got from it.
	 */
	UserGiftEventHelper eventHelper;
	/**
	 * Created once and reused; each request sets action and gift ids again, so a new gift id from
	 * onNewIntent replaces the old one.
	 */
	UserGiftListRequestModel requestModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntent must run first, because loadGiftFromDb compares stored details with giftId.
		readIntent(getActivity().getIntent());
		gift = loadGiftFromDb();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// A kept view is returned without redrawing or starting a new request.
		if (!isViewNull()) {
			return mView;
		}
		mView = inflater.inflate(R.layout.gift_detail_fragment, container, false);
		contentView = (TextView) mView.findViewById(R.id.gift_detail_text);
		codeView = (TextView) mView.findViewById(R.id.gift_detail_code);
		activateView = (TextView) mView.findViewById(R.id.gift_detail_activate);
		eventButton = (TextView) mView.findViewById(R.id.gift_detail_event);
		showGift();
		// The request starts after showGift, so the stored copy is already on screen while the api
		// answer is pending.
		requestDetail();
		return mView;
	}

	/** A later launch names another gift: it is read and fetched. */
	public void onNewIntent(Intent intent) {
		readIntent(intent);
		gift = loadGiftFromDb();
		// With no stored copy of the new gift, the previous gift's text, code, activate line and
		// button are cleared here, since showGift returns early on a null gift and would leave
		// them showing; contentView null means the view is not built yet.
		if (gift == null && contentView != null) {
			contentView.setText("");
			codeView.setVisibility(View.GONE);
			activateView.setVisibility(View.GONE);
			eventButton.setVisibility(View.GONE);
			eventHelper = null;
		}
		showGift();
		requestDetail();
	}

	void readIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		giftId = intent.getStringExtra("giftdetailid");
		// Holds the action string only for the gift recommendation push action; any other action,
		// or none, gives null.
		pushData = PushAssistant.ACTION_GIFTRECOMMENDATION.equals(intent.getAction()) ? intent.getAction() : null;
	}

	public String getPushData() {
		return pushData;
	}

	/** Nothing on this screen holds back: the activity handles it. */
	public boolean interceptsBack() {
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/** Called when the screen is left with back: the detail shown stays stored for the next visit. */
	public void onLeave() {
		if (gift != null) {
			saveGiftToDb(gift);
		}
	}

	void requestDetail() {
		// An empty id returns here too, so no request is ever sent without a gift id.
		if (giftId == null || giftId.length() == 0) {
			return;
		}
		if (requestModel == null) {
			requestModel = new UserGiftListRequestModel(ApiConstants.GIFT_MODULE, ApiConstants.GIFT_SERVICE);
		}
		requestModel.setAction(ApiConstants.GIFT_ACTION);
		requestModel.setGiftIds(giftId);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setNeedCache(false)
				.setReadCache(false).setNeedParse(true).setUrl(ApiConstants.GIFT_URL)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(GiftDetailModel.class);
		GiftRequestProcessor.request(true, requestModel, builder, this, null);
	}

	@Override
	public void resultCallBack(TaskModel task) {
		// An answer arriving after the activity is gone or finishing is dropped, so no database
		// write or redraw runs for a closed screen.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		Object returnModel = task.getReturnModel();
		// Any other return type, or a null model, leaves the current detail in place.
		if (returnModel instanceof GiftDetailModel) {
			gift = (GiftDetailModel) returnModel;
			saveGiftToDb(gift);
			showGift();
		}
	}

	void showGift() {
		if (contentView == null || gift == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		text.append(gift.getName() == null ? "" : gift.getName()).append('\n');
		// Card counts are shown as remaining/total; 12 of 50 left gives "12/50".
		text.append(gift.getRemainCardNum()).append('/').append(gift.getTotalCardNum()).append('\n');
		// The period line is added when at least one of its two ends is set.
		if (gift.getRedeemBegin() != null || gift.getRedeemEnd() != null) {
			text.append(gift.getRedeemBegin()).append(" - ").append(gift.getRedeemEnd()).append('\n');
		}
		if (gift.getContent() != null) {
			for (String line : gift.getContent()) {
				text.append(line).append('\n');
			}
		}
		contentView.setText(text);
		RedeemCodeInfoModel code = gift.getRedeemCodeInfo();
		if (code != null && code.getRedeemCode() != null) {
			codeView.setText(getString(R.string.gift_code_label, code.getRedeemCode()));
			codeView.setVisibility(View.VISIBLE);
		} else {
			codeView.setVisibility(View.GONE);
		}
		// The redeem code's own activate link comes first; a code without one, or no code, falls
		// back to the gift's link. An empty link hides the line just as a missing one does.
		String activateUrl = code != null && code.getActivateUrl() != null ? code.getActivateUrl() : gift.getActivateUrl();
		if (activateUrl != null && activateUrl.length() > 0) {
			activateView.setText(getString(R.string.gift_activate_label, activateUrl));
			activateView.setVisibility(View.VISIBLE);
		} else {
			activateView.setVisibility(View.GONE);
		}
		// The get-code button: the gift's state and the code request of the signed-in account.
		eventHelper = new UserGiftEventHelper(getActivity(), null, null, this,
				UserManager.getInstance().getCurrentGuid(), gift.getName(), gift.getGiftId(), gift.getGameId(),
				gift.getAttentioned(), gift.getFetch(), gift.getProhibitTao(), gift.getPauseLing(),
				gift.getTotalCardNum(), gift.getRemainCardNum());
		eventButton.setVisibility(View.VISIBLE);
		eventHelper.bindAndRefresh(eventButton, null);
	}

	/** A code got for this gift is shown and kept with the stored detail. */
	@Override
	public void onGiftEventResult(String guid, String giftId, GiftResult result) {
		// Only a result that left redeem code info on the helper changes the detail; other results
		// leave it as is.
		if (gift != null && eventHelper != null && eventHelper.redeemCodeInfo != null) {
			// fetch and the code info are set before the save, so the stored copy carries the code
			// and showGift builds the next helper from the updated values.
			gift.setFetch(1);
			gift.setRedeemCodeInfo(eventHelper.redeemCodeInfo);
			saveGiftToDb(gift);
			showGift();
		}
	}

	/** The database keeps one detail, the last one shown. */
	void saveGiftToDb(GiftDetailModel model) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.GIFT_DETAIL_DB_NAME.getPath()).open();
		try {
			// The delete runs before the save so the match-all filter clears the previous detail,
			// not the one being saved.
			db.delete(new GiftDetailAllFilter(this));
			db.save(model, new GiftDetailStoredFilter(this));
		} finally {
			db.close();
		}
	}

	/** The stored detail when it is the one of giftId, else null. */
	GiftDetailModel loadGiftFromDb() {
		Db4oDatabase db = new Db4oDatabase(DBConstant.GIFT_DETAIL_DB_NAME.getPath()).open();
		try {
			// The stored filter matches everything, so the loop does the selection: the first
			// non-null model whose gift id equals giftId.
			List<GiftDetailModel> models = db.queryList(new GiftDetailStoredFilter(this));
			for (GiftDetailModel model : models) {
				if (model != null && giftId != null && giftId.equals(model.getGiftId())) {
					return model;
				}
			}
			return null;
		} finally {
			db.close();
		}
	}

	/**
	 * Matches every stored detail; used only to clear the database before a save.
	 */
	static class GiftDetailAllFilter extends Predicate<GiftDetailModel> {
		private static final long serialVersionUID = 1L;
		final GiftDetailFragment fragment;
	
		  GiftDetailAllFilter(GiftDetailFragment fragment) {
			 this.fragment=fragment;
		}
	
		  @Override
		  public boolean match(GiftDetailModel gift) {
		    return true;
		  }
	}

	/**
	 * Also matches every detail; serves as the query filter and as the predicate passed with the
	 * save.
	 */
	static class GiftDetailStoredFilter extends Predicate<GiftDetailModel> {
		private static final long serialVersionUID = 1L;
		final GiftDetailFragment fragment;
	
		  GiftDetailStoredFilter(GiftDetailFragment fragment) {
			 this.fragment=fragment;
		}
	
		  @Override
		  public boolean match(GiftDetailModel gift) {
		    return true;
		  }
	}
}
