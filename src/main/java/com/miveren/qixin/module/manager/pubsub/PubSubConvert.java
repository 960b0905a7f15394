/*
 * Singleton that converts public-account messages. parseMsgJson2BaseChatMsg starts from a received
 * text message built by parseText2BaseChatMsg. It then overrides the id, type, server time and
 * article list from the item JSON. parsePubsubType2MsgType maps the server's content type code
 * onto the local message type.
 */
package com.miveren.qixin.module.manager.pubsub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.TextContent;

/**
 * 公众号消息的服务端格式与本地消息之间的转换。
 * 一条消息：{"item_id","msg_content_type","time","text","articles":[{"title","url"}]}；
 * 类型 1 文本、2 图文、3 名片，其他按文本。
 */
public class PubSubConvert {
    private static final PubSubConvert INSTANCE = new PubSubConvert();

    public static PubSubConvert getInstance() {
        return INSTANCE;
    }

    /**
     * 交互回复中带消息列表（data.itemsData）的菜单类型：图文。
     */
    public static boolean interactiveHasItemsData(int menuType) {
        // Only menu type 2 carries itemsData; every other value returns false.
        return menuType == 2;
    }

    public RuixinMessage.MsgType parsePubsubType2MsgType(int type) {
        switch (type) {
            case 2:
                return RuixinMessage.MsgType.PUBSUB;
            case 3:
                return RuixinMessage.MsgType.VCARD;
            default:
                // Type 1 and any unknown code, including the 0 a missing field yields, fall
                // through to TEXT.
                return RuixinMessage.MsgType.TEXT;
        }
    }

    public BaseChatMessage parseMsgJson2BaseChatMsg(JSONObject item, String nodeId) {
        // Built as received, so fromId is the node id; the current-time stamp set there is
        // replaced below by the item's time.
        BaseChatMessage msg = parseText2BaseChatMsg(nodeId, item.getString("text"), false);
        msg.setMessageId(item.getString("item_id"));
        msg.setMsgType(parsePubsubType2MsgType(item.getIntValue("msg_content_type")));
        // getLongValue gives 0 when time is missing, so the message then has time 0 instead of the
        // local clock.
        msg.setMsgServerTime(item.getLongValue("time"));
        JSONArray articles = item.getJSONArray("articles");
        // Without an articles array the message gets no article list.
        if (articles != null) {
            msg.setPubsubMsgContents(articles.toJavaList(PubSubItemContent.class));
        }
        return msg;
    }

    /**
     * 公众号会话中的一条文本消息；isSend 为 true 时是本人发出的。
     */
    public BaseChatMessage parseText2BaseChatMsg(String nodeId, String text, boolean isSend) {
        BaseChatMessage msg = new BaseChatMessage();
        msg.setConversationId(nodeId);
        msg.setDirection(isSend ? RuixinMessage.Direction.SEND : RuixinMessage.Direction.RECEIVE);
        if (isSend) {
            msg.setToId(nodeId);
        } else {
            msg.setFromId(nodeId);
        }
        msg.setMsgType(RuixinMessage.MsgType.TEXT);
        // Local clock in milliseconds, used for messages created here rather than parsed from the
        // server.
        msg.setMsgServerTime(System.currentTimeMillis());
        msg.setTextMsgContent(new TextContent(null, text));
        return msg;
    }
}
