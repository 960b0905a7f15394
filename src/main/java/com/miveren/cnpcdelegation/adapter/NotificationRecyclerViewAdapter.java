/*
 * Shows notifications in a RecyclerView, one row per NotificationFragmentBean with its message as
 * title and its time below. onCreateViewHolder inflates a row, ViewHolder finds its two text views
 * once, and onBindViewHolder fills them for each position. The list passed to the constructor is
 * the only data source, with no method here to replace it.
 */
package com.miveren.cnpcdelegation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.fragment.NotificationFragmentBean;

import java.util.List;

/**
 * 通知列表的adapter
 */
public class NotificationRecyclerViewAdapter extends RecyclerView.Adapter<NotificationRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<NotificationFragmentBean> notificationFragmentBeanList;


    public NotificationRecyclerViewAdapter(List<NotificationFragmentBean> notificationFragmentBeanList, Context context) {
        this.notificationFragmentBeanList = notificationFragmentBeanList;
        this.context = context;
    }

    @NonNull
    @Override
    public NotificationRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row layout's sizes while the
        // RecyclerView attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationRecyclerViewAdapter.ViewHolder holder, int position) {
        // A null message or time clears that view, so a recycled row keeps no earlier text.
        if (notificationFragmentBeanList.get(position).getMessage() != null) {
            holder.mMessageTitleTv.setText(notificationFragmentBeanList.get(position).getMessage());
        } else {
            holder.mMessageTitleTv.setText("");
        }
        if (notificationFragmentBeanList.get(position).getTime() != null) {
            holder.mMessageTimeTv.setText(notificationFragmentBeanList.get(position).getTime());
        } else {
            holder.mMessageTimeTv.setText("");
        }


    }

    @Override
    public int getItemCount() {
        // The constructor stores the list as given, so a null list throws here.
        return notificationFragmentBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mMessageTitleTv;

        private TextView mMessageTimeTv;

        /**
         * Views are looked up once per inflated row; binds only change their text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mMessageTitleTv = itemView.findViewById(R.id.message_title_tv);
            mMessageTimeTv = itemView.findViewById(R.id.message_time_tv);
        }
    }
}
