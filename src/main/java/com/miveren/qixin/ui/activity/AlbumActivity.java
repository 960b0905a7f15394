/*
 * Opens the system picker once, then copies each returned image, up to maxCount, into the cache
 * directory. The first copy comes back as the result's data Uri and every copied path in pathList.
 * A cancel, an empty answer or any copy failure returns RESULT_CANCELED. The page always finishes
 * once the picker answers.
 */
package com.miveren.qixin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册：由系统图库选一张图片，复制到缓存目录后以 file: Uri（及 pathList 中的路径）返回给调用方；
 * extra maxCount 大于 1 时可多选，pathList 至多返回 maxCount 张
 */
public class AlbumActivity extends Activity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the picker only on first creation, not again after a recreation such as a
        // rotation; the pending result still arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pick.setType("image/*");
            // Multi-select is requested only when maxCount exceeds 1.
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("maxCount", 1) > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null
                && (data.getData() != null || data.getClipData() != null)) {
            java.util.List<Uri> picked = new java.util.ArrayList<>();
            // Multi-select answers come in ClipData and a single pick in getData; ClipData wins
            // when both are set.
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    picked.add(data.getClipData().getItemAt(i).getUri());
                }
            } else {
                picked.add(data.getData());
            }
            // Clamped to at least 1, so maxCount 0 still returns one image; with 5 picked and
            // maxCount 3 only the first three are copied.
            int max = Math.max(1, getIntent().getIntExtra("maxCount", 1));
            // pathList：网页选择资源（浏览器请求码 200）读取
            java.util.ArrayList<String> pathList = new java.util.ArrayList<>();
            try {
                for (int i = 0; i < picked.size() && i < max; i++) {
                    // Each copy gets a unique cache name ending in .jpg, whatever the source
                    // format.
                    File copy = File.createTempFile("album_pick", ".jpg", getCacheDir());
                    try (InputStream in = getContentResolver().openInputStream(picked.get(i));
                         OutputStream out = new FileOutputStream(copy)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                        }
                    }
                    pathList.add(copy.getAbsolutePath());
                }
                // If nothing was copied, e.g. an empty ClipData, get(0) throws and the catch below
                // turns it into a cancel.
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(new File(pathList.get(0))))
                        .putStringArrayListExtra("pathList", pathList));
            } catch (Exception e) {
                setResult(RESULT_CANCELED);
            }
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
