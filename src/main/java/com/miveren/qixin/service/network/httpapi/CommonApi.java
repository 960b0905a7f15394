/*
 * Uploads statistic reports. Both public methods use one upload routine and differ only in the
 * action name. The upload is asynchronous. A business success becomes onResult(true), and both a
 * business error and a transport failure go to onError, on the main thread.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.network.httpapi.interfaces.ICommon;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/**
 * 统计数据上传：服务端收下全部行时回调 true，业务错误与网络错误走 onError。
 */
public class CommonApi implements ICommon {
    private final RuixinHttpCore core;

    CommonApi(RuixinHttpCore core) {
        this.core = core;
    }

    @Override
    public void uploadStatisticReport(List<StatisticReport> reports, IResultCallback<Boolean> callback) {
        upload("ruixin.statistic.report.upload", reports, callback);
    }

    @Override
    public void uploadStatisticReportRX(List<RuiXinStatisticReport> reports, IResultCallback<Boolean> callback) {
        upload("ruixin.statistic.rxreport.upload", reports, callback);
    }

    private void upload(String action, List<?> reports, IResultCallback<Boolean> callback) {
        JSONObject data = new JSONObject();
        // JSON.toJSON turns the entity list into a JSONArray under "list". An empty list is sent
        // as [].
        data.put("list", JSON.toJSON(reports));
        core.requestCreate().withTag("statistic").withAction(action)
                .withRequest_data(data.toJSONString()).build()
                .post(new IResultCallback<RuixinResponse>() {
                    @Override
                    public void onResult(RuixinResponse response) {
                        if (response.isSuccess()) {
                            callback.onResult(true);
                        } else {
                            // The server's own code string is not passed on: every business error
                            // reaches the caller as -1 with the server's msg. Example:
                            // {"code":"7","msg":"x"} becomes onError(-1, "x").
                            callback.onError(-1, response.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Network failures and non-2xx replies already arrive here on the main
                        // thread from RuixinHttpCore, and are passed on unchanged.
                        callback.onError(errorCode, errorMsg);
                    }
                });
    }
}
