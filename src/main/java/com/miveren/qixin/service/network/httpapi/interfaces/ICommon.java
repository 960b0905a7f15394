/*
 * Contract for uploading two kinds of statistic report lists. Each result is a Boolean delivered
 * through IResultCallback.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.storage.db.entity.RuiXinStatisticReport;
import com.miveren.qixin.storage.db.entity.StatisticReport;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;

/**
 * 通用接口：统计数据上传。
 */
public interface ICommon {

    void uploadStatisticReport(List<StatisticReport> reports, IResultCallback<Boolean> callback);

    /**
     * Same contract as the method above, for RuiXinStatisticReport rows.
     */
    void uploadStatisticReportRX(List<RuiXinStatisticReport> reports, IResultCallback<Boolean> callback);
}
