package com.miveren.qixin.utils.global;

import android.content.Context;

import com.miveren.qixin.utils.constant.PBConstant;

public class VIPConfig {

    /** X5 网页主页，与 PBConstant 的主页相同 */
    public static String getHomeUrl(Context context) {
        return PBConstant.getPBMainPageUrl(context);
    }
}
