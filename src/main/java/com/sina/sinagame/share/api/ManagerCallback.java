package com.sina.sinagame.share.api;

import com.sina.sinagame.usercredit.OnAccountRemovedListener;

/**
 * A share manager told when an account is removed, so it drops what it kept for it.
 */
public interface ManagerCallback extends OnAccountRemovedListener {
}
