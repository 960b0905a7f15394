/*
 * Binds each company in the list to one recycled row showing company name, department and
 * position. The list is held by reference, so its owner's changes appear after
 * notifyDataSetChanged.
 */
package com.miveren.qixin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miveren.qixin.R;
import com.miveren.qixin.module.manager.contact.VCardManager;

import java.util.LinkedList;

/**
 * 个人信息页的多公司列表：每行一个公司及其部门、职务
 */
public class PersonalMultiCompanyRoleParentAdapter extends BaseAdapter {
    private final LinkedList<VCardManager.VcardMultiCompany> companies;
    private final Context context;

    public PersonalMultiCompanyRoleParentAdapter(LinkedList<VCardManager.VcardMultiCompany> companies, Context context) {
        this.companies = companies;
        this.context = context;
    }

    @Override
    public int getCount() {
        return companies.size();
    }

    @Override
    public Object getItem(int i) {
        // LinkedList.get walks from an end, so each lookup here and in getView costs time in
        // proportion to the position.
        return companies.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so ids are not stable when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_personal_multi_company, parent, false);
        }
        VCardManager.VcardMultiCompany company = companies.get(i);
        ((TextView) convertView.findViewById(R.id.tv_multi_company_name)).setText(company.getCompanyName());
        ((TextView) convertView.findViewById(R.id.tv_multi_company_department)).setText(company.getDepartment());
        ((TextView) convertView.findViewById(R.id.tv_multi_company_position)).setText(company.getPosition());
        return convertView;
    }
}
