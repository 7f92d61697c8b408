/*
 * Holds one redeem-code card: card id, code, password, area, expiry time and an activation URL,
 * all as strings. objectUpdate overwrites all six fields from another instance whenever that
 * instance is non-null. Nothing here parses the expiry time or checks any field.
 */
package com.sina.engine.model;

import com.sina.engine.base.db4o.Updatable;

/**
 * 兑换码信息
 */
public class RedeemCodeInfoModel extends BaseModel implements Updatable<RedeemCodeInfoModel>
{
    private static final long serialVersionUID = 1L;
    /**
     * 卡id
     */
    private String cardId;
    /**
     * 兑换码
     */
    private String redeemCode;
    /**
     * 密码
     */
    private String password;
    /**
     * 地区
     */
    private String area;
    /**
     * 过期时间
     */
    private String invalidtime;
    /**
     * 激活码url
     */
    private String activateUrl;

    /** 卡id */
    public void setCardId(String cardId)
    {
        this.cardId = cardId;
    }

    public String getCardId()
    {
        return cardId;
    }

    /** 兑换码 */
    public void setRedeemCode(String redeemCode)
    {
        this.redeemCode = redeemCode;
    }

    public String getRedeemCode()
    {
        return redeemCode;
    }

    /** 密码 */
    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    /** 地区 */
    public void setArea(String area)
    {
        this.area = area;
    }

    public String getArea()
    {
        return area;
    }

    /** 过期时间 */
    public void setInvalidtime(String invalidtime)
    {
        // The expiry is kept as text, so parse it before comparing it as a date, and expect null
        // if the source lacked it.
        this.invalidtime = invalidtime;
    }

    public String getInvalidtime()
    {
        return invalidtime;
    }

    /** 激活码url */
    public void setActivateUrl(String activateUrl)
    {
        this.activateUrl = activateUrl;
    }

    public String getActivateUrl()
    {
        return activateUrl;
    }

    @Override
    public void objectUpdate(RedeemCodeInfoModel cardInfo)
    {
        // Null input leaves the card unchanged. Otherwise every field is replaced, so a null field
        // in the source clears the local one.
        if (cardInfo != null)
        {
            setCardId(cardInfo.getCardId());
            setRedeemCode(cardInfo.getRedeemCode());
            setPassword(cardInfo.getPassword());
            setArea(cardInfo.getArea());
            setInvalidtime(cardInfo.getInvalidtime());
            setActivateUrl(cardInfo.getActivateUrl());
        }
    }
}
