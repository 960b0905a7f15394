/*
 * Shows the guide text and one button that opens the login route and closes this page. The static
 * instens holds the live guide page so that other pages can reach it.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.R;
import com.miveren.qixin.utils.global.ARouterConfig;

/**
 * 引导页：点击进入登录页.
 */
public class GuideActivity extends AppCompatActivity {

    /** 当前引导页，登录页退出程序时一并关闭 */
    public static GuideActivity instens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        // Set on every creation and cleared in onDestroy, so it points at a live page or at null.
        instens = this;
        ((TextView) findViewById(R.id.tv_page_text)).setText(R.string.guide_text);
        Button enter = findViewById(R.id.btn_page_action);
        enter.setText(R.string.guide_enter);
        enter.setVisibility(Button.VISIBLE);
        enter.setOnClickListener(v -> {
            ARouter.getInstance().build(ARouterConfig.getLoginActivityRouter()).navigation(this);
            // Finishing after navigation removes the guide, so going back from login does not
            // return here.
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps the reference of a newer guide page when an older one is
        // destroyed later.
        if (instens == this) {
            instens = null;
        }
    }
}
