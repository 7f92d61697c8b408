package com.sina.sinagame.fragment;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.returnmodel.ForumListReturnModel;
import com.sina.sinagame.returnmodel.ForumModelNew;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Forum posts of one channel (argument "channelId") kept page by page in the forum list database:
 * the top posts, then the list, one line each by title; the read forum database tells which were read.
 */
public class ForumListFragmentNew extends TitleListFragment<ForumModelNew> {
	String getDbName() {
		return DBConstant.FORUM_LIST_DB_NAME.getPath(channelId);
	}

	@Override
	List<ForumModelNew> load() {
		return new ForumListFragmentNewCacheTask(this).load();
	}

	@Override
	String title(ForumModelNew item) {
		return item.getTitle();
	}

	/** Stores the given page, replacing the stored page of its number, and shows all stored posts. */
	public void savePage(ForumListReturnModel page) {
		ForumListFragmentNewCacheTask task = new ForumListFragmentNewCacheTask(this);
		task.save(page);
		if (adapter != null) {
			showItems(task.load());
		}
	}

	/** True when the read forum database holds newsId marked read. */
	public boolean isRead(String newsId) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.READ_FORUM_LIST.getPath()).open();
		try {
			return !db.queryList(new ForumNewReadFilter(this, newsId)).isEmpty();
		} finally {
			db.close();
		}
	}

	/** Reads and writes the stored pages of the fragment's channel. */
	static class ForumListFragmentNewCacheTask {
		final ForumListFragmentNew fragment;

		ForumListFragmentNewCacheTask(ForumListFragmentNew fragment) {
			this.fragment = fragment;
		}

		/** The posts of all stored pages: top posts first, then each page's list. */
		List<ForumModelNew> load() {
			List<ForumModelNew> posts = new ArrayList<ForumModelNew>();
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				List<ForumListReturnModel> pages = db.queryList(new ForumPageAllFilter(this));
				for (ForumListReturnModel page : pages) {
					if (page != null && page.getTopList() != null) {
						posts.addAll(page.getTopList());
					}
				}
				for (ForumListReturnModel page : pages) {
					if (page != null && page.getList() != null) {
						posts.addAll(page.getList());
					}
				}
			} finally {
				db.close();
			}
			return posts;
		}

		void save(ForumListReturnModel page) {
			Db4oDatabase db = new Db4oDatabase(fragment.getDbName()).open();
			try {
				db.saveOrReplace(page, new ForumPageFilter(this, page));
			} finally {
				db.close();
			}
		}
	}

	static class ForumPageFilter extends Predicate<ForumListReturnModel>  {
		final ForumListFragmentNewCacheTask outer;
		final ForumListReturnModel model;
		ForumPageFilter(ForumListFragmentNewCacheTask outer, ForumListReturnModel model) {
			this.outer = outer;
			this.model = model;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumListReturnModel item){
			// Records are matched on page number only. The captured model must be non-null when the
			// query runs.
			if(item != null && item.getPage()==this.model.getPage()) {
				return true;
			}else {
				return false;
			}
		}
	}

	static class ForumPageAllFilter extends Predicate<ForumListReturnModel>  {
		/**
		 * Matches every stored ForumListReturnModel, so the query returns all cached pages.
		 */
		final ForumListFragmentNewCacheTask outer;

		ForumPageAllFilter(ForumListFragmentNewCacheTask forumListFragmentNewCacheTask) {
			outer = forumListFragmentNewCacheTask;
		}
	
		private static final long serialVersionUID = 1L;


		@Override
		public boolean match(ForumListReturnModel model) {
			return true;
		}
	}

	/**
	 * Same read-state check for ForumModelNew: the id must match and the read flag must equal 1.
	 */
	static class ForumNewReadFilter extends Predicate<ForumModelNew> {
		final ForumListFragmentNew outer;
		final String newsId;
		ForumNewReadFilter(ForumListFragmentNew outer, String newsId) {
			this.outer = outer;
			this.newsId = newsId;
		}
	
		private static final long serialVersionUID = 1L;
	
		@Override
		public boolean match(ForumModelNew m) {
			/** 该新闻浏览过 **/
			if (m != null && m.getAbsId().equals(newsId) && m.getIsRead()==1) {
				return true;
			}
			return false;
		}
	}
}
