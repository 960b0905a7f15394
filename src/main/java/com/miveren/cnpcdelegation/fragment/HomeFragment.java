/*
 * Builds the home tab from a per-user JSON config cached in the "cnpc" SharedPreferences. initData
 * parses its THIRD_CONFIG entry once into fields, which then feed a banner carousel, two link
 * grids and a salary box. Tapping a banner image or a grid item opens that entry's link in the
 * in-app browser, passing a Bundle with the path and needAppendRXToken set to false. As the
 * collapsing app bar scrolls, it drives the fade of the title area and the colours of the header
 * icons through groupChange. When the config has a mine entry, its link is also posted as a sticky
 * MineBeanEvent.
 */
package com.miveren.cnpcdelegation.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.miveren.cnpcdelegation.BannerIndicator;
import com.miveren.cnpcdelegation.R;
import com.miveren.cnpcdelegation.activity.activity_MeAcitivity;
import com.miveren.cnpcdelegation.adapter.CnpcHrGridViewAdaper;
import com.miveren.cnpcdelegation.adapter.CnpcHrWorkTopGridViewAdaper;
import com.miveren.cnpcdelegation.adapter.HomeFragmentBannerAdapter;
import com.miveren.cnpcdelegation.model.MineBeanEvent;
import com.miveren.cnpcdelegation.model.ThirdConfigEntity;
import com.miveren.cnpcdelegation.utils.StatusBarUtil;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.ui.base.DisposableFragment;
import com.miveren.qixin.utils.BrowserActivityIntentUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends DisposableFragment {
    public static final String TAG = HomeFragment.class.getSimpleName();
    private AppBarLayout appBarLayout;
    private ViewGroup titleContainer;
    private Toolbar mToolbar;
    private ImageView mSettingIv;
    private TextView mMsgIv;
    private GridView mGridView;
    private GridView mGv_initiate;
    private CnpcHrGridViewAdaper mCnpchrGridViewAdaper;
    private CnpcHrWorkTopGridViewAdaper mCnpchrWorkGridViewAdaper;
    private TextView tvSalary;
    private CheckBox mCheckBox;
    private ViewGroup titleCenterLayout;
    private LinearLayout mlinearLayout;
    private Banner mBanner;
    private BannerIndicator home_BannerIndicator;
    /**
     * Image URLs for the carousel, in the same order as the config's banner list. Its size also
     * sets the indicator's dot count.
     */
    private ArrayList<String> mList_path;
    /**
     * One title per slot for the banner. It is filled with four empty strings, whatever the number
     * of images.
     */
    private ArrayList<String> mList_title;
    private LinearLayout statbar_height;
    private ThirdConfigEntity thirdConfigEntity;
    private List<ThirdConfigEntity.PORTALLINKCONFIGBean.InfoTabBean> info_tab;
    private List<ThirdConfigEntity.PORTALLINKCONFIGBean.WorkTabBean> work_tab;
    /**
     * Banner entries from the config. The banner click handler reads the link at the clicked
     * position here, which matches mList_path because both come from getBanner() in the same
     * order.
     */
    List<ThirdConfigEntity.PORTALLINKCONFIGBean.BannerBean> banner ;
    private ThirdConfigEntity.PORTALLINKCONFIGBean.SalaryBean salaryBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home , container , false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. initData fills the config fields that initView reads for the banner and
        // the salary box. initListener needs appBarLayout, which initView binds.
        initData();
        initView(view);
        initListener();
        getSubApplicationData();
        getWorkTobData();
    }

    /**
     * An entry that is missing, or that is not a JSON object, makes JSONObject throw
     * JSONException. The empty-string default does the same. In that case every config field stays
     * null, the banner gets no images and both grids are skipped. A THIRD_CONFIG that Gson cannot
     * read (JsonSyntaxException) or without the portal link section ends the same way; without the
     * mine entry only the MineBeanEvent is left out.
     */
    private void initData() {
        //读取缓存中的配置信息
        SharedPreferences mCnpcConfigShared = getContext().getSharedPreferences("cnpc" , Context.MODE_PRIVATE);
        // The key is "CUSTOM" plus the current account's userId, so each account reads its own
        // cached config. A missing key yields the empty default.
        String mCnpcConfigSharedId = mCnpcConfigShared.getString("CUSTOM"+ RuixinInstance.getInstance().getRuixinAccountManager().userId(),"");
        Log.d("---",mCnpcConfigSharedId);
        JSONObject mCnpcConfigJson = null;
        //先转json对象
        try {
            mCnpcConfigJson = new JSONObject(mCnpcConfigSharedId);
            //获取json中THIRD_CONFIG字段
            Object thirdconfig = mCnpcConfigJson.get("THIRD_CONFIG");
            //通过Gson转为实体类
            Gson gson = new Gson();
            // String.valueOf turns the THIRD_CONFIG value back into text for Gson. A nested
            // JSONObject becomes its JSON text, and a string value is parsed as it stands.
            thirdConfigEntity = gson.fromJson(String.valueOf(thirdconfig),ThirdConfigEntity.class);
            if (thirdConfigEntity == null || thirdConfigEntity.getPORTAL_LINK_CONFIG() == null) {
                return;
            }
            info_tab = thirdConfigEntity.getPORTAL_LINK_CONFIG().getInfo_tab();
            work_tab = thirdConfigEntity.getPORTAL_LINK_CONFIG().getWork_tab();
            banner = thirdConfigEntity.getPORTAL_LINK_CONFIG().getBanner();
            salaryBean = thirdConfigEntity.getPORTAL_LINK_CONFIG().getSalary();
            if (thirdConfigEntity.getPORTAL_LINK_CONFIG().getMine() != null) {
                // postSticky keeps the latest event, so a subscriber that registers later, such as
                // the mine page, still receives the link.
                EventBus.getDefault().postSticky(new MineBeanEvent(thirdConfigEntity.getPORTAL_LINK_CONFIG().getMine().getLink()));
            }
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    //监听
    private void initListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // scale is how far the bar has collapsed: 0 when fully expanded, 1 when fully
                // collapsed. For example, an offset of -150 with a total scroll range of 300 gives
                // 0.5.
                float scale = (float) Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
                if (titleContainer != null && mSettingIv != null && mMsgIv != null) {
                    // The centre title and the status-bar strip fade in as the bar collapses and
                    // are invisible when it is expanded.
                    titleCenterLayout.setAlpha(scale);
                    statbar_height.setAlpha(scale);
                    //括号内,数为0.0f表示完全透明.
                    if (scale == 0) {
                        //完全展开
                        groupChange(1.0f, 1);
                    } else if (scale == 1) {
                        //完全折叠
                        groupChange(1.0f, 2);
                    } else {
                        //展开和合并时渐变
                        groupChange(scale, 0);
                    }
                }
            }
        });
        // Runs after initView, because it resizes titleCenterLayout and mToolbar, which initView
        // binds.
        initStatus();
    }

    private void initView(View view) {
        appBarLayout = view.findViewById(R.id.appBar);
        titleContainer = view.findViewById(R.id.title_layout);
        mToolbar = view.findViewById(R.id.toolbar);
        mSettingIv = view.findViewById(R.id.uc_setting_iv);
        mMsgIv = view.findViewById(R.id.uc_msg_iv);
        mGridView = view.findViewById(R.id.gv_mxcloud_main);
        tvSalary = view.findViewById(R.id.txt_money_count);
        titleCenterLayout = view.findViewById(R.id.title_center_layout);
        mlinearLayout = view.findViewById(R.id.line1);
        mBanner = view.findViewById(R.id.home_banner);
        home_BannerIndicator = view.findViewById(R.id.home_BannerIndicator);
        statbar_height = view.findViewById(R.id.statbar_height);
        //发起
        mGv_initiate = view.findViewById(R.id.gv_mxcloud_main_initiate);
        //选择框
        mCheckBox = view.findViewById(R.id.checkBox);
        // The pay is shown only while the box is checked and the config has one; otherwise a masked
        // placeholder is shown.
        mCheckBox.setOnClickListener(view1 -> {
            if (mCheckBox.isChecked() && salaryBean != null) {
                tvSalary.setText(salaryBean.getPay());
            } else {
                tvSalary.setText("- -,- - -");
            }
        });
        mSettingIv.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), activity_MeAcitivity.class)));
        // Both lists are rebuilt each time the view is created, so a recreated view does not keep
        // images from an earlier one.
        mList_path = new ArrayList<>();
        mList_title = new ArrayList<>();
        //收集banner图片地址
        if(thirdConfigEntity != null
        && thirdConfigEntity.getPORTAL_LINK_CONFIG() != null
        && thirdConfigEntity.getPORTAL_LINK_CONFIG().getBanner() != null
                ) {
            // Collects one image URL per banner entry, in config order. With no usable config the
            // list stays empty and the carousel shows nothing.
            for (int i = 0; i < thirdConfigEntity.getPORTAL_LINK_CONFIG().getBanner().size(); i++) {
                mList_path.add(thirdConfigEntity.getPORTAL_LINK_CONFIG().getBanner().get(i).getUrl());
            }
        }
        mList_title.add("");
        mList_title.add("");
        mList_title.add("");
        mList_title.add("");
        // Hides the library's own indicator. The separate BannerIndicator is bound below with the
        // image count instead.
        mBanner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        mBanner.setImageLoader(new HomeFragmentBannerAdapter(mList_path));
        mBanner.setImages(mList_path);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(mList_title);
        // Moves to the next image every 3000 ms while auto play is on.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        home_BannerIndicator.setUpWithBanner(mBanner, mList_path.size());
        // start() comes last in the chain, after the images, loader, titles and listener are set.
        // The click position indexes into the banner field.
        mBanner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(position -> {
            Bundle bundle = new Bundle();
            bundle.putString("path", banner.get(position).getLink());
            bundle.putBoolean("needAppendRXToken", false);
            BrowserActivityIntentUtils.intent(getActivity(), bundle);
        }).start();
    }

    /**
     * On API 19 and up, the title centre layout is made exactly as tall as the status bar, and the
     * toolbar gets a top margin of the same height so it sits below that strip. The casts require
     * those views to sit in a LinearLayout and a CollapsingToolbarLayout; any other parent throws
     * ClassCastException.
     */
    private void initStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(getActivity());
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) titleCenterLayout.getLayoutParams();
            linearParams.height = statusBarHeight;
            titleCenterLayout.setLayoutParams(linearParams);
            CollapsingToolbarLayout.LayoutParams mToolbarParams = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
            mToolbarParams.topMargin = statusBarHeight;
            mToolbar.setLayoutParams(mToolbarParams);
        }
    }

    /**
     * Holds the state most recently passed to groupChange: 0 while scrolling, 1 when expanded, 2
     * when collapsed.
     */
    private int lastState;

    /**
     * Sets the same alpha on the settings icon and the message view. State 1 (expanded) uses white
     * text and the light person icon; states 0 and 2 use black text and the black icon. Any other
     * value changes only the alpha.
     */
    public void groupChange(float scale, int state) {
        lastState = state;
        mSettingIv.setAlpha(scale);
        mMsgIv.setAlpha(scale);
        switch (state) {
            case 0:
                mMsgIv.setTextColor(getResources().getColor(R.color.black));
                mSettingIv.setImageResource(R.drawable.person_icon_black);
                break;
            case 1:
                mMsgIv.setTextColor(getResources().getColor(R.color.ainemo_white));
                mSettingIv.setImageResource(R.drawable.person_icon);
                break;
            case 2:
                mMsgIv.setTextColor(getResources().getColor(R.color.black));
                mSettingIv.setImageResource(R.drawable.person_icon_black);
                break;
        }
    }

    /**
     * 发起
     */
    private void getWorkTobData() {
        // Posted to the main thread, so it runs after onViewCreated returns. work_tab was already
        // filled by initData.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if(work_tab != null && work_tab.size() > 0
            ) {
                // The adapter is created once and reused; on later runs only its data is replaced
                // through setNotifyDataSetChanged.
                if (mCnpchrWorkGridViewAdaper == null) {
                    mCnpchrWorkGridViewAdaper = new CnpcHrWorkTopGridViewAdaper(getActivity(), work_tab);
                    mGv_initiate.setAdapter(mCnpchrWorkGridViewAdaper);
                } else {
                    mCnpchrWorkGridViewAdaper.setNotifyDataSetChanged(work_tab);
                }
                // The listener is set again on each run. The clicked position indexes work_tab, so
                // the adapter's order must match that list.
                mCnpchrWorkGridViewAdaper.setOnLeftItemSelectListener(position -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", work_tab.get(position).getLink());
                    bundle.putBoolean("needAppendRXToken", false);
                    BrowserActivityIntentUtils.intent(getActivity(), bundle);
                });
            }else{
                // Reached when the config had no work entries; the grid is left without an
                // adapter.
                Log.d("aaaa","getWorkTobData: 11111111111111_______________________________1111111111111111");
            }

        });
    }
    /**
     * 服务接口
     */
    private void getSubApplicationData() {
        // Posted to the main thread in the same way as getWorkTobData, so it runs once
        // onViewCreated has finished.
        AndroidSchedulers.mainThread().createWorker().schedule(() -> {
            if(info_tab != null && info_tab.size() > 0
            ) {
                // Caps the grid at four items; for example, six config entries keep items 0 to 3.
                // info_tab becomes a subList view, so click positions still line up with what is
                // shown.
                if (info_tab.size() > 4) {
                    info_tab = info_tab.subList(0, 4);
                }
                if (mCnpchrGridViewAdaper == null) {
                    mCnpchrGridViewAdaper = new CnpcHrGridViewAdaper(getActivity(), info_tab);
                    mGridView.setAdapter(mCnpchrGridViewAdaper);
                } else {
                    mCnpchrGridViewAdaper.setNotifyDataSetChanged(info_tab);
                }
                mCnpchrGridViewAdaper.setOnLeftItemSelectListener(position -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", info_tab.get(position).getLink());
                    // Unlike the banner and work grid links, these also pass clearCache set to
                    // "No".
                    bundle.putString("clearCache","No");
                    bundle.putBoolean("needAppendRXToken", false);
                    BrowserActivityIntentUtils.intent(getActivity(), bundle);
                });
            }else{
                Log.d("aaaa","getSubApplicationData: 11111111111111_______________________________1111111111111111");
            }

        });
    }

}
