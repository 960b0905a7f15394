/*
 * Immutable EventBus payload; WpsSaveReceiver posts it with "success" or "fail".
 */
package com.miveren.qixin.subapps.wps;

/** WPS 编辑后的结果（EventBus 事件）："success" 表示文件已保存并上传 */
public class WpsEvent {
    private final String event;

    public WpsEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
