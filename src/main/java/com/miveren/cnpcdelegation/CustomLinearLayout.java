/*
 * Linear layout that lets an outside OnTouchListener see each touch event before normal dispatch
 * and veto it.
 */
package com.miveren.cnpcdelegation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可由外部触摸监听器拦截触摸事件的线性布局
 */
public
class CustomLinearLayout extends LinearLayout {

    // 触摸监听器
    private OnTouchListener touchListener;


    public
    CustomLinearLayout(Context context) {
        super(context);
    }

    public
    CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public
    CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTouchListener(OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the listener returns true, the event never reaches the children and false goes back
        // to the parent. Vetoing ACTION_DOWN therefore stops the rest of that gesture from
        // arriving here. A null listener means ordinary dispatch.
        if (touchListener != null && touchListener.onTouch(this, ev)) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }


}
