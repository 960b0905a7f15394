/*
 * BaseAdapter over the info_tab entries of the portal configuration. Each cell shows the entry's
 * desc as text and loads its icon URL with Universal Image Loader, caching in memory and on disk.
 * The unread-count view of the shared cell layout is hidden in every cell. A click reports only
 * the position, to a listener of the work-grid adapter's type, so the caller looks up the entry
 * itself. The list is held by reference and swapped by setNotifyDataSetChanged.
 */
package com.miveren.cnpcdelegation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.model.ThirdConfigEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页服务网格（info_tab）：每格一个图标和名称，没有未读数。
 */
public class CnpcHrGridViewAdaper extends BaseAdapter {
    private LayoutInflater mlayoutInflater;
    private List<ThirdConfigEntity.PORTALLINKCONFIGBean.InfoTabBean> info_tab;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Must be set before any cell is clicked, since the click handler calls it without a check.
     */
    private CnpcHrWorkTopGridViewAdaper.OnLeftItemSelectListener onLeftItemSelectListener;

    public CnpcHrGridViewAdaper(Context mContext, List<ThirdConfigEntity.PORTALLINKCONFIGBean.InfoTabBean> info_tab) {
        this.info_tab = info_tab;
        mlayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * The new list is used as given, not copied, and the grid is redrawn from it.
     */
    public void setNotifyDataSetChanged(List<ThirdConfigEntity.PORTALLINKCONFIGBean.InfoTabBean> info_tab) {
        this.info_tab = info_tab;
        notifyDataSetChanged();
    }

    public void setOnLeftItemSelectListener(CnpcHrWorkTopGridViewAdaper.OnLeftItemSelectListener onLeftItemSelectListener) {
        this.onLeftItemSelectListener = onLeftItemSelectListener;
    }

    public int getCount() {
        // The list must not be null; an empty list shows no cells.
        return info_tab.size();
    }

    public Object getItem(int position) {
        return info_tab.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given. Text, visibility, image and click handler
        // are all set on every call, so content left from an earlier position is overwritten.
        View view = convertView != null ? convertView : mlayoutInflater.inflate(R.layout.fragment_home_launch_backlog, parent, false);
        ImageView icon = view.findViewById(R.id.img_launch_sub);
        ((TextView) view.findViewById(R.id.tv_launch2)).setText(info_tab.get(position).getDesc());
        view.findViewById(R.id.tv_launch_number).setVisibility(View.GONE);
        // The options are rebuilt on each call; loading, empty URL and failure all show the same
        // placeholder drawable.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_subapplication)
                .showImageForEmptyUri(R.drawable.common_subapplication)
                .showImageOnFail(R.drawable.common_subapplication)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(info_tab.get(position).getIcon(), icon, options);
        // The lambda captures this call's position, so a recycled view reports the position it now
        // shows.
        view.setOnClickListener(v -> onLeftItemSelectListener.onSelect(position));
        return view;
    }
}
