/*
 * Fetches users' vCards through the contact API, converts them to UserInfo and keeps them in two
 * in-memory maps keyed by the caller's id: one for the UserInfo and one for the time it was
 * stored. The blocking getUserInfo returns a cached entry younger than ten minutes; otherwise it
 * asks the server, and store fills both maps with the result. The asynchronous getUserInfo and
 * updatevcard run that work on one daemon thread, so requests run one at a time in submission
 * order. The intersection methods parse JSON lists held in a UserInfo and keep only the entries
 * the app recognises.
 */
package com.miveren.qixin.module.manager.contact;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.UserInfo;
import com.miveren.qixin.storage.db.entity.UserMultiCompany;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 名片（vCard）：从服务器取用户信息并在内存中缓存，更新自己的头像，解析名片中的登录身份和多公司列表。
 * 缓存的名片在 CACHE_MILLIS 内直接返回；clearLastUpdateTime 后下一次读取重新向服务器请求。
 */
public class VCardManager {
    /**
     * Ten minutes in milliseconds: 10 × 60 × 1000 = 600000.
     */
    private static final long CACHE_MILLIS = 10 * 60 * 1000L;

    /**
     * Both maps are keyed by the id passed to store, which may differ from the jid stored inside
     * the UserInfo.
     */
    private final Map<String, UserInfo> cache = new ConcurrentHashMap<>();
    private final Map<String, Long> lastUpdateTime = new ConcurrentHashMap<>();
    /**
     * A single thread runs all fetches and uploads one after another; as a daemon thread it does
     * not keep the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "vcard");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * 同步读取名片（在工作线程调用），缓存仍新鲜时不请求服务器。
     */
    public UserInfo getUserInfo(String uid) throws IOException, ServiceErrorException {
        Long time = lastUpdateTime.get(uid);
        UserInfo cached = cache.get(uid);
        // Both maps must hold the uid. Example: an entry stored at time t and read at t + 599999
        // ms comes from the cache; read at t + 600000 it is fetched again.
        if (cached != null && time != null && System.currentTimeMillis() - time < CACHE_MILLIS) {
            return cached;
        }
        // Blocks the calling thread on the network, using the current account's token.
        JSONObject vcard = RestfulApi.getInstance().getContactApi()
                .getVCard(RuixinInstance.getInstance().getRuixinAccount().token(), uid);
        return store(uid, vcard, null);
    }

    /**
     * 异步读取名片，force 为 true 时忽略缓存；回调在后台线程。
     */
    public void getUserInfo(final String uid, final boolean force, final IResultCallback<UserInfo> callback) {
        if (force) {
            // Removing only the timestamp is enough to force a fetch, because the freshness check
            // needs both entries. The old UserInfo stays until store replaces it.
            clearLastUpdateTime(uid);
        }
        executor.execute(() -> {
            UserInfo info;
            try {
                info = getUserInfo(uid);
            } catch (ServiceErrorException e) {
                callback.onError(e.getErrCode(), e.getMessage());
                return;
            } catch (IOException e) {
                // A network failure has no server error code, so -1 is reported.
                callback.onError(-1, e.getMessage());
                return;
            }
            // Runs outside the try, so an exception thrown by onResult is not reported back as a
            // fetch error.
            callback.onResult(info);
        });
    }

    /**
     * 上传新头像（JPEG 字节），成功后回调服务器返回的名片；回调在后台线程。
     */
    public void updatevcard(final byte[] avatar, final UserInfo userInfo, final IResultCallback<UserInfo> callback) {
        executor.execute(() -> {
            try {
                JSONObject vcard = RestfulApi.getInstance().getContactApi()
                        .updateVCard(RuixinInstance.getInstance().getRuixinAccount().token(),
                                Base64.encodeToString(avatar, Base64.NO_WRAP));
                // Caches under the user's username and stores the uploaded bytes as the avatar
                // blob, so the new avatar URL is not downloaded.
                callback.onResult(store(userInfo.getUsername(), vcard, avatar));
            } catch (ServiceErrorException e) {
                callback.onError(e.getErrCode(), e.getMessage());
            }
        });
    }

    public void clearLastUpdateTime(String account) {
        lastUpdateTime.remove(account);
    }

