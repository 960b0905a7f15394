package com.miveren.qixin.service.im.engine.impl;

/**
 * 消息中 @ 人的方式。
 */
public enum MentionedType {
}
