package com.sina.sinagame.share.listener;

import com.sina.sinagame.usercredit.OnAccountsLoadCompleteListener;

/**
 * A manager told when the stored accounts are loaded, so it can act for the signed-in user.
 */
public interface UserChangeListener extends OnAccountsLoadCompleteListener {
}
