/*
 * db4o query predicate keeping non-null FeedBackModel objects whose reply string is neither null
 * nor empty, as TextUtils.isEmpty checks.
 */
package com.sina.sinagame.request.process;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.engine.model.FeedBackModel;

final class FeedBackReplyNotEmptyPredicate extends Predicate<FeedBackModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(FeedBackModel candidate) {
		return candidate != null && !TextUtils.isEmpty(candidate.getReplyStr());
	}

}
