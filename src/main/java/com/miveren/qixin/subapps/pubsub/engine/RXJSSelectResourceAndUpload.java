/*
 * Lets a web page pick media and upload files. ShowPickDialog builds a dialog whose entries and
 * actions are filled in pairs, so the chosen index runs the matching action. Album and video
 * requests start from the stored activity, so their results come back to that activity's
 * onActivityResult. sendFile copies the path list and uploads each file in turn on one background
 * thread. Each upload is a multipart POST whose file part streams from disk and reports progress
 * in whole percents. saveImage shrinks an image into the activity's cache directory and reports
 * the outcome through a listener.
 */
package com.miveren.qixin.subapps.pubsub.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.miveren.qixin.R;
import com.miveren.qixin.service.listener.CompressListener;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.ui.activity.AlbumActivity;
import com.miveren.qixin.utils.CameraUtils;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.ImageUtils;
import com.miveren.qixin.utils.ProviderUtil;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.rfutils.utils.LogUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 网页选择与上传资源：选择框（拍照 105、相册 200、录像 107，结果回到发起的 Activity），
 * 以 multipart（字段 file，另加 serviceType 与表单参数）上传文件并报告进度，压缩图片。
 */
public class RXJSSelectResourceAndUpload {
    /**
     * Request code for recordVideo's capture intent; the result arrives at the activity that
     * ShowPickDialog stored.
     */
    public static final int REQUEST_RECORD_VIDEO = 107;
    public static final int REQUEST_ALBUM = 200;

    /**
     * Timestamp-based name of the most recent recording, set before the capture app starts.
     */
    public String videoName;
    /**
     * Starts the pickers and supplies the cache directory for saveImage. The no-argument
     * constructor leaves this null, so ShowPickDialog or the one-argument constructor must set it
     * before takePhoto, recordVideo or saveImage runs.
     */
    private Activity activity;

    public RXJSSelectResourceAndUpload() {
    }

    public RXJSSelectResourceAndUpload(Activity activity) {
        this.activity = activity;
    }

    private static String userId() {
        return RuixinInstance.getInstance().getRuixinAccount().userId();
    }

