package stubserver;

// Replacement server, pub-sub and statistics part: public accounts (nodes) with their followers,
// message history, menus and keyword replies, answering the ruixin.pubsub.node.* actions from
// them; read receipts and menu clicks it is sent; usage statistics rows the app uploads.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PubSubHandlers {

    /** 一台服务器持有的公众号与统计数据。 */
    public static final class Data {
        /** node_id -> 公众号资料（name、description、menu 等）。 */
        public final Map<String, JSONObject> nodes = new ConcurrentHashMap<>();
        /** node_id -> 关注者 uniqueName。 */
        public final Map<String, Set<String>> followers = new ConcurrentHashMap<>();
        /** node_id -> 历史消息，按时间先后。 */
        public final Map<String, List<JSONObject>> history = new ConcurrentHashMap<>();
        /** 菜单 id -> {"node_id","items":[消息]}。 */
        public final Map<String, JSONObject> menus = new ConcurrentHashMap<>();
        /** node_id -> 关键字 -> 回复消息（msg_content_type 2 为图文）。 */
        public final Map<String, Map<String, JSONObject>> keywords = new ConcurrentHashMap<>();
        /** 收到的回执与菜单点击：{"user", ...}。 */
        public final List<JSONObject> receipts = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> clicks = Collections.synchronizedList(new ArrayList<>());
        /** 收到的统计行（两种格式）。 */
        public final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
        public final List<JSONObject> rxReports = Collections.synchronizedList(new ArrayList<>());
    }

    private PubSubHandlers() {
    }

    static void register(StubServer s) {
        Data d = s.pubSub;
        seed(s, d);
        s.action("ruixin.statistic.report.upload", r -> store(r, d.reports));
        s.action("ruixin.statistic.rxreport.upload", r -> store(r, d.rxReports));

        s.action("ruixin.pubsub.node.list", r -> {
            String user = user(s, r).uniqueName;
            boolean attention = r.special().getIntValue("attention") == 1;
            JSONArray list = new JSONArray();
            for (String id : d.nodes.keySet()) {
                if (!attention || followers(d, id).contains(user)) {
                    list.add(node(d, id, user));
                }
            }
            return obj("list", list);
        });
        s.action("ruixin.pubsub.node.info", r -> {
            String user = user(s, r).uniqueName;
            return obj("list", listOf(node(d, known(d, r.special().getString("node_id")), user)));
        });
        s.action("ruixin.pubsub.node.histhory", r -> {
            user(s, r);
            String id = known(d, r.special().getString("node_id"));
            return items(id, d.history.getOrDefault(id, Collections.emptyList()));
        });
        s.action("ruixin.pubsub.node.isfollow", r -> {
            String user = user(s, r).uniqueName;
            String id = known(d, r.special().getString("node_id"));
            int state = r.special().getIntValue("state");
            if (state == 1) {
                followers(d, id).add(user);
            } else {
                followers(d, id).remove(user);
            }
            JSONObject o = obj("node_id", id);
            o.put("state", followers(d, id).contains(user) ? 1 : 0);
            return obj("list", listOf(o));
        });
        s.action("ruixin.pubsub.node.keyinteraction", r -> {
            user(s, r);
            String id = known(d, r.special().getString("node_id"));
            JSONObject reply = d.keywords.getOrDefault(id, Collections.emptyMap()).get(r.special().getString("key"));
            JSONArray content = new JSONArray();
            if (reply != null) {
                int type = reply.getIntValue("msg_content_type");
                JSONObject data;
                if (type == 2) {
                    data = items(id, listOf(reply)).getJSONObject("content").getJSONObject("data");
                } else {
                    data = obj("nodeId", id);
                    data.put("msgContentType", String.valueOf(type));
                    data.put("msgContent", type == 3 ? obj("userId", reply.getString("text")) : obj("text", reply.getString("text")));
                }
                JSONObject item = obj("menuType", String.valueOf(type));
                item.put("data", data);
                content.add(item);
            }
            return obj("content", content);
        });
        s.action("ruixin.pubsub.node.menulist", r -> menu(s, d, r, r.special().getString("group_ids")));
        s.action("ruixin.pubsub.node.menuget", r -> menu(s, d, r, r.special().getString("menu_id")));
        s.action("ruixin.pubsub.node.receipt", r -> {
            JSONObject o = new JSONObject(true);
            o.put("user", user(s, r).uniqueName);
            o.putAll(r.special());
            d.receipts.add(o);
            return new JSONObject();
        });
        s.action("ruixin.pubsub.node.click", r -> {
            JSONObject o = obj("user", user(s, r).uniqueName);
            o.put("menu_id", r.special().getString("menu_id"));
            o.put("node_id", known(d, r.special().getString("node_id")));
            d.clicks.add(o);
            return new JSONObject();
        });
    }

    private static void seed(StubServer s, Data d) {
        JSONObject news = obj("name", "新闻中心");
        news.put("description", "公司新闻与通知");
        news.put("node_type", 1);
        news.put("avatar", s.url() + "/static/icon1.png");
        news.put("category_id", 1);
        news.put("publisher", "办公室");
        news.put("is_click", 1);
        news.put("administrator", "admin");
        news.put("menu", "[{\"menu_id\":\"m-news\",\"name\":\"最新\"}]");
        news.put("menu_state", 1);
        d.nodes.put("node-news", news);
        JSONObject hr = obj("name", "人事服务");
        hr.put("description", "工资、社保咨询");
        hr.put("node_type", 1);
        hr.put("category_id", 2);
        hr.put("publisher", "人力资源部");
        hr.put("is_click", 0);
        hr.put("administrator", "admin");
        d.nodes.put("node-hr", hr);
        followers(d, "node-news").add("zhangsan");

        JSONObject article = msg("n-1", 2, 1700000000000L, "");
        JSONArray articles = new JSONArray();
        articles.add(link("年度工作会议召开", s.url() + "/portal/notice"));
        articles.add(link("关于假期安排的通知", s.url() + "/portal/notice"));
        article.put("articles", articles);
        d.history.put("node-news", new ArrayList<>(listOf(msg("n-0", 1, 1699990000000L, "欢迎关注新闻中心"), article)));
        JSONObject menu = obj("node_id", "node-news");
        menu.put("items", listOf(article));
        d.menus.put("m-news", menu);
        Map<String, JSONObject> keys = new ConcurrentHashMap<>();
        keys.put("工资", msg("k-1", 1, 1700000100000L, "工资每月10日发放"));
        keys.put("名片", msg("k-2", 3, 1700000100000L, "zhangsan"));
        keys.put("新闻", article);
        d.keywords.put("node-hr", keys);
    }

    private static JSONObject store(StubServer.Request r, List<JSONObject> to) throws StubServer.Refused {
        JSONArray list = r.data.getJSONArray("list");
        if (list == null) {
            throw new StubServer.Refused("400", "缺少统计数据");
        }
        for (int i = 0; i < list.size(); i++) {
            to.add(list.getJSONObject(i));
        }
        return obj("count", list.size());
    }

    /** 信封 common 的签名对应的用户。 */
    private static StubServer.User user(StubServer s, StubServer.Request r) throws StubServer.Refused {
        JSONObject common = r.data.getJSONObject("common");
        if (common == null) {
            throw new StubServer.Refused("401", "缺少签名");
        }
        return s.userBySignature(common.getString("client_id"), common.getString("signature"));
    }

    private static String known(Data d, String nodeId) throws StubServer.Refused {
        if (nodeId == null || !d.nodes.containsKey(nodeId)) {
            throw new StubServer.Refused("404", "公众号不存在");
        }
        return nodeId;
    }

    private static JSONObject menu(StubServer s, Data d, StubServer.Request r, String menuId) throws StubServer.Refused {
        user(s, r);
        JSONObject menu = menuId == null ? null : d.menus.get(menuId);
        if (menu == null) {
            throw new StubServer.Refused("404", "菜单不存在");
        }
        return items(menu.getString("node_id"), menu.getJSONArray("items").toJavaList(JSONObject.class));
    }

    private static Set<String> followers(Data d, String nodeId) {
        return d.followers.computeIfAbsent(nodeId, k -> ConcurrentHashMap.newKeySet());
    }

    private static JSONObject node(Data d, String id, String user) {
        JSONObject o = obj("node_id", id);
        o.putAll(d.nodes.get(id));
        o.put("sub_count", followers(d, id).size());
        o.put("sub_state", followers(d, id).contains(user) ? 1 : 0);
        return o;
    }

    /** {"content":{"data":{"nodeId","itemsData"}}}。 */
    private static JSONObject items(String nodeId, List<JSONObject> items) {
        JSONObject data = obj("nodeId", nodeId);
        data.put("itemsData", new JSONArray(new ArrayList<>(items)));
        return obj("content", obj("data", data));
    }

    private static JSONObject msg(String id, int type, long time, String text) {
        JSONObject o = obj("item_id", id);
        o.put("msg_content_type", type);
        o.put("time", time);
        o.put("text", text);
        return o;
    }

    private static JSONObject link(String title, String url) {
        JSONObject o = obj("title", title);
        o.put("url", url);
        return o;
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }

    @SafeVarargs
    private static <T> List<T> listOf(T... items) {
        List<T> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }
}
