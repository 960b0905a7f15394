/*
 * Backs a dropdown with the public mList, which callers fill directly. Each row is a one-line
 * dropdown TextView. The filter does no matching and only refreshes the view, so whatever mList
 * holds when the text changes is what appears.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入框的域名后缀补全列表，mList 由登录页按输入填充.
 */
public class AutoTextViewAdapter extends BaseAdapter implements Filterable {

    /**
     * Every adapter method reads this list directly, so a caller's edits show up on the next count
     * or bind.
     */
    public List<String> mList = new ArrayList<>();
    private final Context mContext;

    public AutoTextViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public String getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled through convertView; the cast below relies on this layout's root
            // being a TextView.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // 列表已按输入补全，过滤时原样给出
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // performFiltering runs on a worker thread and hands over mList itself, not a
                // copy; publishResults then redraws on the main thread.
                results.values = mList;
                results.count = mList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }
        };
    }
}