    /** mediaType：0 图片，1 视频，其他 两者皆可；maxCount：相册最多选几张（0 为一张） */
    public void ShowPickDialog(List<String> pathList, Activity activity, int mediaType, int maxCount) {
        // Stored first because the photo and video actions read the field, not this parameter.
        this.activity = activity;
        // items and actions grow in step, so the dialog index which selects the action at the same
        // position. For example, mediaType 1 gives a single entry, video recording, at index 0.
        List<String> items = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // Any mediaType except 1 adds photo and album, and any except 0 adds video, so a value
        // such as 2 shows all three entries.
        if (mediaType != 1) {
            items.add(activity.getString(R.string.paizhao));
            actions.add(this::takePhoto);
            items.add(activity.getString(R.string.pick_album));
            actions.add(() -> activity.startActivityForResult(new Intent(activity, AlbumActivity.class)
                    .putExtra("maxCount", maxCount), REQUEST_ALBUM));
        }
        if (mediaType != 0) {
            items.add(activity.getString(R.string.pick_record_video));
            actions.add(this::recordVideo);
        }
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), (dialog, which) -> actions.get(which).run())
                .show();
    }

    /**
     * Creates the parent folders, then wraps the file in a FileProvider content URI so another app
     * can be granted write access to it.
     */
    private Uri outputUri(File file) {
        file.getParentFile().mkdirs();
        return FileProvider.getUriForFile(activity, ProviderUtil.getFileProviderName(activity), file);
    }

    private void takePhoto() {
        // The timestamp name is recorded in MediaUtil before the camera opens, and the same name
        // is used for the file.
        String imageName = System.currentTimeMillis() + ".jpg";
        MediaUtil.getInstance().setImageName(imageName);
        File photo = new File(StorageUtils.getStorageDir(userId(), 4, 4608) + imageName);
        photo.getParentFile().mkdirs();
        CameraUtils.getInstance().startToCamera(activity, photo);
    }

    private void recordVideo() {
        // Name is recorded before capture. EXTRA_DURATION_LIMIT 15 caps the recording at 15
        // seconds, and the write grant lets the capture app write into the provider URI.
        videoName = System.currentTimeMillis() + ".mp4";
        MediaUtil.getInstance().setVideoName(videoName);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, outputUri(new File(StorageUtils.getStorageDir(userId(), 4, 4864) + videoName)))
                .putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_RECORD_VIDEO);
    }

    public void sendFile(List<String> paths, String url, String serviceType, String headerJson, String formJson,
                         FileTransfer.TransferCallback callback) {
        // Defaults: progress goes to the same callback, and no media type is given.
        sendFile(paths, url, serviceType, true, null, headerJson, formJson, callback);
    }

    /** 逐个在后台上传；服务器答复 JSON 时 onSuccess，否则 onUploadFailed */
    public void sendFile(List<String> paths, String url, String serviceType, boolean showProgress, String mediaType,
                         String headerJson, String formJson, FileTransfer.TransferCallback callback) {
        // Copies the list so the caller's list can change while the background thread iterates.
        List<String> files = new ArrayList<>(paths);
        // One thread uploads the files one after another, so every callback runs on this
        // background thread, not the main thread.
        new Thread(() -> {
            for (String path : files) {
                // A failure on one file is reported, and the loop then moves on to the next file.
                // The failure code is always 0.
                try {
                    callback.onSuccess(path, upload(url, serviceType, headerJson, formJson, new File(path),
                            showProgress ? callback : null));
                } catch (Exception e) {
                    LogUtils.e(e);
                    // String.valueOf turns a null exception message into the text "null".
                    callback.onUploadFailed(0, path, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static JSONObject upload(String url, String serviceType, String headerJson, String formJson, File file,
                                     FileTransfer.TransferCallback progress) throws Exception {
        // Parts are added in this order: serviceType when it is non-empty, then each top-level
        // form field as text, then the file under the field name file.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (serviceType != null && !serviceType.isEmpty()) {
            body.addFormDataPart("serviceType", serviceType);
        }
        // A null or empty formJson adds no extra fields. Malformed JSON throws JSONException,
        // which sendFile reports as a failure for that file.
        JSONObject form = formJson == null || formJson.isEmpty() ? new JSONObject() : new JSONObject(formJson);
        for (Iterator<String> keys = form.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.addFormDataPart(key, form.optString(key));
        }
        body.addFormDataPart("file", file.getName(), progressBody(file, progress));
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        JSONObject headers = headerJson == null || headerJson.isEmpty() ? new JSONObject() : new JSONObject(headerJson);
        for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // header replaces any earlier value with the same name.
            request.header(key, headers.optString(key));
        }
        // A new client is built for each file, and execute blocks this thread. A non-2xx reply
        // becomes, for example, IOException "HTTP 500". A 2xx body that is not a JSON object
        // throws JSONException, so it also ends in onUploadFailed.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return new JSONObject(response.body().string());
        }
    }

    private static RequestBody progressBody(File file, FileTransfer.TransferCallback progress) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                // Declaring the length lets OkHttp send a Content-Length header instead of a
                // chunked body.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Math.max keeps the division valid for an empty file. In that case total is 1,
                // the loop ends at once, and no progress is sent.
                long total = Math.max(1, file.length());
                long written = 0;
                int lastPercent = -1;
                try (Source source = Okio.source(file)) {
                    long read;
                    // Reads up to 8192 bytes into the sink's buffer and flushes each chunk. For a
                    // 20000-byte file the reads are 8192, 8192 and 3616, giving percents 40, 81
                    // and 100.
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        written += read;
                        int percent = (int) (written * 100 / total);
                        // Only a change of percent fires the callback, so at most 101 calls are
                        // made per file.
                        if (progress != null && percent != lastPercent) {
                            lastPercent = percent;
                            progress.onProgressChanged(percent, file.getName());
                        }
                    }
                }
            }
        };
    }

    /** 压缩为不超过 1280 像素的 JPEG（缓存目录） */
    public void saveImage(String path, CompressListener listener) {
        Bitmap bitmap = ImageUtils.getImageWithSizeLimit(path, 1280, 1280);
        // A null bitmap means the image could not be decoded.
        if (bitmap == null) {
            listener.onFailed("decode failed: " + path);
            return;
        }
        // The output name is compress_ plus the source name, so two sources with the same name
        // write to the same output. The content is JPEG whatever the source's extension.
        File out = new File(activity.getCacheDir(), "compress_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality is 80. The listener runs synchronously on the caller's thread.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            listener.onSuccess(out);
        } catch (IOException e) {
            listener.onFailed(e.getMessage());
        }
    }
}
