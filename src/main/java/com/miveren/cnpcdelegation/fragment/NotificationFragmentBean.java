/*
 * Immutable message and time pair; Serializable so it can travel in an Intent or Bundle, with no
 * format imposed on either string.
 */
package com.miveren.cnpcdelegation.fragment;

import java.io.Serializable;

/**
 * 通知列表的一条：内容与时间
 */
public class NotificationFragmentBean implements Serializable {
    private String message;
    private String time;

    public NotificationFragmentBean(String message, String time) {
        this.message = message;
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
