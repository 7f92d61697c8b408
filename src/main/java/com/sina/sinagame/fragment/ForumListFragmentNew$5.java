package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.ForumModelNew;

/**
 * Same read-state check for ForumModelNew: the id must match and the read flag must equal 1.
 */
class ForumListFragmentNew$5 extends Predicate<ForumModelNew> {
	final ForumListFragmentNew outer;
	final String newsId;
	ForumListFragmentNew$5(ForumListFragmentNew outer, String newsId) {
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
