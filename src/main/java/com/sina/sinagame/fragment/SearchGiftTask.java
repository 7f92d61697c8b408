package com.sina.sinagame.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.model.SearchGiftThinkModel;
import com.sina.sinagame.activity.GiftDetailActivity;
import com.sina.sinagame.activity.GiftSearchListActivity;
import com.sina.sinagame.constant.DBConstant;

/**
 * Goes on from a picked search suggestion, on its own thread: the suggestion is kept in the gift
 * search record database, then (when isGo) the gift's detail opens if the suggestion names a gift,
 * else the search of its name.
 */
class SearchGiftTask implements Runnable {
	final GiftSearchFragment fragment;
	final boolean isGo;
	final String name;
	final String giftId;

	SearchGiftTask(GiftSearchFragment fragment, boolean isGo, String name, String giftId) {
		this.fragment = fragment;
		this.isGo = isGo;
		this.name = name;
		this.giftId = giftId;
	}

	@Override
	public void run() {
		SearchGiftThinkModel record = new SearchGiftThinkModel();
		record.setGname(name);
		record.setGid(giftId);
		Db4oDatabase db = new Db4oDatabase(DBConstant.GIFT_SEARCH_RECORD_DB_NAME.getPath()).open();
		try {
			db.saveOrReplace(record, new Predicate<SearchGiftThinkModel>() {
				@Override
				public boolean match(SearchGiftThinkModel model) {
					return model != null && name.equals(model.getGname());
				}
			});
		} finally {
			db.close();
		}
		final Activity activity = fragment.getActivity();
		if (!isGo || activity == null) {
			return;
		}
		final Intent intent = new Intent();
		if (!TextUtils.isEmpty(giftId)) {
			intent.setClass(activity, GiftDetailActivity.class);
			intent.putExtra("giftdetailid", giftId);
		} else {
			intent.setClass(activity, GiftSearchListActivity.class);
			intent.putExtra("giftsearchname", name);
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
