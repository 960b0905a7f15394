/*
 * Holds one shared constant: the default web text zoom, where 100 means unscaled.
 */
package com.miveren.qixin.utils.constant;

public class Constants {
    /** 网页字体缩放的默认值（百分比） */
    public static final int WEBVIEW_TEXTSIZE_DEFAULT = 100;
}
