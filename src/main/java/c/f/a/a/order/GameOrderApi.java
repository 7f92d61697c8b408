/*
 * Builds and dispatches two GET requests for a list of game ids. sendCheckOrder sends to the
 * userReservedGamePath and parses the reply into CheckOrderGameReturnModel. sendOrder sends to the
 * gameAppointmentPath with a notify flag and a phone number. Both join the ids into one
 * comma-terminated string, attach the current user's gtoken, deadline and guid, and turn retries
 * off. A null list returns at once, so nothing is sent and the callback is never called.
 */
package c.f.a.a.order;

import com.sina.engine.base.net.callback.TaskCallback;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.request.process.RequestDispatcher;
import com.sina.sina973.requestmodel.CheckOrderGameRequestModel;
import com.sina.sina973.requestmodel.OrderGameRequestModel;
import com.sina.sina973.returnmodel.CheckOrderGameReturnModel;
import com.sina.sina973.sharesdk.UserManager;

import java.util.List;

public class GameOrderApi {
  public static void sendCheckOrder(List<String> aList, TaskCallback aTaskCallback, boolean aIsCache) {
    if (aList == null) {
      return;
    }
    // For example, ["12", "34"] becomes "12,34," with a trailing comma; an empty list gives an
    // empty string and the request is still sent.
    String cFlag = "";
    for (String cName : aList) {
      cFlag = cFlag + cName + ",";
    }
    String cPath = ApiConstants.maozhuarV3ApiUrl;
    String cOrderPath = ApiConstants.userReservedGamePath;
    CheckOrderGameRequestModel cRequestModel = new CheckOrderGameRequestModel(cPath, cOrderPath);
    cRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
    cRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
    cRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
    cRequestModel.setIds(cFlag);

    HttpRequestConfig cConfig = new HttpRequestConfig();
    cConfig.setHttpType(HttpTypeEnum.get);
    // aIsCache lets the caller accept a cached reply.
    cConfig.setUseCache(aIsCache);
    cConfig.setRetryEnabled(false);
    cConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
    cConfig.setReturnModelClass(CheckOrderGameReturnModel.class);
    // Each call passes a fresh millisecond timestamp as the dispatch key.
    RequestDispatcher.dispatchRequestWithKey(true, 1, cRequestModel, cConfig, aTaskCallback, null,
      System.currentTimeMillis() + "");
  }

  public static void sendOrder(List<String> aList, TaskCallback aTaskCallback, boolean aIsCache, boolean isNotify, String aPhone) {
    String cPath = ApiConstants.maozhuarV3ApiUrl;
    String cOrderPath = ApiConstants.gameAppointmentPath;
    // Checked after the paths are read, but still before anything is built or sent.
    if (aList == null) {
      return;
    }
    String cFlag = "";
    for (String cName : aList) {
      cFlag = cFlag + cName + ",";
    }
    OrderGameRequestModel cRequestModel = new OrderGameRequestModel(cPath, cOrderPath);
    cRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
    cRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
    cRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
    cRequestModel.setIds(cFlag);
    // The boolean notify choice is sent as 1 or 0.
    cRequestModel.setMark(isNotify ? 1 : 0);
    // aPhone is passed exactly as given, including null or empty.
    cRequestModel.setPhone(aPhone);

    HttpRequestConfig cConfig = new HttpRequestConfig();
    cConfig.setHttpType(HttpTypeEnum.get);
    cConfig.setUseCache(aIsCache);
    cConfig.setRetryEnabled(false);
    cConfig.setReturnDataClassType(ReturnDataClassTypeEnum.object);
    // Unlike sendCheckOrder, no return model class is set here.
    RequestDispatcher.dispatchRequest(true, 1, cRequestModel, cConfig, aTaskCallback, null);
  }
}
