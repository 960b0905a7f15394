/*
 * File-backed string cache. getInstance hands out one object per name from a static map, and each
 * object stores its values as UTF-8 files in its own directory under the app cache directory, each
 * file named by the MD5 hex of its key. put, getString and clear are synchronized on the instance,
 * and there is only one instance per name, so operations on the same name do not interleave within
 * the process. put and getString log IOException and carry on.
 */
package com.miveren.rfutils.utils;

import com.miveren.qixin.RuixinApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个名字一个目录（应用缓存目录下 cacheUtils/名字），每个键一个文件.
 */
public class CacheUtils {

    /**
     * Registry of instances keyed by name, guarded by the class-level lock of getInstance(String).
     */
    private static final Map<String, CacheUtils> INSTANCES = new HashMap<>();
    private final String name;

    private CacheUtils(String name) {
        this.name = name;
    }

    public static CacheUtils getInstance() {
        // The default instance stores its files in cacheUtils/cacheUtils under the cache
        // directory.
        return getInstance("cacheUtils");
    }

    public static synchronized CacheUtils getInstance(String name) {
        CacheUtils cache = INSTANCES.get(name);
        if (cache == null) {
            cache = new CacheUtils(name);
            INSTANCES.put(name, cache);
        }
        return cache;
    }

    private File dir() {
        return new File(new File(RuixinApp.getContext().getCacheDir(), "cacheUtils"), name);
    }

    private File file(String key) {
        // Hashing gives any key, including one with slashes, a fixed 32-character file name; two
        // keys share a file only if their MD5 values collide.
        return new File(dir(), MD5Utils.digest(key));
    }

    public synchronized void put(String key, String value) {
        File f = file(key);
        // A null value removes the entry, so a later getString returns null.
        if (value == null) {
            f.delete();
            return;
        }
        try {
            // Creates the directories on the first write; each write replaces the whole file.
            f.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(f)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            LogUtils.e("CacheUtils", e);
        }
    }

    /**
     * @return 缓存的值，没有时为 null
     */
    public synchronized String getString(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the file in 4096-byte chunks until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.e("CacheUtils", e);
            return null;
        }
    }

    public synchronized void clear() {
        // Deletes only the files directly inside this name's directory. listFiles returns null
        // when the directory does not exist yet.
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
