/*
 * Shows a single web page in the base class's web view, with id rl_webview. The address is the
 * "url" argument, passed through CommonUtils.getUrlWithToken with false before the base fragment
 * loads it.
 */
package com.miveren.cnpcdelegation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.ui.base.BaseAgentWebFragment;
import com.miveren.qixin.utils.util.CommonUtils;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;

public class WebFragment extends BaseAgentWebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web, container, false);
    }

    @Override
    public String urlWithToken() {
        // Requires the fragment to be created with arguments; with none, getArguments() returns
        // null and this line throws.
        String url = getArguments().getString("url");
        url = CommonUtils.getUrlWithToken(url, false);
        // When the resulting address is empty, a fixed placeholder message is logged in place of
        // the address.
        LogUtils.e("webfragment getUrl", EmptyUtils.isEmpty(url) ? "token is null" : url);
        return url;
    }

    @Override
    protected int getWebViewId() {
        return R.id.rl_webview;
    }



}
