// Stand-in for the maker's payment library (com.maozhua.paylib), which pays an order through Alipay,
// WeChat Pay or the app's wallet. Neither Alipay nor WeChat Pay is reached from here: a payment
// through them always reports failure (unpaid), never success.
// A payment for one game: the game, its prices (full, group-buy, the difference still to pay), which
// of them applies (price type 0 buy, 1 group-buy start, 2 group-buy join, 3 difference) and the
// final amount to pay.
package com.maozhua.paylib;

public class PayOrder extends PayRequest {

    private String gameId;
    private String gameName;
    private String gameIcon;
    private long price;
    private long groupPrice;
    private long surchargePrice;
    private int priceType;
    private String sysUserId;
    private long finalPrice;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public long getPrice() {
        return price;
    }

    public long getGroupPrice() {
        return groupPrice;
    }

    public long getSurchargePrice() {
        return surchargePrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public void setFinalPrice(long finalPrice) {
        this.finalPrice = finalPrice;
    }

    /** The amount to pay: the final price once set. */
    public long getPayAmount() {
        return finalPrice;
    }

    public void setGameTitle(String gameTitle) {
        this.gameName = gameTitle;
    }

    public void setGameImage(String gameImage) {
        this.gameIcon = gameImage;
    }

    public void setAmount(long amount) {
        this.price = amount;
    }

    public void setGrouponPrice(long grouponPrice) {
        this.groupPrice = grouponPrice;
    }

    public void setDiffAmount(long diffAmount) {
        this.surchargePrice = diffAmount;
    }

    public void setType(int type) {
        this.priceType = type;
    }

    public int getType() {
        return priceType;
    }

    /** Takes every value of another payment. */
    public void copyFrom(PayOrder other) {
        setGuid(other.getGuid());
        setGtoken(other.getGtoken());
        setDeadline(other.getDeadline());
        setPayChannel(other.getPayChannel());
        setOrderType(other.getOrderType());
        setOrder(other.getOrder());
        gameId = other.gameId;
        gameName = other.gameName;
        gameIcon = other.gameIcon;
        price = other.price;
        groupPrice = other.groupPrice;
        surchargePrice = other.surchargePrice;
        priceType = other.priceType;
        sysUserId = other.sysUserId;
        finalPrice = other.finalPrice;
    }
}
