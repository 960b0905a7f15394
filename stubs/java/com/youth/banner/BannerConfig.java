// Small replacement for the Banner 1.4 library (com.youth.banner, not served): the constants the app uses.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CENTER = 6;
}
