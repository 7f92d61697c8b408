/*
 * Describes a set of discount cards: two activity addresses, a clid value and an offsite value, a
 * paging total, and the card entries as strings. The object keeps its own entry list:
 * setTaoCardItem copies elements into it, and creatCardItem wraps that call so it can be chained.
 */
package com.sina.engine.model;

import java.util.ArrayList;
import java.util.List;

public class TaoCardModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	/**领取优惠卡的活动地址**/
	private String actUrl;

	/**注册的活动地址**/
	private String regUrl;
	private String clidId;
	private String offsite;
	/**分页字段**/
	private String total;
	/**优惠卡列表**/
	private List<String> taoCardItem = new ArrayList<String>();


	public void setActurl(String actUrl) {
		this.actUrl = actUrl;
	}

	public String getActurl() {
		return actUrl;
	}

	public void setRegurl(String regUrl) {
		this.regUrl = regUrl;
	}

	public String getRegurl() {
		return regUrl;
	}

	public void setClidld(String clidId) {
		this.clidId = clidId;
	}

	public String getClidld() {
		return clidId;
	}

	public void setOffsite(String offsite) {
		this.offsite = offsite;
	}

	public String getOffsite() {
		return offsite;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal() {
		return total;
	}

	public void setTaoCardItem(List<String> taoCardItem) {
		// Clearing and then adding copies the elements, so later changes to the caller's list do
		// not reach this one. Passing this object's own list empties it, because clear runs first.
		// A null argument makes addAll throw NullPointerException after the list has already been
		// emptied.
		this.taoCardItem.clear();
		this.taoCardItem.addAll(taoCardItem);
	}

	public List<String> getTaoCardItem() {
		return taoCardItem;
	}

	/**设置优惠卡条目并返回自身**/
	public TaoCardModel creatCardItem(List<String> cardItems){
		setTaoCardItem(cardItems);
		return this;
	}

}
