/*
 * Callback that takes one motion event and returns a boolean result.
 */
package com.miveren.cnpcdelegation;

import android.view.MotionEvent;

public interface NestScrollListener {
    public boolean nestScroll(MotionEvent event);
}
