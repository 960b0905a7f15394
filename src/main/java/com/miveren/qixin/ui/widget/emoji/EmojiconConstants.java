package com.miveren.qixin.ui.widget.emoji;

/**
 * 表情相关的全局标记.
 */
public class EmojiconConstants {
    /** 登录后首次加载表情 */
    public static boolean IS_FIRST = true;
}
