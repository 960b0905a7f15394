// Small replacement for AgentWeb (com.just.agentweb, not served) over android.webkit.WebView:
// the page permission interceptor interface.
package com.just.agentweb;

public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
