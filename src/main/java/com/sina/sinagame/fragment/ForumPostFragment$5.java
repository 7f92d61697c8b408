package com.sina.sinagame.fragment;

import com.db4o.query.Predicate;
import com.sina.sinagame.returnmodel.TempPostContent;

/*package*/ class ForumPostFragment$5 extends Predicate<TempPostContent>  {
	final ForumPostFragment outer;
	/**
	 * A null channelId matches no draft, so the query returns nothing.
	 */
	final String channelId;

	ForumPostFragment$5(ForumPostFragment outer, String id) {
		this.outer = outer;
		this.channelId = id;
	}
	
	@Override
	public boolean match(TempPostContent content) {
		// Each stored draft is dereferenced, but its channel id may be null.
		return channelId != null && channelId.equals(content.getChannelId());
	}

}
