/*
 * Persists chat messages as rows of a 27-column table and rebuilds them from cursors, built on
 * greenDAO's AbstractDao. Strings and the key are stored as they are, and the primitive server
 * time as a NOT NULL integer. Enum fields are stored as the text of their constant name. The
 * nested content objects and both lists are stored as fastjson text, which readEntity parses back
 * into the same types. Property ordinals, createTable's column list, the bind indexes and the
 * cursor offsets all follow one order, so a column change must touch each of them. The DAO also
 * keeps the session it was built with and sets it on each message it attaches.
 */
package com.miveren.qixin.storage.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.alibaba.fastjson.JSON;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.im.engine.impl.MentionedType;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.FileContent;
import com.miveren.qixin.storage.db.entity.PubSubItemContent;
import com.miveren.qixin.storage.db.entity.RuiXinCallContent;
import com.miveren.qixin.storage.db.entity.ShareContent;
import com.miveren.qixin.storage.db.entity.TextContent;
import com.miveren.qixin.storage.db.entity.VCardContent;
import com.miveren.qixin.utils.global.RuiXinEnum;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "base_chat_message".
*/
public class BaseChatMessageDao extends AbstractDao<BaseChatMessage, Long> {

    public static final String TABLENAME = "base_chat_message";

    /**
     * Properties of entity BaseChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column's position: bindValues binds ordinal + 1 and readEntity reads
         * offset + ordinal, so TABLE_ID is parameter 1 and cursor column offset + 0.
         */
        public final static Property TableId = new Property(0, Long.class, "tableId", true, "TABLE_ID");
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property Account = new Property(2, String.class, "account", false, "ACCOUNT");
        public final static Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
        public final static Property ToId = new Property(4, String.class, "toId", false, "TO_ID");
        /**
         * Enum properties map to TEXT columns holding name(), and readEntity converts them back
         * with valueOf. valueOf throws IllegalArgumentException for text that matches no constant,
         * so renaming or removing a constant breaks reading rows saved under the old name.
         * Reordering constants does not.
         */
        public final static Property Direction = new Property(5, RuixinMessage.Direction.class, "direction", false, "DIRECTION");
        public final static Property ConversationId = new Property(6, String.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property ConversationName = new Property(7, String.class, "conversationName", false, "CONVERSATION_NAME");
        public final static Property AvatarUrl = new Property(8, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * A primitive long, which makes MSG_SERVER_TIME the table's only NOT NULL column. It is
         * bound on every write and read without an isNull check.
         */
        public final static Property MsgServerTime = new Property(9, long.class, "msgServerTime", false, "MSG_SERVER_TIME");
        public final static Property MsgStatus = new Property(10, RuixinMessage.MsgStatus.class, "msgStatus", false, "MSG_STATUS");
        /**
         * Boxed Integer, so unlike the server time the VERSION column may hold NULL, and
         * readEntity then returns null instead of a number.
         */
        public final static Property Version = new Property(11, Integer.class, "version", false, "VERSION");
        public final static Property Domain = new Property(12, String.class, "domain", false, "DOMAIN");
        public final static Property Event = new Property(13, String.class, "event", false, "EVENT");
        public final static Property KeyWord = new Property(14, String.class, "keyWord", false, "KEY_WORD");
        public final static Property MsgType = new Property(15, RuixinMessage.MsgType.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgContentType = new Property(16, RuixinMessage.MsgContentType.class, "msgContentType", false, "MSG_CONTENT_TYPE");
        /**
         * Content-object properties are stored as JSON text written by JSON.toJSONString and read
         * by JSON.parseObject with the same class, so the stored form follows what fastjson
         * serializes for that class.
         */
        public final static Property TextMsgContent = new Property(17, TextContent.class, "textMsgContent", false, "TEXT_MSG_CONTENT");
        public final static Property FileMsgContent = new Property(18, FileContent.class, "fileMsgContent", false, "FILE_MSG_CONTENT");
        public final static Property VCardMsgContent = new Property(19, VCardContent.class, "vCardMsgContent", false, "V_CARD_MSG_CONTENT");
        public final static Property ShareMsgContent = new Property(20, ShareContent.class, "shareMsgContent", false, "SHARE_MSG_CONTENT");
        /**
         * Declared with the raw List type. The element type exists only in readEntity's parseArray
         * calls: PubSubItemContent for this column and String for MENTIONED_LIST.
         */
        public final static Property PubsubMsgContents = new Property(21, java.util.List.class, "pubsubMsgContents", false, "PUBSUB_MSG_CONTENTS");
        public final static Property RuiXinCallContent = new Property(22, RuiXinCallContent.class, "ruiXinCallContent", false, "RUI_XIN_CALL_CONTENT");
        public final static Property MentionedType = new Property(23, MentionedType.class, "mentionedType", false, "MENTIONED_TYPE");
        public final static Property MentionedList = new Property(24, java.util.List.class, "mentionedList", false, "MENTIONED_LIST");
        public final static Property Remark = new Property(25, String.class, "remark", false, "REMARK");
        public final static Property ReadStatus = new Property(26, RuiXinEnum.ReadStatus.class, "readStatus", false, "READ_STATUS");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands null to each message.
     */
    private DaoSession daoSession;


    public BaseChatMessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session for attachEntity in addition to passing it to the base class.
     */
    public BaseChatMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals: MSG_SERVER_TIME is the tenth
        // column because its ordinal is 9. Every enum and JSON field is plain TEXT, so the
        // database itself does not check those values.
        db.execSQL("CREATE TABLE " + constraint + "\"base_chat_message\" (" + //
                "\"TABLE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: tableId
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"ACCOUNT\" TEXT," + // 2: account
                "\"FROM_ID\" TEXT," + // 3: fromId
                "\"TO_ID\" TEXT," + // 4: toId
                "\"DIRECTION\" TEXT," + // 5: direction
                "\"CONVERSATION_ID\" TEXT," + // 6: conversationId
                "\"CONVERSATION_NAME\" TEXT," + // 7: conversationName
                "\"AVATAR_URL\" TEXT," + // 8: avatarUrl
                "\"MSG_SERVER_TIME\" INTEGER NOT NULL," + // 9: msgServerTime
                "\"MSG_STATUS\" TEXT," + // 10: msgStatus
                "\"VERSION\" INTEGER," + // 11: version
                "\"DOMAIN\" TEXT," + // 12: domain
                "\"EVENT\" TEXT," + // 13: event
                "\"KEY_WORD\" TEXT," + // 14: keyWord
                "\"MSG_TYPE\" TEXT," + // 15: msgType
                "\"MSG_CONTENT_TYPE\" TEXT," + // 16: msgContentType
                "\"TEXT_MSG_CONTENT\" TEXT," + // 17: textMsgContent
                "\"FILE_MSG_CONTENT\" TEXT," + // 18: fileMsgContent
                "\"V_CARD_MSG_CONTENT\" TEXT," + // 19: vCardMsgContent
                "\"SHARE_MSG_CONTENT\" TEXT," + // 20: shareMsgContent
                "\"PUBSUB_MSG_CONTENTS\" TEXT," + // 21: pubsubMsgContents
                "\"RUI_XIN_CALL_CONTENT\" TEXT," + // 22: ruiXinCallContent
                "\"MENTIONED_TYPE\" TEXT," + // 23: mentionedType
                "\"MENTIONED_LIST\" TEXT," + // 24: mentionedList
                "\"REMARK\" TEXT," + // 25: remark
                "\"READ_STATUS\" TEXT );"); // 26: readStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table removes every stored message. The flag only decides whether a missing
        // table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"base_chat_message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseChatMessage entity) {
        // The statement is reused between entities. Clearing first means each parameter skipped
        // below for a null field is NULL rather than a leftover from the previous message, and a
        // NULL key lets SQLite assign the next row id on insert.
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(5, toId);
        }

        RuixinMessage.Direction direction = entity.getDirection();
        if (direction != null) {
            // Stores the constant's name text. A null direction leaves the column NULL, which
            // readEntity maps back to null without calling valueOf.
            stmt.bindString(6, direction.name());
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(7, conversationId);
        }

        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(8, conversationName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }
        // No null check, because the getter yields a primitive long and the NOT NULL column needs
        // a value on every insert.
        stmt.bindLong(10, entity.getMsgServerTime());

        RuixinMessage.MsgStatus msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(11, msgStatus.name());
        }

        Integer version = entity.getVersion();
        if (version != null) {
            // bindLong widens the Integer. A null version is skipped and stays NULL.
            stmt.bindLong(12, version);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(13, domain);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(14, event);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(15, keyWord);
        }

        RuixinMessage.MsgType msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(16, msgType.name());
        }

