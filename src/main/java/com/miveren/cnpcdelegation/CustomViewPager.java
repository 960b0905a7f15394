/*
 * ViewPager whose swipe interception stays off until setScrollEnable(true), with a listener that
 * only observes touch events.
 */
package com.miveren.cnpcdelegation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public
class CustomViewPager extends ViewPager {
    private  OnTouchListener mOnTouchListener;
    private boolean isScrollEnable;

    public
    CustomViewPager(Context context) {
        super(context);
    }

    public
    CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public
    void setOnTouchListener(OnTouchListener onTouchListener) {
        // Replaces View's own listener slot: the stored listener is called from dispatchTouchEvent
        // for every event, and its return value is ignored.
        this.mOnTouchListener = onTouchListener;
    }

    public
    boolean isScrollEnable() {
        return isScrollEnable;
    }

    public
    void setScrollEnable(boolean scrollEnable) {
        isScrollEnable = scrollEnable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != mOnTouchListener) {
            mOnTouchListener.onTouch(this, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // isScrollEnable starts false; while it is false, super.onInterceptTouchEvent is skipped
        // entirely, so the pager never takes a drag from its children.
        return isScrollEnable && super.onInterceptTouchEvent(ev);
    }
}
