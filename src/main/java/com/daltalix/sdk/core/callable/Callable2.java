/*
 * Single-method interface that a one-argument lambda can implement; nothing is returned.
 */
package com.daltalix.sdk.core.callable;

/**
 * 接收一个参数的回调。
 */
public interface Callable2<T> {
    void call(T t);
}
