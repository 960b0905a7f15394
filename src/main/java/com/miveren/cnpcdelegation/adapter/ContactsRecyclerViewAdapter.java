/*
 * Shows SubApplication entries in a RecyclerView, each as a name and a remote icon.
 * onCreateViewHolder inflates a row and ItemsViewHolder caches its views once. onBindViewHolder
 * hands the position to initIco, which fills that row and wires its click to
 * OnLeftItemSelectListener. setNotifyDataSetChanged swaps the list and redraws every row.
 */
package com.miveren.cnpcdelegation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.storage.db.entity.SubApplication;

import java.util.List;

public class ContactsRecyclerViewAdapter extends RecyclerView.Adapter<ContactsRecyclerViewAdapter.ItemsViewHolder> {

    private List<SubApplication> subApplications;
    private Context mContext;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public OnLeftItemSelectListener onLeftItemSelectListener;

    /**
     * Replaces the list and triggers a full redraw; getItemCount and initIco then read from the
     * new list.
     */
    public void setNotifyDataSetChanged(List<SubApplication> subApplications) {
        this.subApplications = subApplications;
        notifyDataSetChanged();
    }

    public ContactsRecyclerViewAdapter(Context context, List<SubApplication> subApplications) {
        mContext = context;
        this.subApplications = subApplications;
    }

    @Override
    public ItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against parent with attachToRoot false keeps the row layout's own size
        // parameters while leaving attachment to the RecyclerView.
        View view =
                LayoutInflater.from(mContext).inflate(R.layout.item_contacts_recyclerview, parent, false);
        return new ItemsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemsViewHolder holder, int position) {
        initIco(position, holder);
    }

    /**
     * Runs on every bind, so a recycled holder always gets the name, icon and click listener of
     * its new position, not those of its earlier row.
     */
    private void initIco(int position, ItemsViewHolder holder) {

        holder.mDay.setText(subApplications.get(position).getSubAppName());
        // The camera drawable stands for loading, an empty icon URI and a failed load alike;
        // memory and disk caching avoid refetching icons when rows scroll back in.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_toolbar_camera)
                .showImageForEmptyUri(R.drawable.ic_toolbar_camera)
                .showImageOnFail(R.drawable.ic_toolbar_camera)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(subApplications.get(position).getSubAppIcon(), holder.mIm, options);
        // The position captured here is the one from this holder's latest bind; the listener is
        // called without a null check, so it must be set before rows are tapped.
        holder.mItem_content_linear.setOnClickListener(v -> onLeftItemSelectListener.onSelect(position));
    }

    @Override
    public int getItemCount() {
        return subApplications.size();
    }

    /**
     * Looks up the three views once per inflated row, so binds only set their contents.
     */
    class ItemsViewHolder extends RecyclerView.ViewHolder {

        TextView mDay;
        ImageView mIm;
        LinearLayout mItem_content_linear;

        public ItemsViewHolder(View itemView) {
            super(itemView);
            mItem_content_linear = itemView.findViewById(R.id.item_content_linear);
            mDay = itemView.findViewById(R.id.cnpchr_sub_app_title);
            mIm = itemView.findViewById(R.id.sub_app_icon);
        }
    }

    /**
     * 点击条目时回调
     */
    public interface OnLeftItemSelectListener {
        void onSelect(int position);
    }

    public OnLeftItemSelectListener getOnLeftItemSelectListener() {
        return onLeftItemSelectListener;
    }

    public void setOnLeftItemSelectListener(OnLeftItemSelectListener onLeftItemSelectListener) {
        this.onLeftItemSelectListener = onLeftItemSelectListener;
    }
}
