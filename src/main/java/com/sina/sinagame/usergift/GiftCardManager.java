/*
 * Stores gift cards per account in a db4o database and asks the server to delete cards. Writes and
 * clears run as background tasks that open the store by getDbName and close it in finally, and a
 * removed account has its cards cleared. Removal takes card models and joins the gift ids and card
 * ids of those holding a card id into comma-separated lists. It sends one request while logged in
 * and reports the result to a GiftRemoveListener on the UI thread.
 */
package com.sina.sinagame.usergift;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.engine.model.RedeemCodeInfoModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.usercredit.OnAccountRemovedListener;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sinagame.usercredit.AccountItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import com.db4o.query.Predicate;

public class GiftCardManager implements OnAccountRemovedListener, Serializable
{

	/**
	 * Eager singleton with a private constructor; the static block registers it with
	 * RunningEnvironment when the class loads.
	 */
	private static GiftCardManager instance = new GiftCardManager();

	/**
	 * Replaced by a new request model on every removal request.
	 */
	protected UserGiftListRequestModel userGiftListRequestModel;

	static
	{
		RunningEnvironment.getInstance().addManager(instance);
	}

	public static GiftCardManager getInstance()
	{
		return instance;
	}

	private GiftCardManager()
	{

	}

	protected String getDbName()
	{
		return DBConstant.USER_GIFT_CARD_DB_NAME.getPath();

	}

	public void onAccountRemoved(AccountItem removeAccount)
	{
		// Deletes the removed account's cards in the background.
		requestToClearData(removeAccount.getAccount());
	}

	public void requestToWriteData(final String account, Date now, final GiftCardModel model)
	{
		// The gift id is read now, on the caller's thread; the model itself is changed and saved
		// later by the task.
		final String giftId = model.getGiftId();
		RunningEnvironment.getInstance().runInBackground(new GiftCardWriteTask(this, model, account, giftId));
	}

	protected void requestToClearData(final String acc)
	{
		RunningEnvironment.getInstance().runInBackground(new GiftCardClearAccountTask(this, acc));
	}

	public void requestToClearData()
	{
		RunningEnvironment.getInstance().runInBackground(new GiftCardClearAllTask(this));
	}

	/**
	 * Only models with a RedeemCodeInfo holding a non-empty card id take part, which keeps the two
	 * lists the same length and order. For cards (g1, c1), (g2, no info) and (g3, c3), the request
	 * gets giftId "g1,g3" and cardId "c1,c3". A null type or an empty list sends nothing. If no
	 * model has a card id, both strings are empty and the request still goes out.
	 */
	protected void requestToRemoveGiftCards(DeleteType type, List<GiftCardModel> list, GiftRemoveListener callback)
	{
		if (type != null && list != null && list.size() != 0)
		{
			List<String> saved = new ArrayList<String>();
			List<String> cardIds = new ArrayList<String>();
			String giftId = null;
			String cardId = null;
			for (GiftCardModel model : list)
			{
				if (model != null)
				{
					RedeemCodeInfoModel info = model.getRedeemCodeInfo();
					if (info != null)
					{
						if (info.getCardId() != null && info.getCardId().length() > 0)
						{
							// The gift id is added as is; a null one is appended to the joined
							// string as the text null.
							saved.add(model.getGiftId());
							cardIds.add(info.getCardId());
						}
					}
				}
			}

			StringBuilder builder = new StringBuilder();
			// A comma goes before every id but the first.
			for (String id : saved)
			{
				if (builder.length() > 0)
				{
					builder.append(",");
				}
				builder.append(id);
			}
			giftId = builder.toString();
			builder = new StringBuilder();
			for (String id : cardIds)
			{
				if (builder.length() > 0)
				{
					builder.append(",");
				}
				builder.append(id);
			}
			cardId = builder.toString();
			requestToRemoveGiftCards(type, giftId, cardId, callback);
		}
	}

	protected void requestToRemoveGiftCards(DeleteType type, String giftId, String cardId, GiftRemoveListener callback)
	{
		// When not logged in, nothing is sent and the listener is never called back.
		if (UserManager.getInstance().isLogin())
		{
			LogUtils.d("GIFT", "requestToRemoveGiftCards[" + giftId + "][" + cardId + "]]");
			String key = ApiConstants.REQUEST_KEY;
			String secret = ApiConstants.REQUEST_SECRET;
			String action = ApiConstants.ACTION_DELETE_GIFT_CARDS;
			userGiftListRequestModel = new UserGiftListRequestModel(key, secret);
			userGiftListRequestModel.setAction(action);
			if (UserManager.getInstance().isLogin())
			{
				userGiftListRequestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
				userGiftListRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
				userGiftListRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
				userGiftListRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
			}
			userGiftListRequestModel.setGiftIds(giftId);
			userGiftListRequestModel.setCardIds(cardId);
			// The type goes out as its ordinal, SELECTED as 0 and ALL as 1, so reordering
			// DeleteType changes the request.
			userGiftListRequestModel.setType(String.valueOf(type.ordinal()));

			// The cache time is 120, but the cache is neither read nor written. The body is parsed
			// as a plain Object, since only the result code and message are used.
			RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
					.setWriteCache(false).setEncrypt(false).setCacheTime(120)
					.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(Object.class);
			GiftRequestProcessor.request(true, userGiftListRequestModel, builder, new RemoveGiftCardCallback(giftId, cardId, type,
					callback), null);
		}
	}

	class RemoveGiftCardCallback implements RequestCallback
	{
        String giftIds;
        String cardIds;
        DeleteType deleteType;
        GiftRemoveListener callback;
        
