/*
 * Shows the app's version name formatted into about_version, so that string needs one placeholder
 * for the name.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.rfutils.utils.AppUtils;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, AppUtils.getAppVersionName()));
    }
}
