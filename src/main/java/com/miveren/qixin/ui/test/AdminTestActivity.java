/*
 * Builds its single text view once in onCreate from AppConfig's two environment fields and debug
 * mode, one per line; values are read only at creation, so later changes appear after reopening.
 */
package com.miveren.qixin.ui.test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.utils.global.AppConfig;

/**
 * 管理员测试页（登录页账号输入 admintest 后长按图标进入）：显示当前环境配置.
 */
public class AdminTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold tv_page_text, or the lookup below returns null and setText fails.
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tv_page_text)).setText(
                "APP_EVIROMENT: " + AppConfig.APP_EVIROMENT
                        + "\nEVIROMENT: " + AppConfig.EVIROMENT
                        + "\nDEBUG: " + AppConfig.debugMode());
    }
}
