package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.ForumModel;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Forum entries of one channel (argument "channelId") kept in the forum list database, one line
 * each by abs id; the read forum database tells which were read.
 */
public class ForumListFragment extends TitleListFragment<ForumModel> {
	String getDbName() {
		return DBConstant.FORUM_LIST_DB_NAME.getPath(channelId);
	}

	@Override
	List<ForumModel> load() {
		return new ForumListFragmentCacheTask(this).load();
	}

	@Override
	String title(ForumModel item) {
		return item.getAbsId();
	}

	/** Stores the given entries and shows all stored ones. */
	public void saveForums(List<ForumModel> forums) {
		ForumListFragmentCacheTask task = new ForumListFragmentCacheTask(this);
		task.save(forums);
		if (adapter != null) {
			showItems(task.load());
		}
	}

	/** True when the read forum database holds newsId marked read. */
	public boolean isRead(String newsId) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_FORUM_LIST.getPath()).open();
		try {
			return !db.queryList(new ForumReadFilter(this, newsId)).isEmpty();
		} finally {
			db.close();
		}
	}

	/** Reads and writes the stored entries of the fragment's channel. */
	static class ForumListFragmentCacheTask {
		final ForumListFragment fragment;

		ForumListFragmentCacheTask(ForumListFragment fragment) {
			this.fragment = fragment;
		}

		List<ForumModel> load() {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				return db.queryList(new ForumAllFilter(this));
			} finally {
				db.close();
			}
		}

		/** Each entry replaces the stored one of its abs id. */
		void save(List<ForumModel> forums) {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				for (ForumModel forum : forums) {
					if (forum != null && forum.getAbsId() != null) {
						db.saveOrReplace(forum, new ForumIdFilter(this, forum.getAbsId()));
					}
				}
			} finally {
				db.close();
			}
		}
	}

	static class ForumIdFilter extends Predicate<ForumModel>  {
		final ForumListFragmentCacheTask outer;
		/**
		 * Matches stored forum models by abs id. Null models are excluded, and a null id matches none.
		 */
		final String id;
		ForumIdFilter(ForumListFragmentCacheTask outer, String id) {
			this.outer = outer;
			this.id = id;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumModel model) {
			if (model != null && model.getAbsId().equals(this.id)) {
				return true;
			}
			return false;
		}
	}

	static class ForumAllFilter extends Predicate<ForumModel>  {
		/**
		 * Matches every stored ForumModel, so the query returns all cached forum entries.
		 */
		final ForumListFragmentCacheTask outer;

		ForumAllFilter(ForumListFragmentCacheTask forumListFragmentCacheTask) {
			outer = forumListFragmentCacheTask;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumModel model) {
			return true;
		}
	}

	/**
	 * Matches a forum entry only if it has the given id and its read flag is exactly 1.
	 */
	static class ForumReadFilter extends Predicate<ForumModel> {
		final ForumListFragment outer;
		final String newsId;
		ForumReadFilter(ForumListFragment outer, String newsId) {
			this.outer = outer;
			this.newsId = newsId;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumModel m) {
			/** 该新闻浏览过 **/
			if (m != null && m.getAbsId().equals(newsId) && m.getIsRead()==1) {
				return true;
			}
			return false;
		}
	}
}
