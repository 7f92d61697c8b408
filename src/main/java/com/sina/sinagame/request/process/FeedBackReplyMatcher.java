/*
 * db4o query predicate selecting stored FeedBackModel objects whose reply text and time equal the
 * values given at construction.
 */
package com.sina.sinagame.request.process;

import com.db4o.query.Predicate;
import com.sina.engine.model.FeedBackModel;

final class FeedBackReplyMatcher extends Predicate<FeedBackModel> {

	private static final long serialVersionUID = 1L;

	final String reply;

	final long time;

	FeedBackReplyMatcher(String reply, long time) {
		this.reply = reply;
		this.time = time;
	}

	@Override
	public boolean match(FeedBackModel candidate) {
		// Because && binds tighter than ||, a null candidate matches; otherwise both reply and
		// time must be equal.
		return candidate == null
				|| candidate.getReplyStr().equals(reply)
				&& candidate.getTime() == time;
	}

}
