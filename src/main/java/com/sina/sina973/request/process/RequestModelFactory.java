/*
 * Builds the two request models used for app settings on the v3 API: a ConfigRequestModel for the
 * settings path and a NoParameRequestModel for the settings version path. Each call returns a new
 * instance built from the current ApiConstants values.
 */
package com.sina.sina973.request.process;

import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.requestmodel.ConfigRequestModel;
import com.sina.sinagame.requestmodel.NoParameRequestModel;

public class RequestModelFactory {
  public static ConfigRequestModel createConfigRequest()
  {
    String maozhuarV3ApiUrl = ApiConstants.maozhuarV3ApiUrl;
    String appSettingPath = ApiConstants.appSettingPath;
    return new ConfigRequestModel(maozhuarV3ApiUrl, appSettingPath);
  }

  public static NoParameRequestModel createNoParameRequest()
  {
    String url = ApiConstants.maozhuarV3ApiUrl;
    String path = ApiConstants.appSettingVersionPath;
    return new NoParameRequestModel(url, path);
  }
}
