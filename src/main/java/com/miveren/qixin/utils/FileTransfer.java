/*
 * Wraps the callback interface used to report upload progress, success and upload or download
 * failure.
 */
package com.miveren.qixin.utils;

import org.json.JSONObject;

/**
 * 文件传输的回调。
 */
public class FileTransfer {

    /**
     * Of these methods, AttachmentSelector calls only onDownloadFailed, always with tag 0.
     */
    public interface TransferCallback {
        void onUploadFailed(int tag, String path, String message);

        void onProgressChanged(int progress, String message);

        void onSuccess(String message, JSONObject jsonObject);

        void onDownloadFailed(int tag, String path);
    }
}
