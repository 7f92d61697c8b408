/*
 * Extends PayChannelBase with a private checked flag that starts false.
 */
package app.pay.dispatch.wallet;

import com.maozhua.paylib.PayChannelBase;

public class WalletPayChannelBase extends PayChannelBase {
    private boolean checked = false;
}
