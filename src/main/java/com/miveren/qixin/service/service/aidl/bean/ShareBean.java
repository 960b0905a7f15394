/*
 * Serializable holder for four share fields. Each field is set through its own setter and stays
 * null until it is set.
 */
package com.miveren.qixin.service.service.aidl.bean;

import java.io.Serializable;

/** 分享内容：标题、图片、摘要、链接 */
public class ShareBean implements Serializable {
    private String shareTitle;
    private String sharePic;
    private String shareSummary;
    private String shareLink;

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setShareSummary(String shareSummary) {
        this.shareSummary = shareSummary;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }
}
