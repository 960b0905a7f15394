/*
 * Clears IT-community data stored per user when that user logs out.
 */
package com.miveren.qixin.subapps.itcommunity.http;

import com.miveren.qixin.RuixinApp;

import android.content.Context;

/**
 * IT 社区：按用户保存的本地数据（SharedPreferences "itcommunity_用户id"），退出登录时清除。
 */
public class ITCommunityEngine {
    private static final ITCommunityEngine INSTANCE = new ITCommunityEngine();

    public static ITCommunityEngine getInstance() {
        return INSTANCE;
    }

    public void onUserLogout(String userId) {
        // The file name is built per user, so user "u1" clears "itcommunity_u1" and other users'
        // files are untouched. apply() writes in the background.
        RuixinApp.getContext().getSharedPreferences("itcommunity_" + userId, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
