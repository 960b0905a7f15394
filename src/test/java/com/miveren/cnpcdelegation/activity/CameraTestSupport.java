/*
 * Builds images that carry a QR code for the camera and face screen tests, where the face service
 * reads the code back out of the picture. qr encodes the text into a square BitMatrix. qrBitmap
 * paints that matrix as black on white ARGB pixels, and qrJpeg saves the bitmap as a JPEG file.
 * qrFrame centres the same matrix in a grayscale NV21 camera preview frame.
 */
package com.miveren.cnpcdelegation.activity;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 相机/人脸页测试共用：带二维码的图片（人脸服务替身从图中读码）
 */
final class CameraTestSupport {
    private CameraTestSupport() {
    }

    static BitMatrix qr(String text, int size) throws Exception {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
    }

    /** 白底上印着二维码的图（400x400） */
    static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix m = qr(text, 400);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Pixels are stored row by row at index y*width+x. A set module becomes opaque
                // black and an unset one opaque white.
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return Bitmap.createBitmap(px, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** 白底上印着二维码的 JPEG 文件 */
    static File qrJpeg(File dir, String text) throws Exception {
        Bitmap bitmap = qrBitmap(text);
        // Colons are turned into underscores so the text can be used as a file name; for example
        // "face:1" becomes face_1.jpg in dir.
        File file = new File(dir, text.replace(':', '_') + ".jpg");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The bitmap is encoded to JPEG in memory at quality 95 and then copied into the file.
        // try-with-resources closes the stream even if the write throws.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg.writeTo(out);
        }
        return file;
    }

    /** 相机预览帧（NV21，640x480，灰度）：中间是二维码 */
    static byte[] qrFrame(String text) throws Exception {
        int w = 640;
        int h = 480;
        BitMatrix m = qr(text, 400);
        // NV21 is a full-size luma plane of w*h bytes followed by interleaved chroma at quarter
        // size, so the buffer is 640*480*3/2 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // The 400x400 code is centred with offsets of (640-400)/2 = 120 across and (480-400)/2 =
        // 40 down.
        int ox = (w - m.getWidth()) / 2;
        int oy = (h - m.getHeight()) / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // A pixel is black only when it lies inside the code's square and its module is
                // set; every other pixel is background.
                boolean black = x >= ox && y >= oy && x - ox < m.getWidth() && y - oy < m.getHeight() && m.get(x - ox, y - oy);
                // 16 and 235 are the video-range luma levels for black and white.
                nv21[y * w + x] = (byte) (black ? 16 : 235);
            }
        }
        // Every chroma byte is set to 128, which means no colour, so the frame stays gray.
        for (int i = w * h; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }
}
