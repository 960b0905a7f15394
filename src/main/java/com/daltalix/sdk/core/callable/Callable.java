/*
 * Single-method interface, so a lambda or method reference can implement it.
 */
package com.daltalix.sdk.core.callable;

/**
 * 无参数、无返回值的回调。
 */
public interface Callable {
    void call();
}
