/*
 * Keeps the signed-in user's companies and which one is the major company, in memory, in the
 * database and in the account and department managers. On login a response JSON is parsed into
 * companies, stored, and the major company pushed to those managers; with no JSON the data is
 * reloaded from the database instead. A separate thread then pulls company settings from the
 * server into local storage, which later supply banners and the home page index. The static
 * initialization flag and lock are shared by all instances and are taken around most changes to
 * the major company.
 */
package com.miveren.qixin.service.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.R;
import com.miveren.qixin.service.im.engine.interfaces.IRuixinIM;
import com.miveren.qixin.service.manager.module.RuixinBaseModuleManager;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.CompanySetting;
import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.storage.db.manager.CompanySettingDBManager;
import com.miveren.qixin.storage.db.manager.UserMultiCompanyDBManager;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.JSONUtils;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.StringUtils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * User Multi Company Manager
 */
public class UserMultiCompanyManager extends RuixinBaseModuleManager {
    private static final String mTag = "multi_company";
    /**
     * Static, so one instance marking the major company as set affects every instance;
     * getMajorCompany seeds from the account only while this is still NO.
     */
    private static GeneralLifeCycle initialization = GeneralLifeCycle.NO;
    private static final Object lock = new Object();
    UserMultiCompanyDBManager dbManager;
    private UserMultiCompany majorCompany;
    private String majorCompanyId;
    /**
     * The list returned by getCompanies is this same object, rebuilt in place, so holders of the
     * reference see each reload.
     */
    List<UserMultiCompany> companies = new ArrayList<>();

    @Override
    public void init(Context context, IRuixinIM engine) {
        super.init(context, engine);
        dbManager = UserMultiCompanyDBManager.getInstance();
        initMajorCompany();
    }

    @Override
    public void onLogin(String account, String responseJson) {
        super.onLogin(account, responseJson);
        // Company parsing runs on the caller's thread; the settings fetch below makes a blocking
        // network call, so it runs on its own thread and may finish after onLogin returns.
        processUserMultiCompany(responseJson);
        new Thread() {
            @Override
            public void run() {
                initCompanyConfigs();
            }
        }.start();
    }

    @Override
    public void onLogout(String account) {
        super.onLogout(userId());
    }


    /**
     * A non-empty response replaces the stored companies; an empty one rebuilds from the database,
     * where the in-memory list is refilled only when empty so entries are not added twice.
     */
    private void processUserMultiCompany(String responseJson) {
        if (!StringUtils.isEmpty(responseJson)) {
            filterUserMultiCompany(responseJson);
            // Null keeps the list just parsed by filterUserMultiCompany and only persists it.
            updateUserMultiCompany(null);
            updateMajorAccount(majorCompany, majorCompanyId);
        } else {
            synchronized (lock) {
                initialization = GeneralLifeCycle.YES;
                majorCompany = dbManager.queryMajorEntityWithJid(userId());
                majorCompanyId = majorCompany.getCompanyId();
                updateMajorAccount(majorCompany, majorCompanyId);
            }
            if (companies.size() < 1) {
                companies.addAll(dbManager.queryEntitiesWithJid(userId()));
            }
        }
    }

    private void initMajorCompany() {
        synchronized (lock) {
            if (initialization == GeneralLifeCycle.NO) {
                RuixinAccount account = RuixinInstance.getInstance().getRuixinAccount().selfAccount();
                if (account == null) {
                    return;
                }
                initialization = GeneralLifeCycle.YES;
                if (majorCompany == null) {
                    majorCompany = new UserMultiCompany();
                }
                majorCompany.setMajor(true);
                majorCompany.setCompanyId(account.getCompanyId());
                majorCompany.setCompanyName(account.getCompanyName());
            }
        }
    }