        RuixinMessage.MsgContentType msgContentType = entity.getMsgContentType();
        if (msgContentType != null) {
            stmt.bindString(17, msgContentType.name());
        }

        TextContent textMsgContent = entity.getTextMsgContent();
        if (textMsgContent != null) {
            // A missing content object stays NULL and reads back as null. A present one is turned
            // into a new JSON string each time the row is bound.
            stmt.bindString(18, JSON.toJSONString(textMsgContent));
        }

        FileContent fileMsgContent = entity.getFileMsgContent();
        if (fileMsgContent != null) {
            stmt.bindString(19, JSON.toJSONString(fileMsgContent));
        }

        VCardContent vCardMsgContent = entity.getVCardMsgContent();
        if (vCardMsgContent != null) {
            stmt.bindString(20, JSON.toJSONString(vCardMsgContent));
        }

        ShareContent shareMsgContent = entity.getShareMsgContent();
        if (shareMsgContent != null) {
            stmt.bindString(21, JSON.toJSONString(shareMsgContent));
        }

        List<PubSubItemContent> pubsubMsgContents = entity.getPubsubMsgContents();
        if (pubsubMsgContents != null) {
            // Lists become JSON arrays, and an empty list is written as the text [] rather than
            // NULL. It therefore reads back as an empty list, keeping empty and null apart.
            stmt.bindString(22, JSON.toJSONString(pubsubMsgContents));
        }

