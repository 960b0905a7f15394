/*
 * Opens the non-friend user-info screen through ARouter, passing the caller's extras bundle plus
 * the user's jid.
 */
package com.miveren.qixin.ui.controller;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.utils.global.ARouterConfig;

/**
 * 打开用户名片（非好友用户信息页），extras 可附加参数。
 */
public class UserInfoPermissionDispatcher {

    public static void startActivity(Context context, String jid, Bundle extras) {
        // The jid is put after the extras, so this jid wins over any jid key the caller placed in
        // extras.
        ARouter.getInstance().build(ARouterConfig.getNonFreindUserInfoActivityRouter())
                .with(extras)
                .withString("jid", jid)
                .navigation(context);
    }
}
