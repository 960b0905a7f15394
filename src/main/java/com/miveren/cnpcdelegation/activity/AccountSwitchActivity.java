/*
 * Shows the user's companies in a vertical list and, when a row is tapped, opens MainActivity with
 * the home page frame type and closes itself. onCreate fetches the company list and the home page
 * configuration manager once from the RuixinInstance singleton, and the adapter reads them from
 * there, so later changes to the companies are not reflected until the activity is recreated. Each
 * row shows only the company name.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.module.manager.home.HomePageCustomManager;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;

import java.util.List;

public class AccountSwitchActivity extends BaseFingerprintActivity {


    private ImageView imageView;
    private RecyclerView recyclerView;
    private HomePageCustomManager homePageCusomManager;//主页配置信息
    private List<UserMultiCompany> companies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_switch);
        imageView = findViewById(R.id.iv_close);
        recyclerView = findViewById(R.id.recyclerview);
        // Tells RecyclerView that its own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        homePageCusomManager = RuixinInstance.getInstance().getHomePageCusomManager();
        // May be null; getItemCount then reports an empty list.
        companies = RuixinInstance.getInstance().getUserMultiCompanyManager().getCompanies();
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new AccountListAdapter());
    }

    /**
     * Holds the row views, looked up once when the row is inflated so that binding does not search
     * the view tree again.
     */
    class AccountListViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_account_icon;
        TextView tv_account_name;
        TextView tv_msg_unread;
        ConstraintLayout layout_account_item;

        public AccountListViewHolder(View itemView) {
            super(itemView);
            iv_account_icon = itemView.findViewById(R.id.iv_account_icon);
            tv_account_name = itemView.findViewById(R.id.tv_account_name);
            tv_msg_unread = itemView.findViewById(R.id.tv_msg_unread);
            layout_account_item = itemView.findViewById(R.id.layout_account_item);
        }
    }

    class AccountListAdapter extends RecyclerView.Adapter<AccountListViewHolder> {


        @Override
        public AccountListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new AccountListViewHolder(LayoutInflater.from(AccountSwitchActivity.this).inflate(R.layout.item_account_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(AccountListViewHolder accountListViewHolder, int position) {
            accountListViewHolder.tv_account_name.setText(companies.get(position).getCompanyName());

            accountListViewHolder.layout_account_item.setOnClickListener(v -> {
                Intent intent = new Intent(AccountSwitchActivity.this, MainActivity.class);
                // CLEAR_TOP closes the activities above an existing MainActivity in the task
                // instead of stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The frame type is read at click time, so it reflects the manager's current
                // value.
                intent.putExtra("key", homePageCusomManager.getFrameType());
                startActivity(intent);
                // Closes this screen once the launch has been requested.
                finish();
            });
        }

        @Override
        public int getItemCount() {
            return companies == null ? 0 : companies.size();
        }
    }
}
