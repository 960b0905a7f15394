/*
 * Launches the system camera so that it writes its photo straight into the given file. The result
 * comes back to the activity's onActivityResult with request code 105. Holds no state, so the
 * single shared instance can be used anywhere.
 */
package com.miveren.qixin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调起系统相机拍照，照片写入给定文件；结果以请求码 105 返回
 */
public class CameraUtils {
    private static final int REQUEST_CAMERA = 105;
    private static final CameraUtils INSTANCE = new CameraUtils();

    public static CameraUtils getInstance() {
        return INSTANCE;
    }

    public void startToCamera(Activity activity, File file) {
        // The file is passed as a FileProvider content URI; the file must lie under a path
        // configured for that authority.
        Uri uri = FileProvider.getUriForFile(activity, ProviderUtil.getFileProviderName(activity), file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Both grants let the camera app write the photo into the URI and read it back.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }
}
