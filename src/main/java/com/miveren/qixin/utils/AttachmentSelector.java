/*
 * Opens a remote attachment locally. operateAttachment downloads the file on a new thread into the
 * cache directory's attachment folder, then posts back to the main thread. On success, open()
 * starts a viewer chosen by the given suffix through a FileProvider URI. On failure it shows a
 * toast and notifies the callback, if one was given.
 */
package com.miveren.qixin.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 附件预览：下载到缓存目录 attachment/ 后用能打开该类型（按后缀）的应用查看。
 */
public class AttachmentSelector {
    private final Context context;

    public AttachmentSelector(Context context) {
        this.context = context;
    }

    /** callback 可为 null；下载失败时调用其 onDownloadFailed */
    public void operateAttachment(String fileName, String fileUrl, String suffix, FileTransfer.TransferCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(context.getCacheDir(), "attachment");
        // Only the last name segment of fileName is used, so the file always lands directly inside
        // attachment/.
        File file = new File(dir, new File(fileName).getName());
        // The download runs off the main thread, because Android forbids network calls there;
        // results are posted back through main.
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder()
                    .url(URLDecoder.decode(fileUrl, "UTF-8")).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx response is turned into an exception so that it follows the same
                    // failure path as a network error.
                    throw new java.io.IOException("HTTP " + response.code());
                }
                dir.mkdirs();
                // FileOutputStream truncates an existing file of the same name, so a repeated
                // download replaces the old copy.
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Starting an activity and showing a toast have to happen on the main thread,
                // hence the post.
                main.post(() -> open(file, suffix));
            } catch (Exception e) {
                main.post(() -> {
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        // Tag 0 and the original, still-encoded fileUrl are passed to
                        // onDownloadFailed.
                        callback.onDownloadFailed(0, fileUrl);
                    }
                });
            }
        }).start();
    }

    private void open(File file, String suffix) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        // getUriForFile requires the cache attachment folder to be among the paths configured for
        // this provider authority.
        Uri uri = FileProvider.getUriForFile(context, ProviderUtil.getFileProviderName(context), file);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime == null ? "*/*" : mime)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can open the type, only the file name is shown in a toast.
            Toast.makeText(context, file.getName(), Toast.LENGTH_SHORT).show();
        }
    }
}
