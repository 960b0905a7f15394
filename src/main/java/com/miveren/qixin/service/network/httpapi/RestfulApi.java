/*
 * Lazily created singleton that owns one RuixinHttpCore and one instance of each of five API
 * classes built on it. It also exposes cancellation by tag, or of everything.
 */
package com.miveren.qixin.service.network.httpapi;

import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;

/**
 * 各业务接口的入口，共用一个 HTTP 核心。
 */
public class RestfulApi {
    /**
     * volatile plus the double check in getInstance makes sure only one instance is published,
     * even when the first calls arrive together from several threads.
     */
    private static volatile RestfulApi instance;
    /**
     * Shared by every API below. The OkHttp client inside it is static, so cancelAll and
     * cancel(tag) reach requests from all of them.
     */
    private final RuixinHttpCore core = new RuixinHttpCore();
    private final ContactApi contactApi = new ContactApi(core);
    private final CompanyApi companyApi = new CompanyApi(core);
    private final AuthApi authApi = new AuthApi(core);
    private final CommonApi commonApi = new CommonApi(core);
    private final PubSubApi pubSubApi = new PubSubApi(core);

    public static RestfulApi getInstance() {
        if (instance == null) {
            synchronized (RestfulApi.class) {
                if (instance == null) {
                    instance = new RestfulApi();
                }
            }
        }
        return instance;
    }

    public ContactApi getContactApi() {
        return contactApi;
    }

    public CompanyApi getCompanyApi() {
        return companyApi;
    }

    public AuthApi getAuthApi() {
        return authApi;
    }

    public CommonApi getCommonApi() {
        return commonApi;
    }

    public PubSubApi getPubSubApi() {
        return pubSubApi;
    }

    public void cancelAll() {
        core.cancelAll();
    }

    public void cancel(String tag) {
        core.cancel(tag);
    }
}