    /**
     * Clears the list first, so a response without usable company data leaves it empty. In
     * company-protocol mode each root_list entry becomes a company, major when its major field is
     * 1; otherwise one major company is built from root_org_id and company, each falling back to
     * user_id. Example: {"user_id":"u7","company":"North"} gives id u7 and name North.
     */
    private void filterUserMultiCompany(String responseJson) {
        if (EmptyUtils.isNotEmpty(responseJson)) {
            Map<String, Object> map = JSONUtils.parseStringToMap(responseJson);
            if (this.companies != null) {
                this.companies.clear();
            }
            if (AppConfig.SUBAPP_USE_COMPANY_PROTOCOL) {
                if (map.get("root_list") != null) {
                    JSONArray jsonArray = JSON.parseArray(map.get("root_list").toString());
                    if (jsonArray != null) {
                        JSONObject keyObject;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            keyObject = jsonArray.getJSONObject(i);
                            if (keyObject != null) {
                                UserMultiCompany company = new UserMultiCompany();
                                company.setAccount(userId());
                                company.setCompanyId(keyObject.getString("company_id"));
                                company.setCompanyName(keyObject.getString("company_name"));
                                company.setMajor(keyObject.getIntValue("major") == 1 ? true : false);
                                this.companies.add(company);
                            }
                        }
                    }
                }
            } else {
                UserMultiCompany company = new UserMultiCompany();
                company.setAccount(userId());
                company.setCompanyId(map.get("root_org_id") != null ? map.get("root_org_id").toString() : map.get("user_id").toString());
                company.setCompanyName(map.get("company") != null ? map.get("company").toString() : map.get("user_id").toString());
                company.setMajor(true);
                this.companies.add(company);
            }
        }
    }

    /**
     * Replaces this user's rows wholesale: delete by jid, insert the current list, then reread the
     * major company so majorCompany and majorCompanyId match what was stored. If a step throws,
     * the error is logged and the fields keep whatever values they had reached.
     */
    private void updateUserMultiCompany(List<UserMultiCompany> companies) {
        synchronized (lock) {
            initialization = GeneralLifeCycle.YES;
            if (companies != null) {
                this.companies.clear();
                this.companies.addAll(companies);
            }
            if (dbManager == null) {
                dbManager = UserMultiCompanyDBManager.getInstance();
            }
            try {
                dbManager.deleteEntitiesByJid(userId());
                dbManager.insertEntities(this.companies);
                majorCompany = dbManager.queryMajorEntityWithJid(userId());
                majorCompanyId = majorCompany.getCompanyId();
            } catch (Exception e) {
                LogUtils.e(!EmptyUtils.isEmpty(userId()) ? userId() + "####" + e : e);
            }
        }
    }

    /**
     * Reads the majorCompany and majorCompanyId fields, so callers refresh those first; nothing is
     * pushed while no major company is known.
     */
    private void updateMajorAccount(UserMultiCompany major, String companyId) {
        if (majorCompany != null) {
            RuixinInstance.getInstance().getMultiCompanyDepartmentManager().setmMajorCompanyId(majorCompanyId);
            RuixinInstance.getInstance().getRuixinAccountManager().setAccountMajorCompany(majorCompany.getCompanyId(), majorCompany.getCompanyName());
        }
    }

    public List<UserMultiCompany> getCompanies() {
        return companies;
    }

    /**
     * Seeds the major company lazily when no earlier path has set the flag.
     */
    public UserMultiCompany getMajorCompany() {
        if (initialization == GeneralLifeCycle.NO) {
            initMajorCompany();
        }
        return majorCompany;
    }

    /**
     * Returns without calling back for a null company. On server success the chosen company is
     * matched by table id, compared as int values, and becomes the only major one; the rebuilt
     * list is persisted, which also rereads majorCompanyId, before the other managers are told.
     * The server's Boolean is not inspected and the callback always gets true.
     */
    public void setCompanyToMajor(final UserMultiCompany company, final IResultCallback<Boolean> callback) {
        if (company == null || companies == null) {
            return;
        }
        RestfulApi.getInstance().getContactApi().setPrimaryOrgId(mTag, company.getAccount(), company.getCompanyId(), new IResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
                List<UserMultiCompany> result = new ArrayList<>();
                for (UserMultiCompany from : companies) {
                    if (company.getTableId().intValue() == from.getTableId().intValue()) {
                        from.setMajor(true);
                        synchronized (lock) {
                            initialization = GeneralLifeCycle.YES;
                            majorCompany = from;
                        }
                    } else {
                        from.setMajor(false);
                    }
                    result.add(from);
                }
                updateUserMultiCompany(result);
                updateMajorAccount(majorCompany, majorCompanyId);
                RuixinInstance.getInstance().getMultiCompanyDepartmentManager().updateDefaultDepartmentMajor(company.getCompanyId());
                RuixinInstance.getInstance().getVCardManager().clearLastUpdateTime(company.getAccount());
                callback.onResult(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * 此方法，处理公司配置信息
     */
    private void updateRemoteCompanyConfigs() {
        // Runs the request synchronously. Local settings are replaced only when the server returns
        // at least one entry; a null or empty reply keeps what was stored, and a service error is
        // logged with local data untouched.
        try {
            List<CompanySetting> companySettings = RestfulApi.getInstance().getCompanyApi().getCompanyConfig(RuixinInstance.getInstance().getRuixinAccount().token(), userId());
            if (companySettings != null && companySettings.size() > 0) {
                CompanySettingDBManager.getInstance(mContext).deleteSettingsByUserId(userId());
                for (int i = 0; i < companySettings.size(); i++) {
                    CompanySetting companySetting = companySettings.get(i);
                    companySetting.setUserId(userId());
                    // Strips the first and last characters, so "[]" or "[ ]" leaves nothing and
                    // gets the default banner entry, as a missing or empty value does.
                    if (TextUtils.isEmpty(companySetting.getPics())
                            || TextUtils.isEmpty(companySetting.getPics().substring(1, companySetting.getPics().length() - 1).trim())) {
                        companySetting.setPics("[{\"action_type\":1,\"action_content\":\"{'interactiveName':'openUrl'," +
                                "'url_open':'file:///android_asset/ruixinintroduce/index.html'}" +
                                "\",\"url\":\"" + FileUtils.getResourceUri(R.drawable.common_default_banner) + "\"}]");
                    }
                    // The list element is the same object just given the user id and any default
                    // pictures.
                    CompanySettingDBManager.getInstance(mContext).insertOrUpdateEntity(companySettings.get(i));
                }
            }
        } catch (ServiceErrorException e) {
            LogUtils.e(e);
        }
    }

    private void initCompanyConfigs() {
        updateRemoteCompanyConfigs();
    }

    private boolean needLocalDefaultConfigs() {
        List<CompanySetting> companySettings = CompanySettingDBManager.getInstance(mContext).queryAllCompanySettings(userId());
        // True when this user has no stored settings, including a null query result.
        return companySettings == null || companySettings.size() <= 0;
    }

    private void injectionDefaultConfigs() {
        // Builds one setting for the major company with the default banner and show type 1, which
        // getHomePageIndex maps to index 1; majorCompany must already be set.
        CompanySetting localSetting = new CompanySetting();
        localSetting.setUserId(userId());
        localSetting.setCompany_id(majorCompanyId);
        localSetting.setCompany_name(majorCompany.getCompanyName());
        localSetting.setPics("[{\"action_type\":1,\"action_content\":\"{'interactiveName':'openUrl','url_open':'file:///android_asset/ruixinintroduce/index.html'}" +
                "\",\"url\":\"" + FileUtils.getResourceUri(R.drawable.common_default_banner) + "\"}]");
        localSetting.setShow_type(1);
        CompanySettingDBManager.getInstance(mContext).insertOrUpdateEntity(localSetting);
    }

    public CompanySetting getLocalCompanySetting(String companyId) {
        return CompanySettingDBManager.getInstance(mContext).queryCompanySetting(userId(), companyId);
    }

    public int getMajorHomePageIndex() {
        return getHomePageIndex(majorCompanyId);
    }

    /**
     * Gives 2 only when the stored show type is exactly 2; a null id, a missing setting or any
     * other show type such as 3 gives 1.
     */
    public int getHomePageIndex(String companyId) {
        if (companyId == null) {
            return 1;
        }
        CompanySetting setting = CompanySettingDBManager.getInstance(mContext).queryCompanySetting(userId(), companyId);
        if (setting == null) {
            return 1;
        }
        return setting.getShow_type() == 2 ? 2 : 1;
    }
}
