/*
 * Runs PubSubApi calls against the stub server after a stored-token login, with a plain
 * Application configured in place of the app's own. Asynchronous calls go through await, which
 * waits for the callback and turns onError into an AssertionError, or through awaitError, which
 * returns the error code and records 0 on success. Synchronous overloads are called directly.
 * Results are checked both from the replies and from what the server recorded in its pub-sub data.
 */
package com.miveren.qixin.service.network.httpapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.miveren.qixin.module.interactive.bean.RuixinInteractiveBean;
import com.miveren.qixin.module.manager.statistic.StatisticReportTestSupport;
import com.miveren.qixin.service.im.RuixinMessage;
import com.miveren.qixin.service.manager.AccountTestSupport;
import com.miveren.qixin.service.manager.RuixinInstance;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.storage.db.entity.BaseChatMessage;
import com.miveren.qixin.storage.db.entity.PubSubEntity;
import com.miveren.qixin.storage.db.manager.StorageTestSupport;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.PubSubHandlers;
import stubserver.StubServer;

/**
 * Every PubSubApi call against the server's pub-sub nodes, and server errors reaching the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PubSubApiTest {
    private StubServer server;
    private PubSubApi api;
    private String token;

    @Before
    public void setUp() throws Exception {
        server = AccountTestSupport.startServer();
        Application app = RuntimeEnvironment.getApplication();
        StorageTestSupport.reset();
        StatisticReportTestSupport.loginFromStoredToken(server, app);
        // The token is read once and passed to every call.
        token = RuixinInstance.getInstance().getRuixinAccount().token();
        api = RestfulApi.getInstance().getPubSubApi();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pubSubCallsAnsweredFromTheServersNodes() throws Exception {
        // The list holds two nodes, one of which is followed.
        assertEquals(2, PubSubApiTest.<List<PubSubEntity>>await(cb -> api.getPubSubList("zhangsan", token, "{}", cb)).size());
        assertEquals(1, PubSubApiTest.<List<PubSubEntity>>await(cb -> api.getPubSubAttentionList("zhangsan", token, "{\"attention\":1}", cb)).size());
        // Subscribing to node-hr answers 1. The next attention list then counts two nodes, which
        // shows that the subscription took effect.
        assertEquals(Integer.valueOf(1), PubSubApiTest.<Integer>await(cb -> api.subscriptionModify("zhangsan", token, "node-hr", true, cb)));
        // an empty account name falls back to the logged-in user
        assertEquals(2, PubSubApiTest.<List<PubSubEntity>>await(cb -> api.getPubSubAttentionList("", token, "{\"attention\":1}", cb)).size());

        PubSubEntity news = PubSubApiTest.<PubSubEntity>await(cb -> api.getPubSubInfo("zhangsan", token, "node-news", cb));
        assertEquals("新闻中心", news.getNodeName());
        assertEquals(Integer.valueOf(1), news.getSubState());
        assertTrue(news.getMenu().contains("m-news"));
        // The synchronous overload returns the entity directly instead of through a callback.
        assertEquals("人事服务", api.getPubSubInfo("zhangsan", token, "node-hr").getNodeName());

        List<BaseChatMessage> history = PubSubApiTest.<List<BaseChatMessage>>await(cb -> api.getHistoryInfo("zhangsan", token, "{\"node_id\":\"node-news\"}", cb));
        assertEquals("欢迎关注新闻中心", history.get(0).getTextMsgContent().getText());
        assertEquals(RuixinMessage.MsgType.PUBSUB, history.get(1).getMsgType());
        // The second history entry is a pub-sub message with two content items.
        assertEquals(2, history.get(1).getPubsubMsgContents().size());

        // The keyword 工资 gets a text reply, while 名片 gets a VCARD message.
        List<RuixinInteractiveBean> reply = api.keywordInteraction("zhangsan", token, "node-hr", 0, "工资", "", "");
        assertEquals("工资每月10日发放", reply.get(0).getPubSubMessage().getTextMsgContent().getText());
        assertEquals(RuixinMessage.MsgType.VCARD,
                api.keywordInteraction("zhangsan", token, "node-hr", 0, "名片", "", "").get(0).getPubSubMessage().getMsgType());
        // For the same menu id, the synchronous call's first reply holds two contents, and the
        // callback version returns a single reply.
        assertEquals(2, api.pubsubMenuInteraction("zhangsan", token, "m-news").get(0).getPubSubMessage().getPubsubMsgContents().size());
        assertEquals(1, PubSubApiTest.<List<RuixinInteractiveBean>>await(cb -> api.pubsubMenuInteraction("zhangsan", token, "m-news", cb)).size());
        assertEquals("node-news", api.pullDynamicMenu("zhangsan", token, "m-news").get(0).getPubSubMessage().getFromId());

        // The receipt is sent through the manager. The server records its user and state 3, which
        // the assertions below check.
        RuixinInstance.getInstance().getPubSubManager().pubsubReceipt("n-1", 3);
        assertTrue(api.clickStatistics("zhangsan", token, "m-news", "node-news").isSuccess());
        PubSubHandlers.Data data = server.pubSub;
        assertEquals("zhangsan", data.receipts.get(0).getString("user"));
        assertEquals(3, data.receipts.get(0).getIntValue("state"));
        assertEquals("m-news", data.clicks.get(0).getString("menu_id"));
    }

    @Test
    public void serverErrorsReachTheCaller() throws Exception {
        try {
            // The synchronous call throws ServiceErrorException carrying the server's message.
            api.getPubSubInfo("zhangsan", token, "node-none");
            fail("unknown node");
        } catch (ServiceErrorException expected) {
            assertEquals("公众号不存在", expected.getMessage());
        }
        // The asynchronous versions deliver codes through onError: 404 for an unknown node and 401
        // for a stale token.
        assertEquals(404, PubSubApiTest.<PubSubEntity>awaitError(cb -> api.getPubSubInfo("zhangsan", token, "node-none", cb)));
        assertEquals(401, PubSubApiTest.<List<PubSubEntity>>awaitError(cb -> api.getPubSubList("zhangsan", "stale-token", "{}", cb)));
        // An unmatched keyword yields an empty list, not an error.
        assertTrue(api.keywordInteraction("zhangsan", token, "node-hr", 0, "nothing", "", "").isEmpty());
    }

    /**
     * Adapts an asynchronous API call to a lambda that receives the callback.
     */
    interface Call<T> {
        void start(IResultCallback<T> callback);
    }

    /**
     * Waits through waitFor until either callback fires. A null result with no error would keep
     * waiting until the ten-second timeout.
     */
    private static <T> T await(Call<T> call) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        call.start(new IResultCallback<T>() {
            @Override
            public void onResult(T r) {
                result.set(r);
            }

            @Override
            public void onError(int code, String msg) {
                error.set(code + " " + msg);
            }
        });
        AccountTestSupport.waitFor(() -> result.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return result.get();
    }

    /**
     * Returns the onError code, or 0 if onResult fired, so a success fails any assertEquals
     * against an error code.
     */
    private static <T> int awaitError(Call<T> call) throws Exception {
        AtomicReference<Integer> code = new AtomicReference<>();
        call.start(new IResultCallback<T>() {
            @Override
            public void onResult(T r) {
                code.set(0);
            }

            @Override
            public void onError(int c, String msg) {
                code.set(c);
            }
        });
        AccountTestSupport.waitFor(() -> code.get() != null);
        return code.get();
    }
}
