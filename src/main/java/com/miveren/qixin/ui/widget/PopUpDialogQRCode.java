/*
 * The constructor encodes the content into a 480-pixel QR bitmap, paints the logo over its centre
 * and shows the result in the popup's image view. createQRCode is static and usable alone; it
 * returns null on failure, in which case the logo step is skipped and the image view gets null.
 */
package com.miveren.qixin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.miveren.qixin.R;

import java.util.Collections;

/**
 * 推荐使用：以二维码显示下载地址，中间放应用图标。
 */
public class PopUpDialogQRCode extends Dialog {

    public PopUpDialogQRCode(Context context, String content, Bitmap logo) {
        super(context);
        setContentView(R.layout.popup_qrcode);
        Bitmap qrCode = createQRCode(content, 480);
        if (qrCode != null && logo != null) {
            Canvas canvas = new Canvas(qrCode);
            // The logo fills a centred square a fifth of the width; example: 480 gives side 96 and
            // left 192, so the square runs from 192 to 288 on both axes.
            int side = qrCode.getWidth() / 5;
            int left = (qrCode.getWidth() - side) / 2;
            // A null source rect scales the whole logo into that square.
            canvas.drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        }
        ((ImageView) findViewById(R.id.iv_popup_qrcode)).setImageBitmap(qrCode);
    }

    /**
     * 以 ZXing 把文字编成 size×size 的黑白二维码（高纠错，中间可盖图标），编码失败时为 null
     */
    public static Bitmap createQRCode(String content, int size) {
        try {
            // High error correction lets the code still scan with its centre covered by the logo.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H));
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Pixels are set one by one from the matrix: set modules black, all others
                    // white.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }
}