    /**
     * 名片中的登录身份（[{"im_id","domain_id"}]），只留下已知登录域的。
     */
    public List<RuixinLoginInfo> intersectionLoginInfo(String loginInfoList) {
        List<RuixinLoginInfo> result = new ArrayList<>();
        // Null or blank input gives an empty list instead of a parse error.
        if (loginInfoList == null || loginInfoList.trim().isEmpty()) {
            return result;
        }
        Set<Integer> domains = new HashSet<>();
        for (RuiXinEnum.LoginDomain domain : RuiXinEnum.LoginDomain.values()) {
            domains.add(domain.index());
        }
        JSONArray array = JSON.parseArray(loginInfoList);
        for (int i = 0; i < array.size(); i++) {
            JSONObject loginInfo = array.getJSONObject(i);
            // getIntValue gives 0 for a missing domain_id, so such an entry is kept only if some
            // login domain has index 0.
            if (domains.contains(loginInfo.getIntValue("domain_id"))) {
                result.add(new RuixinLoginInfo(loginInfo.getString("im_id"), loginInfo.getIntValue("domain_id")));
            }
        }
        return result;
    }

    /**
     * 名片中的多公司任职（[{"company_id","company_name","department","position"}]），只留下当前账号所属的公司。
     */
    public LinkedList<VcardMultiCompany> intersectionMultiCompany(String multiCompanyList) {
        LinkedList<VcardMultiCompany> result = new LinkedList<>();
        if (multiCompanyList == null || multiCompanyList.trim().isEmpty()) {
            return result;
        }
        Set<String> mine = new HashSet<>();
        // Ids of the companies the current account belongs to. A null list leaves the set empty,
        // so no company passes.
        List<UserMultiCompany> companies = RuixinInstance.getInstance().getUserMultiCompanyManager().getCompanies();
        if (companies != null) {
            for (UserMultiCompany company : companies) {
                mine.add(company.getCompanyId());
            }
        }
        JSONArray array = JSON.parseArray(multiCompanyList);
        for (int i = 0; i < array.size(); i++) {
            JSONObject company = array.getJSONObject(i);
            if (mine.contains(company.getString("company_id"))) {
                // Entries keep their input order; the company id itself is not kept.
                result.add(new VcardMultiCompany(company.getString("company_name"), company.getString("department"),
                        company.getString("position")));
            }
        }
        return result;
    }

    /**
     * Builds a fresh UserInfo from the vCard fields and replaces any cached one. Without uploaded
     * bytes it downloads the avatar synchronously, so it must run off the Android main thread.
     */
    private UserInfo store(String uid, JSONObject vcard, byte[] avatar) {
        UserInfo info = new UserInfo();
        info.setUsername(vcard.getString("jid"));
        info.setUid(vcard.getString("uid"));
        info.setRealName(vcard.getString("name"));
        info.setCellphone(vcard.getString("mobile"));
        info.setEmail(vcard.getString("email"));
        info.setPosition(vcard.getString("title"));
        info.setDepartment(vcard.getString("department"));
        info.setAvatarUrl(vcard.getString("avatar_url"));
        info.setLoginInfoList(vcard.getString("login_info_list"));
        info.setMultiCompanyList(vcard.getString("multi_company_list"));
        info.setAvatarBlob(avatar != null ? avatar : download(info.getAvatarUrl()));
        cache.put(uid, info);
        // The timestamp is taken after any avatar download, so the ten-minute window starts once
        // the entry is complete.
        lastUpdateTime.put(uid, System.currentTimeMillis());
        return info;
    }

    /** 头像字节；没有地址或下载失败时为 null。 */
    private static byte[] download(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Any I/O failure, including an error HTTP status that makes getInputStream throw,
            // yields null. The card is then cached without an avatar.
            return null;
        }
    }

    /** 一个登录身份：账号与登录域。 */
    public static class RuixinLoginInfo {
        private final String imId;
        private final int domainId;

        public RuixinLoginInfo(String imId, int domainId) {
            this.imId = imId;
            this.domainId = domainId;
        }

        public String getImId() {
            return imId;
        }

        public int getDomainId() {
            return domainId;
        }
    }

    /** 一个公司中的任职。 */
    public static class VcardMultiCompany {
        private final String companyName;
        private final String department;
        private final String position;

        public VcardMultiCompany(String companyName, String department, String position) {
            this.companyName = companyName;
            this.department = department;
            this.position = position;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getDepartment() {
            return department;
        }

        public String getPosition() {
            return position;
        }
    }
}
