/*
 * Holds only a callback interface, implemented by whoever needs to learn that a share to a chat
 * finished.
 */
package com.miveren.qixin.module.manager;

/**
 * 分享：分享到会话结束后通知发起的页面。
 */
public class ShareManeger {

    public interface ShareFinish {
        void intentFinish(String who, String text, int type);
    }
}
