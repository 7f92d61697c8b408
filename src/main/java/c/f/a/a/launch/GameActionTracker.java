/*
 * Maps an identifier to a URL and turns that URL into a reporting request. In this code the launch
 * tasks use a package name as the identifier. register stores the URL. sendAction reads the URL's
 * orderInfo, cus and absid query parameters, packs orderInfo and cus as JSON, adds the event
 * source, the current user's credentials and the screen size, and dispatches a GET request.
 * unregister drops the entry. The launch tasks call sendAction before unregister, so a URL
 * registered before detection fills the request, while a missing one leaves those values null.
 */
package c.f.a.a.launch;

import android.net.Uri;

import tracking.event.page.source.EventSourceTracker;

import com.alibaba.fastjson.JSON;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.net.config.HttpRequestConfig;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.MZGameActionRequestModel;
import com.sina.sina973.sharesdk.UserManager;
import com.sina.sina973.utils.CommonUtils;
import com.sina.sinaadsdk.config.AdSdkConfig;
import com.sina.sinaadsdk.request.AdRequestDispatcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameActionTracker {
  private static GameActionTracker instance;
  // 存储待发送的 url，格式为 {"identifier": url}
  private Map<String, String> pendingUrls = new ConcurrentHashMap<>();

  String urlTemplate = "mz?orderInfo=123&absid=456&cus=custom";

  private GameActionTracker() {
  }

  /**
   * Check, lock, then check again, so concurrent first callers create one tracker between them.
   */
  public static GameActionTracker getInstance() {
    if (instance == null) {
      synchronized (GameActionTracker.class) {
        if (instance == null) {
          instance = new GameActionTracker();
        }
      }
    }
    return instance;
  }

  // 从 url 中提取 cus 参数
  public String getCustom(String aIdentifier) {
    // Null when the identifier was never registered or has been unregistered;
    // Uri.getQueryParameter also gives null when the URL has no cus parameter.
    String cUrl = pendingUrls.get(aIdentifier);
    if (cUrl == null) {
      return null;
    }
    Uri cUri = Uri.parse(cUrl);
    return cUri.getQueryParameter("cus");
  }

  /**
   * Same lookup as getCustom, for absid, which sendAction sends as the game id.
   */
  public String getAbsid(String aIdentifier) {
    String cUrl = pendingUrls.get(aIdentifier);
    if (cUrl == null) {
      return null;
    }
    Uri cUri = Uri.parse(cUrl);
    return cUri.getQueryParameter("absid");
  }

  /**
   * Same lookup for orderInfo; for example, a stored URL ending in
   * ?orderInfo=123&absid=456&cus=custom yields "123" here, "456" from getAbsid and "custom" from
   * getCustom.
   */
  public String getOrderInfo(String aIdentifier) {
    String cUrl = pendingUrls.get(aIdentifier);
    if (cUrl == null) {
      return null;
    }
    Uri cUri = Uri.parse(cUrl);
    return cUri.getQueryParameter("orderInfo");
  }

  /**
   * aType becomes the request's method; each getter below parses the stored URL again, and an
   * unregistered identifier sends null game id, orderInfo and cus.
   */
  public void sendAction(String aType, String aIdentifier) {
    // Index 0 is used as the width and index 1 as the height further down.
    int[] cSize = CommonUtils.getScreenSize(RunningEnvironment.getInstance().getApplicationContext());
    String orderInfo = getOrderInfo(aIdentifier);
    String cus = getCustom(aIdentifier);
    String absid = getAbsid(aIdentifier);

    // Starts empty so that a serialization failure still sends a string attribute rather than
    // null.
    String cAttr = "";
    try {
      Map<String, Object> map = new HashMap<>();
      map.put("orderInfo", orderInfo);
      map.put("cus", cus);
      cAttr = JSON.toJSONString(map);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The event ref and source are read when the action is sent, not when the URL was registered.
    String cRef = EventSourceTracker.getInstance().getEventRef();
    String cSrc = EventSourceTracker.getInstance().getEventSrc();
    String cPath = ApiConstants.maozhuarV3ApiUrl;
    String cActionPath = "app/game/action";
    MZGameActionRequestModel cRequestModel = new MZGameActionRequestModel(cPath, cActionPath);
    cRequestModel.setAttribute(cAttr);
    cRequestModel.setMethod(aType);
    cRequestModel.setEventRef(cRef);
    cRequestModel.setEventSrc(cSrc);
    // guid, gtoken and deadline come from whoever is the current user at send time.
    cRequestModel.setGuid(UserManager.getInstance().getCurrentGuid());
    cRequestModel.setGtoken(UserManager.getInstance().getCurrentGtoken());
    cRequestModel.setDeadline(UserManager.getInstance().getCurrentDeadLine());
    cRequestModel.setGameid(absid);
    cRequestModel.setIdentifier(aIdentifier);
    cRequestModel.setsHeight(cSize[1]);
    cRequestModel.setsWidth(cSize[0]);

    // One GET attempt with no cache, encryption or retry; ActionCallback does not inspect the
    // outcome.
    HttpRequestConfig cConfig = new HttpRequestConfig();
    cConfig.setHttpType(HttpTypeEnum.get);
    cConfig.setUseCache(false);
    cConfig.setEncryptEnabled(false);
    cConfig.setRetryEnabled(false);
    cConfig.setResponseHandler(AdSdkConfig.DEFAULT_HANDLER);
    cConfig.setReturnDataClassType(ReturnDataClassTypeEnum.generic);
    AdRequestDispatcher.dispatchRequest(true, 1, cRequestModel, cConfig, new ActionCallback(this), null);
  }

  /**
   * A second register for the same identifier replaces the earlier URL.
   */
  public synchronized void register(String aIdentifier, String aUrl) {
    pendingUrls.put(aIdentifier, aUrl);
  }

  /**
   * Removing an identifier that is not present changes nothing.
   */
  public synchronized void unregister(String aIdentifier) {
    pendingUrls.remove(aIdentifier);
  }
}
