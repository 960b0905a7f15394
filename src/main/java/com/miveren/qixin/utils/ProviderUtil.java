package com.miveren.qixin.utils;

import android.content.Context;

/**
 * FileProvider 的 authority，与清单中 provider 的 authorities 一致
 */
public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
