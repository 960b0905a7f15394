// Stand-in for the Cloudwalk face SDK's camera preview (vendor SDK, not served): a SurfaceView over
// android.hardware.Camera that hands each NV21 preview frame on. Only the members the app calls.
package cn.cloudwalk.libproject.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    public interface CWPreviewCallback {
        void onCWPreviewFrame(byte[] data, int width, int height, int format, int direction, int InputType);
    }

    private CWPreviewCallback callback;
    private Camera camera;
    private int caremaId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;
    private boolean surfaceReady;
    /** 相机实际的预览尺寸（宽、高） */
    private int[] previewSize = {PREVIEW_WIDTH, PREVIEW_HEIGHT};

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCWPreviewCallback(CWPreviewCallback callback) {
        this.callback = callback;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
    }

    public void setCaremaId(int id) {
        caremaId = id;
    }

    /** 帧相对屏幕需要旋转的角度 */
    private int direction() {
        return screenOrientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0;
    }

    public void cwStartCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(caremaId);
        } catch (RuntimeException e) {
            camera = null;
            return;
        }
        Camera.Parameters params = camera.getParameters();
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            if (size.width == PREVIEW_WIDTH && size.height == PREVIEW_HEIGHT) {
                params.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            }
        }
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        previewSize = new int[]{params.getPreviewSize().width, params.getPreviewSize().height};
        camera.setDisplayOrientation(direction());
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            cwStopCamera();
        }
    }

    public void cwStopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** 前后摄像头切换 */
    public void switchCarema() {
        caremaId = caremaId == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        cwStopCamera();
        cwStartCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (callback != null) {
            callback.onCWPreviewFrame(data, previewSize[0], previewSize[1], ImageFormat.NV21, direction(), caremaId);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
