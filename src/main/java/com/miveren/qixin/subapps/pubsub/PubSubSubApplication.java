/*
 * Opens the common chat screen for a subscription node. The node id is passed as both the chat's
 * user name and its display name, and entering with a jump model ignores the model and takes the
 * same path.
 */
package com.miveren.qixin.subapps.pubsub;

import android.content.Context;
import android.content.Intent;

import com.miveren.qixin.subapps.api.ISubApplication;
import com.miveren.qixin.subapps.api.model.SubAppJumpModel;
import com.miveren.qixin.ui.activity.RuiXinCommonChatActivity;

/**
 * 服务号（订阅节点）：进入时打开与该节点的会话页。
 */
public class PubSubSubApplication implements ISubApplication {
    private final String userId;
    private final String nodeId;

    public PubSubSubApplication(String userId, String nodeId) {
        this.userId = userId;
        this.nodeId = nodeId;
    }

    @Override
    public void enterSubApplication(Context context) {
        Intent intent = new Intent(context, RuiXinCommonChatActivity.class);
        intent.putExtra("username", nodeId);
        intent.putExtra("displayName", nodeId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because
        // that context has no task to join.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void enterSubAppWithMoudleName(SubAppJumpModel model, Context context) {
        enterSubApplication(context);
    }
}
