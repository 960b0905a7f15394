/*
 * Chat message contract exposing only its content type from RuixinMessage.
 */
package com.miveren.qixin.service.im.module;

import com.miveren.qixin.service.im.RuixinMessage;

/**
 * 聊天消息。
 */
public interface IChatMessage {

    RuixinMessage.MsgContentType getMsgContentType();
}
