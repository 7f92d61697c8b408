package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumModel;

/**
 * Matches a forum entry only if it has the given id and its read flag is exactly 1.
 */
class ForumListFragment$4 extends Predicate<ForumModel> {
	final ForumListFragment outer;
	final String newsId;
	ForumListFragment$4(ForumListFragment outer, String newsId) {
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
