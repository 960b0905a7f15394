/*
 * Resolves a login-domain number to its mail suffix and passes the account check on to the contact
 * REST API.
 */
package com.miveren.qixin.module.manager.contact;

import com.miveren.qixin.service.network.httpapi.RestfulApi;
import com.miveren.qixin.utils.global.RuiXinEnum;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

/**
 * 联系人查询。
 */
public class ContactManager {

    /** 账号在登录域（RuiXinEnum.LoginDomain 的编号）中是否已是可登录的账号，结果在主线程回调。 */
    public void isLoginAccount(String account, int domain, IResultCallback<Boolean> callback) {
        String suffix = null;
        // The loop does not stop at a match, so the last domain with that index wins. An unknown
        // domain leaves suffix null, and null is passed on as the suffix.
        for (RuiXinEnum.LoginDomain d : RuiXinEnum.LoginDomain.values()) {
            if (d.index() == domain) {
                suffix = d.mailSuffix();
            }
        }
        RestfulApi.getInstance().getContactApi().isLoginAccount(account, suffix, callback);
    }
}
