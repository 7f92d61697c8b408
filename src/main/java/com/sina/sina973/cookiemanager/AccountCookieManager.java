package com.sina.sina973.cookiemanager;

import android.webkit.CookieManager;

import com.sina.sina973.constant.ApiConstants;
import com.sina.sina973.sharesdk.UserManager;

/**
 * Keeps the web pages of the app's domain signed in as the current user: the session values are
 * written as cookies whenever the app comes to the foreground, and emptied when nobody is logged in.
 */
public class AccountCookieManager {

    private static final AccountCookieManager instance = new AccountCookieManager();

    public static AccountCookieManager getInstance() {
        return instance;
    }

    public void onBecameForeground() {
        UserManager user = UserManager.getInstance();
        boolean login = user.isLogin();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(ApiConstants.DOMAIN, "guid=" + (login ? user.getCurrentGuid() : ""));
        cookieManager.setCookie(ApiConstants.DOMAIN, "gtoken=" + (login ? user.getCurrentGtoken() : ""));
        cookieManager.setCookie(ApiConstants.DOMAIN, "deadline=" + (login ? user.getCurrentDeadLine() : ""));
        cookieManager.flush();
    }
}
