/*
 * setSurfaceWH stores two scale factors, and setFaces stores the face array and count, then
 * requests a redraw. onDraw strokes one green rectangle per face, mapped into view coordinates.
 * Until setSurfaceWH is called, both factors are 1 and faces are drawn in frame coordinates.
 */
package com.miveren.cnpcdelegation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.cloudwalk.jni.FaceInfo;

/**
 * 盖在相机预览上的人脸框：人脸坐标按 帧尺寸 -> 预览尺寸 的比例缩放后画出
 */
public class FaceView extends View {
    private final Paint paint = new Paint();
    private FaceInfo[] faces;
    private int faceNum;
    private float scaleX = 1f;
    private float scaleY = 1f;

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    /**
     * @param surfaceW 预览宽
     * @param surfaceH 预览高
     * @param frameW   帧宽
     * @param frameH   帧高
     */
    public void setSurfaceWH(int surfaceW, int surfaceH, int frameW, int frameH) {
        // Example: a 1280 by 720 frame in a 1080 by 608 view gives scaleX 0.84375 and scaleY about
        // 0.844. A zero frame size makes the float division infinite or NaN.
        scaleX = (float) surfaceW / frameW;
        scaleY = (float) surfaceH / frameH;
    }

    public void setFaces(FaceInfo[] faces, int num) {
        this.faces = faces;
        // The count is clamped to the array length, so num 5 with a 3-element array draws 3; a
        // null array or a negative num draws nothing.
        this.faceNum = faces == null ? 0 : Math.min(num, faces.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < faceNum; i++) {
            FaceInfo f = faces[i];
            // A face at x 100 with width 200 and scaleX 0.5 spans 50 to 150 across the view.
            canvas.drawRect(f.x * scaleX, f.y * scaleY, (f.x + f.width) * scaleX, (f.y + f.height) * scaleY, paint);
        }
    }
}
