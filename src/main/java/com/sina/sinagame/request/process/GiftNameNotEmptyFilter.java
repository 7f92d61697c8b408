/*
 * db4o query predicate keeping non-null GiftSearchRecordModel objects whose name is neither null
 * nor empty, as TextUtils.isEmpty checks.
 */
package com.sina.sinagame.request.process;

import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.engine.model.GiftSearchRecordModel;

final class GiftNameNotEmptyFilter extends Predicate<GiftSearchRecordModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean match(GiftSearchRecordModel candidate) {
		return candidate != null && !TextUtils.isEmpty(candidate.getName());
	}

}
