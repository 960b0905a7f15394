/*
 * setUpWithBanner rebuilds one child per page and routes the banner's page changes to select.
 * select restyles every child so that only the one at the current position is coloured and
 * widened.
 */
package com.miveren.cnpcdelegation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.Banner;

/**
 * 首页轮播图的位置指示器：每页一个 BannerItemView，当前页为红色加长的圆角条。
 */
public class BannerIndicator extends LinearLayout {

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUpWithBanner(Banner banner, int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            // Each dot is 16 by 6 dp, converted with the display density; at density 3 that is 48
            // by 18 pixels.
            addView(new BannerItemView(getContext()), new LayoutParams((int) (16 * density), (int) (6 * density)));
        }
        // Marks the first page before any page event arrives; with count 0 there are no children
        // and nothing is marked.
        select(0);
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            BannerItemView item = (BannerItemView) getChildAt(i);
            // The selected child gets colour 1 and an extra width of 4 dp (12 pixels at density
            // 3); all others get 0 for both.
            item.setColor(i == position ? 1 : 0);
            item.setRectWidth(i == position ? 4 * density : 0);
        }
    }
}
