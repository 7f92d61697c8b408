/*
 * Uploads one edit to the current user's profile. The config is built first, and an avatar edit
 * with no image is logged and dropped before any request exists, so the callback is never called
 * for it. Otherwise every profile field is copied into one EditUserInfoRequestModel together with
 * the user's guid, gtoken and deadline. The request is dispatched as an upload whose reply is
 * parsed into EditUserInfoModel.
 */
package com.sina.sina973.request.process;

import android.text.TextUtils;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.log.Logger2;
import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.request.model.RequestModel;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.EditUserInfoRequestModel;
import com.sina.sina973.returnmodel.EditUserInfoModel;
import com.sina.sina973.sharesdk.UserManager;

/**
 * 用户信息编辑接口
 */
public class EditUserInfoProcess {

    public static void editUserInfo(String mark, String guid, String image, String name, String birthday, String introduce, int sex, TaskCallback callback) {
        String requestPath = ApiConstants.editUserInfoPath;
        String requestUrl = ApiConstants.baseUrl;
        HttpRequestConfig config = new HttpRequestConfig();
        config.setHttpType(HttpTypeEnum.upload);
        config.setUseCache(true);
        config.setSaveToMemory(false);
        config.setSaveToDb(false);
        config.setReturnDataClassType(ReturnDataClassTypeEnum.object);
        config.setReturnModelClass(EditUserInfoModel.class);
        // Only the exact string "avatar" requires an image; for any other mark, an empty or null
        // image is still passed on as the head URL.
        if (mark.equals("avatar") && TextUtils.isEmpty(image)) {
            Logger2.log("upload header, image is null!");
            return;
        }
        RequestModel editUserInfoRequestModel = new EditUserInfoRequestModel(requestUrl, requestPath);
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setGuid(UserManager.getInstance().getCurrentGuid());
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setGtoken(UserManager.getInstance().getCurrentGtoken());
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setDeadline(UserManager.getInstance().getCurrentDeadLine());
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setMark(mark);
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setName(name);
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setBirthday(birthday);
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setSex(sex);
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setIntroduction(introduce);
        ((EditUserInfoRequestModel) editUserInfoRequestModel).setHeadUrl(image);
        // Refresh with page 1, so the dispatcher always routes this task to the network rather
        // than to memory or the database.
        RequestDispatcher.dispatchRequest(true, 1, editUserInfoRequestModel, config, callback, null);
    }


}
