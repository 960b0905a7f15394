/*
 * Lists notifications in a vertical RecyclerView with custom divider lines between rows. The items
 * come from the "notifications" argument, a serialized ArrayList of NotificationFragmentBean; with
 * no arguments or no such entry, the list is empty. On API 19 and up, the top strip is pushed down
 * by the status bar height.
 */
package com.miveren.cnpcdelegation.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ehui.in.util.Utils;
import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.adapter.NotificationRecyclerViewAdapter;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.ui.base.DisposableFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/*
  Description: 通知
 */
public class NotificationFragment extends DisposableFragment {

    public static final String TAG = NotificationFragment.class.getSimpleName();
    private ViewGroup mStatbar_height;
    private RecyclerView mNotificationFragmentRv;
    private List<BaseChatMessage> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mStatbar_height = view.findViewById(R.id.statbar_height);
        //通知页面
        mNotificationFragmentRv = view.findViewById(R.id.notification_fragment_rv);
        mNotificationFragmentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireNonNull throws a NullPointerException if the fragment is not attached to an
        // activity, so the divider is never built without a context.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(Objects.requireNonNull(getActivity()), DividerItemDecoration.VERTICAL);
        mNotificationFragmentRv.addItemDecoration(mDividerItemDecoration);
        // Swaps the default divider for the app's shape drawable. Setting it after
        // addItemDecoration still works, because the decoration draws only when the list lays out.
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_question_diveder));
        // 通知由宿主以参数 "notifications"（ArrayList<NotificationFragmentBean>）传入
        ArrayList<NotificationFragmentBean> beans = getArguments() == null ? null : (ArrayList<NotificationFragmentBean>) getArguments().getSerializable("notifications");
        // A null list is replaced with an empty one, so the adapter always gets a list to work
        // with.
        mNotificationFragmentRv.setAdapter(new NotificationRecyclerViewAdapter(beans == null ? new ArrayList<>() : beans, getContext()));
        initStatus();
    }

    private void initStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Utils.getStatusBarHeight(getActivity());
            // Unlike the home tab, which sets a height, this pushes the strip down with a top
            // margin equal to the status bar height. The cast requires the strip's parent to be a
            // LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mStatbar_height.getLayoutParams();
            linearParams.topMargin = statusBarHeight;
            mStatbar_height.setLayoutParams(linearParams);
        }
    }
}
