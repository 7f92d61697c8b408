package com.sina.sina973.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.AuthorizeRequestModel;
import com.sina.sina973.returnmodel.EmptyReturnModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Binds a phone number to the account, with the SMS code sent to it, and sets or changes the
 * gesture (pay) password. seed is the session key that came with the SMS code.
 */
public class PhoneBindRequest {

    private static final PhoneBindRequest instance = new PhoneBindRequest();

    public static PhoneBindRequest getInstance() {
        return instance;
    }

    /**
     * Binds the phone to the account given by guid, gtoken and deadline, as after a login
     * through another platform.
     */
    public void bindPhone(String guid, String gtoken, String deadline, String phone, String code, String seed, TaskCallback callback) {
        AuthorizeRequestModel model = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl, ApiConstants.bindPhonePath);
        model.setGuid(guid);
        model.setGtoken(gtoken);
        model.setDeadline(deadline);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, callback);
    }

    /**
     * Saves the phone together with the gesture password of the current user.
     */
    public void bindPhone(String gesturePassword, String phone, String code, String seed, TaskCallback callback) {
        AuthorizeRequestModel model = currentUserModel(ApiConstants.savePhoneAndGesturePasswordPath);
        model.setPassword(gesturePassword);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, callback);
    }

    /**
     * Replaces the saved phone of the current user with a new one.
     */
    public void bindPhone(String phone, String code, String seed, TaskCallback callback) {
        AuthorizeRequestModel model = currentUserModel(ApiConstants.checkPhoneCodePath);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, callback);
    }

    public void modifyGesturePassword(String oldPassword, String password, String seed, TaskCallback callback) {
        AuthorizeRequestModel model = currentUserModel(ApiConstants.modifyGesturePasswordPath);
        model.setOldPassword(oldPassword);
        model.setPassword(password);
        model.setSeed(seed);
        send(model, callback);
    }

    /**
     * Sets a new gesture password, proven by the SMS code sent to the saved phone.
     */
    public void resetGesturePassword(String password, String phone, String code, String seed, TaskCallback callback) {
        AuthorizeRequestModel model = currentUserModel(ApiConstants.savePhoneAndGesturePasswordPath);
        model.setPassword(password);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        send(model, callback);
    }

    private AuthorizeRequestModel currentUserModel(String path) {
        AuthorizeRequestModel model = new AuthorizeRequestModel(ApiConstants.maozhuarV3ApiUrl, path);
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        return model;
    }

    private void send(AuthorizeRequestModel model, TaskCallback callback) {
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.post);
        config.setCacheEnabled(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EmptyReturnModel.class);
        RequestDispatcher.dispatchRequest(true, model, config, callback, null);
    }
}