        RuiXinCallContent ruiXinCallContent = entity.getRuiXinCallContent();
        if (ruiXinCallContent != null) {
            stmt.bindString(23, JSON.toJSONString(ruiXinCallContent));
        }

        MentionedType mentionedType = entity.getMentionedType();
        if (mentionedType != null) {
            stmt.bindString(24, mentionedType.name());
        }

        List<String> mentionedList = entity.getMentionedList();
        if (mentionedList != null) {
            // Same array form as the pubsub list but with String elements, which parseArray in
            // readEntity restores as a List of String.
            stmt.bindString(25, JSON.toJSONString(mentionedList));
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(26, remark);
        }

        RuiXinEnum.ReadStatus readStatus = entity.getReadStatus();
        if (readStatus != null) {
            // Last parameter, 27, matching READ_STATUS at ordinal 26.
            stmt.bindString(27, readStatus.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseChatMessage entity) {
        stmt.clearBindings();

        Long tableId = entity.getTableId();
        if (tableId != null) {
            stmt.bindLong(1, tableId);
        }

        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(3, account);
        }

        String fromId = entity.getFromId();
        if (fromId != null) {
            stmt.bindString(4, fromId);
        }

        String toId = entity.getToId();
        if (toId != null) {
            stmt.bindString(5, toId);
        }

        RuixinMessage.Direction direction = entity.getDirection();
        if (direction != null) {
            stmt.bindString(6, direction.name());
        }

        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(7, conversationId);
        }

