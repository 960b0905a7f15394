/*
 * Groups account-related enums. The login account type and login domain enums pair a number with a
 * text; AccountConvert looks them up by that number. The read status enum has no extra fields.
 */
package com.miveren.qixin.utils.global;

/**
 * 账号相关的枚举：登录账号类型、登录域、消息已读状态。
 */
public class RuiXinEnum {

    /** 登录账号类型，index 存入账号表。 */
    public enum RuiXinLoginAccountType {
        /**
         * The numbers are stored in the account table and turned back into constants by
         * AccountConvert.toAccountType, so changing one breaks stored rows; des is a display
         * label.
         */
        ACCOUNT(0, "邮箱账号"),
        MOBILE_NUM(1, "手机号"),
        STAFF_ID(2, "员工编号"),
        QYNJ(3, "年金账号");

        private final int index;
        private final String des;

        RuiXinLoginAccountType(int index, String des) {
            this.index = index;
            this.des = des;
        }

        public int getIndex() {
            return index;
        }

        public String getDes() {
            return des;
        }
    }

    /** 登录域：编号与账号后缀。 */
    public enum LoginDomain {
        CNPC(1, "@cnpc.example"),
        PERTROCHINA(2, "@petrochina.example"),
        CNPCINT(3, "@cnpcint.example"),
        CPECC(4, "@cpecc.example"),
        CNPCAG(5, "@cnpcag.example"),
        CAQ(6, "@caq.example"),
        MOBILE(7, "@mobile"),
        SAP(8, "@sap");

        private final int index;
        private final String mailSuffix;

        LoginDomain(int index, String mailSuffix) {
            this.index = index;
            this.mailSuffix = mailSuffix;
        }

        public int index() {
            return index;
        }

        public String mailSuffix() {
            return mailSuffix;
        }
    }

    /**
     * Message read state with no stored number; only the constant names and their order exist.
     */
    public enum ReadStatus {
        UNREAD,
        READ
    }
}
