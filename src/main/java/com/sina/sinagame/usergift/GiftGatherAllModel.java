/*
 * Holds one page of a game's gift list with the server's result and message. setGlist replaces the
 * page's gifts, and isLegal and emptyList tell a page with gifts from an empty one.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a game's gift list; glist starts as an empty list and is never set to null by this class.
 */
public class GiftGatherAllModel extends BaseModel{

	private static final long serialVersionUID = 1L;

	private String result;
	private String message;
	private List<GiftGatherModel> glist = new ArrayList<GiftGatherModel>();
	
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

	public List<GiftGatherModel> getGlist() {
		return glist;
	}
	
	/**
	 * A null list leaves the page as it is and returns null. Null items are skipped, and the id of
	 * the last item kept is returned: for [a, null, b], a and b are kept and b's id comes back.
	 */
	public synchronized String setGlist(List<GiftGatherModel> glist) {
		String statusId = null;
		if (glist != null) {
			this.glist.clear();
			for (GiftGatherModel model : glist) {
				if (model != null) {
					this.glist.add(model);
					statusId = model.getGiftId();
				}
			}
		}
		return statusId;
	}
	
	public void addGlistItem(GiftGatherModel giftcard) {
		if (giftcard != null) {
			this.glist.add(giftcard);
		}
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
