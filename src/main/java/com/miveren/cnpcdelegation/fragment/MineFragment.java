/*
 * Shows the "mine" tab as a web page in the base class's web view, with id rl_webview. When the
 * network is connected it loads the address built by AppConfig.serverUrl. When it is not, it shows
 * a short toast and loads the local error page instead. It also registers itself with the default
 * EventBus once its view is created.
 */
package com.miveren.cnpcdelegation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.ui.base.BaseAgentWebFragment;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.GlobalConfig;
import com.miveren.qixin.utils.util.NetworkUtils;
import com.miveren.qixin.utils.util.ToastUtils;
import com.miveren.rfutils.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * navigation 上我的界面
 */
public class MineFragment extends BaseAgentWebFragment {
    public static final String TAG = "MineFragment";
    //我的h5地址
    private String mineUrl = AppConfig.serverUrl("http://203.0.113.10:80/");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adjust-pan makes the window slide up to keep the focused field visible when the keyboard
        // opens, instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return inflater.inflate(R.layout.fragment_tab_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated is called, so the flag is already in place for whatever
        // that method does with it.
        setRefreshAndNoCacheFlag(false);
        super.onViewCreated(view, savedInstanceState);
        //注册到事件主线
        EventBus.getDefault().register(this);
    }
    @Override
    public String urlWithToken() {
        // The base fragment loads the address returned here, so the connectivity check decides
        // between the real page and GlobalConfig.LOCAL_ERROR_PAGE_URL.
        if (NetworkUtils.networkConnection()) {
            LogUtils.e("BaseAgentWebFragment", "urlWithToken:");
            return mineUrl;
        }
        ToastUtils.showShort(getResources().getString(R.string.qjcwllj));
        return GlobalConfig.LOCAL_ERROR_PAGE_URL;
    }

    @Override
    protected int getWebViewId() {
        return R.id.rl_webview;
    }

}
