/*
 * Lets the user photograph the front and back of an identity card and runs each photo through a
 * remote OCR call, keeping one bitmap and one JSON result per side. Tapping a card image opens
 * OcrCameraActivity with a request code that names the side. onActivityResult passes the saved
 * file path to setImage, which decodes it on a worker thread. Then, on the UI thread, setImage
 * shows the bitmap and starts idFrontOcr or idBackOcr. A successful OCR stores the JSON for that
 * side, while a failure or an exception clears that side. The bt_ocr button passes whichever
 * results exist to OcrResultActivity.
 */
package com.miveren.cnpcdelegation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.cloudwalk.libproject.OcrCameraActivity;
import cn.cloudwalk.libproject.OcrResultActivity;
import cn.cloudwalk.libproject.TemplatedActivity;
import cn.cloudwalk.libproject.net.HttpManager;
import cn.cloudwalk.libproject.util.Base64Util;
import cn.cloudwalk.libproject.util.ImgUtil;
import cn.cloudwalk.libproject.util.ToasterUtil;

import com.miveren.cnpcdelegation.R;

import java.util.Calendar;

import org.json.JSONObject;

public class  OcrActivity extends TemplatedActivity implements View.OnClickListener {
    //身份证扫描
    ImageView mIv_idfront;
    ImageView mIv_idback;
    Button mBt_ocr;

    /**
     * Set when a camera screen is launched and cleared on any activity result, so further taps on
     * either image start no second camera until the first one returns.
     */
    private boolean captureOpen;

    /**
     * The request code also selects the side: REQ_CAMERA1 is the front and REQ_CAMERA2 the back.
     * onActivityResult ignores any other code.
     */
    private static final int REQ_CAMERA1 = 2;
    private static final int REQ_CAMERA2 = 4;

    Bitmap frontBitmap;
    Bitmap backBitmap;
    /**
     * frontJb and backJb are set only by a successful OCR callback and are null otherwise; bt_ocr
     * decides from them whether anything was captured.
     */
    JSONObject frontJb;
    JSONObject backJb;

