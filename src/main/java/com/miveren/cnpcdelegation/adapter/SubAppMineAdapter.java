/*
 * Lists the user's sub applications, each with a Fresco icon and a name. getView recycles rows
 * through a ViewHolder stored in the tag. A row tap looks up that sub application's handler in
 * SubApplicationManager by id and enters it from the hosting activity.
 */
package com.miveren.cnpcdelegation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.storage.db.entity.SubApplication;
import com.miveren.qixin.subapps.api.SubApplicationManager;

import java.util.List;

public class SubAppMineAdapter extends BaseAdapter {
    private List<SubApplication> subApplications;
    private Activity activity;


    public SubAppMineAdapter(List<SubApplication> subApps, Activity mActivity) {
        this.subApplications = subApps;
        this.activity = mActivity;
    }

    @Override
    public int getCount() {
        return subApplications.size();
    }

    @Override
    public Object getItem(int position) {
        return subApplications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views cached in the tag; a recycled row reuses that
        // holder.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_my_sub_app, null);
            viewHolder = new ViewHolder();
            viewHolder.name_tv = view.findViewById(R.id.name_tv);
            viewHolder.rl_item_child = view.findViewById(R.id.rl_item_child);
            viewHolder.iv_icon=view.findViewById(R.id.iv_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final SubApplication subApp = subApplications.get(position);
        // SimpleDraweeView loads the icon itself from the URI string, so no separate image loader
        // is needed here.
        viewHolder.iv_icon.setImageURI(subApp.getSubAppIcon());
        // The listener is replaced on every getView, so a recycled row opens the app for its
        // current position. The id is read from the list at tap time, not at bind time.
        viewHolder.rl_item_child.setOnClickListener(v -> {
            SubApplicationManager.getInstance().getISubApplication(subApplications.get(position).getSubAppId()).enterSubApplication(activity);
        });
        viewHolder.name_tv.setText(subApp.getSubAppName());
        return view;
    }


    public class ViewHolder {
        RelativeLayout rl_item_child;
        SimpleDraweeView iv_icon;
        TextView name_tv;
    }


}
