/*
 * Lists login accounts, one row per RuixinLoginInfo, showing the IM id and a change-password
 * entry. Rows are recycled through a ViewHolder kept in the view's tag. The account's domain id
 * decides whether the id is shown plain with the entry visible, or with a mail suffix and the
 * entry hidden.
 */
package com.miveren.cnpcdelegation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.module.manager.contact.VCardManager;
import com.miveren.qixin.utils.AccountConvert;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.util.List;

public class LoginInfoAdapter extends BaseAdapter {

    private List<VCardManager.RuixinLoginInfo> loginInfos;
    private Context mContext;

    public LoginInfoAdapter(List<VCardManager.RuixinLoginInfo> loginInfos, Context context) {
        this.mContext = context;
        this.loginInfos = loginInfos;
    }

    @Override
    public int getCount() {
        return loginInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return loginInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row pays for inflation and view lookups; a recycled row gets its holder back
        // from the tag set here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_login_info, null);
            holder.imId = convertView.findViewById(R.id.tv_login_info_im_id);
            holder.changePsw = convertView.findViewById(R.id.ll_login_info_change_psd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        int domainId = loginInfos.get(position).getDomainId();
        // Mobile and SAP accounts show the bare IM id and offer a password change; every other
        // domain gets a suffix from AccountConvert for its domain id and no change-password entry.
        if (domainId == RuiXinEnum.LoginDomain.MOBILE.index() || domainId == RuiXinEnum.LoginDomain.SAP.index()) {
            holder.imId.setText(loginInfos.get(position).getImId());
            holder.changePsw.setVisibility(View.VISIBLE);
        } else {
            holder.imId.setText(loginInfos.get(position).getImId() + AccountConvert.parseDomainIdtoMailSuffix(domainId));
            // INVISIBLE rather than GONE keeps the entry's space, so rows keep the same height.
            // Both branches set visibility, so a recycled row never keeps the previous account's
            // state.
            holder.changePsw.setVisibility(View.INVISIBLE);

        }

        return convertView;
    }

    public static class ViewHolder {
        private TextView imId;
        private LinearLayout changePsw;
    }
}
