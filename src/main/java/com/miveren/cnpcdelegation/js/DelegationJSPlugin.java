/*
 * Bridges calls from the X5 web view's JavaScript to native work for OCR, video capture, video
 * upload and face recognition. Each of those four methods builds a callback with
 * getOpenOcrCallback and stores it in the command's JSON params. It then posts the params to the
 * shared mHandler under its own message code. The callback later answers that same command with a
 * JSON success or a fixed failure message. getAppVersionInfo instead replies at once with constant
 * values.
 */
package com.miveren.cnpcdelegation.js;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.miveren.qixin.subapps.backlog.umapp.plugin.PluginAnnotation;
import com.miveren.qixin.subapps.pubsub.js.RXJSCommand;
import com.miveren.qixin.subapps.pubsub.js.RXJSHandler;
import com.miveren.qixin.subapps.pubsub.js.X5RXOpenAPIPlugin;
import com.miveren.qixin.utils.util.X5WebView;
import com.miveren.rfutils.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DelegationJSPlugin extends X5RXOpenAPIPlugin {
    private Activity activity;
    private Fragment fragment;

    public DelegationJSPlugin(X5WebView innerWebView, RXJSHandler mHandler, Activity activity, Fragment fragment) {
        super(innerWebView, mHandler, activity, fragment);
        this.activity = activity;
        this.fragment = fragment;
    }


    /**
     * The native side reports results through this contract. Each instance from getOpenOcrCallback
     * is bound to one RXJSCommand, so replies reach the JavaScript call that asked.
     */
    public interface OpenOcrCallback {

        void successCallback(String url);

        void successCallbackJson(JSONObject json);

        void failCallback();
    }

    @PluginAnnotation
    public void callUpNativeOcrRecognition(final RXJSCommand command) {
        // With null params nothing is posted and no reply is sent, so the JavaScript caller gets
        // no answer at all.
        if (command.getParam() != null) {
            try {
                // Both keys are required; a missing one only gets logged
                command.getParam().getString("type");
                command.getParam().getString("direction");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // The callback is put into the params before the message is sent, so the object
                // the handler receives already carries it under "idorbanckCallback".
                OpenOcrCallback openOcrCallback = getOpenOcrCallback(command, "getOcr failed");
                command.getParam().put("idorbanckCallback", openOcrCallback);

            } catch (JSONException e) {
                LogUtils.e(e);
            }

            // The handler tells requests apart by msg.what. The codes used here are 1 for OCR, 2
            // for capture, 3 for face and 5 for upload.
            Message msg = new Message();
            msg.what = 1;
            msg.obj =  command.getParam();
            mHandler.sendMessage(msg);
        }
    }

    @PluginAnnotation
    public void callUpNativeVideoCapture(final RXJSCommand command){
        if (command.getParam() != null) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj =  command.getParam();
            mHandler.sendMessage(msg);

            // This text is what JavaScript receives if this request's failCallback fires.
            OpenOcrCallback openOcrCallback = getOpenOcrCallback(command, "视频录制失败");
            try {
                command.getParam().put("openUpVideoCallback", openOcrCallback);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

        @PluginAnnotation
    public void callUpNativeVideoUpload(final RXJSCommand command){
            if (command.getParam() != null) {
                Log.d("==","---------------------");
                Message msg = new Message();
                msg.what = 5;
                msg.obj =  command.getParam();
                mHandler.sendMessage(msg);

                // The upload callback is stored under its own key, "upVideoCallback", separate
                // from the capture key.
                OpenOcrCallback openOcrCallback = getOpenOcrCallback(command, "视频上传失败");
                try {
                    command.getParam().put("upVideoCallback", openOcrCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

    @PluginAnnotation
    public void callUpNativeFaceRecognition(final RXJSCommand command) {
        if (command.getParam() != null ) {
            if (command.getParam() != null) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj =  command.getParam();
                mHandler.sendMessage(msg);

                OpenOcrCallback openOcrCallback = getOpenOcrCallback(command, "getOcr failed");
                try {
                    command.getParam().put("openLiveFaceCallback", openOcrCallback);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
    }

    @PluginAnnotation
    public void getAppVersionInfo(final RXJSCommand command) {
        if (command.getParam() != null) {
            if (command.getParam() != null) {
                // These fields are fixed literals and are not read from the installed package, so
                // the reported version changes only by editing them here.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errMsg", "getAppVersionInfo:ok");
                    jsonObject.put("version", "1.1.0");
                    jsonObject.put("number", 2023101300);
                } catch (JSONException e) {
                    this.sendFailResult(command, e.getMessage());
                }
                this.sendSuccessResoult(command, jsonObject);

            }

        }
    }

    /**
     * Captures command and errorMsg for the returned callback. successCallbackJson forwards the
     * native JSON unchanged as the success reply, failCallback sends errorMsg as the failure, and
     * the String variant sends nothing.
     */
    private OpenOcrCallback getOpenOcrCallback(final RXJSCommand command, String errorMsg) {
        return new OpenOcrCallback() {
            @Override
            public void successCallback(String json) {
            }

            @Override
            public void successCallbackJson(JSONObject json) {
                sendSuccessResoult(command, json);
            }

            @Override
            public void failCallback() {
                sendFailResult(command, errorMsg);
            }
        };
    }
}
