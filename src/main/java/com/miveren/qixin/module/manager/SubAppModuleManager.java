/*
 * Container for the enum that selects how the sub-app list is ordered.
 */
package com.miveren.qixin.module.manager;

/**
 * 微应用模块.
 */
public class SubAppModuleManager {

    /** 微应用列表的排序方式：原顺序，或按点击次数. */
    public enum SubAppOrderType {
        NORMAL, CLICKFREQUENCY
    }
}
