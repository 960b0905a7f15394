/*
 * Holds one static helper that sets a ListView's height to fit all its rows plus the dividers
 * between them.
 */
package com.miveren.qixin.subapps.rxmail.ui.setting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 邮件设置页；这里只有其它页面借用的列表高度计算
 */
public class RMSettingActivity {

    /**
     * 按各子项测量高度之和加分隔线设置 ListView 的高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row view is created fresh, without a recycled view, and measured with no size
        // limit.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304. The row count
        // minus one gives the number of gaps.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
