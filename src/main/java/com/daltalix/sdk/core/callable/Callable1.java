/*
 * Single-method interface; call returns a T and may throw any checked Exception.
 */
package com.daltalix.sdk.core.callable;

/**
 * 有返回值的工作，可抛出异常。
 */
public interface Callable1<T> {
    T call() throws Exception;
}
