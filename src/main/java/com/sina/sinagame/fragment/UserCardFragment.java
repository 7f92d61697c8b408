package com.sina.sinagame.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.constant.DBConstant;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinagame.usergift.GiftCardModel;
import java.util.ArrayList;
import java.util.List;
import com.db4o.query.Predicate;

/**
 * Gift cards of the signed-in account kept in the user gift card database, one line each by gift
 * name. With no account signed in the list stays empty.
 */
public class UserCardFragment extends BaseFragment {
	AccountItem user;
	ListView listView;
	ArrayAdapter<String> adapter;
	List<GiftCardModel> items = new ArrayList<GiftCardModel>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (!isViewNull()) {
			return mView;
		}
		user = AccountManager.getInstance().getCurrentAccountItem();
		listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		mView = listView;
		showItems(loadCards());
		return mView;
	}

	String getDbName() {
		return DBConstant.USER_GIFT_CARD_DB_NAME.getPath();
	}

	/** Shows the items one line each. */
	void showItems(List<GiftCardModel> models) {
		items = models;
		adapter.clear();
		for (GiftCardModel item : items) {
			if (item != null) {
				adapter.add(item.getName());
			}
		}
		adapter.notifyDataSetChanged();
	}

	List<GiftCardModel> loadCards() {
		if (user == null) {
			return new ArrayList<GiftCardModel>();
		}
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			return db.queryList(new UserCardAccountFilter(this));
		} finally {
			db.close();
		}
	}

	/** The stored card of the given account and gift, or null. */
	public GiftCardModel getCard(String account, String giftId) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			List<GiftCardModel> cards = db.queryList(new UserCardGiftFilter(this, account, giftId));
			return cards.isEmpty() ? null : cards.get(0);
		} finally {
			db.close();
		}
	}

	/** Removes the stored cards of the given card's gift (and any stored without a gift id), then shows the rest. */
	public void deleteCard(GiftCardModel item) {
		Db4oDatabase db = new Db4oDatabase(getDbName()).open();
		try {
			db.delete(new UserCardDeleteFilter(this, item));
		} finally {
			db.close();
		}
		if (adapter != null) {
			showItems(loadCards());
		}
	}

	static class UserCardDeleteFilter extends Predicate<GiftCardModel> {
		final UserCardFragment fragment;
	    final GiftCardModel item;

		UserCardDeleteFilter(final UserCardFragment fragment, final GiftCardModel item) {
	        this.fragment = fragment;
	        this.item = item;
	    }
    
	    /**
	     * Matches cards with the same gift id as item, ignoring case.
	     */
	    public boolean match(final GiftCardModel model) {
	        // A null model, or one without a gift id, counts as a match too.
	        if (model == null || model.getGiftId() == null) {
	            return true;
	        }
	        if (model.getGiftId().equalsIgnoreCase(this.item.getGiftId())) {
	            return true;
	        }
	        return false;
	    }
	}

	static class UserCardGiftFilter extends Predicate<GiftCardModel> {

		final UserCardFragment fragment;
	    final String currentAccount;
	    final String uid;
    
	    UserCardGiftFilter(final UserCardFragment fragment, final String currentAccount, final String uid) {
	        this.fragment = fragment;
	        this.currentAccount = currentAccount;
	        this.uid = uid;
	    }
    
	    /**
	     * Matches cards whose account equals currentAccount and whose gift id equals uid, both
	     * ignoring case.
	     */
	    public boolean match(final GiftCardModel model) {
	        // A null model or null account never matches.
	        if (model != null && model.getAccount() != null) {
	            final String itemAccount = model.getAccount();
	            final String itemGiftId = model.getGiftId();
	            return itemAccount.equalsIgnoreCase(this.currentAccount) && itemGiftId != null && itemGiftId.equalsIgnoreCase(this.uid);
	        }
	        return false;
	    }
	}

	/**
	 * db4o query predicate selecting gift cards whose account equals the user's uid, ignoring case.
	 */
	static class UserCardAccountFilter extends Predicate<GiftCardModel> {

		final UserCardFragment fragment;
		UserCardAccountFilter(UserCardFragment  fragment) {
	        this.fragment = fragment;
	    }

	    public boolean match(GiftCardModel model) {

	        // A null model or null account never matches.
	        if (model != null &&
	                model.getAccount()!=null) {
	            return model.getAccount().equalsIgnoreCase(fragment.user.getUid());
	        } else return false;
	    }
	}
}
