package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.TempPostContent;

/*package*/ class ForumPostFragment$7 extends Predicate<TempPostContent>  {
	final ForumPostFragment outer;
	/**
	 * Matches drafts from the same channel as the old item.
	 */
	final TempPostContent old;

	/*package*/ ForumPostFragment$7(ForumPostFragment forumPostFragment, TempPostContent oldItem) {
		outer = forumPostFragment;
		old = oldItem;
	}

	@Override
	public boolean match(TempPostContent content) {
		// The stored draft and its channel id are both dereferenced, so neither may be null.
		if (content.getChannelId().equals(old.getChannelId())) {
			return true;
		}
		return false;
	}
}
