/*
 * AgentWeb permission interceptor whose intercept call returns false for every URL, permission
 * list and action it receives.
 */
package com.sina.sina973.fragment;

import com.just.agentweb.PermissionInterceptor;

class DenyAllPermissionInterceptor implements PermissionInterceptor {
    @Override
    public boolean intercept(String s, String[] strings, String s1) {
        return false;
    }

    final WebViewFragment owner;

    DenyAllPermissionInterceptor(WebViewFragment owner) {
        this.owner = owner;
    }

}
