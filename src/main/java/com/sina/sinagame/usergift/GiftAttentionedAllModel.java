/*
 * Holds a list of followed-gift entries with a result and message, and reports whether that list
 * has items or is present but empty. Items arrive in bulk through setGlist, which replaces the
 * contents, or one at a time through addGlistItem; both skip null entries.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GiftAttentionedAllModel extends BaseModel{

	private static final long serialVersionUID = 1L;

	private String result;
	private String message;
	private List<GiftAttentionedModel> glist = new ArrayList<GiftAttentionedModel>();
	
	/**
	 * glist starts as an empty list and is only ever refilled, so exactly one of isLegal and
	 * emptyList holds at any time.
	 */
	public boolean isLegal() {
		return glist != null && glist.size() > 0;
	}
	
	public boolean emptyList() {
		return glist != null && glist.size() == 0;
	}
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public List<GiftAttentionedModel> getGlist() {
		return glist;
	}
	
	/**
	 * A null argument leaves the old entries in place. The return value is the game id of the last
	 * non-null entry: [A, null, B] returns B's id, and [null] returns null.
	 */
	public synchronized String setGlist(List<GiftAttentionedModel> glist) {
		String statusId = null;
		if (glist != null) {
			this.glist.clear();
			for (GiftAttentionedModel model : glist) {
				if (model != null) {
					this.glist.add(model);
					statusId = model.getGameId();
				}
			}
		}
		return statusId;
	}
	
	public void addGlistItem(GiftAttentionedModel newsListModel) {
		if (newsListModel != null) {
			this.glist.add(newsListModel);
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
