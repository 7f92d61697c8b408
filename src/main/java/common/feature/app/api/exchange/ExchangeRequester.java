/*
 * Sends two requests for the signed-in user through RequestDispatcher, both as uncached GETs built
 * by config. One trades points for an item; the other fetches the item's code for a share
 * platform. Each request builds an ExchangeRequestModel, whose user fields are read from
 * UserManager when the model is created, and reports back through its listener. A result of "200"
 * counts as success; any other result goes to onFailure, with that result as the code.
 */
package common.feature.app.api.exchange;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Exchanges items for points and fetches their codes.
 */
public class ExchangeRequester {

    /**
     * Told the code of the item (or the reason of a failure) and the message to show.
     */
    public interface RequestListener {
        void onSuccess(String code, String message);

        void onFailure(String code, String message);
    }

    /**
     * Told whether the exchange went through, with the message to show.
     */
    public interface SubmitListener {
        void onSuccess(String code, String message);

        void onFailure(String code, String message);
    }

    /**
     * Asks for the code of the exchanged item absId, once it was shared on platform.
     */
    public static void requestCode(String absId, String platform, final RequestListener listener) {
        ExchangeRequestModel model = new ExchangeRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/redeem/getCode");
        model.absId = absId;
        model.platform = platform;
        RequestDispatcher.dispatchRequest(true, model, config(Object.class), new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (listener == null) {
                    return;
                }
                // This is a string comparison, so a null result also fails. The returned object
                // becomes text through String.valueOf; if none is returned, the code is null.
                if ("200".equals(taskModel.getResult())) {
                    Object code = taskModel.getReturnModel();
                    listener.onSuccess(code == null ? null : String.valueOf(code), taskModel.getMessage());
                } else {
                    listener.onFailure(taskModel.getResult(), taskModel.getMessage());
                }
            }
        }, null);
    }

    /**
     * Exchanges the item absId for the user's points.
     */
    public static void submitExchange(String absId, final SubmitListener listener) {
        ExchangeRequestModel model = new ExchangeRequestModel(ApiConstants.maozhuarV3ApiUrl, "app/redeem/exchange");
        model.absId = absId;
        RequestDispatcher.dispatchRequest(true, model, config(Object.class), new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (listener == null) {
                    return;
                }
                if ("200".equals(taskModel.getResult())) {
                    // On success the code passed is the result itself, "200", not an item code;
                    // the item code comes only from requestCode.
                    listener.onSuccess(taskModel.getResult(), taskModel.getMessage());
                } else {
                    listener.onFailure(taskModel.getResult(), taskModel.getMessage());
                }
            }
        }, null);
    }

    static class ExchangeRequestModel extends RequestModel {
        private static final long serialVersionUID = 1L;
        /**
         * These initializers run at construction, so each request carries the account state from
         * the moment its model was created.
         */
        String guid = UserManager.getInstance().getCurrentGuid();
        String gtoken = UserManager.getInstance().getCurrentGtoken();
        String deadline = UserManager.getInstance().getCurrentDeadLine();
        String absId;
        String platform;

        ExchangeRequestModel(String url, String method) {
            super(url, method);
        }
    }

    private static HttpRequestConfig config(Class<?> returnClass) {
        HttpRequestConfig config = new HttpRequestConfig();
        // Return data is read as an object of returnClass. Both callers pass Object, so the value
        // arrives untyped.
        config.setHttpType(HttpTypeEnum.get);
        config.setUseCache(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnDataClass(returnClass);
        return config;
    }
}
