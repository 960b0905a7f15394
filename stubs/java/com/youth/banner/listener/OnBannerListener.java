// Small replacement for the Banner 1.4 library (com.youth.banner, not served): page tap callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
