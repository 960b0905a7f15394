/*
 * Swipe-refresh layout that refuses to intercept a move once the finger has drifted far enough
 * sideways, leaving horizontal drags to its children.
 */
package com.miveren.cnpcdelegation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/*
 * Only pull to refresh when the scroll finger direction is vertical.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
    private float mPrevX;

    private int mTouchSlop;

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only ACTION_DOWN records X, so each move measures the total sideways travel
                // since touch-down.
                mPrevX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // Horizontal movement beyond the threshold is left to the children
                if (xDiff > mTouchSlop + 60) {
                    // The threshold is touch slop plus 60 pixels: with a slop of 16, a move 80
                    // pixels sideways returns false, while 70 pixels falls through to normal
                    // refresh handling.
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
