/*
 * Groups the message enums as nested types, so callers write RuixinMessage.Direction and the like.
 */
package com.miveren.qixin.service.im;

/**
 * 消息的方向、状态和类型。
 */
public class RuixinMessage {

    public enum Direction {
        SEND, RECEIVE
    }

    public enum MsgStatus {
    }

    public enum MsgType {
        TEXT, PUBSUB, VCARD
    }

    public enum MsgContentType {
    }
}
