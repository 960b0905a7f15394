/*
 * Two-method callback interface, typed by the result value T.
 */
package com.miveren.rfutils.utils.interfaces;

/**
 * 异步结果回调：成功给结果，失败给错误码与说明。
 */
public interface IResultCallback<T> {
    void onResult(T result);

    void onError(int errCode, String errMsg);
}
