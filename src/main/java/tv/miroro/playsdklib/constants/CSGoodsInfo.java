package tv.miroro.playsdklib.constants;

/**
 * What the user buys when the SDK asks the host app to start a payment.
 */
public class CSGoodsInfo {

    public String mGoodsId;

    public String mName;

    public int mPrice;
}
