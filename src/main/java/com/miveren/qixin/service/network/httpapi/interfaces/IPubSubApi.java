/*
 * Contract for the public-account calls. Some methods take an IResultCallback and return nothing.
 * Others are blocking and return data or a raw RuixinResponse, and throw ServiceErrorException,
 * with IOException added on some of them. Every method takes the account name and token first.
 */
package com.miveren.qixin.service.network.httpapi.interfaces;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.List;

/**
 * 公众号接口。
 */
public interface IPubSubApi {

    void getPubSubList(String accountName, String token, String special, IResultCallback<List<PubSubEntity>> callback);

    void getPubSubAttentionList(String accountName, String token, String special, IResultCallback<List<PubSubEntity>> callback);

    void getPubSubInfo(String accountName, String token, String nodeId, IResultCallback<PubSubEntity> callback);

    /**
     * Blocking form of the getPubSubInfo above. It must not run on the main thread.
     */
    PubSubEntity getPubSubInfo(String accountName, String token, String nodeId) throws IOException, ServiceErrorException;

    void getHistoryInfo(String accountName, String token, String special, IResultCallback<List<BaseChatMessage>> callback);

    /**
     * The boolean chooses the direction of the change, and the result arrives as an Integer.
     */
    void subscriptionModify(String accountName, String token, String nodeId, boolean isSubscribe, IResultCallback<Integer> callback);

    List<RuixinInteractiveBean> keywordInteraction(String accountName, String token, String nodeId, int isSrv, String key,
                                                   String interactiveId, String interactiveDetailId) throws IOException, ServiceErrorException;

    List<RuixinInteractiveBean> pubsubMenuInteraction(String accountName, String token, String menuId) throws IOException, ServiceErrorException;

    void pubsubMenuInteraction(String accountName, String token, String menuId, IResultCallback<List<RuixinInteractiveBean>> callback);

    /**
     * Declares only ServiceErrorException, unlike the other blocking interaction calls, which also
     * throw IOException.
     */
    List<RuixinInteractiveBean> pullDynamicMenu(String accountName, String token, String menuId) throws ServiceErrorException;

    /**
     * Returns the raw response, so the caller must check isSuccess itself.
     */
    RuixinResponse pubsubReceipt(String accountName, String token, String nodeId) throws ServiceErrorException;

    /**
     * Also returns the raw response. Here both a menu id and a node id are sent.
     */
    RuixinResponse clickStatistics(String accountName, String token, String menuId, String nodeId) throws ServiceErrorException;
}
