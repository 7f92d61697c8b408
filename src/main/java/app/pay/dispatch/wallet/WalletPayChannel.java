/*
 * Wallet-balance payment channel. checkValid always accepts, and pay either sends the order number
 * with the user session to the wallet endpoint or, while wallet use is off, hands the product to
 * PayLauncher. The request's answer goes to WalletPayResultHandler, which reports success or
 * failure through the channel's result callback.
 */
package app.pay.dispatch.wallet;

import android.content.Context;

import app.pay.dispatch.PayLauncher;

import com.maozhua.paylib.PayCheckResult;
import com.maozhua.paylib.net.OrderModel;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.AccountPayRequestModel;
import com.sina.sina973.returnmodel.MyPurchaseGameReturnModel;
import com.sina.sina973.sharesdk.UserManager;

public class WalletPayChannel extends WalletPayChannelBase {
    /**
     * False by default, so pay asks the gesture check through PayLauncher unless
     * setUseWallet(true) was called first.
     */
    private boolean useWallet = false;


    /**
     * Reports valid without any check, so this channel is never rejected before pay.
     */
    @Override
    public PayCheckResult checkValid() {
        PayCheckResult result = new PayCheckResult();
        result.setValid(true);
        return result;
    }

    @Override
    public void pay(Context context, OrderModel order) {
        if (useWallet) {
            // 使用钱包余额支付订单
            String basePath = ApiConstants.apiBaseUrl;
            AccountPayRequestModel accountPayRequestModel = new AccountPayRequestModel(basePath, "app/pay/payBillWithWallet");
            accountPayRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
            accountPayRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
            accountPayRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
            accountPayRequestModel.setOrderNo(order.getOrderNo());
            HttpRequestConfig config = new HttpRequestConfig();
            // The request is sent as a GET with caching off, and its parsed answer is read as one
            // MyPurchaseGameReturnModel object.
            config.setHttpType(HttpTypeEnum.get);
            config.setParseResponse(true);
            config.setUseCache(false);
            config.setReturnDataType(ReturnDataClassTypeEnum.object);
            config.setReturnClass(MyPurchaseGameReturnModel.class);
            // The handler keeps this channel so it can read payResultCallback and the order id
            // when the answer arrives.
            RequestDispatcher.dispatchRequest(true, accountPayRequestModel, config, new WalletPayResultHandler
                    (this), null);
        } else {
            // Without wallet use yet, the launcher asks the gesture check first; the passed check
            // lets the payer turn wallet use on and pay again.
            PayLauncher.startPay(getProductInfo(), context);
        }
    }

    /**
     * Must be set to true before pay to use the balance; the flag stays set for later pay calls on
     * this instance.
     */
    public void setUseWallet(boolean useWallet) {
        this.useWallet = useWallet;
    }
}
