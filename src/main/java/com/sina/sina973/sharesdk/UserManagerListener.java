package com.sina.sina973.sharesdk;

import com.android.overlay.BaseManagerInterface;

/**
 * Marks a manager that keeps per-user data beside UserManager.
 */
public interface UserManagerListener extends BaseManagerInterface {
}
