/*
 * Builds the update prompt from its layout; setUpdateVersionButton then fills the texts and wires
 * the update button. A click reads the latest version JSON from the version preferences file,
 * starts VersionDownloadIntentService with its download address, current version and the shown
 * title, and then calls the caller's listener. Force mode hides the close button and blocks back
 * and outside dismissal.
 */
package com.miveren.qixin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.R;
import com.miveren.qixin.module.model.VersionBean;
import com.miveren.qixin.subapps.version.VersionDownloadIntentService;

/**
 * 新版本提示框：标题、更新说明、"立即更新"；非强制更新时另有"以后再说".
 * 更新按钮按最近存下的版本信息（VersionManager.saveSharePreference）开始下载.
 */
public class DownloadVersionDialog extends Dialog {

    private final TextView tvTitle;
    private final TextView tvDescription;
    private final Button btnUpdate;
    private final Button btnClose;

    public DownloadVersionDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_download_version);
        tvTitle = findViewById(R.id.tv_version_title);
        tvDescription = findViewById(R.id.tv_version_description);
        btnUpdate = findViewById(R.id.btn_version_update);
        btnClose = findViewById(R.id.btn_version_close);
    }

    /**
     * Call before showing; the title is also handed to the download service.
     */
    public DownloadVersionDialog setUpdateVersionButton(String description, String title, boolean isForce,
                                                        View.OnClickListener listener) {
        tvTitle.setText(title);
        tvDescription.setText(description);
        btnClose.setVisibility(isForce ? View.GONE : View.VISIBLE);
        // A forced prompt stays open until the caller's listener or close() dismisses it.
        setCancelable(!isForce);
        btnUpdate.setOnClickListener(v -> {
            // Read at click time, not at setup, so the most recently stored version is used; a
            // missing entry gives a VersionBean built from null.
            String json = getContext().getSharedPreferences("version", Context.MODE_PRIVATE).getString("latest", null);
            VersionBean latest = new VersionBean(json == null ? null : JSON.parseObject(json));
            Intent intent = new Intent(getContext(), VersionDownloadIntentService.class);
            intent.putExtra("downloadUrl", latest.downloadUrl());
            intent.putExtra("currentVersion", latest.getCurrent_version());
            intent.putExtra("title", title);
            intent.putExtra("downloadSilently", false);
            getContext().startService(intent);
            // The caller's listener runs after the download service has been asked to start.
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public DownloadVersionDialog setCloseButton(View.OnClickListener listener) {
        // The caller's listener is the close button's only action; it must call close() if the
        // dialog should hide.
        btnClose.setOnClickListener(listener);
        return this;
    }

    public void close() {
        dismiss();
    }
}
