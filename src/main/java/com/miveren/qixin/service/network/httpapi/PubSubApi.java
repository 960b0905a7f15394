/*
 * Wraps the server's pub/sub node actions (node lists, node details, history, follow state,
 * keyword and menu interactions, read receipts and click statistics) as calls on the injected HTTP
 * core. Each method first builds a "special" JSON payload and passes it to createServiceRequest,
 * which wraps it in an envelope holding the client id and a lowercased MD5 digest of the token.
 * The method then posts the envelope under an action name and converts the reply. The callback
 * variants report through IResultCallback, and the blocking variants return a value or throw
 * ServiceErrorException. A null envelope stops every method before any request is sent.
 */
package com.miveren.qixin.service.network.httpapi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.interactive.utils.RXInteractiveConvert;
import com.miveren.qixin.module.manager.pubsub.PubSubConvert;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpapi.interfaces.IPubSubApi;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.service.network.ruixinhttp.RuixinHttpCore;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.utils.util.PinYinUtil;
import com.miveren.rfutils.utils.EmptyUtils;
import com.miveren.rfutils.utils.LogUtils;
import com.miveren.rfutils.utils.MD5Utils;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PubSubApi implements IPubSubApi {
    /**
     * Log tag, used only by the debug messages in createServiceRequest.
     */
    private String Tag = "PubSubApi";
    /**
     * Shared by every call in this class; each request starts a fresh builder through
     * requestCreate().
     */
    private RuixinHttpCore mProtocol;

    /**
     * Package-private, so instances can only be created from this package; the core is stored as
     * given.
     */
    PubSubApi(RuixinHttpCore mProtocol) {
        this.mProtocol = mProtocol;
    }

    /**
     * 获取公众号列表
     * @param special
     * @param token
     * @param callback
     */
    @Override
    public void getPubSubList(final String accountName, final String token, String special, final IResultCallback<List<PubSubEntity>> callback) {
        // special is inserted into the envelope verbatim, so it must already be JSON text; a null
        // special concatenates to the literal null.
        final String request = createServiceRequest(accountName, token, special);
        // Null means no client id could be resolved or the token digest failed; the error is
        // reported synchronously and no request is made.
        if (request == null){
            if (callback!= null){
                callback.onError(-1, "参数不正确");
            }
            return;
        }
        // Unlike the other requests in this class, this one also sets type 0, tag "default" and
        // passes 60000L to withWtime; the rest use the builder's defaults.
        mProtocol.requestCreate()
                .withType(0)
                .withTag("default")
                .withAction("ruixin.pubsub.node.list")
                .withRequest_data(request)
                .withWtime(60000L)
                .build()
                .post(new IResultCallback<RuixinResponse>() {
                    // On the success path the callback is used without a null check, so callers
                    // must pass a non-null callback here.
                    @Override
                    public void onResult(RuixinResponse response) {
                        if (response.isSuccess()) {
                            if (response.isSuccess()){
                                // Each element of "list" becomes one entity tagged with
                                // accountName, kept in server order.
                                JSONArray jsonArray = response.getResultData().getJSONArray("list");
                                if (jsonArray != null && jsonArray.size() > 0){
                                    List<PubSubEntity> entityList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        PubSubEntity entity = parseListItem2Entity(accountName, jsonObject);
                                        entityList.add(entity);
                                    }
                                    callback.onResult(entityList);
                                }else {
                                    // A missing or empty list is reported as a null result, not
                                    // an empty list, so callers must handle null.
                                    callback.onResult(null);
                                }
                            }else {
                                callback.onError(-1, "");
                            }
                        }else {
                            // The server error code arrives as a string and is parsed to int here;
                            // a non-numeric code would throw NumberFormatException inside this
                            // callback.
                            callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                        }
                    }
                    // Transport-level failures are forwarded unchanged, with their own code and
                    // message.
                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (callback != null){
                            callback.onError(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * 获取关注的公众号列表
     *
     * @param token
     * @param callback
     */
    @Override
    public void getPubSubAttentionList(final String accountName, final String token, String special, final IResultCallback<List<PubSubEntity>> callback) {
        // Uses the same action as getPubSubList; only the special payload distinguishes the two
        // requests.
        final String request = createServiceRequest(accountName, token, special);
        if (request == null) {
            if (callback != null){
                callback.onError(-1, "参数不正确");
            }
        }else {
            // No type, tag or wtime is set here, unlike in getPubSubList.
            mProtocol.requestCreate()
                    .withAction("ruixin.pubsub.node.list")
                    .withRequest_data(request)
                    .build()
                    .post(new IResultCallback<RuixinResponse>() {
                        @Override
                        public void onResult(RuixinResponse response) {
                            if (response.isSuccess()){
                                if (response.isSuccess()){
                                    JSONArray jsonArray = response.getResultData().getJSONArray("list");
                                    if (jsonArray != null && jsonArray.size() > 0){
                                        List<PubSubEntity> entityList = new ArrayList<>();
                                        for (int i = 0; i < jsonArray.size(); ++i) {
                                            JSONObject jsonObject= jsonArray.getJSONObject(i);
                                            PubSubEntity entity = parseListItem2Entity(accountName, jsonObject);
                                            entityList.add(entity);
                                        }
                                        callback.onResult(entityList);
                                    }else {
                                        // A missing or empty list is reported as null, the same
                                        // as in getPubSubList.
                                        callback.onResult(null);
                                    }
                                }else {
                                    callback.onError(-1, "请求订阅列表,无返回数据");
                                }
                            }else {
                                callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                            }
                        }
                        @Override
                        public void onError(int errCode, String errMsg) {
                            if (callback != null){
                                callback.onError(errCode, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 公众号详情
     *
     * @param token
     * @param callback
     */
    @Override
    public void getPubSubInfo(final String accountName, final String token, final String nodeId, final IResultCallback<PubSubEntity> callback) {
        // nodeId is placed into the JSON by string concatenation without escaping, so it must not
        // contain quotes or backslashes; for example, "n1" becomes {"node_id":"n1"}.
        final String request = createServiceRequest(accountName, token, "{\"node_id\":\"" + nodeId + "\"}");
        if (request == null) {
            if (callback!= null){
                callback.onError(-1, "参数不正确");
            }
            return;
        }
        mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.info")
                .withRequest_data(request)
                .build()
                .post(new IResultCallback<RuixinResponse>() {
                    @Override
                    public void onResult(RuixinResponse response) {
                        if (response.isSuccess()){
                            JSONArray jsonArray = response.getResultData().getJSONArray("list");
                            if (jsonArray != null && jsonArray.size() > 0){
                                // Only the first element is read; any further elements are
                                // ignored.
                                JSONObject jsonObject = jsonArray.getJSONObject(0);
                                PubSubEntity entity = parseListItem2Entity(accountName, jsonObject);
                                // The update time is stamped with the local clock when the reply
                                // is handled, not taken from the server.
                                entity.setUpdateTime(System.currentTimeMillis());
                                // A missing or empty menu is stored as "" here, whereas the
                                // blocking variant stores null when the key is absent.
                                entity.setMenu(EmptyUtils.isNotEmpty(jsonObject.getString("menu")) ? jsonObject.getString("menu") : "");
                                // fastjson's getInteger returns null when menu_state is missing.
                                entity.setMenuState(jsonObject.getInteger("menu_state"));
                                if (callback != null){
                                    callback.onResult(entity);
                                }
                            }else {
                                if (callback != null){
                                    callback.onError(-1, "公众号详情无数据");
                                }
                            }
                        }else {
                            callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                        }
                    }
                    @Override
                    public void onError(int errCode, String errMsg) {
                        if (callback != null){
                            callback.onError(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * This is the blocking twin of the callback version. It waits on post() and throws instead of
     * calling back.
     */
    @Override
    public PubSubEntity getPubSubInfo(String accountName, String token, String nodeId) throws IOException, ServiceErrorException {
        String request = createServiceRequest(accountName, token, "{\"node_id\":\"" + nodeId + "\"}");
        if (request == null) {
            throw new ServiceErrorException(-1, "参数不正确");
        }
        RuixinResponse response =  mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.info")
                .withRequest_data(request)
                .build()
                .post();
        // A successful reply whose list is missing or empty falls through to the exception below,
        // which carries the response's error message.
        if (response.isSuccess()){
            JSONArray jsonArray = response.getResultData().getJSONArray("list");
            if (jsonArray != null && jsonArray.size() > 0){
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                PubSubEntity entity = parseListItem2Entity(accountName, jsonObject);
                // If the "menu" key is absent, menu stays null. If the key is present with a null
                // value, menu becomes "".
                String menu = null;
                if (jsonObject.containsKey("menu")){
                    menu = jsonObject.getString("menu");
                    if (menu == null){
                        menu = "";
                    }
                }
                entity.setMenu(menu);
                entity.setUpdateTime(System.currentTimeMillis());
                entity.setMenuState(jsonObject.getInteger("menu_state"));
                return entity;
            }
        }
        // Reached both for a failed response and for a success with no items.
        throw new ServiceErrorException(response.getErrMsg());
    }

    /**
     * 历史消息
     *
     * @param token
     * @param callback
     */
    @Override
    public void getHistoryInfo(final String accountName, final String token, String special, final IResultCallback<List<BaseChatMessage>> callback) {
        // The caller's special payload is passed through unchanged.
        final String request = createServiceRequest(accountName, token, special);
        if (request == null) {
            if (callback != null){
                callback.onError(-1, "参数不正确");
            }
        }else {
            mProtocol.requestCreate()
                    .withAction("ruixin.pubsub.node.histhory")
                    .withRequest_data(request)
                    .build()
                    .post(new IResultCallback<RuixinResponse>() {
                        @Override
                        public void onResult(RuixinResponse response) {
                            if (response.isSuccess()){
                                List<BaseChatMessage> result = new ArrayList<>();
                                try {
                                    // The reply must have the nesting content.data.itemsData. A
                                    // missing level throws, and the catch below turns that into
                                    // error -1.
                                    JSONArray jsonArray = response.getResultData()
                                            .getJSONObject("content")
                                            .getJSONObject("data")
                                            .getJSONArray("itemsData");
                                    String nodeId = response.getResultData()
                                            .getJSONObject("content")
                                            .getJSONObject("data")
                                            .getString("nodeId");
                                    // A missing or empty itemsData gives an empty list, not null,
                                    // unlike the two list calls above.
                                    if (EmptyUtils.isNotEmpty(jsonArray)){
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            // Every item is converted using the nodeId read from
                                            // the same data object.
                                            result.add(PubSubConvert.getInstance().parseMsgJson2BaseChatMsg(jsonArray.getJSONObject(i), nodeId));
                                        }
                                    }
                                    if (callback != null){
                                        callback.onResult(result);
                                    }
                                }catch (Exception e){
                                    if (callback != null){
                                        callback.onError(-1, "解析数据出错: " + e.getMessage());
                                    }
                                }
                            }else {
                                if (callback != null){
                                    callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                                }
                            }
                        }
                        @Override
                        public void onError(int errCode, String errMsg) {
                            if (callback != null){
                                callback.onError(errCode, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 订阅修改
     *
     * @param token
     * @param callback
     */
    @Override
    public void subscriptionModify(final String accountName, final String token, final String nodeId, boolean isSubscribe, final IResultCallback<Integer> callback) {
        // The payload is built with JSONObject, so values are escaped; state is 1 to subscribe and
        // 0 to unsubscribe.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("node_id", nodeId);
        jsonObject.put("state", isSubscribe ? 1 : 0);
        String request = createServiceRequest(accountName, token, jsonObject.toJSONString());
        if (request == null) {
            if (callback!= null){
                callback.onError(-1, "参数不正确");
            }
        }else {
            mProtocol.requestCreate()
                    .withAction("ruixin.pubsub.node.isfollow")
                    .withRequest_data(request)
                    .build()
                    .post(new IResultCallback<RuixinResponse>() {
                        @Override
                        public void onResult(RuixinResponse response) {
                            if (response.isSuccess()){
                                try {
                                    JSONArray jsonArray = response.getResultData().getJSONArray("list");
                                    // The state comes from the first list element; getIntValue
                                    // gives 0 if the key is missing. A null or empty list throws
                                    // and is reported as a parse error.
                                    int state = jsonArray.getJSONObject(0).getIntValue("state");
                                    if (callback != null){
                                        callback.onResult(state);
                                    }
                                }catch (Exception e){
                                    if (callback != null){
                                        callback.onError(-1, "解析数据出错:  "+ e.getMessage());
                                    }
                                }
                            }else {
                                if (callback != null){
                                    callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                                }
                            }
                        }
                        @Override
                        public void onError(int errCode, String errMsg) {
                            if (callback != null){
                                callback.onError(errCode, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 关键字交互上报
     *
     */
    @Override
    public List<RuixinInteractiveBean> keywordInteraction(String accountName, String token, String nodeId, int isSrv, String key, String interactiveId, String interactiveDetailId) throws IOException, ServiceErrorException {
        // The int isSrv is sent as "type", and the two interactive ids are sent as inter_id and
        // inter_param.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("node_id", nodeId);
        jsonObject.put("type", isSrv);
        jsonObject.put("key", key);
        jsonObject.put("inter_id", interactiveId);
        jsonObject.put("inter_param", interactiveDetailId);
        String request = createServiceRequest(accountName, token, jsonObject.toJSONString());
        if (request == null) {
            throw new ServiceErrorException(-1, "参数不正确");
        }
        RuixinResponse response = mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.keyinteraction")
                .withRequest_data(request)
                .build()
                .post();
        if (response.isSuccess()){
            // Runtime exceptions from parsing are not caught here and reach the caller unchanged.
            return parseKeywordInteractionBean(response);
        }else {
            throw new ServiceErrorException(response.getErrMsg());
        }
    }

    /**
     * 菜单交互上报
     *
     */
    @Override
    public List<RuixinInteractiveBean> pubsubMenuInteraction(String accountName, String token, String menuId) throws IOException, ServiceErrorException {
        // menuId is sent as a string under group_ids, concatenated without escaping.
        String request = createServiceRequest(accountName, token, "{\"group_ids\":\"" + menuId + "\"}");
        if (request == null) {
            throw new ServiceErrorException(-1, "参数不正确");
        }
        RuixinResponse response = mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.menulist")
                .withRequest_data(request)
                .build()
                .post();
        if (response.isSuccess()){
            // The menu list and the dynamic menu share one parser, so both replies must carry
            // content.data.itemsData and nodeId.
            return parseMenuInteractionBean(response);
        }else {
            throw new ServiceErrorException(response.getErrMsg());
        }
    }

    /**
     * 菜单交互上报
     *
     */
    @Override
    public void pubsubMenuInteraction(String accountName, String token, String menuId, final IResultCallback<List<RuixinInteractiveBean>> callback) {
        // This is the callback twin of the blocking menu call. A parse exception thrown inside
        // onResult is not caught by this method.
        String request = createServiceRequest(accountName, token, "{\"group_ids\":\"" + menuId + "\"}");
        if (request == null) {
            if (callback != null){
                callback.onError(-1, "参数不正确");
            }
        }else {
            mProtocol.requestCreate()
                    .withAction("ruixin.pubsub.node.menulist")
                    .withRequest_data(request)
                    .build()
                    .post(new IResultCallback<RuixinResponse>() {
                        @Override
                        public void onResult(RuixinResponse response) {
                            if (response.isSuccess()){
                                List<RuixinInteractiveBean> result = parseMenuInteractionBean(response);
                                if (callback != null){
                                    callback.onResult(result);
                                }
                            }else {
                                if (callback != null){
                                    callback.onError(Integer.parseInt(response.getErrCode()), response.getErrMsg());
                                }
                            }
                        }
                        @Override
                        public void onError(int errCode, String errMsg) {
                            if (callback != null){
                                callback.onError(errCode, errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 获取动态菜单
     *
     */
    @Override
    public List<RuixinInteractiveBean> pullDynamicMenu(String accountName, String token, String menuId) throws ServiceErrorException {
        // menu_id is serialized through JSONObject and is therefore escaped, unlike the group_ids
        // payload above.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("menu_id", menuId);
        String request = createServiceRequest(accountName, token, jsonObject.toJSONString());
        if (request == null) {
            throw new ServiceErrorException(-1, "参数不正确");
        }
        RuixinResponse response = mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.menuget")
                .withRequest_data(request)
                .build()
                .post();
        if (response.isSuccess()){
            return parseMenuInteractionBean(response);
        }else {
            throw new ServiceErrorException(response.getErrMsg());
        }
    }

    private List<RuixinInteractiveBean> parseKeyWordInteractionBean(RuixinResponse response) {
        List<RuixinInteractiveBean> list = new ArrayList<>();
        return list;
    }

    /**
     * 关键字交互上报数据处理
     *
     */
    private List<RuixinInteractiveBean> parseKeywordInteractionBean(RuixinResponse response) {
        // Collects one bean per message found across all entries of the reply.
        List<RuixinInteractiveBean> result = new ArrayList<>();
        // Here "content" is an array of reply entries, each with its own menuType and data object,
        // not the single object read by parseMenuInteractionBean.
        JSONArray jsonArray = response.getResultData().getJSONArray("content");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // menuType arrives as a string and is parsed to int. Entry types that have items data
            // expand into one bean per item, and other types yield at most one bean built from
            // msgContent.
            if (PubSubConvert.interactiveHasItemsData(Integer.parseInt(jsonObject.getString("menuType")))){
                JSONArray itemsData = jsonObject.getJSONObject("data").getJSONArray("itemsData");
                String nodeId = jsonObject.getJSONObject("data").getString("nodeId");
                // Entries with missing or empty items are skipped rather than treated as errors.
                if (!EmptyUtils.isNotEmpty(itemsData)){
                    continue;
                }
                for (int j = 0; j < itemsData.size(); j++) {
                    BaseChatMessage msg = PubSubConvert.getInstance().parseMsgJson2BaseChatMsg(itemsData.getJSONObject(j), nodeId);
                    // Every bean built here gets the same fixed ext fields (commonCallback with
                    // empty ids); only the attached message differs.
                    org.json.JSONObject extObject = new org.json.JSONObject();
                    try {
                        extObject.put("menuClickCallback", "commonCallback");
                        extObject.put("interactiveID", "");
                        extObject.put("interactiveDetailID", "");
                    }catch (Exception e){
                        LogUtils.e(e);
                    }

                    RuixinInteractiveBean pubSubMessage = RXInteractiveConvert.parseJsonObjecToBean(extObject);
                    pubSubMessage.setPubSubMessage(msg);
                    result.add(pubSubMessage);
                }
            }else {
                JSONObject msgContent = jsonObject.getJSONObject("data").getJSONObject("msgContent");
                String nodeId = jsonObject.getJSONObject("data").getString("nodeId");
                // An empty or missing msgContent produces no bean for this entry.
                if (EmptyUtils.isNotEmpty(msgContent)){
                    BaseChatMessage msg;
                    // msgContentType is a string parsed to int and mapped to a message type by the
                    // converter.
                    RuixinMessage.MsgType type = PubSubConvert.getInstance().parsePubsubType2MsgType(Integer.parseInt(jsonObject.getJSONObject("data").getString("msgContentType")));
                    // For VCARD, the userId is passed as the message body and the type is then set
                    // to VCARD explicitly. Other types use the text field and keep whatever type
                    // parseText2BaseChatMsg assigns.
                    if (type == RuixinMessage.MsgType.VCARD){
                        String vCardId = msgContent.getString("userId");
                        msg = PubSubConvert.getInstance().parseText2BaseChatMsg(nodeId, vCardId, false);
                        msg.setMsgType(type);
                    }else {
                        String content = msgContent.getString("text");
                        msg = PubSubConvert.getInstance().parseText2BaseChatMsg(nodeId, content, false);
                    }
                    org.json.JSONObject extObject = new org.json.JSONObject();
                    try {
                        extObject.put("menuClickCallback", "commonCallback");
                        extObject.put("interactiveID", "");
                        extObject.put("interactiveDetailID", "");
                    }catch (Exception e){
                        LogUtils.e(e);
                    }

                    RuixinInteractiveBean pubSubMessage = RXInteractiveConvert.parseJsonObjecToBean(extObject);
                    pubSubMessage.setPubSubMessage(msg);
                    result.add(pubSubMessage);
                }
            }
        }
        return result;
    }

    /**
     * Reads content.data.itemsData and content.data.nodeId. A missing content or data object
     * throws to the caller, and missing items give an empty list.
     */
    private List<RuixinInteractiveBean> parseMenuInteractionBean(RuixinResponse response){
        JSONArray itemData = response.getResultData().getJSONObject("content").getJSONObject("data").getJSONArray("itemsData");
        String nodeId = response.getResultData().getJSONObject("content").getJSONObject("data").getString("nodeId");
        List<RuixinInteractiveBean> interactives = new ArrayList<>();
        if (EmptyUtils.isNotEmpty(itemData)){
            for (int i = 0; i < itemData.size(); i++) {
                // Each item gets the same nodeId and the same fixed ext fields as in the keyword
                // parser.
                BaseChatMessage msg = PubSubConvert.getInstance().parseMsgJson2BaseChatMsg(itemData.getJSONObject(i), nodeId);
                org.json.JSONObject extObject = new org.json.JSONObject();
                try {
                    extObject.put("menuClickCallback", "commonCallback");
                    extObject.put("interactiveID", "");
                    extObject.put("interactiveDetailID", "");
                }catch (Exception e){
                    LogUtils.e(e);
                }
                RuixinInteractiveBean interactive = RXInteractiveConvert.parseJsonObjecToBean(extObject);
                interactive.setPubSubMessage(msg);
                interactives.add(interactive);
            }
        }
        return interactives;
    }

    /**
     * 已读上报
     *
     * @param token
     * @param nodeId
     */
    @Override
    public RuixinResponse pubsubReceipt(String accountName, String token, String nodeId) throws ServiceErrorException {
        // The whole nodeId string becomes the special value verbatim, so it must be JSON text. For
        // example, {"node_id":"n1"} gives a valid envelope, but a bare n1 would not.
        String request = createServiceRequest(accountName, token, nodeId);
        if (request == null) {
            throw new ServiceErrorException(-1, "参数不正确");
        }
        // The raw response is returned without checking isSuccess; callers must inspect it
        // themselves.
        return mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.receipt")
                .withRequest_data(request)
                .build()
                .post();
    }

    /**
     * 点击事件上传，统计点击事件
     *
     */
    @Override
    public RuixinResponse clickStatistics(String accountName, String token, String menuId, String nodeId) throws ServiceErrorException {
        // Both ids are concatenated into the JSON without escaping, so they must not contain
        // quotes.
        String request = createServiceRequest(accountName, token, "{\"menu_id\":\"" + menuId + "\",\"node_id\":\"" + nodeId + "\"}");
        if (request == null) {
            throw new ServiceErrorException(-1, "参数不正确");
        }
        // As with the read receipt, the caller receives the unchecked response.
        return mProtocol.requestCreate()
                .withAction("ruixin.pubsub.node.click")
                .withRequest_data(request)
                .build()
                .post();
    }

    /**
     * Builds the envelope {"special":<special>,"common":{"signature":<digest>,"client_id":<id>}}.
     * For example, special {"a":1} and client u1 give
     * {"special":{"a":1},"common":{"signature":"…","client_id":"u1"}}.
     */
    private String createServiceRequest(String clientId, String token, String special) {
        // An empty account name falls back to the current account's userId. The null check below
        // catches the case where that userId is also null.
        if (EmptyUtils.isEmpty(clientId)) {
            clientId = RuixinInstance.getInstance().getRuixinAccount().userId();
        }
        if (clientId == null) {
            LogUtils.dTag(Tag, "client Id 为空");
            return null;
        }
        // A null digest aborts, so every public method reports its parameter error.
        String digest = MD5Utils.digest(token);
        if (digest == null) {
            LogUtils.dTag(Tag, "digest token 为空");
            return null;
        }
        // The digest is lowercased so the signature's case does not depend on how MD5Utils formats
        // its output.
        String digest_lower_case = digest.toLowerCase();
        return "{\"special\":" + special + "," + "\"common\":" + "{" +
                "\"signature\":\"" + digest_lower_case + "\"," +
                "\"client_id\":\"" + clientId + "\"}" +
                "}";
    }

    /**
     * account is set from the accountName argument, not from the fallback client id. An empty
     * accountName therefore stays empty here even when the request used the current userId.
     */
    private PubSubEntity parseListItem2Entity(String accountName, JSONObject jsonObject) {
        PubSubEntity pubSubEntity = new PubSubEntity();
        pubSubEntity.setAccount(accountName);
        pubSubEntity.setNodeId(jsonObject.getString("node_id"));
        pubSubEntity.setNodeName(jsonObject.getString("name"));
        // The pinyin is derived locally from the same "name" value rather than read from the
        // reply.
        pubSubEntity.setNodePinyin(PinYinUtil.getPinYin(jsonObject.getString("name")));
        pubSubEntity.setDescription(jsonObject.getString("description"));
        // The Integer fields come from getInteger and are null when their keys are missing from
        // the item.
        pubSubEntity.setNodeType(jsonObject.getInteger("node_type"));
        pubSubEntity.setAvatar(jsonObject.getString("avatar"));
        pubSubEntity.setCategoryId(jsonObject.getInteger("category_id"));
        pubSubEntity.setPublisher(jsonObject.getString("publisher"));
        pubSubEntity.setSubCount(jsonObject.getInteger("sub_count"));
        pubSubEntity.setIsClick(jsonObject.getInteger("is_click"));
        pubSubEntity.setSubState(jsonObject.getInteger("sub_state"));
        pubSubEntity.setAdministrator(jsonObject.getString("administrator"));
        return pubSubEntity;
    }
}
