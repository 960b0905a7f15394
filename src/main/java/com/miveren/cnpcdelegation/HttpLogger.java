/*
 * Sends every OkHttp logging-interceptor line to Logcat at debug level, with the tag HttpLogInfo.
 */
package com.miveren.cnpcdelegation;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public
class HttpLogger implements HttpLoggingInterceptor.Logger{
    /**
     * 打印无格式的日志
     */
    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
