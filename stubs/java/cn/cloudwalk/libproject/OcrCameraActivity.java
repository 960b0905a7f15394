// Stand-in for the Cloudwalk card OCR SDK's capture screen (vendor SDK, not served): shows the
// camera preview, and the capture button stores the latest preview frame as a JPEG file whose path
// goes back under FILEPATH_KEY. Extra "ocr_flag": 1 front side, 0 back side.
package cn.cloudwalk.libproject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.cloudwalk.libproject.camera.CameraPreview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OcrCameraActivity extends Activity implements CameraPreview.CWPreviewCallback {
    public static final String FILEPATH_KEY = "filepath";

    private CameraPreview preview;
    private byte[] lastFrame;
    private int frameW;
    private int frameH;
    private int ocrFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ocrFlag = getIntent().getIntExtra("ocr_flag", 1);
        FrameLayout root = new FrameLayout(this);
        preview = new CameraPreview(this);
        preview.setCWPreviewCallback(this);
        root.addView(preview);
        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setText(ocrFlag == 1 ? "请将身份证人像面放入框内" : "请将身份证国徽面放入框内");
        root.addView(hint, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        Button capture = new Button(this);
        capture.setText("拍照");
        capture.setTag("capture");
        capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });
        root.addView(capture, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview.cwStartCamera();
    }

    @Override
    protected void onPause() {
        preview.cwStopCamera();
        super.onPause();
    }

    @Override
    public void onCWPreviewFrame(byte[] data, int width, int height, int format, int direction, int InputType) {
        lastFrame = data.clone();
        frameW = width;
        frameH = height;
    }

    private void capture() {
        if (lastFrame == null) {
            Toast.makeText(this, "未获取到图像，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(getCacheDir(), "ocr_" + ocrFlag + "_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = nv21ToBitmap(lastFrame, frameW, frameH);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg.writeTo(out);
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            bitmap.recycle();
        }
        setResult(RESULT_OK, new Intent().putExtra(FILEPATH_KEY, file.getAbsolutePath()));
        finish();
    }

    /** NV21 (Y 平面 + 交错的 VU) 转 ARGB */
    static Bitmap nv21ToBitmap(byte[] nv21, int w, int h) {
        int[] argb = new int[w * h];
        for (int j = 0; j < h; j++) {
            int uv = w * h + (j >> 1) * w;
            for (int i = 0; i < w; i++) {
                int y = Math.max((nv21[j * w + i] & 0xff) - 16, 0);
                int v = (nv21[uv + (i & ~1)] & 0xff) - 128;
                int u = (nv21[uv + (i & ~1) + 1] & 0xff) - 128;
                int y1192 = 1192 * y;
                int r = clamp(y1192 + 1634 * v);
                int g = clamp(y1192 - 833 * v - 400 * u);
                int b = clamp(y1192 + 2066 * u);
                argb[j * w + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int c) {
        c >>= 10;
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
