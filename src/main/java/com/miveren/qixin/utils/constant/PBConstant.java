/*
 * Supplies the web home page address: the restful root URL from UrlConfig, passed through
 * AppConfig.serverUrl.
 */
package com.miveren.qixin.utils.constant;

import android.content.Context;

import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;

public class PBConstant {

    /** 网页主页：当前环境的门户根地址（经服务器地址设置） */
    public static String getPBMainPageUrl(Context context) {
        return AppConfig.serverUrl(UrlConfig.getRestfulUrl());
    }
}
