/*
 * Loads the vCard for the jid extra and fills name, department, position, phone and email. The
 * callback's result is moved to the UI thread before any view is touched. Errors are only logged,
 * and the views stay as the layout defines them.
 */
package com.miveren.qixin.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.qixin.R;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 非好友用户名片：按 extra "jid" 取该用户的 vCard 并显示.
 */
public class BaseRuixinNonFreindUserInfoActivity extends AppCompatActivity {

    public static final String EXTRA_JID = "jid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_freind_user_info);
        String jid = getIntent().getStringExtra(EXTRA_JID);
        RuixinInstance.getInstance().getVCardManager().getUserInfo(jid, false, new IResultCallback<UserInfo>() {
            @Override
            public void onResult(UserInfo userInfo) {
                // Views may only be changed on the main thread, and this callback is not
                // guaranteed to run there.
                runOnUiThread(() -> showUser(userInfo));
            }

            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.e(errMsg);
            }
        });
    }

    private void showUser(UserInfo userInfo) {
        // The answer can arrive after the user has left, so a finishing page or a null user leaves
        // the views untouched.
        if (userInfo == null || isFinishing()) {
            return;
        }
        ((TextView) findViewById(R.id.tv_user_name)).setText(userInfo.getRealName());
        ((TextView) findViewById(R.id.tv_user_department)).setText(userInfo.getDepartment());
        ((TextView) findViewById(R.id.tv_user_position)).setText(userInfo.getPosition());
        ((TextView) findViewById(R.id.tv_user_phone)).setText(userInfo.getCellphone());
        ((TextView) findViewById(R.id.tv_user_email)).setText(userInfo.getEmail());
    }
}
