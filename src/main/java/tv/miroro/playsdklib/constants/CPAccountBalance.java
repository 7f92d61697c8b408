package tv.miroro.playsdklib.constants;

/**
 * The user's balance in the host app's own currency: its unit name and amount.
 */
public class CPAccountBalance {

    public String mUnitDesc;

    public long mAmount;
}
