/*
 * Wraps a parsed gift-card response: the status, the card list and the message, plus the account
 * set through setUser. Through RequestJsonResult's legalable, preparable and storable interfaces
 * it reports list state, picks a gift id from the end of the list, and pushes the cards to
 * GiftCardManager under that account.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;
import com.sina.sinagame.video.RequestJsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftCardFullModel extends BaseModel implements RequestJsonResult.legalable, RequestJsonResult.preparable, RequestJsonResult.storable {

	private static final long serialVersionUID = 1L;
	String result;
	List<GiftCardModel> data;
	String message;

	/**
	 * Must be set before store, because the clear and write requests are keyed by it.
	 */
	private String user;

	public void setUser(String user) {
		this.user = user;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<GiftCardModel> getData() {
		return data;
	}

	public void setData(List<GiftCardModel> data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void addGlistItem(GiftCardModel giftcard) {
		if (giftcard != null) {
			if (data == null) {
				data = new ArrayList<GiftCardModel>();
			}
			this.data.add(giftcard);
		}
	}

	//转移到存储
	@Override
	public void store(final boolean isCache) {
		// Cached responses are still written. Only a fresh one first asks GiftCardManager to clear
		// the account's stored cards, and each non-null card is then written with the current
		// time.
		if (isLegal()) {
			if (isCache == false) {
				GiftCardManager.getInstance().requestToClearData(user);
			}

			List<GiftCardModel> dataList = getData();
			if ( dataList != null) {
				for (GiftCardModel item : dataList) {
					if (item != null) {
						GiftCardManager.getInstance().requestToWriteData(user, new Date(), item);
					}
				}
			}
		}
	}

	@Override
	public void prepare() {
	}

	@Override
	public String getPrepared() {
		// Walks from the last card backwards and returns the first non-null gift id: [A, B with
		// null id] yields A's id, and a list without ids yields null.
		String firstId = null;
		for (int index = (data.size() - 1); index >= 0; index--) {
			final GiftCardModel item = data.get(index);
			if (item != null) {
				String id = item.getGiftId();
				if (id != null) {
					firstId = id;
					break;
				}
			}
		}
		return firstId;
	}

	@Override
	public String httpStatus() {
		return this.result;
	}

	@Override
	public boolean isLegal() {
		if (this.data != null && this.data.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * With null data all four checks are false; with an empty list only isNoMore and isEmpty are
	 * true.
	 */
	@Override
	public boolean hasMore() {
		if (this.data != null && this.data.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNoMore() {
		if (this.data != null && this.data.size() == 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isEmpty() {
		if (this.data != null && this.data.size() == 0) {
			return true;
		}
		return false;
	}


}
