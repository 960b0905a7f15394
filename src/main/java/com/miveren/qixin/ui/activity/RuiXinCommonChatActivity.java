/*
 * Sets the chat title from the displayName extra; tapping the back area finishes the page.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;

/**
 * 会话页（最简形式）：标题为对方名称（extra displayName），对方 id 在 extra username。
 */
public class RuiXinCommonChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_chat);
        TextView title = findViewById(R.id.tv_chat_title);
        title.setText(getIntent().getStringExtra("displayName"));
        findViewById(R.id.rl_chat_back).setOnClickListener(v -> finish());
    }
}
