/*
 * Shows a timeout page whose retry button reopens the browser with the same path extra it
 * received, then closes this page; back only closes it. Only path is forwarded, so a missing extra
 * reaches the browser as null.
 */
package com.miveren.qixin.subapps.scan.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;

/**
 * 扫码打开的页面加载超时：提示并可重新打开该页面（extra path）。
 */
public class TimeOutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_out);
        findViewById(R.id.tv_time_out_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_time_out_retry).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("path", getIntent().getStringExtra("path"));
            BrowserActivityIntentUtils.intent(this, bundle);
            finish();
        });
    }
}
