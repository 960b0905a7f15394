/*
 * Returns the default frame type from app configuration, with no per-user choice.
 */
package com.miveren.qixin.module.manager.home;

import com.miveren.qixin.utils.global.AppConfig;

/**
 * 主页配置：登录后的默认框架布局。
 */
public class HomePageCustomManager {

    public int getFrameType() {
        return AppConfig.DEFAULT_FRAME_TYPE;
    }
}
