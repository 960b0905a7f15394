/*
 * Each web request saves its JSON parameter in a field and opens a native screen with
 * startActivityForResult under its own request code. onActivityResult then sends the result, by
 * that code, to a handler. The handler replies through the callback object the plugin placed
 * inside the same parameter under a fixed key. Only one request of each kind can be pending: a
 * newer one replaces the saved parameter. Upload is the exception and opens no screen. It can
 * reuse the path of the last recording found on disk.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Intent;

import com.miveren.cnpcdelegation.js.DelegationJSPlugin;
import com.miveren.cnpcdelegation.view.ComeraSelectDialog;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.ui.activity.X5BrowserActivity;
import com.miveren.qixin.subapps.pubsub.engine.RXJSSelectResourceAndUpload;
import com.miveren.qixin.utils.FileTransfer;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.util.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.OcrCameraActivity;
import cn.cloudwalk.libproject.net.HttpManager;

/**
 * 本应用的网页主界面（路由 /nj/activity/BrowserActivity）：在 X5 浏览器上注册 DelegationJSPlugin，
 * 处理它发来的消息 1 证件识别、2 视频录制、3 人脸识别、5 视频上传，结果经插件存入参数的回调
 * （idorbanckCallback、openUpVideoCallback、openLiveFaceCallback、upVideoCallback）答复网页。
 */
public class DelegationBrowserActivity extends X5BrowserActivity {
    /**
     * The three codes tell the result screens apart in onActivityResult; the parent's
     * onActivityResult also receives them, because it is called after the dispatch.
     */
    private static final int REQUEST_OCR = 3001;
    private static final int REQUEST_VIDEO_CAPTURE = 3002;
    private static final int REQUEST_FACE = 3003;

    /**
     * Pending parameters, one per kind, each read back when its screen returns.
     */
    private JSONObject ocrParam;
    private JSONObject videoParam;
    private JSONObject faceParam;
    /**
     * Set from the camera dialog's choice and sent back to the page as cameraType once a recording
     * is found.
     */
    private String cameraType;
    /**
     * Path of the last recording found on disk; null until one succeeds, and used by the upload
     * when the page sends no filePath.
     */
    private String videoPath;

    /** ComeraSelectDialog 的选择："1" 前置摄像头，"2" 后置摄像头 */
    public interface ConfirmListener {
        void onConfirm(String type);
    }

    @Override
    protected void initJSManager(JSHandler handler) {
        super.initJSManager(handler);
        // Registers the plugin with this activity as its host object, with null as the third
        // argument.
        jsManager.registerPlugin(DelegationJSPlugin.class, this, null);
    }

    /** 证件识别：SDK 拍摄一面（direction 为 back 时国徽面），身份证再经人脸服务器识别 */
    @Override
    public void upLoadIdorBankCard(JSONObject param, String type, String direction) {
        ocrParam = param;
        Intent intent = new Intent(this, OcrCameraActivity.class);
        // The capture screen gets the licence, app id and server from MainActivity's static
        // fields, so changes to those fields apply from the next capture on.
        intent.putExtra("LICENCE", MainActivity.licence);
        intent.putExtra("FACEAPPID", MainActivity.faceappid);
        intent.putExtra("BANKSERVER", MainActivity.faceserver);
        // ocr_flag is 0 only for the direction back; every other value, including an empty or null
        // direction, gives 1.
        intent.putExtra("ocr_flag", "back".equals(direction) ? 0 : 1);
        startActivityForResult(intent, REQUEST_OCR);
    }

    /** 视频录制：先选摄像头，再打开录制页 */
    @Override
    public void upLoadVideo(JSONObject param) {
        videoParam = param;
        // The capture screen opens only from the dialog's confirm callback, after the chosen
        // camera type has been saved.
        new ComeraSelectDialog(this, type -> {
            cameraType = type;
            startActivityForResult(new Intent(this, CnpcVideoCaptureActivity.class), REQUEST_VIDEO_CAPTURE);
        }).show();
    }

    /** 人脸识别：人脸 SDK 授权不通过时答复失败 */
    @Override
    public void FaceLive(JSONObject param) {
        faceParam = param;
        // Any non-zero status from cwInit counts as failure and is answered at once, without
        // opening the face screen.
        if (new CloudwalkSDK().cwInit(this, Bulider.licence) != 0) {
            callback(param, "openLiveFaceCallback").failCallback();
            return;
        }
        startActivityForResult(new Intent(this, PointActivity.class), REQUEST_FACE);
    }

