/*
 * Reuses the password form for the account in the sap extra under the SAP domain, sending no old
 * password.
 */
package com.miveren.qixin.ui.activity;

import com.miveren.qixin.utils.global.RuiXinEnum;

/**
 * 修改 SAP 账号的密码（extra "sap"）：沿用修改密码页，只换账号与登录域
 */
public class ChangeSAPPasswordActivity extends ModifyPasswordActivity {

    @Override
    protected String account() {
        return getIntent().getStringExtra("sap");
    }

    @Override
    protected String domain() {
        return RuiXinEnum.LoginDomain.SAP.mailSuffix();
    }
}