		public RemoveGiftCardCallback(String giftIds, String cardId, DeleteType dt, GiftRemoveListener callback)
		{
			super();
			this.giftIds = giftIds;
			this.cardIds = cardId;
			deleteType = dt;
			this.callback = callback;
		}

		@Override
		public void resultCallBack(TaskModel taskModel)
		{
			boolean successed = false;
			LogUtils.d("GIFT", "resultCallBack:result=" + taskModel.getResult() + ", message=" + taskModel.getMessage());
			// Only the result "200" counts as success; the failure path always reports netErr as
			// false.
			if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult()))
			{
				successed = true;
			}

			if (successed)
			{
				onDeleteSuccess(deleteType, callback, taskModel.getMessage());
			}
			else
			{
				onDeleteFailure(deleteType, callback, false);
			}
		}
	}

	/**
	 * Both outcomes are posted to the UI thread, so the listener's methods run there.
	 */
	protected void onDeleteSuccess(final DeleteType type, final GiftRemoveListener callback, final String desp)
	{
		RunningEnvironment.getInstance().runOnUiThread(new GiftCardDeleteSuccessTask(this, callback, type, desp));
	}

	protected void onDeleteFailure(final DeleteType type, final GiftRemoveListener callback, final boolean netErr)
	{
		RunningEnvironment.getInstance().runOnUiThread(new GiftCardDeleteFailureTask(this, callback, type, netErr));
	}

	static class GiftCardWriteFilter extends Predicate<GiftCardModel>
	{
	    final GiftCardWriteTask task;
    
	    GiftCardWriteFilter(final GiftCardWriteTask task) {
	        super();
	        this.task = task;
	    }
    
	    /**
	     * A stored card matches when both its account and gift id equal the task's, ignoring case.
	     * saveOrUpdate replaces that card, or adds the new one when none matches.
	     */
	    public boolean match(final GiftCardModel model) {
	        if (model != null && model.getAccount() != null && model.getAccount().equalsIgnoreCase(this.task.account) && model.getGiftId() != null && model.getGiftId().equalsIgnoreCase(this.task.giftId)) {
	            return true;
	        }
	        return false;
	    }
	}

	static class GiftCardClearAccountFilter extends Predicate<GiftCardModel>
	{
	    final GiftCardClearAccountTask task;
    
	    GiftCardClearAccountFilter(final GiftCardClearAccountTask task) {
	        super();
	        this.task = task;
	    }
    
	    public boolean match(final GiftCardModel model) {
	        // Also matches any null record or any record with no gift id or no account, whatever
	        // its account, so clearing one account removes those as well.
	        return model == null || model.getGiftId() == null || model.getAccount() == null || model.getAccount().equalsIgnoreCase(this.task.account);
	    }
	}

	/**
	 * Saves one card for one account, replacing the stored card with the same gift id.
	 */
	static class GiftCardWriteTask implements Runnable
	{
		final GiftCardManager manager;
		final GiftCardModel model;
		final String account;
		final String giftId;

		GiftCardWriteTask(GiftCardManager manager, GiftCardModel model, String account, String giftId)
		{
			this.manager = manager;
			this.model = model;
			this.account = account;
			this.giftId = giftId;
		}

		@Override
		public void run()
		{
			// The account is set on the model here, just before saving, so the write filter and
			// later clears can match it.
			model.setAccount(account);
			Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
			try
			{
				db4o.saveOrUpdate(model, new GiftCardWriteFilter(this), GiftCardModel.class.getName());
			}
			finally
			{
				db4o.close();
			}
		}
	}

	/**
	 * Deletes every card of one account.
	 */
	static class GiftCardClearAccountTask implements Runnable
	{
		final GiftCardManager manager;
		final String account;

		GiftCardClearAccountTask(GiftCardManager manager, String account)
		{
			this.manager = manager;
			this.account = account;
		}

		@Override
		public void run()
		{
			Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
			try
			{
				db4o.delete(new GiftCardClearAccountFilter(this), GiftCardModel.class.getName());
			}
			finally
			{
				db4o.close();
			}
		}
	}

	/**
	 * Deletes every stored card of every account.
	 */
	static class GiftCardClearAllTask implements Runnable
	{
		final GiftCardManager manager;

		GiftCardClearAllTask(GiftCardManager manager)
		{
			this.manager = manager;
		}

		@Override
		public void run()
		{
			Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
			try
			{
				db4o.clear();
			}
			finally
			{
				db4o.close();
			}
		}
	}

	/**
	 * Tells the listener, if any, that the delete succeeded.
	 */
	static class GiftCardDeleteSuccessTask implements Runnable
	{
		final GiftCardManager manager;
		final GiftRemoveListener callback;
		final DeleteType type;
		final String desp;

		GiftCardDeleteSuccessTask(GiftCardManager manager, GiftRemoveListener callback, DeleteType type, String desp)
		{
			this.manager = manager;
			this.callback = callback;
			this.type = type;
			this.desp = desp;
		}

		@Override
		public void run()
		{
			if (callback != null)
			{
				callback.onGiftRemoveSuccess(type, desp);
			}
		}
	}

	/**
	 * Tells the listener, if any, that the delete failed.
	 */
	static class GiftCardDeleteFailureTask implements Runnable
	{
		final GiftCardManager manager;
		final GiftRemoveListener callback;
		final DeleteType type;
		final boolean netErr;

		GiftCardDeleteFailureTask(GiftCardManager manager, GiftRemoveListener callback, DeleteType type, boolean netErr)
		{
			this.manager = manager;
			this.callback = callback;
			this.type = type;
			this.netErr = netErr;
		}

		@Override
		public void run()
		{
			if (callback != null)
			{
				callback.onGiftRemoveFailure(type, netErr);
			}
		}
	}
}
