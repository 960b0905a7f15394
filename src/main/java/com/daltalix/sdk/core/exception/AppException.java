/*
 * Checked exception holding only a cause; Throwable builds the message from the cause's toString.
 */
package com.daltalix.sdk.core.exception;

/**
 * 异步任务失败时交给回调的异常，包装原始异常。
 */
public class AppException extends Exception {

    public AppException(Throwable cause) {
        super(cause);
    }
}
