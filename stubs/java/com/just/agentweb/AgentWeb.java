// Small replacement for AgentWeb (com.just.agentweb, not served) over android.webkit.WebView:
// only the members the app calls. The page view is an android.webkit.WebView placed in the given
// parent; building again on the same parent reuses that view with the new clients and settings.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

public class AgentWeb {
    private final WebView webView;
    private final AbsAgentWebSettings settings;

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private AgentWeb(WebView webView, AbsAgentWebSettings settings) {
        this.webView = webView;
        this.settings = settings;
    }

    public static AgentWebBuilder with(Fragment fragment) {
        return new AgentWebBuilder(fragment);
    }

    public WebCreator getWebCreator() {
        return () -> webView;
    }

    public IUrlLoader getUrlLoader() {
        return webView::loadUrl;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    public AbsAgentWebSettings getAgentWebSettings() {
        return settings;
    }

    public AgentWeb clearWebCache() {
        webView.clearCache(true);
        return this;
    }

    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        webView.loadUrl(url);
        return this;
    }

    public interface WebCreator {
        WebView getWebView();
    }

    public interface IUrlLoader {
        void loadUrl(String url);
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        /**
         * Only the view is paused here, whereas AgentWeb's lifecycle also pauses the WebView
         * timers that onResume resumes.
         */
        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    public static class AgentWebBuilder {
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private AbsAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;

        AgentWebBuilder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AgentWebBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        // 本替代不画加载进度条
        public AgentWebBuilder useDefaultIndicator(int color, int height) {
            return this;
        }

        public AgentWebBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentWebBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentWebBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        // 页面的权限请求由应用自己的 WebChromeClient 处理，本替代不再拦截
        public AgentWebBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            return this;
        }

        /**
         * The type is ignored here, whereas AgentWeb uses it for its security checks.
         */
        public AgentWebBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public AgentWeb createAgentWeb() {
            WebView webView = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof WebView) {
                    webView = (WebView) parent.getChildAt(i);
                }
            }
            if (webView == null) {
                webView = new WebView(fragment.requireActivity());
                parent.addView(webView, layoutParams);
            }
            // With no settings given, the view keeps WebView defaults and getAgentWebSettings
            // returns null, whereas AgentWeb falls back to its own default settings.
            if (settings != null) {
                settings.toSetting(webView);
            }
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            return new AgentWeb(webView, settings);
        }
    }
}
