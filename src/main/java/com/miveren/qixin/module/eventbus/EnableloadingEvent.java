/*
 * Event naming the fragment whose page finished loading, fixed at construction, so the host can
 * match it to its own tab.
 */
package com.miveren.qixin.module.eventbus;

/**
 * 网页页签加载结束（或转到错误页），通知宿主收起加载提示。
 */
public class EnableloadingEvent {
    private String fragmentName;

    public EnableloadingEvent(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
