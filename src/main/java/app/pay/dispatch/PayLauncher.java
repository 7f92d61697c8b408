package app.pay.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;
import app.event.pay.PayResultEvent;
import app.pay.dispatch.wallet.WalletPayChannel;
import com.android.overlay.RunningEnvironment;
import com.sina.sina973.activity.GestureSettingsActivity;
import com.sina.sina973.activity.GestureVerifyActivity;
import com.sina.sina973.sharesdk.ShareUiListener;
import com.sina.sina973.sharesdk.UserManager;
import com.maozhua.paylib.PayChannel;
import com.maozhua.paylib.PayCheckResult;
import com.maozhua.paylib.PayHandler;
import com.maozhua.paylib.PayInfo;
import com.maozhua.paylib.PayOrder;
import com.maozhua.paylib.PayRequest;
import com.maozhua.paylib.PayResult;
import com.maozhua.paylib.PayResultCallback;
import com.maozhua.paylib.PayTask;
import com.maozhua.paylib.net.OrderModel;
import org.greenrobot.eventbus.EventBus;

/**
 * Starts payments through the payment library and posts each outcome as a PayResultEvent.
 */
public class PayLauncher {

    /**
     * Posts every payment outcome as a PayResultEvent with the type of the pending payment.
     */
    static final PayResultCallback RESULT_POSTER = new PayResultCallback() {
        @Override
        public void onPaySuccess(PayResult result, String orderId) {
            post(true, orderId != null ? orderId : result == null ? null : result.getOrderId(),
                    result == null ? null : result.getCode());
        }

        @Override
        public void onPayFailed(PayResult result) {
            post(false, result == null ? null : result.getOrderId(), result == null ? null : result.getCode());
        }
    };

    private static void post(boolean success, String orderId, String code) {
        PayResultEvent event = new PayResultEvent();
        event.setSuccess(success);
        event.setOrderId(orderId);
        event.setCode(code);
        PendingPayment pending = PendingPaymentHolder.getInstance().getPending();
        if (pending != null) {
            event.setType(pending.getType());
        }
        EventBus.getDefault().post(event);
    }

    /**
     * A task paying payment, through walletChannel when it is a wallet payment.
     */
    public static PayTask createPayTask(PayOrder payment, Activity activity, WalletPayChannel walletChannel) {
        return launch(payment, activity, walletChannel);
    }

    public static PayTask launch(PayRequest payment, Activity activity, WalletPayChannel walletChannel) {
        if (walletChannel != null) {
            walletChannel.setPayResultCallback(RESULT_POSTER);
        }
        return new PayTask(activity, payment, walletChannel, RESULT_POSTER);
    }

    public static void startPayment(PayTask task, Activity activity, PayOrder payment) {
        if (task != null) {
            task.start();
        }
    }

    /**
     * Pays payment through its own channel, without the wallet.
     */
    public static void startDirectPayment(PayOrder payment, Activity activity) {
        new PayTask(activity, payment, null, RESULT_POSTER).start();
    }

    /**
     * The channel paying order, through walletChannel's check and pay when there is one; its
     * outcome is posted.
     */
    public static PayHandler createHandler(PayOrder order, Activity activity, final WalletPayChannel walletChannel) {
        if (walletChannel == null) {
            return new PayHandler(order, RESULT_POSTER);
        }
        walletChannel.setProductInfo(order);
        walletChannel.setPayResultCallback(RESULT_POSTER);
        return new PayHandler(order, RESULT_POSTER) {
            @Override
            public PayCheckResult checkValid() {
                return walletChannel.checkValid();
            }

            @Override
            public void pay(Context context, OrderModel payOrder) {
                walletChannel.pay(context, payOrder);
            }
        };
    }

    /**
     * A wallet payment's first step: the user's gesture check, for a user without a gesture
     * password after setting one (the settings go on to the check, "to" 2006). Once it passes,
     * GestureVerifyActivity posts a VerifiedEvent, on which the waiting payment goes on through
     * the wallet.
     */
    public static void startPay(PayOrder productInfo, final Context context) {
        UserManager.getInstance().checkUserGestureState(new ShareUiListener() {
            @Override
            public void onSuccess() {
                openGesturePage(context, GestureSettingsActivity.class, 2006);
            }

            @Override
            public void onCancel() {
                openGesturePage(context, GestureVerifyActivity.class, 0);
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(context, TextUtils.isEmpty(message) ? "服务器开小差了，请稍后重试~" : message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void openGesturePage(Context context, Class<?> page, int to) {
        Intent intent = new Intent(context, page);
        intent.putExtra("to", to);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void payByWallet(PayInfo info, Context context) {
        WalletPayChannel channel = new WalletPayChannel();
        channel.setProductInfo(info);
        channel.setPayResultCallback(RESULT_POSTER);
        new PayTask(context, info, channel, RESULT_POSTER).start();
    }

    public static void payByChannel(PayInfo info, Context context) {
        new PayTask(context, info, null, RESULT_POSTER).start();
    }

    public static void payByWalletChannel(PayChannel channel, Context context, PayInfo info) {
        new PayTask(context, info, channel, RESULT_POSTER).start();
    }

    /**
     * Pays the order uuid again through the channel named as the server names it ("aliPay",
     * "wechatPay", "walletBalance").
     */
    public static void payByChannelName(String channel, String uuid) {
        PayInfo info = new PayInfo();
        if ("walletBalance".equals(channel)) {
            info.setPayChannel(PayRequest.CHANNEL_WALLET);
        } else if ("wechatPay".equals(channel)) {
            info.setPayChannel(PayRequest.CHANNEL_WECHAT);
        } else if ("aliPay".equals(channel)) {
            info.setPayChannel(PayRequest.CHANNEL_ALIPAY);
        } else {
            info.setPayChannel(-1);
        }
        OrderModel order = new OrderModel();
        order.setOrderNo(uuid);
        info.setOrder(order);
        payByChannel(info, RunningEnvironment.getInstance().getApplicationContext());
    }
}
