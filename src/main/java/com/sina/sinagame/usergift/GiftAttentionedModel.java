/*
 * Represents one attentioned-game record, holding the server fields plus the account that
 * GiftAttentionedManager stamps on it. Account and game id together are the key the manager saves
 * and finds records by. objectUpdate copies another record's state into this one.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class GiftAttentionedModel extends BaseModel implements Updatable<GiftAttentionedModel>
{

	private static final long serialVersionUID = 1L;

	private Long id;

	private String account;

	private String gameId;

	private String logo;

	private String title;

	private int giftCount;

	/**
	 * Set to 1 when marked and 0 when unmarked by the manager's tasks; values from the server are
	 * stored as received.
	 */
	private int attentioned;

	private int isNew;

	public GiftAttentionedModel()
	{

	}

	public int getIsNew()
	{
		return isNew;
	}

	public void setIsNew(int isNew)
	{
		this.isNew = isNew;
	}

	private NewGift newGift;

	/**
	 * Copies all nine fields, id, account, newGift and isNew included, so the updated record takes
	 * on the other's account. A null other changes nothing.
	 */
	public void objectUpdate(GiftAttentionedModel other)
	{
		if (other != null)
		{
			setId(other.getId());
			setAccount(other.getAccount());
			setGameId(other.getGameId());
			setLogo(other.getLogo());
			setTitle(other.getTitle());
			setGiftCount(other.getGiftCount());
			setAttentioned(other.getAttentioned());
			setNewGift(other.getNewGift());
			setIsNew(other.getIsNew());
		}
	}

	/**
	 * Leaves account null and isNew 0; GiftAttentionedManager sets account before saving a list.
	 */
	public GiftAttentionedModel(Long id, String gameId, String logo, String title, int giftCount, int attentioned, NewGift newGift)
	{
		super();
		this.id = id;
		this.gameId = gameId;
		this.logo = logo;
		this.title = title;
		this.giftCount = giftCount;
		this.attentioned = attentioned;
		this.newGift = newGift;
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

	public String getGameId()
	{
		return gameId;
	}

	public void setGameId(String gameId)
	{
		this.gameId = gameId;
	}

	public String getLogo()
	{
		return logo;
	}

	public void setLogo(String logo)
	{
		this.logo = logo;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public int getGiftCount()
	{
		return giftCount;
	}

	public void setGiftCount(int giftCount)
	{
		this.giftCount = giftCount;
	}

	public int getAttentioned()
	{
		return attentioned;
	}

	public void setAttentioned(int attentioned)
	{
		this.attentioned = attentioned;
	}

	public NewGift getNewGift()
	{
		return newGift;
	}

	public void setNewGift(NewGift newGift)
	{
		this.newGift = newGift;
	}
}
