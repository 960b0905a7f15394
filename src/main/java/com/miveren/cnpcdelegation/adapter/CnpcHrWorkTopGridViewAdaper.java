/*
 * Fills a grid with one cell per WorkTabBean, showing its description, unread count and remote
 * icon. Each cell's click passes its position to the registered OnLeftItemSelectListener.
 * setNotifyDataSetChanged swaps the backing list and redraws the grid. The listener must be set
 * before any cell can be tapped.
 */
package com.miveren.cnpcdelegation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.model.ThirdConfigEntity;

import java.util.List;

public class CnpcHrWorkTopGridViewAdaper extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mlayoutInflater;
    private List<ThirdConfigEntity.PORTALLINKCONFIGBean.WorkTabBean> work_tab;
    /**
     * These three view fields are overwritten on every getView call, so they only ever point at
     * the views of the most recently built cell.
     */
    public TextView Grid_textview;
    public ImageView Grid_imageview;
    public TextView Grid_textview_numb;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public CnpcHrWorkTopGridViewAdaper.OnLeftItemSelectListener onLeftItemSelectListener;

    /**
     * Replaces the list reference and asks the grid to redraw; getCount and getView then read the
     * new list.
     */
    public void setNotifyDataSetChanged(List<ThirdConfigEntity.PORTALLINKCONFIGBean.WorkTabBean> work_tab) {
        this.work_tab = work_tab;
        notifyDataSetChanged();
    }

    public CnpcHrWorkTopGridViewAdaper(Context mContext, List<ThirdConfigEntity.PORTALLINKCONFIGBean.WorkTabBean> work_tab) {
        this.mContext = mContext;
        this.work_tab = work_tab;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list stored by the constructor or setNotifyDataSetChanged is used as is, so a null list
     * throws here.
     */
    public int getCount() {
        return work_tab.size();
    }

    public Object getItem(int position) {
        return work_tab.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The inflater is set in the constructor, so this branch runs on every call and each cell
        // is inflated new; the recycled convertView is discarded.
        if (mlayoutInflater != null) {
            view = mlayoutInflater.inflate(R.layout.fragment_home_launch_backlog, null);
            Grid_imageview = view.findViewById(R.id.img_launch_sub);
            Grid_textview_numb = view.findViewById(R.id.tv_launch_number);
            Grid_textview = view.findViewById(R.id.tv_launch2);
            Grid_textview.setText(work_tab.get(position).getDesc());
            Grid_textview_numb.setText(work_tab.get(position).getUnread_num());
            // One placeholder drawable covers loading, an empty icon URI and a failed load, and
            // memory plus disk caching lets icons reload without refetching when cells are
            // rebuilt.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.common_subapplication)
                    .showImageForEmptyUri(R.drawable.common_subapplication)
                    .showImageOnFail(R.drawable.common_subapplication)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageLoader.displayImage(work_tab.get(position).getIcon(), Grid_imageview, options);

            // The lambda captures this call's position; onLeftItemSelectListener is called without
            // a null check, so a tap before setOnLeftItemSelectListener throws.
            view.setOnClickListener(v -> {
                onLeftItemSelectListener.onSelect(position);
            });
        }
        return view;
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

    public void setOnLeftItemSelectListener(CnpcHrWorkTopGridViewAdaper.OnLeftItemSelectListener onLeftItemSelectListener) {
        this.onLeftItemSelectListener = onLeftItemSelectListener;
    }
}
