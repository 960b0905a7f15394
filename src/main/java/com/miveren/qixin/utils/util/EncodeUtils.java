/*
 * Reads a whole file into memory and returns it as single-line Base64; a missing or unreadable
 * file reaches the caller as IOException.
 */
package com.miveren.qixin.utils.util;

import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class EncodeUtils {

    /** 文件内容的 Base64 文本（不换行） */
    public static String encodeBase64File(String path) throws IOException {
        return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
    }
}