    /**
     * Holds the time of the last click that was handled, not of the last tap; clicks rejected by
     * the delay check leave it unchanged.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;// 按钮连续点击，onclick响应间隔设置
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ocr);
        setTitle("身份证检测");
        initView();
        // Both sides start empty, so the image views are blank and both JSON results are null.
        setFrontImg(null, null);
        setBackImg(null, null);
    }


    private void initView() {
        mBt_ocr = findViewById(R.id.bt_ocr);
        mBt_ocr.setOnClickListener(this);
        //身份证扫描
        mIv_idback = findViewById(R.id.iv_idback);
        mIv_idback.setOnClickListener(this);
        mIv_idfront = findViewById(R.id.iv_idfront);
        mIv_idfront.setOnClickListener(this);
        mBt_ocr = findViewById(R.id.bt_ocr);
        mBt_ocr.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // Debounce example: with a handled click at 10,000 ms, a tap at 10,600 ms gives 600 < 1000
        // and is dropped. A tap at 11,000 ms gives 1000 and is handled.
        long time = Calendar.getInstance().getTimeInMillis();
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_idfront:
                if (!captureOpen) {
                    captureOpen = true;
                    startOcrCamera(REQ_CAMERA1);
                }
                break;
            case R.id.iv_idback:
                if (!captureOpen) {
                    captureOpen = true;
                    startOcrCamera(REQ_CAMERA2);
                }
                break;
            case R.id.bt_ocr:
                // The toast appears only when both results are missing; one side alone opens the
                // result screen, with the other field passed as null.
                if (frontJb == null && backJb == null) {
                    ToasterUtil.showToast(this, null, "请上传身份证照");
                } else {
                    // OcrResultActivity reads the results from its static fields, so they are
                    // assigned before the screen is started.
                    OcrResultActivity.frontJb = frontJb;
                    OcrResultActivity.backJb = backJb;
                    startCls(OcrResultActivity.class);
                }
                break;
            default:
                break;
        }
        lastClickTime = time;
    }

    /**
     * OCR识别
     */
    private void idBackOcr() throws Exception {
        // Without a back bitmap there is nothing to send, so the method returns before the
        // progress dialog is shown.
        if (backBitmap == null) return;
        processDialog.setLabel(getString(R.string.ocr_loading)).show();

        // The bitmap is compressed to JPEG at quality 90 and sent base64-encoded, together with
        // the server, app id and secret held in MainActivity's static fields.
        String imageBase64 = Base64Util.encode(ImgUtil.bitmapToByte(backBitmap, Bitmap.CompressFormat.JPEG, 90));
        HttpManager.cwIDOcr(MainActivity.faceserver, MainActivity.faceappid, MainActivity.faceappser, imageBase64, 1, new HttpManager.DataCallBack() {
            @Override
            public void requestSucess(final JSONObject result) {
                // Network callbacks switch to the UI thread before touching the dialog or backJb,
                // so the field is written on the same thread where onClick reads it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (processDialog != null && processDialog.isShowing()) {
                            processDialog.dismiss();
                        }
                        backJb = result;
                    }
                });
            }

            @Override
            public void requestFailure(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (processDialog != null && processDialog.isShowing()) {
                            processDialog.dismiss();
                        }
                        // A failed request resets the back side, so the image disappears and the
                        // user has to capture it again.
                        setBackImg(null, null);
                        makeToast(errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Runs only from setImage after frontBitmap has been decoded to a non-null bitmap; otherwise
     * it works like idBackOcr for the front side.
     */
    private void idFrontOcr() throws Exception {
        processDialog.setLabel(getString(R.string.ocr_loading)).show();

        String imageBase64 = Base64Util.encode(ImgUtil.bitmapToByte(frontBitmap, Bitmap.CompressFormat.JPEG, 90));
        HttpManager.cwIDOcr(MainActivity.faceserver, MainActivity.faceappid, MainActivity.faceappser, imageBase64, 1, new HttpManager.DataCallBack() {
            @Override
            public void requestSucess(final JSONObject result) {
                Log.i("hereonline", "here");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (processDialog != null && processDialog.isShowing()) {
                            processDialog.dismiss();
                        }
                        frontJb = result;
                    }
                });
            }

            @Override
            public void requestFailure(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (processDialog != null && processDialog.isShowing()) {
                            processDialog.dismiss();
                        }
                        makeToast(errorMsg);
                        setFrontImg(null, null);
                    }
                });
            }
        });
    }


    /**
     * The licence, app id and server are copied from MainActivity's static fields into the camera
     * intent. ocr_flag is 0 for the back request and 1 for any other code, including the front.
     */
    public void startOcrCamera(int requestCode) {
        Intent intent = new Intent(OcrActivity.this, OcrCameraActivity.class);
        intent.putExtra("LICENCE", MainActivity.licence);
        intent.putExtra("FACEAPPID", MainActivity.faceappid);
        intent.putExtra("BANKSERVER", MainActivity.faceserver);
        if (requestCode == REQ_CAMERA2) {
            intent.putExtra("ocr_flag", 0);
        } else {
            intent.putExtra("ocr_flag", 1);
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The flag is reset before the result code is checked, so a cancelled camera also allows
        // new taps.
        captureOpen = false;
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CAMERA1 || requestCode == REQ_CAMERA2) {
                // The data intent is read only for RESULT_OK, and the file path is taken from the
                // extra named by OcrCameraActivity.FILEPATH_KEY.
                setImage(requestCode, data.getStringExtra(OcrCameraActivity.FILEPATH_KEY));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets the front side: bitmap, image view and OCR result all become null, so bt_ocr treats
     * the front as not captured.
     */
    private void setFrontImg(Bitmap bitmap, JSONObject jb) {
        frontBitmap = null;
        mIv_idfront.setImageBitmap(null);
        frontJb = null;
    }

    private void setBackImg(Bitmap bitmap, JSONObject jb) {
        backBitmap = null;
        mIv_idback.setImageBitmap(null);
        backJb = null;
    }

    /**
     * Decoding from a file runs on a new thread; the bitmap field is written there and read back
     * in the runnable posted to the UI thread.
     */
    private void setImage(int requestCode, final String photoImgFilePath) {
        switch (requestCode) {
            // 身份证正面
            case REQ_CAMERA1:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Out of memory is thrown here on the worker thread, not in the
                            // try around the thread's start.
                            try {
                                frontBitmap = ImgUtil.getBitmapByPath(photoImgFilePath);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                return;
                            }
                            // A null decode ends here: the view is not updated and OCR is not
                            // started.
                            if (frontBitmap == null) return;

                            // 刷新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_idfront.setImageBitmap(frontBitmap);
                                    try {
                                        // If starting OCR throws, the front side is cleared so no
                                        // image is left showing without a request behind it.
                                        idFrontOcr();
                                    } catch (Exception e) {
                                        setFrontImg(null, null);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                break;
            // 身份证反面
            case REQ_CAMERA2:
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                backBitmap = ImgUtil.getBitmapByPath(photoImgFilePath);
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                return;
                            }
                            // Same as the front path: a failed or null decode leaves the back view
                            // untouched and sends no request.
                            if (backBitmap == null) return;

                            // 刷新UI
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIv_idback.setImageBitmap(backBitmap);
                                    try {
                                        idBackOcr();
                                    } catch (Exception e) {
                                        setBackImg(null, null);
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }).start();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both bitmaps are recycled and set to null when the screen is destroyed.
        if (frontBitmap != null) {
            frontBitmap.recycle();
            frontBitmap = null;
        }
        if (backBitmap != null) {
            backBitmap.recycle();
            backBitmap = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
