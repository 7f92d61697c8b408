/*
 * Holds one received gift card as plain fields with getters and setters. objectUpdate overwrites
 * each field of this instance from another card, so an object already held can take a fresh card's
 * values in place.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;
import com.sina.engine.model.RedeemCodeInfoModel;

/**
 * One received gift card of one account. Account plus giftId identify a stored record, since the
 * save predicates match on both; redeemCodeInfo holds the card id and code.
 */
public class GiftCardModel extends BaseModel implements Updatable<GiftCardModel>
{

	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so it stays null until set, unlike the primitive timeout.
	 */
	private Long id;

	private String account;

	private String giftId;

	private String thumbnail;

	private String name;

	private String beginTime;

	private String endTime;

	/**
	 * A primitive int, so a card whose timeout was never set reads 0.
	 */
	private int timeout;

	private RedeemCodeInfoModel redeemCodeInfo;

	/**
	 * Copies every field, id and account included. A null argument leaves this unchanged.
	 */
	public void objectUpdate(GiftCardModel other)
	{
		if (other != null)
		{
			// The other card's id replaces this one's, even when the other's id is null.
			setId(other.getId());
			setAccount(other.getAccount());
			setGiftId(other.getGiftId());
			setThumbnail(other.getThumbnail());
			setName(other.getName());
			setBeginTime(other.getBeginTime());
			setEndTime(other.getEndTime());
			setTimeout(other.getTimeout());
			// The reference is assigned as is, so afterwards both cards point at the same
			// RedeemCodeInfoModel object, and a change through one shows in the other.
			setRedeemCodeInfo(other.getRedeemCodeInfo());
		}
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String account)
	{
		this.account = account;
	}

	public String getGiftId()
	{
		return giftId;
	}

	public void setGiftId(String giftId)
	{
		this.giftId = giftId;
	}

	public String getThumbnail()
	{
		return thumbnail;
	}

	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getBeginTime()
	{
		return beginTime;
	}

	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public int getTimeout()
	{
		return timeout;
	}

	public void setTimeout(int timeout)
	{
		this.timeout = timeout;
	}

	public RedeemCodeInfoModel getRedeemCodeInfo()
	{
		return redeemCodeInfo;
	}

	public void setRedeemCodeInfo(RedeemCodeInfoModel redeemCodeInfo)
	{
		this.redeemCodeInfo = redeemCodeInfo;
	}
}
