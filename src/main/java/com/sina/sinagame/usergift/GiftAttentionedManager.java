/*
 * Keeps a local db4o store of each account's attentioned games, filled from the server and kept in
 * step with mark and unmark results. onLoad reads the store and posts the records, keyed by
 * account, to the UI thread, where onLoaded replaces the in-memory map. onInitialized and
 * onUserAdded call requestData, whose callback writes the server list to the store.
 * onGiftMarkSuccess and onGiftUnMarkSuccess change the flag of stored records on a background
 * thread, and onUserRemoved deletes an account's records there. Every store access opens the
 * database by getDbName and closes it in a finally block.
 */
package com.sina.sinagame.usergift;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.callback.RequestCallback;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.request.process.GiftRequestProcessor;
import com.sina.sinagame.requestmodel.UserGiftListRequestModel;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sina973.sharesdk.UserAddedListener;
import com.sina.sina973.sharesdk.UserItem;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.sharesdk.UserListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftAttentionedManager implements OnInitializedListener, OnLoadListener,
		UserAddedListener, UserListener, GiftUnmarkListener, Serializable
{

	/**
	 * Eager singleton; getInstance always returns this one object.
	 */
	private static GiftAttentionedManager instance = new GiftAttentionedManager();

	/**
	 * Maps account to model and is rebuilt whole by onLoaded. It holds at most one model per
	 * account, even when the store has several.
	 */
	private Map<String, GiftAttentionedModel> saved = new HashMap<String, GiftAttentionedModel>();

	/**
	 * Created on the first requestData and reused afterwards; each call resets its action, count
	 * and page.
	 */
	private UserGiftListRequestModel userGiftListRequestModel;

	/**
	 * Registers the singleton with RunningEnvironment as a manager as soon as the class is loaded.
	 */
	static
	{
		RunningEnvironment.getInstance().addManager(instance);
	}

	/**
	 * @return instance of GiftAttentionedManager;
	 */
	public static GiftAttentionedManager getInstance()
	{
		return instance;
	}

	protected String getDbName()
	{
		return DBConstant.USER_GIFT_ATTE_DB_NAME.getPath();

	}

	public void onLoad()
	{
		// Built locally and handed to onLoaded through the UI thread, which then replaces saved in
		// one step.
		Map<String, GiftAttentionedModel> map = new HashMap<String, GiftAttentionedModel>();

		Db4oDatabase db4o = new Db4oDatabase(getDbName()).open();
		try
		{
			List<GiftAttentionedModel> list = db4o.queryAll(GiftAttentionedModel.class);
			if (list != null)
			{
				for (GiftAttentionedModel model : list)
				{
					if (model != null)
					{
						if (model.getAccount() != null)
						{
							// Keyed by account alone, so later records overwrite earlier ones. For
							// example, records (a, game 1) and (a, game 2) leave one entry for a:
							// whichever the query returned last. Records with no account are
							// dropped.
							map.put(model.getAccount(), model);
						}
					}
				}
			}
		}
		finally
		{
			db4o.close();
		}
		RunningEnvironment.getInstance().runOnUiThread(new AttentionedLoadedTask(this, map));
	}

	protected void onLoaded(Map<String, GiftAttentionedModel> map)
	{
		// Clear followed by putAll makes the map equal to the loaded one, so accounts missing from
		// the store disappear.
		saved.clear();
		saved.putAll(map);
	}

	@Override
	public void onInitialized()
	{
		// Fetches the attentioned list for the current guid; a null or empty guid makes
		// requestData do nothing.
		requestData(UserManager.getInstance().getCurrentGuid());
	}

	public void requestData(String account)
	{
		// A null or empty account sends no request.
		if (account != null && account.length() != 0)
		{
			String key = ApiConstants.REQUEST_KEY;
			String secret = ApiConstants.REQUEST_SECRET;
			String action = ApiConstants.ACTION_ATTENTIONED_GIFTS;
			if (userGiftListRequestModel == null)
			{
				userGiftListRequestModel = new UserGiftListRequestModel(key, secret);
			}
			userGiftListRequestModel.setAction(action);
			userGiftListRequestModel.setCount(ApiConstants.PAGE_SIZE);
			// Only the first page of PAGE_SIZE items is requested; no later page is fetched here.
			userGiftListRequestModel.setPage(1);
			if (UserManager.getInstance().isLogin())
			{
				userGiftListRequestModel.setUid(UserManager.getInstance().getPlatformAccount(PlatformType.SinaWeibo));
				userGiftListRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
				userGiftListRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
				userGiftListRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
			}
			// Sends a plain GET with the response cache neither read nor written. The reply is
			// parsed into GiftAttentionedModelContainer for the callback.
			RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
					.setWriteCache(false).setEncrypt(false).setCacheTime(ApiConstants.CACHE_TIME)
					.setReturnDataClassType(ReturnDataClassTypeEnum.generic)
					.setReturnModelClass(GiftAttentionedModelContainer.class);
			// The callback carries the account passed in here, so the reply is stored under that
			// account whatever the login state is when it arrives.
			GiftRequestProcessor.request(true, userGiftListRequestModel, builder, new GiftAttentionedCallback(account), null);
		}
	}

	@Override
	public void onUserAdded(String guid, PlatformType type, UserItem addUser)
	{
		requestData(guid);
	}

	public void onUserRemoved(UserItem removeUser)
	{
		// Deletion runs in the background, keyed by the guid, the same value requestData(guid)
		// stores records under.
		requestToClearData(removeUser.getGuid());
	}

	/**
	 * Saves each non-null model under account, replacing a stored record with the same account and
	 * game id (compared ignoring case) or adding a new one. A null or empty account, or a null or
	 * empty list, writes nothing. This runs on the caller's thread.
	 */
	public void requestToWriteData(final String account, Date now, List<GiftAttentionedModel> saved)
	{
		if (account != null && account.length() != 0 && saved != null && saved.size() != 0)
		{
			Db4oDatabase db4o = new Db4oDatabase(getDbName()).open();
			try
			{
				for (final GiftAttentionedModel model : saved)
				{
					if (model != null)
					{
						// The account is stamped on each model before saving, so list and the
						// clear filter can find the record by account.
						model.setAccount(account);
						final String gameId = model.getGameId();
						db4o.saveOrUpdate(model, new Predicate<GiftAttentionedModel>()
						{
							@Override
							public boolean match(GiftAttentionedModel attedModel)
							{
								if (attedModel != null && attedModel.getAccount() != null)
								{
									String acc = attedModel.getAccount();
									String gid = attedModel.getGameId();
									if (acc.equalsIgnoreCase(account) && gid != null && gid.equalsIgnoreCase(gameId))
									{
										return true;
									}
								}
								return false;
							}
						}, GiftAttentionedModel.class.getName());
					}
				}
			}
			finally
			{
				db4o.close();
			}
		}
	}

	/**
	 * Saves one model, matching a stored record by acc and the model's game id, ignoring case.
	 * Unlike the list form, it neither checks its arguments nor sets the model's account.
	 * AttentionedMarkTask passes models it has just read from the store under that account.
	 */
	public void requestToWriteData(final String acc, Date now, GiftAttentionedModel model)
	{
		Db4oDatabase db4o = new Db4oDatabase(getDbName()).open();
		try
		{
			final String gid = model.getGameId();
			db4o.saveOrUpdate(model, new Predicate<GiftAttentionedModel>()
			{
				@Override
				public boolean match(GiftAttentionedModel attedModel)
				{
					if (attedModel != null && attedModel.getAccount() != null)
					{
						String account = attedModel.getAccount();
						String gameId = attedModel.getGameId();
						if (account.equalsIgnoreCase(acc) && gameId != null && gameId.equalsIgnoreCase(gid))
						{
							return true;
						}
					}
					return false;
				}
			}, GiftAttentionedModel.class.getName());
		}
		finally
		{
			db4o.close();
		}
	}

	public void requestToClearData(final String acc)
	{
		RunningEnvironment.getInstance().runInBackground(new AttentionedClearAccountTask(this, acc));
	}

	public void requestToClearData()
	{
		RunningEnvironment.getInstance().runInBackground(new AttentionedClearAllTask(this));
	}

	/**
	 * Empties the whole store for every account, on the caller's thread; requestToClearData() runs
	 * it in the background.
	 */
	public void clearData()
	{
		Db4oDatabase db4o = new Db4oDatabase(getDbName()).open();
		try
		{
			db4o.clear();
		}
		finally
		{
			db4o.close();
		}
	}

	/**
	 * Returns null for a null or empty acc. Otherwise it returns a new, possibly empty, list of
	 * stored records whose account equals acc ignoring case. It reads every record and filters in
	 * memory.
	 */
	public List<GiftAttentionedModel> list(String acc)
	{
		List<GiftAttentionedModel> list = null;
		if (acc != null && acc.length() != 0)
		{
			list = new ArrayList<GiftAttentionedModel>();
			Db4oDatabase db4o = new Db4oDatabase(getDbName()).open();
			try
			{
				List<GiftAttentionedModel> atted = db4o.queryAll(GiftAttentionedModel.class);
				for (GiftAttentionedModel model : atted)
				{
					if (model != null && acc.equalsIgnoreCase(model.getAccount()))
					{
						list.add(model);
					}
				}
			}
			finally
			{
				db4o.close();
			}
		}
		return list;
	}

	/**
	 * Sets the stored flag to 1 in the background; giftId is not used, and a null or empty account
	 * is ignored.
	 */
	public void onGiftMarkSuccess(String account, String giftId, String gameId)
	{
		if (account != null && account.length() != 0)
		{
			RunningEnvironment.getInstance().runInBackground(new AttentionedMarkTask(this, account, gameId));
		}
	}

	/**
	 * A failed mark leaves the store untouched.
	 */
	public void onGiftMarkFailure(String account, String giftId, String gameId)
	{
	}

	/**
	 * Works like marking but sets the flag to 0.
	 */
	public void onGiftUnMarkSuccess(String account, String giftId, String gameId)
	{
		if (account != null && account.length() != 0)
		{
			RunningEnvironment.getInstance().runInBackground(new AttentionedUnmarkTask(this, account, gameId));
		}
	}

	public void onGiftUnMarkFailure(String account, String giftId, String gameId)
	{
	}

	class GiftAttentionedCallback implements RequestCallback
	{

		String account;

		public GiftAttentionedCallback(String acc)
		{
			super();
			account = acc;
		}

		@Override
		public void resultCallBack(TaskModel taskModel)
		{
			// The list stays empty unless the reply is 200 with a container, and
			// requestToWriteData ignores an empty list. So a failed request leaves stored records
			// as they are.
			List<GiftAttentionedModel> saved = new ArrayList<GiftAttentionedModel>();
			if (String.valueOf(200).equalsIgnoreCase(taskModel.getResult()) && taskModel.getReturnModel() != null)
			{
				GiftAttentionedModelContainer container = (GiftAttentionedModelContainer) taskModel.getReturnModel();
				if (container != null)
				{
					List<GiftAttentionedModel> data = container.getData();
					if (data != null)
					{
						for (GiftAttentionedModel model : data)
						{
							if (model != null)
							{
								saved.add(model);
							}
						}
					}
				}
			}
			GiftAttentionedManager.this.requestToWriteData(account, new Date(), saved);
		}
	}

	static class AttentionedClearAccountFilter extends Predicate<GiftAttentionedModel>
	{
	    final AttentionedClearAccountTask task;
    
	    AttentionedClearAccountFilter(final AttentionedClearAccountTask task) {
	        super();
	        this.task = task;
	    }
    
	    public boolean match(final GiftAttentionedModel attentionedModel) {
	        // Matches the account's records, and also any null record or any record with no game
	        // id or no account. Clearing one account therefore also removes those incomplete
	        // records of any account.
	        return attentionedModel == null || attentionedModel.getGameId() == null || attentionedModel.getAccount() == null || attentionedModel.getAccount().equalsIgnoreCase(this.task.account);
	    }
	}

	/**
	 * Hands the records read by onLoad to onLoaded, on the UI thread.
	 */
	static class AttentionedLoadedTask implements Runnable
	{
		final GiftAttentionedManager manager;
		final Map<String, GiftAttentionedModel> map;

		AttentionedLoadedTask(GiftAttentionedManager manager, Map<String, GiftAttentionedModel> map)
		{
			this.manager = manager;
			this.map = map;
		}

		@Override
		public void run()
		{
			manager.onLoaded(map);
		}
	}

	/**
	 * Deletes the records of one account.
	 */
	static class AttentionedClearAccountTask implements Runnable
	{
		final GiftAttentionedManager manager;
		final String account;

		AttentionedClearAccountTask(GiftAttentionedManager manager, String account)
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
				db4o.delete(new AttentionedClearAccountFilter(this), GiftAttentionedModel.class.getName());
			}
			finally
			{
				db4o.close();
			}
		}
	}

	/**
	 * Runs clearData in the background, emptying the store for all accounts.
	 */
	static class AttentionedClearAllTask implements Runnable
	{
		final GiftAttentionedManager manager;

		AttentionedClearAllTask(GiftAttentionedManager manager)
		{
			this.manager = manager;
		}

		@Override
		public void run()
		{
			manager.clearData();
		}
	}

	/**
	 * Sets the attentioned flag of the account's stored records for the game and saves them; a game
	 * with no stored record is left to the next requestData.
	 */
	static class AttentionedMarkTask implements Runnable
	{
		final GiftAttentionedManager manager;
		final String account;
		final String gameId;
		/**
		 * 1 for mark and 0 for unmark, written as is into each matching record.
		 */
		final int attentioned;

		AttentionedMarkTask(GiftAttentionedManager manager, String account, String gameId)
		{
			this(manager, account, gameId, 1);
		}

		AttentionedMarkTask(GiftAttentionedManager manager, String account, String gameId, int attentioned)
		{
			this.manager = manager;
			this.account = account;
			this.gameId = gameId;
			this.attentioned = attentioned;
		}

		@Override
		public void run()
		{
			// list returns null only for a null or empty account. Each of the account's records
			// whose game id matches is updated and saved one at a time.
			List<GiftAttentionedModel> list = manager.list(account);
			if (list != null && gameId != null)
			{
				for (GiftAttentionedModel model : list)
				{
					if (gameId.equalsIgnoreCase(model.getGameId()))
					{
						model.setAttentioned(attentioned);
						manager.requestToWriteData(account, new Date(), model);
					}
				}
			}
		}
	}

	/**
	 * Clears the attentioned flag of the account's stored records for the game.
	 */
	static class AttentionedUnmarkTask extends AttentionedMarkTask
	{
		AttentionedUnmarkTask(GiftAttentionedManager manager, String account, String gameId)
		{
			super(manager, account, gameId, 0);
		}
	}
}
