/*
 * Exposes two ApiConstants values under older names: server domain and download-info path.
 */
package com.sina.sina973.constant;

public class Constants {

    public static String SERVER_DOMAIN = ApiConstants.v3ApiBaseUrl;
    public static String GAME_DOWNLOAD_ADDRESS_ACTION = ApiConstants.androidDownloadInfoPath;
}
