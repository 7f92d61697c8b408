package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.returnmodel.GestureVerifyResultModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Binds a phone number to the account, with the SMS code sent to it, and sets or changes the
 * gesture (pay) password. seed is the session key that came with the SMS code.
 */
public class PhoneBindRequest {

    private static final String BIND_PHONE_PATH = "app/user/bindPhone";
    private static final String MODIFY_GESTURE_PASSWORD_PATH = "app/balance/modifyGesturePassword";

    private static final PhoneBindRequest instance = new PhoneBindRequest();

    /**
     * Outcome of binding a phone: success for a "200" answer.
     */
    public interface PhoneBindCallback {
        void onRequestSuccess(TaskModel taskModel);

        void onRequestFailure(TaskModel taskModel);
    }

    /**
     * Outcome of setting or changing the gesture password: success for a "200" answer.
     */
    public interface PasswordCallback {
        void onPasswordChangeSucceeded(TaskModel taskModel);

        void onPasswordChangeFailed(TaskModel taskModel);
    }

    /**
     * Outcome of checking a gesture password; the raw answer also arrives in onTaskFinished.
     */
    public interface VerifyCallback extends TaskCallback {
        void onVerifyPassed(GestureVerifyResultModel model);

        void onVerifyFailed(GestureVerifyResultModel model);
    }

    public static PhoneBindRequest getInstance() {
        return instance;
    }

    /**
     * Binds the phone to the account given by guid, gtoken and deadline, as after a login
     * through another platform.
     */
    public void bindPhone(String guid, String gtoken, String deadline, String phone, String code, String seed, PhoneBindCallback callback) {
        PhoneBindRequestModel model = new PhoneBindRequestModel(ApiConstants.maozhuarV3ApiUrl, BIND_PHONE_PATH);
        model.setGuid(guid);
        model.setGtoken(gtoken);
        model.setDeadline(deadline);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, bindResult(callback));
    }

    /**
     * Saves the phone together with the gesture password of the current user.
     */
    public void bindPhone(String gesturePassword, String phone, String code, String seed, PhoneBindCallback callback) {
        PhoneBindRequestModel model = currentUserModel(ApiConstants.savePhoneAndGesturePasswordPath);
        model.setPassword(gesturePassword);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, bindResult(callback));
    }

    /**
     * Replaces the saved phone of the current user with a new one.
     */
    public void bindPhone(String phone, String code, String seed, PhoneBindCallback callback) {
        PhoneBindRequestModel model = currentUserModel(ApiConstants.checkPhoneCodePath);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, bindResult(callback));
    }

    public void modifyGesturePassword(String oldPassword, String password, String seed, PasswordCallback callback) {
        PhoneBindRequestModel model = currentUserModel(MODIFY_GESTURE_PASSWORD_PATH);
        model.setOldPassword(oldPassword);
        model.setPassword(password);
        model.setSeed(seed);
        send(model, passwordResult(callback));
    }

    /**
     * Sets a new gesture password, proven by the SMS code sent to the saved phone.
     */
    public void resetGesturePassword(String password, String phone, String code, String seed, PasswordCallback callback) {
        PhoneBindRequestModel model = currentUserModel(ApiConstants.savePhoneAndGesturePasswordPath);
        model.setPassword(password);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, passwordResult(callback));
    }

    /**
     * Checks the gesture password of the current user; a passed check brings the seed that lets
     * the password be changed.
     */
    public void verifyGesturePassword(String password, final VerifyCallback callback) {
        PhoneBindRequestModel model = currentUserModel(ApiConstants.verifyGesturePasswordPath);
        model.setPassword(password);
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.post);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(GestureVerifyResultModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                GestureVerifyResultModel result = taskModel == null ? null
                        : (GestureVerifyResultModel) taskModel.getReturnModel();
                if (succeeded(taskModel)) {
                    callback.onVerifyPassed(result);
                } else if (result != null) {
                    callback.onVerifyFailed(result);
                }
                callback.onTaskFinished(taskModel);
            }
        }, null);
    }

    private PhoneBindRequestModel currentUserModel(String path) {
        PhoneBindRequestModel model = new PhoneBindRequestModel(ApiConstants.maozhuarV3ApiUrl, path);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        return model;
    }

    private static boolean succeeded(TaskModel taskModel) {
        return taskModel != null && String.valueOf(200).equals(taskModel.getResult());
    }

    private static TaskCallback bindResult(final PhoneBindCallback callback) {
        return new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (callback == null) {
                    return;
                }
                if (succeeded(taskModel)) {
                    callback.onRequestSuccess(taskModel);
                } else {
                    callback.onRequestFailure(taskModel);
                }
            }
        };
    }

    private static TaskCallback passwordResult(final PasswordCallback callback) {
        return new TaskCallback() {
            @Override
            public void onTaskFinished(TaskModel taskModel) {
                if (callback == null) {
                    return;
                }
                if (succeeded(taskModel)) {
                    callback.onPasswordChangeSucceeded(taskModel);
                } else {
                    callback.onPasswordChangeFailed(taskModel);
                }
            }
        };
    }

    private void send(PhoneBindRequestModel model, TaskCallback callback) {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.post);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }
}
