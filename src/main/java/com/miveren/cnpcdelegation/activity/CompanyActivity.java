/*
 * Shows one fixed web page in a WebView, under the title bar that TemplatedActivity provides.
 * JavaScript and zoom are on, and the page is laid out to fit the screen width. Links clicked
 * inside the page open in the same WebView. The title bar's left button and the back key both
 * close the screen.
 */
package com.miveren.cnpcdelegation.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cloudwalk.libproject.TemplatedActivity;

import com.miveren.qixin.utils.global.AppConfig;

import com.miveren.cnpcdelegation.R;

public class CompanyActivity extends TemplatedActivity {
    WebView mWv_company;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        setTitle("关于云从");
        mWv_company = findViewById(R.id.wv_company);
        mWv_company.getSettings().setJavaScriptEnabled(true);//支持js
        mWv_company.getSettings().setSupportZoom(true);//设置支持缩放
        mWv_company.getSettings().setBuiltInZoomControls(true);//设置是否出现缩放工具
        mWv_company.getSettings().setUseWideViewPort(true);//自适应屏幕
        mWv_company.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//打开后在一列显示
        mWv_company.getSettings().setLoadWithOverviewMode(true);
        // A cached copy is used whenever one exists, even if it is stale; the network is used only
        // when nothing is cached.
        mWv_company.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWv_company.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loading the link here and returning true keeps all navigation inside this
                // WebView.
                webView.loadUrl(url);
                return true;
            }
        });
        // The address is passed through AppConfig.serverUrl before it is loaded.
        mWv_company.loadUrl(AppConfig.serverUrl("https://www.cloudwalk.cn/"));
    }
    @Override
    public void onLeftClick(View v) {
       onBackPressed();
    }
    @Override
    public void onBackPressed() {
        // Back closes the screen directly, without stepping back through the WebView's history.
        finish();
    }

}
