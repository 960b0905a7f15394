/*
 * Plain data holder for a compose request handed to RMVerifyManager. The manager reads the
 * context, subject and content through the getters. Email, user name and compose type only have
 * setters here.
 */
package com.miveren.qixin.subapps.rxmail.model;

import android.content.Context;

/**
 * 交给内部邮件的写信请求：发件人、主题、正文与写信方式（1 = 新邮件）。
 */
public class RMVerifyModel {
    /**
     * Read by RMVerifyManager to start the compose screen.
     */
    private Context context;
    private String userEmail;
    private String userName;
    /**
     * The class comment gives 1 as a new mail; nothing here reads the value.
     */
    private int gotoComposeType;
    private String mailContent;
    private String mailSubject;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setGotoComposeType(int gotoComposeType) {
        this.gotoComposeType = gotoComposeType;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }
}
