package tv.miroro.playsdk.constants;

/**
 * One gift: id, name, icon URL, unit name and price in coins.
 */
public class GiftItem {

    public String id;
    public String name;
    public String icon;
    public String unit;
    public int price;
}
