/*
 * Turns the finished wallet request into a success or failure call on the owning channel's result
 * callback.
 */
package app.pay.dispatch.wallet;

import android.text.TextUtils;

import com.maozhua.paylib.PayResult;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.request.model.TaskModel;

class WalletPayResultHandler implements TaskCallback {

    final WalletPayChannel channel;

    WalletPayResultHandler(WalletPayChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onTaskFinished(TaskModel taskModel) {
        if (taskModel != null) {
            // Only a result of "200", in any letter case, counts as success. Success passes an
            // unfilled PayResult together with the channel's order id.
            if ("200".equalsIgnoreCase(taskModel.getResult())) {
                // Each branch checks the callback first, so if no callback is set the outcome is
                // dropped.
                if (channel.payResultCallback != null) {
                    PayResult result = new PayResult();
                    channel.payResultCallback.onPaySuccess(result, channel.getOrderId());
                }
            } else {
                if (channel.payResultCallback != null) {
                    PayResult result = new PayResult();
                    // Failure carries the server message when there is one, and otherwise the
                    // fixed balance-failure text.
                    if (!TextUtils.isEmpty(taskModel.getMessage())) {
                        result.setMessage(taskModel.getMessage());
                    } else {
                        result.setMessage("余额支付失败");
                    }
                    channel.payResultCallback.onPayFailed(result);
                }
            }
        } else {
            // A null task is reported with the same fixed failure text.
            if (channel.payResultCallback != null) {
                PayResult result = new PayResult();
                result.setMessage("余额支付失败");
                channel.payResultCallback.onPayFailed(result);
            }
        }
    }
}
