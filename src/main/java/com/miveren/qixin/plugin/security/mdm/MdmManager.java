/*
 * Talks to the server's device-management actions through one RuixinHttpCore. checkAndLockOrClean
 * posts the Android ID and, on a successful answer, runs CleanApp or LockApp.
 * syncDiviceInfoAnonymous reports model, OS version, app version and package. Both build a JSON
 * body and send it synchronously through the private post helper.
 */
package com.miveren.qixin.plugin.security.mdm;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.plugin.mdm.CleanApp;
import com.miveren.qixin.plugin.mdm.LockApp;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.rfutils.utils.AppUtils;
import com.miveren.rfutils.utils.DeviceUtils;
import com.miveren.rfutils.utils.LogUtils;

/**
 * 移动设备管理：向服务端查询本机是否被管理员锁定或清除，并上报设备信息.
 * 同步网络请求，在后台线程调用.
 */
public class MdmManager {

    private static final String TAG = "MdmManager";
    private final Context context;
    private final LockApp lockApp;
    private final CleanApp cleanApp;
    private final RuixinHttpCore core = new RuixinHttpCore();

    public MdmManager(Context context, LockApp lockApp, CleanApp cleanApp) {
        this.context = context;
        this.lockApp = lockApp;
        this.cleanApp = cleanApp;
    }

    /**
     * @return true：本机被清除或锁定（已执行），应用不再继续；查询失败时按未锁定处理
     */
    public boolean checkAndLockOrClean() {
        JSONObject data = new JSONObject();
        data.put("device_id", DeviceUtils.getAndroidID());
        try {
            RuixinResponse response = post("ruixin.mdm.device.check", data);
            // A server-side error is logged and treated as not locked, so the app keeps running.
            if (!response.isSuccess()) {
                LogUtils.eTag(TAG, response.getErrCode(), response.getErrMsg());
                return false;
            }
            JSONObject result = response.getResultData();
            // Clean is checked before lock, so a device flagged for both is only cleaned; a flag
            // whose handler is null falls through to false.
            if (result.getBooleanValue("clean") && cleanApp != null) {
                cleanApp.clean();
                return true;
            }
            if (result.getBooleanValue("lock") && lockApp != null) {
                lockApp.lock();
                return true;
            }
        } catch (ServiceErrorException e) {
            LogUtils.eTag(TAG, e);
        }
        return false;
    }

    /**
     * 未登录时（安装后首次启动或升级后）匿名上报一次设备信息.
     */
    public void syncDiviceInfoAnonymous() {
        JSONObject data = new JSONObject();
        data.put("device_id", DeviceUtils.getAndroidID());
        data.put("model", Build.MANUFACTURER + " " + Build.MODEL);
        data.put("os_version", Build.VERSION.RELEASE);
        data.put("app_version", AppUtils.getAppVersionName());
        data.put("package", context.getPackageName());
        try {
            // The response is ignored; only a thrown ServiceErrorException is logged.
            post("ruixin.mdm.device.sync", data);
        } catch (ServiceErrorException e) {
            LogUtils.eTag(TAG, e);
        }
    }

    private RuixinResponse post(String action, JSONObject data) throws ServiceErrorException {
        // Builds a request with this class's tag, the given action and the JSON body, then posts
        // it and returns the server's answer.
        return core.requestCreate().withTag(TAG).withAction(action).withRequest_data(data.toJSONString()).build().post();
    }
}
