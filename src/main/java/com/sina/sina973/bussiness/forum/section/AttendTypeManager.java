/*
 * Singleton that keeps the current user's followed forum sections in memory and in a local db4o
 * store. refreshFromServer requests the whole followed list in one page and gives the dispatcher
 * two callbacks. AttendTypeDbCallback reads stored groups; on new data it wraps the section
 * details into one labelled group, clears the store on page 1 and saves that group.
 * AttendTypeLoadCallback replaces the cache with the returned groups, and getTypes then reads the
 * sections of the first cached group. The callbacks pass forumType 0, which selects the
 * followed-sections store.
 */
package com.sina.sina973.bussiness.forum.section;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.ForumMyAttendTypeRequestModel;
import com.sina.sina973.returnmodel.HotTypeDetail;
import com.sina.sina973.returnmodel.HotTypeReturnModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

public class AttendTypeManager {
	/**
	 * In-memory groups; AttendTypeDbCallback builds a single followed-sections group, and getTypes
	 * reads only the first entry.
	 */
	List<HotTypeReturnModel> cache;
	private boolean initialized = false;

	private static AttendTypeManager instance;

	private AttendTypeManager() {
		this.cache = new ArrayList<HotTypeReturnModel>();
	}

	// Lets the callbacks in this package store results through the private saveToDb.
	static void persist(AttendTypeManager manager, List<HotTypeReturnModel> list, int forumType) {
		manager.saveToDb(list, forumType);
	}

	/**
	 * Locks on the class on every call, not just the first, so concurrent callers still get one
	 * instance.
	 */
	public static AttendTypeManager getInstance() {
		synchronized (AttendTypeManager.class) {
			if (instance == null) {
				instance = new AttendTypeManager();
			}

			return instance;
		}
	}

	/**
	 * 0 selects the followed-sections path; every other value, e.g. 1, selects the hot-sections
	 * path, the same mapping HotTypeManager uses.
	 */
	private String getDbPath(int forumType) {
		return forumType == 0 ? DBConstant.USER_ATTEND_FORUM_TYPE_LIST
				.getPath() : DBConstant.FORUM_HOT_TYPE_LIST.getPath();
	}

	/**
	 * Returns the first group's section list as held in the cache, not a copy, or a new empty list
	 * when the cache is empty.
	 */
	public List<HotTypeDetail> getTypes() {
		List<HotTypeDetail> types = new ArrayList<HotTypeDetail>();
		if (cache != null && cache.size() > 0) {
			types = cache.get(0).getList();
		} else {
			types = new ArrayList<HotTypeDetail>();
		}
		return types;
	}

	/**
	 * Reads every stored group (the predicate accepts all, first page, count Integer.MAX_VALUE)
	 * into a new ArrayList; the store is closed in finally even if the query throws.
	 */
	final List<HotTypeReturnModel> loadFromDb(int forumType) {
		ArrayList all = new ArrayList();
		Db4oDatabase database = new Db4oDatabase(getDbPath(forumType));
		database.open();

		List<HotTypeReturnModel> list = null;
		try {
			list = database.query(1, Integer.MAX_VALUE,
					new Predicate<HotTypeReturnModel>() {
						@Override
						public boolean match(HotTypeReturnModel model) {
							return true;
						}
					}, new AttendTypeComparator(this));
		} finally {
			database.close();
		}
		all.addAll(list);
		return all;
	}

	/**
	 * Clears and refills the same list object rather than reassigning cache.
	 */
	public void replaceCache(List<HotTypeReturnModel> list, boolean onlyIfNewer) {
		cache.clear();
		cache.addAll(list);
	}

	public void refreshFromServer(boolean fromDb) {

		String prefixUrl = ApiConstants.maozhuarV3ApiUrl;
		String urlPath = ApiConstants.bbsSectionFollowPath;

		ForumMyAttendTypeRequestModel model = new ForumMyAttendTypeRequestModel(
				prefixUrl, urlPath);
		// Page 1, count Integer.MAX_VALUE and an empty max_id ask for the full list in a single
		// request.
		model.setCount(Integer.MAX_VALUE);
		model.setMax_id("");
		model.setPage(1);
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		// The current guid is sent both as guid and as userid.
		String guid = UserManager.getInstance().getCurrentGuid();
		model.setUserid(guid);

		HttpRequestConfig config = new HttpRequestConfig();
		config.setHttpType(HttpTypeEnum.get);
		config.setAuthRequired(true);
		config.setCacheEnabled(false);
		// Result checking is on here, unlike in RequestBoard, and each list item is parsed as
		// HotTypeDetail, which the db callback later wraps into a group.
		config.setCheckResult(true);
		config.setReturnDataClassType(ReturnDataClassTypeEnum.list);
		config.setReturnModelClass(HotTypeDetail.class);

		final AttendTypeDbCallback dbCallback = new AttendTypeDbCallback(this);
		TaskCallback taskCallback = new AttendTypeLoadCallback(this);

		// fromDb is passed straight through; the db callback both supplies stored groups and
		// persists new ones.
		RequestDispatcher.dispatchRequest(fromDb,
				1, model, config, taskCallback,
				dbCallback);
	}

	/**
	 * Clears the whole store at the path chosen by forumType.
	 */
	protected void clearDb(int forumType) {
		new Db4oDatabase(getDbPath(forumType)).clear();
	}

	/**
	 * Null entries are skipped; each save passes a predicate matching a stored group with an equal
	 * label, so a group is identified by its label; the store is closed in finally.
	 */
	private void saveToDb(final List<HotTypeReturnModel> list, int forumType) {
		Db4oDatabase database = new Db4oDatabase(getDbPath(forumType));
		database.open();

		try {
			for (final HotTypeReturnModel model : list) {
				if (model != null) {
					database.saveOrUpdate(model, new Predicate<HotTypeReturnModel>() {
						@Override
						public boolean match(HotTypeReturnModel item) {

                            String itemTid = item.getLabel();
                            if (model.getLabel().equals(itemTid))
								return true;

							return false;
						}
					}, HotTypeReturnModel.class.getName());
				}
			}

		} finally {
			database.close();
		}
	}
}
