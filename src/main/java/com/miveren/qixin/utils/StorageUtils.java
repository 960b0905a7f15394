/*
 * Builds the per-account storage directory for a file category and creates it if needed.
 */
package com.miveren.qixin.utils;

import android.content.Context;

import com.miveren.qixin.RuixinApp;

import java.io.File;

/**
 * 账号下的文件目录
 */
public class StorageUtils {

    /**
     * 账号 account 下 type 类文件的目录（不存在则创建），以分隔符结尾，可直接拼文件名。
     * root 为存储位置，调用方都传 4：应用私有的外部存储，取不到时退回内部存储。
     * type：2048 文档，4608 图片，4864 视频。
     */
    public static String getStorageDir(String account, int root, int type) {
        Context context = RuixinApp.getContext();
        // getExternalFilesDir returns null when external storage is unavailable, in which case
        // internal storage is used.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        String kind;
        switch (type) {
            case 2048:
                kind = "document";
                break;
            case 4608:
                kind = "image";
                break;
            case 4864:
                kind = "video";
                break;
            default:
                // Any other type number is used as the folder name, for example 12 gives "12".
                kind = String.valueOf(type);
                break;
        }
        // A null account uses "_". Example: account "a" with type 4608 gives <base>/a/image/.
        File dir = new File(new File(base, account == null ? "_" : account), kind);
        // The mkdirs result is not checked; the path is returned even if creation failed.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
