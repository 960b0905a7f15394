/*
 * Contract for the current account: read identity and tokens, including a token overload with a
 * refresh flag. It also sets login name, account and type, and answers authentication and login
 * state.
 */
package com.miveren.qixin.service.im.engine.interfaces.account;

import com.miveren.qixin.storage.db.entity.RuixinAccount;
import com.miveren.qixin.storage.db.entity.UserInfo;

/**
 * 当前账号：身份、token 与登录状态。
 */
public interface IRuixinAccountManager {
    RuixinAccount selfAccount();

    String userId();

    String extendToken();

    void setLoginName(String loginName);

    void setLoginAccount(String loginName);

    void setAccountType(String loginAccountType);

    String loginName();

    String loginAccount();

    String accountType();

    String token();

    String token(boolean refresh);

    boolean isAuthenticated();

    boolean isLogined();

    UserInfo selfUserInfo();
}
