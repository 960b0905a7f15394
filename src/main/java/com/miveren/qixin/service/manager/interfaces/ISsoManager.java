package com.miveren.qixin.service.manager.interfaces;

/**
 * 安全令登录会话。
 */
public interface ISsoManager {
    /** 会话（自登录起）是否已超过 24 小时。 */
    boolean isLoginTimeOut(Long loginTime);

    /** 记下会话开始时间与安全令令牌。 */
    void upDateSsoInfo(Long now, String ssoToken);
}
