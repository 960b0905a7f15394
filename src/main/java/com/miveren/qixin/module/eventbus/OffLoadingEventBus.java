/*
 * Event that carries a fragment name from the host to a web tab; the name is set once in the
 * constructor.
 */
package com.miveren.qixin.module.eventbus;

/**
 * 宿主告诉网页页签它的名字，页签加载结束时以此名发送 EnableloadingEvent。
 */
public class OffLoadingEventBus {
    private String fragmentName;

    public OffLoadingEventBus(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return fragmentName;
    }
}
