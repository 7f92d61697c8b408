/*
 * Holds one card code string, exposed through a getter and setter spelled with an underscore,
 * card_code, rather than by the field name.
 */
package com.sina.engine.model;

public class CardModel extends BaseModel{


	private static final long serialVersionUID = 1L;
	private String cardCode;

	public void setCard_code(String cardCode) {
		this.cardCode = cardCode;
	}
	public String getCard_code() {
		return cardCode;
	}

}
