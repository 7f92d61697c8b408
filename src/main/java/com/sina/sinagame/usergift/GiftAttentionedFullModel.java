/*
 * Wraps a parsed followed-gift response: the result status, the data list and the message, plus
 * the owning account set through setUser. It exposes the response through RequestJsonResult's
 * legalable, preparable and storable interfaces. isLegal and hasMore report a non-empty list, and
 * isNoMore and isEmpty report a present but empty one. getPrepared picks a game id from the end of
 * the list, and store writes the items to GiftAttentionedManager under that account.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;
import com.sina.sinagame.video.RequestJsonResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftAttentionedFullModel extends BaseModel implements RequestJsonResult.legalable, RequestJsonResult.preparable, RequestJsonResult.storable {

	private static final long serialVersionUID = 1L;
	String result;
	List<GiftAttentionedModel> data;
	String message;
	
	/**
	 * The account the stored rows belong to; it must be set before store, because store clears
	 * that account's rows and tags each item with it.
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
	
	public List<GiftAttentionedModel> getData() {
		return data;
	}
	
	public void setData(List<GiftAttentionedModel> data) {
		this.data = data;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The list is created lazily, so a model built without data becomes legal after its first
	 * non-null item.
	 */
	public void addGlistItem(GiftAttentionedModel newsListModel) {
		if (newsListModel != null) {
			if (data == null) {
				data = new ArrayList<GiftAttentionedModel>();
			}
			this.data.add(newsListModel);
		}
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

	@Override
	public boolean hasMore() {
		if (this.data != null && this.data.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * A null data list makes all four checks false; an empty list makes isNoMore and isEmpty true
	 * and isLegal and hasMore false.
	 */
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

	@Override
	public void prepare() {
		
	}

	@Override
	public String getPrepared() {
		// Scans backwards and returns the first non-null game id it meets: for [A, B with null id,
		// C] it returns C's id, and for [A, B with null id] it returns A's. It returns null when
		// no entry has an id.
		String firstId = null;
		for (int index = (data.size() - 1); index >= 0; index--) {
			final GiftAttentionedModel item = data.get(index);
			if (item != null) {
				String id = item.getGameId();
				if (id != null) {
					firstId = id;
					break;
				}
			}
		}
		return firstId;
	}

	// 仅非缓存数据会替换已存储的关注列表
	@Override
	public void store(final boolean isCache) {
		// Cached responses and empty lists leave storage untouched. A fresh, non-empty list clears
		// the account's rows and then writes each non-null item, stamped with the current time.
		if (isLegal() && isCache == false) {
			// Cleared on this thread, before the writes below, so the clear cannot remove them.
			new GiftAttentionedManager.AttentionedClearAccountTask(GiftAttentionedManager.getInstance(), user).run();
			for (GiftAttentionedModel item : getData()) {
				if (item != null) {
					// Parsed items carry no account; list(user) finds them only by this one.
					item.setAccount(user);
					GiftAttentionedManager.getInstance().requestToWriteData(user, new Date(), item);
				}
			}
		}
	}

}