    /** 视频上传：录好的视频（或参数 filePath）以 multipart 上传到参数 url，答复服务器的 JSON */
    @Override
    public void UpVideoFaceBack(JSONObject param) {
        // The callback is fetched first so that every failure branch below can answer through it.
        DelegationJSPlugin.OpenOcrCallback callback = callback(param, "upVideoCallback");
        // Falls back to the remembered recording only when the page sends no filePath; with
        // neither, path is null.
        String path = param.optString("filePath", videoPath);
        String url = param.optString("url");
        // Fails at once when there is no path, the path is not a regular file, or the url is
        // empty; optString gives an empty string for an absent key.
        if (path == null || !new File(path).isFile() || url.isEmpty()) {
            callback.failCallback();
            return;
        }
        // Sends the single file to the server address built from the page's url. Progress and
        // download events are ignored, and on success the server's JSON goes to the page as
        // received.
        new RXJSSelectResourceAndUpload().sendFile(Collections.singletonList(path), AppConfig.serverUrl(url), null, null, null,
                new FileTransfer.TransferCallback() {
                    @Override
                    public void onUploadFailed(int tag, String path, String message) {
                        callback.failCallback();
                    }

                    @Override
                    public void onProgressChanged(int progress, String message) {
                    }

                    @Override
                    public void onSuccess(String message, JSONObject jsonObject) {
                        callback.successCallbackJson(jsonObject);
                    }

                    @Override
                    public void onDownloadFailed(int tag, String path) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled screen or missing data passes null as the path, which onOcrResult answers as
        // a failure.
        if (requestCode == REQUEST_OCR) {
            onOcrResult(resultCode == RESULT_OK && data != null ? data.getStringExtra(OcrCameraActivity.FILEPATH_KEY) : null);
        } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
            // Only the success flag is passed on; onVideoResult locates the file itself.
            onVideoResult(resultCode == RESULT_OK);
        } else if (requestCode == REQUEST_FACE) {
            // The face result carries no data: success sends an empty JSON object, and any other
            // result code sends a failure.
            answer(faceParam, "openLiveFaceCallback", resultCode == RESULT_OK ? new JSONObject() : null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onOcrResult(String filePath) {
        // Copied to a local so that the asynchronous reply below uses this request's parameter,
        // even if ocrParam is replaced in the meantime.
        JSONObject param = ocrParam;
        DelegationJSPlugin.OpenOcrCallback callback = callback(param, "idorbanckCallback");
        String image;
        try {
            // A read error takes the same failure path as a missing file.
            image = filePath == null ? null : EncodeUtils.encodeBase64File(filePath);
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            callback.failCallback();
            return;
        }
        JSONObject answer = new JSONObject();
        // put throws only for a null key or a non-finite number, neither of which can occur here,
        // so the exception is ignored.
        try {
            answer.put("type", param.optString("type"));
            answer.put("direction", param.optString("direction"));
            answer.put("image", image);
        } catch (JSONException ignored) {
        }
        // Any type other than idcard is answered with the image alone; only idcard goes on to
        // remote recognition.
        if (!"idcard".equals(param.optString("type"))) {
            callback.successCallbackJson(answer);
            return;
        }
        // Sends the base64 image with MainActivity's server, app id and secret. On success the
        // server's reply is added under result; on failure the page gets a failure rather than the
        // bare image.
        HttpManager.cwIDOcr(MainActivity.faceserver, MainActivity.faceappid, MainActivity.faceappser, image, 1,
                new HttpManager.DataCallBack() {
                    @Override
                    public void requestSucess(JSONObject jsonObj) {
                        try {
                            answer.put("result", jsonObj);
                        } catch (JSONException ignored) {
                        }
                        callback.successCallbackJson(answer);
                    }

                    @Override
                    public void requestFailure(String message) {
                        callback.failCallback();
                    }
                });
    }

    private void onVideoResult(boolean ok) {
        // Rebuilds the recording's location from the account's storage directory and MediaUtil's
        // current video name, not from the capture screen's result data.
        String path = StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(), 4, 4864)
                + MediaUtil.getInstance().getVideoName();
        File file = new File(path);
        // Answers failure when the screen was cancelled or no file is at the path, and leaves
        // videoPath at its previous value.
        if (!ok || !file.isFile()) {
            answer(videoParam, "openUpVideoCallback", null);
            return;
        }
        videoPath = path;
        JSONObject json = new JSONObject();
        try {
            json.put("videoPath", path);
            // size is the file length in bytes.
            json.put("size", file.length());
            json.put("cameraType", cameraType);
        } catch (JSONException ignored) {
        }
        answer(videoParam, "openUpVideoCallback", json);
    }

    /** result 为 null 时答复失败 */
    private static void answer(JSONObject param, String key, JSONObject result) {
        DelegationJSPlugin.OpenOcrCallback callback = callback(param, key);
        if (result == null) {
            callback.failCallback();
        } else {
            callback.successCallbackJson(result);
        }
    }

    private static DelegationJSPlugin.OpenOcrCallback callback(JSONObject param, String key) {
        // Returns the object the plugin stored under key, cast to OpenOcrCallback; if the key is
        // absent this returns null.
        return (DelegationJSPlugin.OpenOcrCallback) param.opt(key);
    }
}
