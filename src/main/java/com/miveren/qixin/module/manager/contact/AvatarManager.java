/*
 * Maps a user id to a JPEG file under the app's private files directory and writes avatars there.
 */
package com.miveren.qixin.module.manager.contact;

import android.graphics.Bitmap;

import com.miveren.qixin.RuixinApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 本地头像文件：应用私有目录 avatar/ 下，以用户 id 命名
 */
public class AvatarManager {

    public static File getAvatarFile(String name) {
        File dir = new File(RuixinApp.getContext().getFilesDir(), "avatar");
        // Creates the directory on demand so the returned path can be written straight away.
        dir.mkdirs();
        return new File(dir, name + ".jpg");
    }

    public static void storeAvatarInLocal(Bitmap bitmap, String uid) throws IOException {
        try (OutputStream out = new FileOutputStream(getAvatarFile(uid))) {
            // Quality 100 is the highest JPEG setting. An existing file for the same id is
            // overwritten, and try-with-resources closes the stream even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
