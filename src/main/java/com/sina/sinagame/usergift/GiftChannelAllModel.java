package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a gift channel or a gift search; glist starts as an empty list and is never set to null by this class.
 */
public class GiftChannelAllModel extends BaseModel{

	private static final long serialVersionUID = 1L;

	private String result;
	private String message;
	private List<GiftChannelModel> glist = new ArrayList<GiftChannelModel>();
	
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

	public List<GiftChannelModel> getGlist() {
		return glist;
	}
	
	/**
	 * A null argument keeps the current list, and null entries are dropped. Returns the gift id of
	 * the last kept entry, or null.
	 */
	public synchronized String setGlist(List<GiftChannelModel> glist) {
		String statusId = null;
		if (glist != null) {
			// Clearing first means passing this model's own list leaves it empty.
			this.glist.clear();
			for (GiftChannelModel model : glist) {
				if (model != null) {
					this.glist.add(model);
					statusId = model.getGiftId();
				}
			}
		}
		return statusId;
	}
	
	public void addGlistItem(GiftChannelModel giftcard) {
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
