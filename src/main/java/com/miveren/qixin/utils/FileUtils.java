/*
 * Static file helpers. copyFile relies on createOrExistsFile to prepare the target, and
 * getFileOrFilesSize sums sizes recursively through sizeOf. getPath and getResourceUri use the
 * application context from RuixinApp, so they need the app to be initialised. I/O failures are
 * reported as false or null rather than as exceptions.
 */
package com.miveren.qixin.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.miveren.qixin.RuixinApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：复制、删除、大小、路径与 Uri 转换
 */
public class FileUtils {

    /**
     * Asked only when a copy target already exists; returning true allows it to be deleted and
     * overwritten.
     */
    public interface OnReplaceListener {
        boolean onReplace();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean deleteFile(File file) {
        // True when the file is already absent or is a regular file that was deleted; null and
        // directories give false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * An existing directory at the path gives false, because only a regular file counts as
     * success.
     */
    public static boolean createOrExistsFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.isFile();
        }
        File dir = file.getParentFile();
        // Missing parent directories are created first; if that fails the file is not attempted.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared in the meantime, even though it
            // then exists.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 复制文件；目标已存在时由 listener 决定是否覆盖
     */
    public static boolean copyFile(File src, File dest, OnReplaceListener listener) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        // Equal paths count as an already finished copy; nothing is read or written.
        if (src.equals(dest)) {
            return true;
        }
        if (dest.exists()) {
            // Overwriting needs a non-null listener that agrees and a successful delete; otherwise
            // the copy is refused.
            if (listener == null || !listener.onReplace() || !dest.delete()) {
                return false;
            }
        }
        if (!createOrExistsFile(dest.getPath())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件或文件夹大小，sizeType：1 B，2 KB，3 MB，4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = sizeOf(new File(filePath));
        // Example: 3,145,728 bytes with sizeType 3 gives 3.0 MB. Any type other than 2, 3 or 4
        // returns plain bytes.
        double unit = sizeType == 2 ? 1024d : sizeType == 3 ? 1024d * 1024 : sizeType == 4 ? 1024d * 1024 * 1024 : 1d;
        return size / unit;
    }

    private static long sizeOf(File file) {
        if (file.isDirectory()) {
            long size = 0;
            // listFiles returns null for an unreadable directory, which then contributes 0.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += sizeOf(child);
                }
            }
            return size;
        }
        // A path that does not exist has length 0, so the total is 0.
        return file.length();
    }

    public static Uri filePath2Uri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * file: Uri 直接给出路径；content: Uri 读出 _data 列
     */
    public static String getPath(Uri uri) {
        // A file: URI needs no lookup. Any other scheme is queried through the content resolver.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = RuixinApp.getContext();
        // The cursor is closed automatically; a null cursor from the query is allowed by
        // try-with-resources.
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{"_data"}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The _data column may hold null, which is then returned as is.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            // Any failure, such as a provider without a _data column, gives null.
            return null;
        }
        return null;
    }

    public static Uri getResourceUri(int resId) {
        Context context = RuixinApp.getContext();
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }
}
