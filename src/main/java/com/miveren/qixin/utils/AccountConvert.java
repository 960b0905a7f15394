/*
 * Converts login names to JIDs, maps stored account-type numbers back to the RuiXinEnum account
 * type, and finds the mail suffix for a login domain id. All three are static lookups with no
 * state.
 */
package com.miveren.qixin.utils;

import com.miveren.qixin.utils.global.RuiXinEnum;

import java.util.Locale;

/**
 * 登录名、用户 id（JID）与账号类型之间的换算。
 */
public class AccountConvert {

    /**
     * 邮箱账号的 JID 为 @ 之前的部分（小写）；其他类型的账号原样（小写）。
     */
    public static String toJID(String loginName, int accountType) {
        if (loginName == null) {
            return null;
        }
        // Trimming and lower-casing with Locale.ROOT makes the result independent of the device
        // language, so the same login always gives the same JID.
        String name = loginName.trim().toLowerCase(Locale.ROOT);
        int at = name.indexOf('@');
        if (accountType == RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex() && at > 0) {
            return name.substring(0, at);
        }
        return name;
    }

    /**
     * Treats any user id as an ACCOUNT-type login, so text before an '@' is kept.
     */
    public static String commonConvertToJID(String userId) {
        return toJID(userId, RuiXinEnum.RuiXinLoginAccountType.ACCOUNT.getIndex());
    }

    /** 账号表中的类型编号换成枚举，没有或不认识时为 ACCOUNT。 */
    public static RuiXinEnum.RuiXinLoginAccountType toAccountType(Integer index) {
        if (index != null) {
            for (RuiXinEnum.RuiXinLoginAccountType type : RuiXinEnum.RuiXinLoginAccountType.values()) {
                // index is unboxed for the comparison; the null check above prevents a
                // NullPointerException here.
                if (type.getIndex() == index) {
                    return type;
                }
            }
        }
        return RuiXinEnum.RuiXinLoginAccountType.ACCOUNT;
    }

    public static String parseDomainIdtoMailSuffix(int domainId) {
        for (RuiXinEnum.LoginDomain domain : RuiXinEnum.LoginDomain.values()) {
            if (domain.index() == domainId) {
                return domain.mailSuffix();
            }
        }
        // An unknown domain id gives an empty suffix rather than null.
        return "";
    }
}
