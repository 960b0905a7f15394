/*
 * On the broadcast, reads the file path and three form fields from the "wps" preferences and
 * uploads the file with the fields as one JSON string. It then posts a WpsEvent of "success" or
 * "fail" on the default EventBus. Missing keys become empty strings, and progress and download
 * callbacks do nothing.
 */
package com.miveren.qixin.subapps.wps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.miveren.qixin.subapps.pubsub.engine.RXJSSelectResourceAndUpload;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * WPS 保存文档后的广播（cn.wps.moffice.file.save）：把浏览器存在 "wps" 里的文件连同 tokenId、docNum、
 * flowCaseId 上传到文件服务器，再以 WpsEvent 告诉等待 wpsEdit 的网页结果。
 */
public class WpsSaveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences wps = context.getSharedPreferences("wps", Context.MODE_PRIVATE);
        Map<String, String> form = new HashMap<>();
        // An absent key becomes "", so the JSON always carries all three names, e.g. tokenId,
        // docNum and flowCaseId all empty before the browser stored anything.
        for (String key : new String[]{"tokenId", "docNum", "flowCaseId"}) {
            form.put(key, wps.getString(key, ""));
        }
        // A one-element list holds the saved path, and an empty path is passed on as is. The two
        // nulls go to sendFile unchanged.
        new RXJSSelectResourceAndUpload().sendFile(Collections.singletonList(wps.getString("filepath", "")),
                AppConfig.serverUrl(UrlConfig.getFileUploadServer()), null, null, new JSONObject(form).toString(), new FileTransfer.TransferCallback() {
                    @Override
                    public void onUploadFailed(int tag, String path, String message) {
                        EventBus.getDefault().post(new WpsEvent("fail"));
                    }

                    @Override
                    public void onProgressChanged(int progress, String message) {
                    }

                    @Override
                    public void onSuccess(String message, JSONObject jsonObject) {
                        EventBus.getDefault().post(new WpsEvent("success"));
                    }

                    @Override
                    public void onDownloadFailed(int tag, String path) {
                    }
                });
    }
}
