package com.sina.sinagame.usergift;

import com.sina.engine.model.BaseModel;

/**
 * The newest gift of an attentioned game, kept with its GiftAttentionedModel and stored serialized
 * in the attentioned table's newgift column.
 */
public class NewGift extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String giftId;

	private String name;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
