/*
 * Resolves sub-applications for the logged-in user. Registration is checked in MySubAppDBManager
 * by current user id and sub-app id, and getISubApplication returns a PubSubSubApplication only
 * for registered ids. A jump model can be built from a web JSON payload.
 */
package com.miveren.qixin.subapps.api;

import android.content.Context;

import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.manager.MySubAppDBManager;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.subapps.pubsub.PubSubSubApplication;

import org.json.JSONObject;

/**
 * 当前用户的子应用（“我的应用”表中登记的）：是否登记、进入子应用。
 */
public class SubApplicationManager {
    private static final SubApplicationManager INSTANCE = new SubApplicationManager();

    public static SubApplicationManager getInstance() {
        return INSTANCE;
    }

    private static String userId() {
        // Read fresh on every call, so an account switch takes effect immediately.
        return RuixinInstance.getInstance().getRuixinAccount().userId();
    }

    public boolean isAppRegisted(String subAppId, Context context) {
        return MySubAppDBManager.getInstance(context).isAppRegisted(userId(), subAppId);
    }

    public SubAppJumpModel getSubAppJumpModelByJson(JSONObject json) {
        // optString yields "" for a missing key. optJSONObject yields null when "params" is
        // missing or is not an object.
        return new SubAppJumpModel(json.optString("subAppId"), json.optString("moduleName"), json.optJSONObject("params"));
    }

    /** 当前用户登记了的子应用，以其 id 作为服务号打开；未登记时为 null */
    public ISubApplication getISubApplication(String subAppId) {
        // Uses the application context because this method receives none.
        if (!MySubAppDBManager.getInstance(RuixinApp.getContext()).isAppRegisted(userId(), subAppId)) {
            return null;
        }
        return new PubSubSubApplication(userId(), subAppId);
    }
}
