/*
 * Shows the name and org extras as text and draws the account extra as a QR code, passing 480 as
 * the size argument.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.ui.widget.PopUpDialogQRCode;

/**
 * 我的二维码：显示姓名、部门和账号的二维码（extras account、name、org）。
 */
public class MyQrCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_org)).setText(getIntent().getStringExtra("org"));
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageBitmap(PopUpDialogQRCode.createQRCode(getIntent().getStringExtra("account"), 480));
    }
}
