package com.miveren.qixin.ui.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 主界面的基类：网页的 closePage 不关闭这类界面。
 */
public class BaseMainActivity extends AppCompatActivity {
}
