/*
 * Asks the server, off the main thread, for the newest version after the local version code, and
 * always delivers a VersionBean to the callback on the main thread. A failed response or a
 * ServiceErrorException is logged and yields a bean built from null, so startup continues.
 * saveSharePreference separately stores a bean as JSON under "latest".
 */
package com.miveren.qixin.subapps.version;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.utils.util.IVersionCallBack;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.LogUtils;

/**
 * 版本检查：向服务端询问本机版本之后的最新版本；结果存在 "version" 文件的 latest 中.
 */
public class VersionManager {

    /**
     * Posting to this main-looper Handler moves the callback from the task thread onto the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 后台请求，结果在主线程回调；请求失败时按"没有更新"回调，启动流程照常继续.
     */
    public static void checkVersion(IVersionCallBack callBack) {
        RuixinApp.getInstance().execTask(() -> {
            VersionBean bean = new VersionBean(null);
            try {
                RuixinResponse response = RestfulApi.getInstance().getAuthApi().checkVersion(AppUtils.getAppVersionCode());
                if (response.isSuccess()) {
                    bean = new VersionBean(response.getResultData());
                } else {
                    LogUtils.eTag("VersionManager", response.getErrCode(), response.getErrMsg());
                }
            } catch (ServiceErrorException e) {
                LogUtils.eTag("VersionManager", e);
            }
            // The posted lambda may capture only effectively final locals, and bean is reassigned
            // above, so it is copied first.
            VersionBean result = bean;
            MAIN.post(() -> callBack.update(result));
        });
    }

    /**
     * Each save overwrites the previous latest value; apply writes to disk asynchronously, but
     * later reads through the same preferences see the new value at once.
     */
    public static void saveSharePreference(VersionBean versionBean) {
        RuixinApp.getContext().getSharedPreferences("version", Context.MODE_PRIVATE).edit()
                .putString("latest", versionBean.toJSONString()).apply();
    }
}
