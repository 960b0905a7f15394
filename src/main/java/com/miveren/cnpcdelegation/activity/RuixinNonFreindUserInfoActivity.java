package com.miveren.cnpcdelegation.activity;

import com.miveren.qixin.ui.activity.BaseRuixinNonFreindUserInfoActivity;

/**
 * 非好友详情
 */
public class RuixinNonFreindUserInfoActivity extends BaseRuixinNonFreindUserInfoActivity {

}
