package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.TempPostContent;

/*package*/ class ForumPostFragment$6 extends Predicate<TempPostContent>  {
	final ForumPostFragment outer;
	/**
	 * Matches drafts stored for the same channel as saveItem.
	 */
	final TempPostContent saveItem;

	/*package*/ ForumPostFragment$6(ForumPostFragment forumPostFragment, TempPostContent item) {
		this.outer = forumPostFragment;
		this.saveItem = item;
	}

	@Override
	public boolean match(TempPostContent content) {
		// The stored draft's channel id is the receiver of equals, so it must be non-null.
		if (content.getChannelId().equals(this.saveItem.getChannelId())) {
			return true;
		} else {
			return false;
		}
	}
}
