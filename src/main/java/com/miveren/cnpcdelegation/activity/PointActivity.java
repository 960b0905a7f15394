/*
 * Shows a live camera preview and feeds each frame to CloudwalkSDK in real-time analysis mode,
 * then hands the faces it detects to FaceView. CameraPreview delivers frames to onCWPreviewFrame,
 * which pushes them into the SDK. The SDK reports back through detectFaceInfo, which posts the
 * faces to a main-thread Handler. The camera runs from onResume to onStop; the SDK is set up in
 * onCreate and torn down in onDestroy. A nonzero init result shows a dialog on resume that closes
 * the screen.
 */
package com.miveren.cnpcdelegation.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.jni.FaceInfo;
import cn.cloudwalk.libproject.Bulider;
import cn.cloudwalk.libproject.TemplatedActivity;
import cn.cloudwalk.libproject.camera.CameraPreview;
import cn.cloudwalk.libproject.util.CameraUtil;
import cn.cloudwalk.libproject.util.Util;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.view.FaceView;

public class PointActivity extends TemplatedActivity implements FaceInfoCallback, CameraPreview.CWPreviewCallback {
    int initRet;
    CloudwalkSDK cloudwalkSDK;
    CameraPreview mPreview;
    FaceView mFaceView;
    TextView mTvToast;
    int orientation;
    int caremaId;
    long startTime = 0;
    FaceInfo[] faceInfos;
    int faceNum;
    @Override
    protected boolean hasActionBar() {
        // The orientation is recorded here rather than in onCreate; initView reads it both for the
        // preview and for the layout size.
        orientation = getResources().getConfiguration().orientation;
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);
        setRightBtnIcon(R.drawable.btn_switch);
        initView();
        setTitle("实时分析");
        //初始化方法
        cloudwalkSDK = new CloudwalkSDK();
        cloudwalkSDK.cwFaceInfoCallback(this);
        cloudwalkSDK.setOperator(4086);
        cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.REATIME_ANALYZE);
        // cwInit's return value is kept; onResume treats anything other than 0 as a failure.
        initRet = cloudwalkSDK.cwInit(this, Bulider.licence);
        mPreview.setCWPreviewCallback(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void onDestroy() {
        // The preview callback is removed before cwDestory, so frames that arrive during teardown
        // are not pushed into the SDK being destroyed.
        mPreview.setCWPreviewCallback(null);
        cloudwalkSDK.cwDestory();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera starts even when init failed; in that case the dialog's button dismisses it
        // and finishes the activity.
        mPreview.cwStartCamera();
        if (initRet != 0) {
            new AlertDialog.Builder(PointActivity.this)
                    .setMessage(R.string.facedectfail_appid)
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onStop() {
        mPreview.cwStopCamera();
        super.onStop();
    }

    @Override
    public void onCWPreviewFrame(byte[] data, int width, int height, int format, int direction,int InputType) {
        cloudwalkSDK.cwPushFrame(data, width, height, format, direction, InputType);
    }

    private void initView() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int devH = metrics.heightPixels;
        int devW = metrics.widthPixels;

        mPreview = findViewById(R.id.preview);
        mFaceView = findViewById(R.id.faceview);
        mTvToast = findViewById(R.id.tv_zhenlv);
        mPreview.setScreenOrientation(orientation);
        // The front camera is preferred, and the back camera is used only when no front camera is
        // reported.
        if (CameraUtil.isHasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            caremaId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            mPreview.setCaremaId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            caremaId = Camera.CameraInfo.CAMERA_FACING_BACK;
            mPreview.setCaremaId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }

        int l_w;
        int l_h;
        int ori_w = 640;
        int ori_h = 480;
        // Landscape example: devH 1080 with a 60 px status bar gives l_h 1020 and l_w 1020*640/480
        // = 1360. Portrait example: devW 1080 gives l_h 1440, and the source size becomes 480×640.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            l_h = devH - Util.getStatusBarHeight(this);
            l_w = l_h * 640 / 480;
        } else {
            l_w = devW;
            l_h = l_w * 640 / 480;
            ori_w = 480;
            ori_h = 640;
        }
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(l_w, l_h);
        mPreview.setLayoutParams(ll);
        mFaceView.setLayoutParams(ll);
        // FaceView receives both the on-screen size and the frame size, 640×480 or 480×640.
        mFaceView.setSurfaceWH(l_w, l_h, ori_w, ori_h);
    }

    @Override
    public void detectFaceInfo(FaceInfo[] faceInfos, int num) {
        // With no faces, the array is replaced by null and the count by 0, so the view gets an
        // empty update.
        if (num > 0) {
            this.faceInfos = faceInfos;
            this.faceNum = num;
        } else {
            this.faceInfos = null;
            this.faceNum = 0;
        }
        // Drawing goes through the handler so the view is updated on the main looper. The faces
        // and their count travel in the message, so later frames cannot change them on the way.
        handler.obtainMessage(1, faceNum, 0, this.faceInfos).sendToTarget();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with what == 1 are handled; arg1 carries the face count and obj the
            // array.
            if (msg.what == 1) {
                mFaceView.setFaces((FaceInfo[]) msg.obj, msg.arg1);
            }
        }
    };

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View v) {
        // Changes the camera used by the preview before the base class handles the right-button
        // click.
        mPreview.switchCarema();
        super.onRightClick(v);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
