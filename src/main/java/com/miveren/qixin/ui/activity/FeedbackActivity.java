/*
 * Sends the trimmed text with the account token as JSON under the feedback action, then shows a
 * toast and closes on success. Empty input is stopped before any request. Every failure shows the
 * same fixed failure toast.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 意见反馈：把输入的内容以动作 ruixin.feedback.add 发给服务器，成功后关闭。
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        EditText etFeedback = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty, so it shows the hint instead of
            // sending.
            String content = etFeedback.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, R.string.feedback_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject data = new JSONObject();
            data.put("token", RuixinInstance.getInstance().getRuixinAccount().token());
            data.put("content", content);
            new RuixinHttpCore().requestCreate().withTag("feedback").withAction("ruixin.feedback.add")
                    .withRequest_data(data.toJSONString()).build().post(new IResultCallback<RuixinResponse>() {
                        @Override
                        public void onResult(RuixinResponse response) {
                            if (response.isSuccess()) {
                                Toast.makeText(FeedbackActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                                // The page closes only on success, so after a failure the typed
                                // text stays for another try.
                                finish();
                            } else {
                                // A reply the server marks as failed goes through onError, so both
                                // failure paths show one toast; the server's message is not shown.
                                onError(-1, response.getErrMsg());
                            }
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_failed), Toast.LENGTH_SHORT).show();
                        }
                    });
        });
    }
}
