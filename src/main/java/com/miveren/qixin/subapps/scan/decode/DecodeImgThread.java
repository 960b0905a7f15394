/*
 * Decodes a barcode or QR code from a bitmap with ZXing, either directly through the static decode
 * or on this thread. On this thread, run reports to the callback from the background thread.
 */
package com.miveren.qixin.subapps.scan.decode;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.miveren.qixin.subapps.scan.callback.DecodeImgCallback;

import java.util.EnumMap;
import java.util.Map;

/**
 * 在后台线程用 ZXing 识别图片中的条码/二维码。
 */
public class DecodeImgThread extends Thread {
    private final Bitmap bitmap;
    private final DecodeImgCallback callback;

    public DecodeImgThread(Bitmap bitmap, DecodeImgCallback callback) {
        this.bitmap = bitmap;
        this.callback = callback;
    }

    /** 识别一张图片，识别不出时为 null */
    public static Result decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Copies all ARGB pixels into one array. A 1000×1000 image needs 1,000,000 ints, about 4
        // MB, on top of the bitmap.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER makes ZXing search more thoroughly at the cost of time.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void run() {
        Result result = decode(bitmap);
        if (result != null) {
            callback.onImageDecodeSuccess(result);
        } else {
            callback.onImageDecodeFailed();
        }
    }
}
