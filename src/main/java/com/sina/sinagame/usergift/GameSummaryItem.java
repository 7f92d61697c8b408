/*
 * Holds the summary of one game for the gift screens as plain getters and setters. Its fields are
 * id, logo, type, title, gift count, an attentioned value and two URLs. objectUpdate lets an
 * existing instance take over another instance's state field by field.
 */
package com.sina.sinagame.usergift;

import com.sina.engine.base.db4o.Updatable;
import com.sina.engine.model.BaseModel;

public class GameSummaryItem extends BaseModel implements Updatable<GameSummaryItem>
{

	private String gameId;
	private String logo;
	private String type;
	private String title;
	private int giftCount;
	/**
	 * Kept as an int, not a boolean; the matching field of GiftAttentionedModel is set to 1 or 0
	 * by GiftAttentionedManager.
	 */
	private int attentioned;
	private String appDownloadUrl;
	private String officialUrl;

	/**
	 * Copies all eight fields from other, overwriting even with null or zero. A null other leaves
	 * this object unchanged.
	 */
	public void objectUpdate(GameSummaryItem other)
	{
		if (other != null)
		{
			setGameId(other.getGameId());
			setLogo(other.getLogo());
			setType(other.getType());
			setTitle(other.getTitle());
			setGiftCount(other.getGiftCount());
			setAttentioned(other.getAttentioned());
			setAppDownloadUrl(other.getAppDownloadUrl());
			setOfficialUrl(other.getOfficialUrl());
		}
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

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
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

	public String getAppDownloadUrl()
	{
		return appDownloadUrl;
	}

	public void setAppDownloadUrl(String appDownloadUrl)
	{
		this.appDownloadUrl = appDownloadUrl;
	}

	public String getOfficialUrl()
	{
		return officialUrl;
	}

	public void setOfficialUrl(String officialUrl)
	{
		this.officialUrl = officialUrl;
	}
}
