/*
 * Holds the values of one chat list row and, on a long press, passes all of them plus the pressed
 * view to a method of CnpcHrChatListAdapter, returning that method's result.
 */
package com.miveren.cnpcdelegation.adapter;

import android.view.View;

public final class CnpcHrChatListAdapterLongClickListener implements View.OnLongClickListener {

    public final CnpcHrChatListAdapter adapter;
    public final String chatId;
    public final String chatName;
    public final String chatType;
    public final int position;
    public final String content;
    public final int messageType;
    public final int flag1;
    public final int flag2;
    public final int flag3;
    public final long messageId;

    /**
     * Every argument is stored unchanged, so each press reports the values the row had when this
     * listener was built, not later ones.
     */
    public CnpcHrChatListAdapterLongClickListener(CnpcHrChatListAdapter adapter,String chatId,String chatName,String chatType,int position,String content,int messageType,int flag1,int flag2,int flag3,long messageId) {
        this.adapter=adapter;
        this.chatId=chatId;
        this.chatName=chatName;
        this.chatType=chatType;
        this.position=position;
        this.content=content;
        this.messageType=messageType;
        this.flag1=flag1;
        this.flag2=flag2;
        this.flag3=flag3;
        this.messageId=messageId;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Arguments go in constructor order with the view last; returning true tells Android the
        // long press was consumed, so no click is delivered after it.
        return adapter._lambda$convert$4$CnpcHrChatListAdapter(chatId,chatName,chatType,position,content,messageType,flag1,flag2,flag3,messageId,v);
    }

}