        String conversationName = entity.getConversationName();
        if (conversationName != null) {
            stmt.bindString(8, conversationName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(9, avatarUrl);
        }
        stmt.bindLong(10, entity.getMsgServerTime());

        RuixinMessage.MsgStatus msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(11, msgStatus.name());
        }

        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(12, version);
        }

        String domain = entity.getDomain();
        if (domain != null) {
            stmt.bindString(13, domain);
        }

        String event = entity.getEvent();
        if (event != null) {
            stmt.bindString(14, event);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(15, keyWord);
        }

        RuixinMessage.MsgType msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(16, msgType.name());
        }

        RuixinMessage.MsgContentType msgContentType = entity.getMsgContentType();
        if (msgContentType != null) {
            stmt.bindString(17, msgContentType.name());
        }

        TextContent textMsgContent = entity.getTextMsgContent();
        if (textMsgContent != null) {
            stmt.bindString(18, JSON.toJSONString(textMsgContent));
        }

        FileContent fileMsgContent = entity.getFileMsgContent();
        if (fileMsgContent != null) {
            stmt.bindString(19, JSON.toJSONString(fileMsgContent));
        }

        VCardContent vCardMsgContent = entity.getVCardMsgContent();
        if (vCardMsgContent != null) {
            stmt.bindString(20, JSON.toJSONString(vCardMsgContent));
        }

        ShareContent shareMsgContent = entity.getShareMsgContent();
        if (shareMsgContent != null) {
            stmt.bindString(21, JSON.toJSONString(shareMsgContent));
        }

        List<PubSubItemContent> pubsubMsgContents = entity.getPubsubMsgContents();
        if (pubsubMsgContents != null) {
            stmt.bindString(22, JSON.toJSONString(pubsubMsgContents));
        }

        RuiXinCallContent ruiXinCallContent = entity.getRuiXinCallContent();
        if (ruiXinCallContent != null) {
            stmt.bindString(23, JSON.toJSONString(ruiXinCallContent));
        }

        MentionedType mentionedType = entity.getMentionedType();
        if (mentionedType != null) {
            stmt.bindString(24, mentionedType.name());
        }

        List<String> mentionedList = entity.getMentionedList();
        if (mentionedList != null) {
            stmt.bindString(25, JSON.toJSONString(mentionedList));
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(26, remark);
        }

        RuiXinEnum.ReadStatus readStatus = entity.getReadStatus();
        if (readStatus != null) {
            stmt.bindString(27, readStatus.name());
        }
    }

    /**
     * The base attach runs first, then the message receives this DAO's session, so each message
     * greenDAO attaches through this DAO carries it. Under the one-argument constructor that
     * session is null.
     */
    @Override
    protected final void attachEntity(BaseChatMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key at offset + 0, returning null when it is NULL instead of calling getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new message from the 27 columns at offset + 0 through offset + 26, in the order the
     * constructor takes them.
     */
    @Override
    public BaseChatMessage readEntity(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin: 0 for a plain query. For example,
        // remark has ordinal 25, so with offset 3 from a join it is read from cursor column 28.
        // Each nullable column is checked with isNull before conversion, so NULL becomes null
        // without calling valueOf or the JSON parsers.
        BaseChatMessage entity = new BaseChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tableId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // account
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // toId
            cursor.isNull(offset + 5) ? null : RuixinMessage.Direction.valueOf(cursor.getString(offset + 5)), // direction
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // conversationId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // conversationName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // avatarUrl
            cursor.getLong(offset + 9), // msgServerTime
            cursor.isNull(offset + 10) ? null : RuixinMessage.MsgStatus.valueOf(cursor.getString(offset + 10)), // msgStatus
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // version
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // domain
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // event
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // keyWord
            cursor.isNull(offset + 15) ? null : RuixinMessage.MsgType.valueOf(cursor.getString(offset + 15)), // msgType
            cursor.isNull(offset + 16) ? null : RuixinMessage.MsgContentType.valueOf(cursor.getString(offset + 16)), // msgContentType
            cursor.isNull(offset + 17) ? null : JSON.parseObject(cursor.getString(offset + 17), TextContent.class), // textMsgContent
            cursor.isNull(offset + 18) ? null : JSON.parseObject(cursor.getString(offset + 18), FileContent.class), // fileMsgContent
            cursor.isNull(offset + 19) ? null : JSON.parseObject(cursor.getString(offset + 19), VCardContent.class), // vCardMsgContent
            cursor.isNull(offset + 20) ? null : JSON.parseObject(cursor.getString(offset + 20), ShareContent.class), // shareMsgContent
            cursor.isNull(offset + 21) ? null : JSON.parseArray(cursor.getString(offset + 21), PubSubItemContent.class), // pubsubMsgContents
            cursor.isNull(offset + 22) ? null : JSON.parseObject(cursor.getString(offset + 22), RuiXinCallContent.class), // ruiXinCallContent
            cursor.isNull(offset + 23) ? null : MentionedType.valueOf(cursor.getString(offset + 23)), // mentionedType
            cursor.isNull(offset + 24) ? null : JSON.parseArray(cursor.getString(offset + 24), String.class), // mentionedList
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // remark
            cursor.isNull(offset + 26) ? null : RuiXinEnum.ReadStatus.valueOf(cursor.getString(offset + 26)) // readStatus
        );
        return entity;
    }
     
    /**
     * Refills an existing message from the same positions, with the same conversions as the
     * constructor path. Keep both in step when a column changes.
     */
    @Override
    public void readEntity(Cursor cursor, BaseChatMessage entity, int offset) {
        entity.setTableId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // valueOf throws if the stored text is not a current constant name. The entity is then
        // left partly refilled, because the setters above have already run.
        entity.setDirection(cursor.isNull(offset + 5) ? null : RuixinMessage.Direction.valueOf(cursor.getString(offset + 5)));
        entity.setConversationId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConversationName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAvatarUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // No isNull check, because the column is NOT NULL.
        entity.setMsgServerTime(cursor.getLong(offset + 9));
        entity.setMsgStatus(cursor.isNull(offset + 10) ? null : RuixinMessage.MsgStatus.valueOf(cursor.getString(offset + 10)));
        entity.setVersion(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDomain(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEvent(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setKeyWord(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMsgType(cursor.isNull(offset + 15) ? null : RuixinMessage.MsgType.valueOf(cursor.getString(offset + 15)));
        entity.setMsgContentType(cursor.isNull(offset + 16) ? null : RuixinMessage.MsgContentType.valueOf(cursor.getString(offset + 16)));
        // parseObject receives the text that toJSONString stored. Text fastjson cannot parse makes
        // it throw, and JSON keys the class has no property for are ignored.
        entity.setTextMsgContent(cursor.isNull(offset + 17) ? null : JSON.parseObject(cursor.getString(offset + 17), TextContent.class));
        entity.setFileMsgContent(cursor.isNull(offset + 18) ? null : JSON.parseObject(cursor.getString(offset + 18), FileContent.class));
        entity.setVCardMsgContent(cursor.isNull(offset + 19) ? null : JSON.parseObject(cursor.getString(offset + 19), VCardContent.class));
        entity.setShareMsgContent(cursor.isNull(offset + 20) ? null : JSON.parseObject(cursor.getString(offset + 20), ShareContent.class));
        // parseArray rebuilds a list of PubSubItemContent, and the stored text [] gives an empty
        // list.
        entity.setPubsubMsgContents(cursor.isNull(offset + 21) ? null : JSON.parseArray(cursor.getString(offset + 21), PubSubItemContent.class));
        entity.setRuiXinCallContent(cursor.isNull(offset + 22) ? null : JSON.parseObject(cursor.getString(offset + 22), RuiXinCallContent.class));
        entity.setMentionedType(cursor.isNull(offset + 23) ? null : MentionedType.valueOf(cursor.getString(offset + 23)));
        entity.setMentionedList(cursor.isNull(offset + 24) ? null : JSON.parseArray(cursor.getString(offset + 24), String.class));
        entity.setRemark(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setReadStatus(cursor.isNull(offset + 26) ? null : RuiXinEnum.ReadStatus.valueOf(cursor.getString(offset + 26)));
     }
    
    /**
     * Called after an insert with SQLite's row id, so a message saved with a null key holds its
     * assigned id afterwards, and later updates and deletes by key find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BaseChatMessage entity, long rowId) {
        entity.setTableId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BaseChatMessage entity) {
        // Returns null both for a null message and for one that has no key yet.
        if(entity != null) {
            return entity.getTableId();
        } else {
            return null;
        }
    }

    /**
     * True once a key is set, either by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(BaseChatMessage entity) {
        return entity.getTableId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
