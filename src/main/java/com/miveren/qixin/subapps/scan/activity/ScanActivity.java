/*
 * Scans codes in two ways. Live camera frames are decoded with ZXing in the preview callback, and
 * a picked gallery image is decoded on a DecodeImgThread. The camera opens only when the preview
 * surface exists and camera permission is granted. surfaceCreated and the permission result each
 * try to open it, and surfaceDestroyed and onDestroy release it. Every decoded text goes through
 * onResult. Its finished flag lets only the first web-return or URL result close the page, while
 * plain text is shown and scanning continues.
 */
package com.miveren.qixin.subapps.scan.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miveren.qixin.R;
import com.miveren.qixin.subapps.scan.callback.DecodeImgCallback;
import com.miveren.qixin.subapps.scan.decode.DecodeImgThread;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;

import java.io.InputStream;

/**
 * 扫一扫：相机预览逐帧用 ZXing 识别，也可从相册选图识别。由网页发起（extra intentSource 为
 * JSSource）时把结果以 resultString 返回；否则网址在浏览器中打开，其他内容显示在页面上。
 */
public class ScanActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Request code for the gallery pick started by the album button.
     */
    private static final int REQUEST_ALBUM = 1;
    private Camera camera;
    private SurfaceHolder holder;
    private TextView resultText;
    /**
     * Set once a result closes the page, so frames decoded while finish() completes are ignored.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        resultText = findViewById(R.id.tv_scan_result);
        findViewById(R.id.tv_scan_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_scan_album).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM));
        ((SurfaceView) findViewById(R.id.sv_scan_preview)).getHolder().addCallback(this);
        // Asks for the permission without waiting. onRequestPermissionsResult retries openCamera
        // whatever the answer, and openCamera checks the grant again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    /** 预览面已建好且相机权限已授予时打开相机（两者先后不定） */
    private void openCamera() {
        // Skips if the surface is gone or permission is missing. It also skips if the camera is
        // already open, since surfaceCreated and the permission result may both call this.
        if (holder == null || camera != null
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            // Rotates only the on-screen preview by 90 degrees. The byte frames passed to
            // onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // If any step fails, for example when the camera is in use, whatever was opened is
            // released so a later attempt starts clean.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so openCamera will not attach a destroyed surface.
        this.holder = null;
        releaseCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed before stopping so that no frame is delivered to a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Runs once per frame on the thread that opened the camera, here the main thread. The
        // default NV21 frame starts with a width×height luminance plane, which
        // PlanarYUVLuminanceSource reads in full without cropping.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            onResult(result.getText());
        } catch (Exception ignored) {
            // 本帧未识别到，继续下一帧
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and empty results.
        if (requestCode != REQUEST_ALBUM || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream reads the whole stream before the try block closes it, so the thread
            // gets only the bitmap. A null bitmap from an unreadable image leads to
            // onImageDecodeFailed.
            new DecodeImgThread(BitmapFactory.decodeStream(in), new DecodeImgCallback() {
                @Override
                public void onImageDecodeSuccess(Result result) {
                    // The callbacks arrive on the decoding thread, so UI work is moved back to the
                    // main thread.
                    runOnUiThread(() -> onResult(result.getText()));
                }

                @Override
                public void onImageDecodeFailed() {
                    runOnUiThread(() -> resultText.setText(R.string.scan_no_code));
                }
            }).start();
        } catch (Exception e) {
            resultText.setText(R.string.scan_no_code);
        }
    }

    private void onResult(String text) {
        if (finished) {
            return;
        }
        // A web caller gets the raw text back as resultString whatever its content. Otherwise,
        // only http or https text opens the browser with the text as path and closes this page.
        if ("JSSource".equals(getIntent().getStringExtra("intentSource"))) {
            finished = true;
            setResult(RESULT_OK, new Intent().putExtra("resultString", text));
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")) {
            finished = true;
            Bundle bundle = new Bundle();
            bundle.putString("path", text);
            bundle.putString("subappTitle", getString(R.string.scan_result));
            bundle.putString("scanResult", "scanactivity");
            BrowserActivityIntentUtils.intent(this, bundle);
            finish();
        } else {
            // Other text is shown and the page stays open, so the next decoded frame may replace
            // it.
            resultText.setText(text);
        }
    }

    @Override
    protected void onDestroy() {
        // The camera is released before the activity is torn down.
        releaseCamera();
        super.onDestroy();
    }
}
