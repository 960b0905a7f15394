/*
 * Callback for image compression: it receives the result file or an error message.
 */
package com.miveren.qixin.service.listener;

import java.io.File;

/** 图片压缩结果 */
public interface CompressListener {
    void onSuccess(File file);

    void onFailed(String errorMsg);
}
