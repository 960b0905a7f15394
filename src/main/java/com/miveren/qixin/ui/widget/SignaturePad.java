/*
 * Stacks a drawing view above a row of three buttons, the drawing view taking all height the row
 * leaves. Touches extend one shared Path and mark it non-empty; clearing resets both. Saving
 * renders the drawing view onto a white bitmap of its size, writes it as a PNG named by the
 * current time, clears the pad and reports the path through the listener. Cancel clears and
 * reports cancel; clear only clears.
 */
package com.miveren.qixin.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.miveren.qixin.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指画线；“完成”把签名存为缓存目录中的 PNG 并回调其路径，没有笔画时回调失败；
 * “取消”放弃；“清除”擦掉。
 */
public class SignaturePad extends LinearLayout {

    /**
     * Results of the pad's buttons; successCallback gets an absolute file path.
     */
    public interface SignatureCallback {
        void successCallback(String path);

        void failCallback();

        void cancelCallback();
    }

    private final DrawView drawView;
    private SignatureCallback listener;

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        drawView = new DrawView(context);
        // Height 0 with weight 1 makes the drawing view fill whatever the button row leaves.
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // Cancel clears before notifying, so the pad is empty if shown again.
        buttons.addView(button(R.string.quxiao, v -> {
            clearSignaturePad();
            if (listener != null) {
                listener.cancelCallback();
            }
        }));
        buttons.addView(button(R.string.signature_clear, v -> clearSignaturePad()));
        buttons.addView(button(R.string.signature_done, v -> save()));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Button button(int text, OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    public void setListener(SignatureCallback listener) {
        this.listener = listener;
    }

    public void clearSignaturePad() {
        // DrawView fields are reached directly; resetting empty keeps save from accepting a
        // cleared pad.
        drawView.path.reset();
        drawView.empty = true;
        drawView.invalidate();
    }

    private void save() {
        // With no listener the done button does nothing and the drawing is kept.
        if (listener == null) {
            return;
        }
        // Taps without movement leave the pad empty and fail, as does a view not yet laid out,
        // whose zero size could not make a bitmap.
        if (drawView.empty || drawView.getWidth() == 0 || drawView.getHeight() == 0) {
            listener.failCallback();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawView.getWidth(), drawView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill first, since the view draws only the stroke and the PNG would otherwise have
        // a transparent background.
        canvas.drawColor(Color.WHITE);
        drawView.draw(canvas);
        // A millisecond timestamp gives each save its own file name in the cache directory.
        File file = new File(getContext().getCacheDir(), "signature_" + System.currentTimeMillis() + ".png");
        // The stream is closed even when writing fails; an IOException reports failure and keeps
        // the drawing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.failCallback();
            return;
        }
        // Cleared only after a successful write, then the path is reported.
        clearSignaturePad();
        listener.successCallback(file.getAbsolutePath());
    }

    /**
     * Holds the stroke; its package-visible fields are shared with the pad's clear and save.
     */
    private static class DrawView extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        boolean empty = true;

        DrawView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width is in pixels.
            paint.setStrokeWidth(6);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // DOWN starts a new stroke without drawing, MOVE extends it and marks the pad used;
            // other actions such as UP only redraw.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                empty = false;
            }
            invalidate();
            // Returning true claims the gesture so the following MOVE events arrive here.
            return true;
        }
    }
}
