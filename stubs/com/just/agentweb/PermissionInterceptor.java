// Stand-in for AgentWeb's PermissionInterceptor (com.just.agentweb): asked before a web page is
// given a permission; true keeps the permission from it.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
