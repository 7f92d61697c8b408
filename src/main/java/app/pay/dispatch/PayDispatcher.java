/*
 * Starts in-app payments for a game. The two start methods require login, store a PendingPayment
 * in the shared PendingPaymentHolder, build one PayInfo per offered channel and show them in a
 * PayDialog. Purchases already placed on the server go through buildOrder, which maps the server
 * channel name to a code and wraps the prepared order data before handing it to PayLauncher. When
 * a PayResultEvent arrives, handlePayEvent reads the pending payment stored earlier, so a start
 * method must run first; success records the paid order, may start the download and posts a
 * success event, and failure may open a list screen.
 */
package app.pay.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import app.event.pay.PayResultEvent;

import com.android.overlay.RunningEnvironment;
import com.maozhua.paylib.PayChannel;
import com.maozhua.paylib.PayInfo;
import com.maozhua.paylib.net.OrderModel;
import com.sina.sina973.R;
import com.sina.sina973.activity.MyGameActivity;
import com.sina.sina973.activity.MySpellListActivity;
import com.sina.sina973.bussiness.gamedownload.GameDownloadHelper;
import com.sina.sina973.bussiness.pay.view.PayDialog;
import com.sina.sina973.bussiness.pay.view.PayItem;
import com.sina.sina973.returnmodel.MaoZhuaGameDetailModel;
import com.sina.sina973.returnmodel.MaoZhuaPurchaseGameDetailModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.WeChatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PayDispatcher {


    /**
     * 显示游戏购买的支付方式选择框
     */
    public static void startGamePurchase(final Activity activity, MaoZhuaGameDetailModel gameDetail, final int type,
            long paidValue, String sysUserId) {

        // Without login nothing is stored or shown; this call only asks for login and then ends.
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(activity, null);
            return;
        }
        // Gap between the full price and what was already paid, e.g. amount 30 and paidValue 12
        // give 18; it is checked only for type 3 but is always passed on as the diff amount.
        final long diffValue = gameDetail.getAmount() - paidValue;
        // Types 0, 1 and 2 need no price check, and any other value besides 3 also passes
        // unchecked.
        if (type == 0 || type == 1 || type == 2) {

        } else if (type == 3) {
            // 补差价时差额必须大于0
            if (diffValue <= 0) {
                Toast.makeText(activity, "补差价格有误，请刷新页面后重试！", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        PendingPayment payment = new PendingPayment();
        payment.setGame(gameDetail);
        payment.setType(type);
        // The pending payment is replaced before the dialog opens, because handlePayEvent later
        // reads it to decide on the download and on which screen to open.
        PendingPaymentHolder.getInstance().setPending(payment);

        List<PayItem> payItems = new ArrayList<>();

        final PayInfo mPayInfo = new PayInfo();
        mPayInfo.setGameId(gameDetail.getAbsId());
        mPayInfo.setGameTitle(gameDetail.getAbstitle());
        mPayInfo.setGameImage(gameDetail.getAbsImage());
        mPayInfo.setAmount(gameDetail.getAmount());
        mPayInfo.setType(type);
        mPayInfo.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        mPayInfo.setGtoken(UserManager.getInstance().getCurrentGtoken());
        mPayInfo.setGuid(UserManager.getInstance().getCurrentGuid());
        mPayInfo.setGrouponPrice(gameDetail.getGrouponApkPrice());
        mPayInfo.setDiffAmount(diffValue);
        // Only type 2 carries the system user id; other types never set it.
        if (type == 2) {
            mPayInfo.setSysUserId(sysUserId);
        }

        // The empty list made above is replaced by the two or three items built for the offered
        // channels.
        payItems = buildPayOptions(mPayInfo);

        PayDialog payDialog = new PayDialog(activity, payItems);
        payDialog.show();

    }

    /**
     * Acts only for a live activity, a non-empty order id and a pending payment. For type 0 or 3
     * the order is stored as paid for the current user, and a download starts only when the order
     * id equals the game's id; every accepted call then posts a success event carrying the pending
     * type.
     */
    private static void markPaidAndNotify(Activity activity, String orderId, PendingPayment pay) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(orderId) || pay == null) {
            return;
        }
        MaoZhuaGameDetailModel gameDetailModel = pay.getGame();
        int payType = pay.getType();
        // 只购买或者补差价时,记录已支付并开始下载
        if (payType == 0 || payType == 3) {
            PayStatusCache.getInstance().savePaidStatus(orderId, true);
            if (gameDetailModel != null && !TextUtils.isEmpty(orderId) && orderId.equals(gameDetailModel.getAbsId())) {
                GameDownloadHelper.startDownload(gameDetailModel, UserManager.getInstance().getCurrentGuid(), activity);
            }
        }

        PayResultEvent event = new PayResultEvent();
        event.setSuccess(true);
        event.setType(pay.getType());
        EventBus.getDefault().post(event);
    }

    /**
     * Same flow as startGamePurchase, but the caller builds the PayInfo: only deadline, token and
     * guid are filled here, and the other fields stay as given. info must not be null, because
     * getType is read before buildPayOptions checks for null.
     */
    public static void startOrderPayment(final Activity context, PayInfo info, MaoZhuaGameDetailModel payDetail) {
        if (!UserManager.getInstance().isLogin()) {
            UserManager.getInstance().doLogin(context, null);
            return;
        }
        PendingPayment payment = new PendingPayment();
        payment.setGame(payDetail);
        payment.setType(info.getType());
        PendingPaymentHolder.getInstance().setPending(payment);
        List<PayItem> payItems = new ArrayList<>();

        info.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        info.setGtoken(UserManager.getInstance().getCurrentGtoken());
        info.setGuid(UserManager.getInstance().getCurrentGuid());

        payItems = buildPayOptions(info);

        PayDialog payDialog = new PayDialog(context, payItems);
        payDialog.show();
    }

    // 支付渠道: 0 支付宝, 1 微信, 2 钱包
    private static List<PayItem> buildPayOptions(PayInfo payInfo) {
        // Three separate PayInfo objects are each filled from the input by copyFrom, and each then
        // gets its own channel code.
        if (payInfo == null) {
            return null;
        }
        PayInfo weChatInfo = new PayInfo();
        PayInfo aliPayInfo = new PayInfo();
        PayInfo walletInfo = new PayInfo();
        weChatInfo.copyFrom(payInfo);
        aliPayInfo.copyFrom(payInfo);
        walletInfo.copyFrom(payInfo);

        List<PayItem> itemList = new ArrayList<>();
        PayItem wxItem = new PayItem();
        // The channel-1 item is offered only when isWeChatInstalled reports true, so the list
        // holds two or three items in the order channel 1 (if present), 0, 2.
        if (WeChatUtils.isWeChatInstalled(RunningEnvironment.getInstance().getApplicationContext())) {
            weChatInfo.setPayChannel(1);
            wxItem.setPayInfo(weChatInfo);
            // setPrice receives a drawable resource id here, as it does for the other two items.
            wxItem.setPrice(R.drawable.ic_pay_orf_pic);
            wxItem.setName("微信支付");
            itemList.add(wxItem);
        }
        PayItem aliItem = new PayItem();
        aliPayInfo.setPayChannel(0);
        aliItem.setPayInfo(aliPayInfo);
        aliItem.setPrice(R.drawable.ic_pay_ali_pic);
        aliItem.setName("支付宝");

        PayItem walletItem = new PayItem();
        walletInfo.setPayChannel(2);
        walletItem.setPayInfo(walletInfo);
        walletItem.setPrice(R.drawable.ic_pay_wallet_pic);
        walletItem.setName("星光支付");
        // The wallet item shows the current cash value followed by 元, e.g. a value of 25 gives
        // "25元".
        walletItem.setDescription(UserManager.getInstance().getCurrentCash().getValue() + "元");
        itemList.add(aliItem);
        itemList.add(walletItem);

        return itemList;
    }

    /**
     * Channel 2 goes to the wallet path, and every other code goes to payByChannel, including -1
     * for an unknown name. Being static and synchronized, this method and payPurchaseWithChannel
     * never run at the same time.
     */
    public synchronized static void payPurchase(MaoZhuaPurchaseGameDetailModel purchase, Context context) {
        PayInfo info = buildOrder(purchase);
        if (info.getPayChannel() == 2) {
            PayLauncher.payByWallet(info, context);
        } else {
            PayLauncher.payByChannel(info, context);
        }
    }

    /**
     * Like payPurchase, except that the wallet path also receives the given channel object.
     */
    public synchronized static void payPurchaseWithChannel(MaoZhuaPurchaseGameDetailModel purchase, PayChannel channel, Context
            context) {
        PayInfo info = buildOrder(purchase);
        if (info.getPayChannel() == 2) {
            PayLauncher.payByWalletChannel(channel, context, info);
        } else {
            PayLauncher.payByChannel(info, context);
        }
    }

    public static PayInfo buildOrder(MaoZhuaPurchaseGameDetailModel purchase) {
        PayInfo info = new PayInfo();
        // Without a purchase or its app, the returned PayInfo stays unfilled, and the pay methods
        // still route it by whatever channel value it holds.
        if (purchase == null || purchase.getApp() == null) {
            return info;
        }
        info.setPayChannel(payChannelCode(purchase.getPayChannel()));
        info.setGameId(purchase.getApp().getAbsId());
        info.setGameTitle(purchase.getApp().getAbstitle());
        info.setGameImage(purchase.getApp().getAbsImage());
        info.setGuid(UserManager.getInstance().getCurrentGuid());
        info.setGtoken(UserManager.getInstance().getCurrentGtoken());
        info.setDeadline(UserManager.getInstance().getCurrentDeadLine());

        // The server-prepared payment data for both channels and the order number travel together
        // in one OrderModel.
        OrderModel order = new OrderModel();
        order.setAlipayData(purchase.getAlipayData());
        order.setWxpayData(purchase.getWxpayData());
        order.setOrderNo(purchase.getOrderNo());
        info.setOrder(order);
        return info;
    }

    public static void forwardPayment(String channel, String uuid) {
        // The channel name and id are handed straight to PayLauncher with no check here.
        PayLauncher.payByChannelName(channel, uuid);
    }

    /**
     * Maps server names to the channel codes used in this class, e.g. "wechatPay" gives 1, while
     * an unknown name gives -1.
     */
    private static int payChannelCode(String payChannel) {
        int code = -1;
        switch (payChannel) {
            case "walletBalance":
                code = 2;
                break;
            case "wechatPay":
                code = 1;
                break;
            case "aliPay":
                code = 0;
                break;
        }
        return code;
    }

    /**
     * Events that reach a finishing activity are dropped, and payResultEvent must not be null. On
     * success, supportedWallet only chooses between markPaidAndNotify and markPaid. Both record
     * type 0 and type 3 orders and post a success event.
     */
    public static void handlePayEvent(Activity context, PayResultEvent payResultEvent, boolean supportedWallet) {
        if (context == null || context.isFinishing()) {
            return;
        }
        boolean isSuccessd = payResultEvent.isSuccess();
        PendingPayment payment = PendingPaymentHolder.getInstance().getPending();
        if (isSuccessd) {
            if (supportedWallet) {
                markPaidAndNotify(context, payResultEvent.getOrderId(), payment);
            } else {
                markPaid(context, payResultEvent.getOrderId(), payment);
            }
            return;
        } else {
            "1006".equals(payResultEvent.getCode());
            // On failure nothing happens unless the event asks for a jump. Pending type 1 then
            // opens MySpellListActivity, while any other type, or no pending payment, opens
            // MyGameActivity.
            if (payResultEvent.isNeedJump()) {
                if (payment != null) {
                    if (payment.getType() != 1) {
                        context.startActivity(new Intent(context, MyGameActivity.class));
                    } else {
                        context.startActivity(new Intent(context, MySpellListActivity.class));
                    }
                } else {
                    context.startActivity(new Intent(context, MyGameActivity.class));
                }

            }
        }
    }

    /**
     * Same checks and steps as markPaidAndNotify. Type 0 or 3 records the order as paid and starts
     * the download only when the order id matches the game id, then a success event is posted.
     */
    private static void markPaid(Activity activity, String orderId, PendingPayment pay) {

        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(orderId) || pay == null) {
            return;
        }
        MaoZhuaGameDetailModel gameDetailModel = pay.getGame();
        int payType = pay.getType();
        if (payType == 0 || payType == 3) {
            PayStatusCache.getInstance().savePaidStatus(orderId, true);
            if (gameDetailModel != null && !TextUtils.isEmpty(orderId) && orderId.equals(gameDetailModel
                    .getAbsId())) {
                GameDownloadHelper.startDownload(gameDetailModel, UserManager.getInstance().getCurrentGuid(), activity);
            }
        }

        PayResultEvent event = new PayResultEvent();
        event.setSuccess(true);
        event.setType(pay.getType());
        EventBus.getDefault().post(event);
    }
}
