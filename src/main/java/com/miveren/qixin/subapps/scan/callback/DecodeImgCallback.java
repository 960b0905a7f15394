/*
 * The two outcomes of DecodeImgThread; each run calls exactly one of them.
 */
package com.miveren.qixin.subapps.scan.callback;

import com.google.zxing.Result;

/** 图片二维码识别结果（在识别线程上回调） */
public interface DecodeImgCallback {
    void onImageDecodeSuccess(Result result);

    void onImageDecodeFailed();
}
