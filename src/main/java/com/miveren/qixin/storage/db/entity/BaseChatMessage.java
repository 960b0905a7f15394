/*
 * Stores one chat message record for an account. It holds sender and receiver ids, conversation
 * name and avatar, server time, status and type. It also carries content objects for text, file,
 * vCard, share, pubsub items and audio/video calls, plus mention data, interactive business data,
 * a draft and a read state. It implements IChatMessage, so code working through that interface
 * reads the content type via getMsgContentType. As a greenDAO entity it receives a DaoSession
 * through __setDaoSession, which also caches the entity's own DAO. delete, refresh and update go
 * through that cached DAO and throw DaoException while it is unset.
 */
package com.miveren.qixin.storage.db.entity;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.MentionedType;
import com.miveren.qixin.service.im.module.IChatMessage;
import com.miveren.qixin.storage.db.greendao.dao.BaseChatMessageDao;
import com.miveren.qixin.storage.db.greendao.dao.DaoSession;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class BaseChatMessage implements IChatMessage {
    /**
     * Boxed Long, so it can hold null, unlike the primitive msgServerTime.
     */
    private Long tableId;
    private String messageId;
    private String account;
    private String fromId;
    private String toId;
    private RuixinMessage.Direction direction;
    private String conversationId;
    private String conversationName;
    private String avatarUrl;
    /**
     * Primitive long, so a message built with the no-arg constructor reads 0 here until a time is
     * set.
     */
    private long msgServerTime;
    private RuixinMessage.MsgStatus msgStatus;
    /**
     * Boxed Integer, so an unset version reads null rather than 0.
     */
    private Integer version;
    private String domain;
    private String event;
    private String keyWord;
    private RuixinMessage.MsgType msgType;
    private RuixinMessage.MsgContentType msgContentType;
    /**
     * The text, file, vCard, share, pubsub and call content slots sit side by side. Nothing in
     * this class ties which of them is filled to msgContentType, so callers decide which slot to
     * read.
     */
    private TextContent textMsgContent;
    private FileContent fileMsgContent;
    private VCardContent vCardMsgContent ;
    private ShareContent shareMsgContent;
    private List<PubSubItemContent> pubsubMsgContents ;

    private RuiXinCallContent ruiXinCallContent; //视屏、音频通话消息内容

    //@被人类型
    private MentionedType mentionedType;
    //@被人列表
    private List<String> mentionedList;
    //消息撤回时 之前的@被人列表
    private String remark;
    //协同业务数据
    private RuixinInteractiveBean bean ;
    //会话草稿
    private String draftText;
    //消息已读还是未读
    private RuiXinEnum.ReadStatus readStatus;
    /**
     * Prints every field, including the daoSession and myDao references, so the text differs once
     * the entity is attached. Content objects and lists appear through their own toString output.
     */
    @Override
    public String toString() {
        return "BaseChatMessage{" +
                "tableId=" + tableId +
                ", messageId='" + messageId + '\'' +
                ", account='" + account + '\'' +
                ", fromId='" + fromId + '\'' +
                ", toId='" + toId + '\'' +
                ", direction=" + direction +
                ", conversationId='" + conversationId + '\'' +
                ", conversationName='" + conversationName + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", msgServerTime=" + msgServerTime +
                ", msgStatus=" + msgStatus +
                ", version=" + version +
                ", domain='" + domain + '\'' +
                ", event='" + event + '\'' +
                ", keyWord='" + keyWord + '\'' +
                ", msgType=" + msgType +
                ", msgContentType=" + msgContentType +
                ", textMsgContent=" + textMsgContent +
                ", fileMsgContent=" + fileMsgContent +
                ", vCardMsgContent=" + vCardMsgContent +
                ", shareMsgContent=" + shareMsgContent +
                ", pubsubMsgContents=" + pubsubMsgContents +
                ", ruiXinCallContent=" + ruiXinCallContent +
                ", mentionedType=" + mentionedType +
                ", mentionedList=" + mentionedList +
                ", remark='" + remark + '\'' +
                ", bean=" + bean +
                ", draftText='" + draftText + '\'' +
                ", readStatus=" + readStatus +
                ", daoSession=" + daoSession +
                ", myDao=" + myDao +
                '}';
    }

    /**
     * Sets every field except bean and draftText, which stay null until setBean and setDraftText
     * are called. Parameters follow field order up to remark, then readStatus comes last.
     */
    public BaseChatMessage(Long tableId, String messageId, String account,
            String fromId, String toId, RuixinMessage.Direction direction,
            String conversationId, String conversationName, String avatarUrl,
            long msgServerTime, RuixinMessage.MsgStatus msgStatus, Integer version,
            String domain, String event, String keyWord, RuixinMessage.MsgType msgType,
            RuixinMessage.MsgContentType msgContentType, TextContent textMsgContent,
            FileContent fileMsgContent, VCardContent vCardMsgContent,
            ShareContent shareMsgContent, List<PubSubItemContent> pubsubMsgContents,
            RuiXinCallContent ruiXinCallContent, MentionedType mentionedType,
            List<String> mentionedList, String remark, RuiXinEnum.ReadStatus readStatus) {
        this.tableId = tableId;
        this.messageId = messageId;
        this.account = account;
        this.fromId = fromId;
        this.toId = toId;
        this.direction = direction;
        this.conversationId = conversationId;
        this.conversationName = conversationName;
        this.avatarUrl = avatarUrl;
        this.msgServerTime = msgServerTime;
        this.msgStatus = msgStatus;
        this.version = version;
        this.domain = domain;
        this.event = event;
        this.keyWord = keyWord;
        this.msgType = msgType;
        this.msgContentType = msgContentType;
        this.textMsgContent = textMsgContent;
        this.fileMsgContent = fileMsgContent;
        this.vCardMsgContent = vCardMsgContent;
        this.shareMsgContent = shareMsgContent;
        this.pubsubMsgContents = pubsubMsgContents;
        this.ruiXinCallContent = ruiXinCallContent;
        this.mentionedType = mentionedType;
        this.mentionedList = mentionedList;
        this.remark = remark;
        this.readStatus = readStatus;
    }

    /**
     * Leaves every object field null and msgServerTime at 0. Values then arrive through the
     * setters.
     */
    public BaseChatMessage() {
    }

    public MentionedType getMentionedType() {
        return mentionedType;
    }

    public void setMentionedType(MentionedType mentionedType) {
        this.mentionedType = mentionedType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller are seen by this
     * message.
     */
    public List<String> getMentionedList() {
        return mentionedList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setMentionedList(List<String> mentionedList) {
        this.mentionedList = mentionedList;
    }


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public RuixinInteractiveBean getBean() {
        return bean;
    }

    public void setBean(RuixinInteractiveBean bean) {
        this.bean = bean;
    }

    public String getDraftText() {
        return draftText;
    }

    public void setDraftText(String draftText) {
        this.draftText = draftText;
    }

    /**
     * Implements the IChatMessage accessor. Returns whatever the constructor or setMsgContentType
     * stored, or null if neither has run.
     */
    @Override
    public RuixinMessage.MsgContentType getMsgContentType() {
        return this.msgContentType;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public RuixinMessage.Direction getDirection() {
        return direction;
    }

    public void setDirection(RuixinMessage.Direction direction) {
        this.direction = direction;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationName() {
        return conversationName;
    }

    public void setConversationName(String conversationName) {
        this.conversationName = conversationName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public long getMsgServerTime() {
        return msgServerTime;
    }

    public void setMsgServerTime(long msgServerTime) {
        this.msgServerTime = msgServerTime;
    }

    public RuixinMessage.MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(RuixinMessage.MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public RuixinMessage.MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(RuixinMessage.MsgType msgType) {
        this.msgType = msgType;
    }

    public void setMsgContentType(RuixinMessage.MsgContentType msgContentType) {
        this.msgContentType = msgContentType;
    }

    public TextContent getTextMsgContent() {
        return textMsgContent;
    }

    public void setTextMsgContent(TextContent textMsgContent) {
        this.textMsgContent = textMsgContent;
    }

    public FileContent getFileMsgContent() {
        return fileMsgContent;
    }

    public void setFileMsgContent(FileContent fileMsgContent) {
        this.fileMsgContent = fileMsgContent;
    }

    public VCardContent getVCardMsgContent() {
        return vCardMsgContent;
    }

    public void setVCardMsgContent(VCardContent vCardMsgContent) {
        this.vCardMsgContent = vCardMsgContent;
    }

    public ShareContent getShareMsgContent() {
        return shareMsgContent;
    }

    public void setShareMsgContent(ShareContent shareMsgContent) {
        this.shareMsgContent = shareMsgContent;
    }

    /**
     * Returns the live list, so adding or removing items changes this message's content directly.
     */
    public List<PubSubItemContent> getPubsubMsgContents() {
        return pubsubMsgContents;
    }

    public void setPubsubMsgContents(List<PubSubItemContent> pubsubMsgContents) {
        this.pubsubMsgContents = pubsubMsgContents;
    }

    public RuiXinEnum.ReadStatus getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(RuiXinEnum.ReadStatus readStatus) {
        this.readStatus = readStatus;
    }

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BaseChatMessageDao myDao;

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null on a newly built object and after __setDaoSession(null). It is set only
        // when a non-null session is passed in.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes this entity's row through the cached DAO.
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads this object's fields from its database row, replacing any values changed in
        // memory but not yet written.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current field values over the existing row for this entity.
        myDao.update(this);
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. myDao becomes null, and later delete, refresh or
        // update calls throw DaoException.
        myDao = daoSession != null ? daoSession.getBaseChatMessageDao() : null;
    }

    public RuiXinCallContent getRuiXinCallContent() {
        return ruiXinCallContent;
    }

    public void setRuiXinCallContent(RuiXinCallContent ruiXinCallContent) {
        this.ruiXinCallContent = ruiXinCallContent;
    }
}
