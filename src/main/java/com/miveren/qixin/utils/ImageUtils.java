/*
 * Bitmap helpers: decoding a file, encoding a bitmap to bytes, and decoding at reduced size.
 * getImageWithSizeLimit decodes twice: first only the image bounds to choose a power-of-two sample
 * size, then the pixels.
 */
package com.miveren.qixin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 图片工具：读文件为位图、位图转字节、按尺寸限制采样读取
 */
public class ImageUtils {

    public static Bitmap getBitmap(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // decodeFile returns null when the file cannot be decoded as an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 is the least lossy setting for JPEG and WebP; PNG ignores the quality value.
        bitmap.compress(format, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 以 2 的幂采样读取，使宽高不超过 maxWidth x maxHeight 的两倍以内
     */
    public static Bitmap getImageWithSizeLimit(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubling continues only while both halved sides stay at or above the limits. Example:
        // 4000x3000 with limits 1000x1000 stops at sample 2, giving 2000x1500.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
