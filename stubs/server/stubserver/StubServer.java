package stubserver;

// Replacement of the app's back end (not served): one small server on 127.0.0.1, plain JDK
// com.sun.net.httpserver. It holds users, tokens it issues, vCards, companies, company settings,
// the portal config and the version info, and answers from them; each *Handlers file answers one part.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    /** 一个业务动作：返回 data，业务错误抛出 Refused。 */
    public interface Action {
        Object answer(Request request) throws Refused;
    }

    /** 业务错误：code 与 msg 原样回给客户端。 */
    public static class Refused extends Exception {
        public final String code;

        public Refused(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 动作请求：信封 {"action","request_data","type","tag"}，request_data 为 JSON 文本。 */
    public static class Request {
        public final JSONObject data;
        public final HttpExchange exchange;

        Request(JSONObject data, HttpExchange exchange) {
            this.data = data;
            this.exchange = exchange;
        }

        /** "special" 部分（PubSub 等信封），没有时为整个 data。 */
        public JSONObject special() {
            JSONObject s = data.getJSONObject("special");
            return s != null ? s : data;
        }
    }

    public static class User {
        public final String loginName;
        public final String uniqueName;
        public volatile String password;
        public final String iamToken;
        public final String displayName;
        public volatile boolean locked;
        /** 所属单位 id，顺序即列表顺序。 */
        public final List<String> companyIds = Collections.synchronizedList(new ArrayList<>());
        public volatile String majorCompanyId;
        public final JSONObject vcard = new JSONObject(true);

        public User(String loginName, String uniqueName, String password, String iamToken, String displayName) {
            this.loginName = loginName;
            this.uniqueName = uniqueName;
            this.password = password;
            this.iamToken = iamToken;
            this.displayName = displayName;
        }
    }

    public static class Session {
        public final String token;
        public final String extendToken;
        public final User user;
        public final long issuedAt;
        /** 有效期，秒。 */
        public final long expireSeconds;

        Session(String token, User user, long issuedAt, long expireSeconds) {
            this.token = token;
            this.extendToken = UUID.randomUUID().toString();
            this.user = user;
            this.issuedAt = issuedAt;
            this.expireSeconds = expireSeconds;
        }

        public boolean valid(long now) {
            return now < issuedAt + expireSeconds * 1000L;
        }
    }

    public static class Company {
        public final String id;
        public final String name;
        /** 单位配置：show_type、pics 等，原样下发。 */
        public final JSONObject settings = new JSONObject(true);

        public Company(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    // ---- 数据 ----
    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final Map<String, Company> companies = new ConcurrentHashMap<>();
    /** 首页读取的门户配置（THIRD_CONFIG 等）。 */
    public final JSONObject portalConfig = new JSONObject(true);
    /** 最新版本信息。 */
    public final JSONObject versionInfo = new JSONObject(true);
    /** 新签发 token 的有效期（秒）。 */
    public volatile long tokenLifeSeconds = 7200;
    /** 这些路径回 503（模拟服务不可用）。 */
    public final Set<String> downPaths = Collections.synchronizedSet(new HashSet<>());
    /** 收到的请求："路径 动作"（不可用时再加 " down"），按到达顺序。 */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<>());
    /** 收到的意见反馈：{"user","content"}；/browser/echo 请求：{"method","token","body"}；上传：{"name","size"}。 */
    public final List<JSONObject> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> echoes = Collections.synchronizedList(new ArrayList<>());
    public final List<JSONObject> uploads = Collections.synchronizedList(new ArrayList<>());
    /** 公众号与统计数据。 */
    public final PubSubHandlers.Data pubSub = new PubSubHandlers.Data();
    /** 设备 id -> 最近一次上报的设备信息；设备 id -> 管理员的指令："lock" 或 "clean"。 */
    public final Map<String, JSONObject> mdmDevices = new ConcurrentHashMap<>();
    public final Map<String, String> mdmOrders = new ConcurrentHashMap<>();

    private final Map<String, Action> actions = new ConcurrentHashMap<>();
    /** 没有专门处理器的 GET 请求（页面）交给它，未设置时 404。 */
    public volatile HttpHandler getPage;
    private HttpServer http;

    /** 0 = 任一空闲端口。 */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.seed();
        AccountHandlers.register(s);
        PasswordHandlers.register(s);
        PersonalHandlers.register(s);
        NativeHandlers.register(s);
        FaceHandlers.register(s);
        PubSubHandlers.register(s);
        MdmHandlers.register(s);
        BrowserHandlers.register(s);
        s.http.createContext("/", s::dispatch);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** 注册一个业务动作（按 action 名分发，路径不限）。 */
    public void action(String name, Action action) {
        actions.put(name, action);
    }

    /** 注册一个路径处理器（页面、上传等非动作请求）。 */
    public void context(String path, HttpHandler handler) {
        http.createContext(path, exchange -> {
            hits.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestMethod());
            if (downPaths.contains(exchange.getRequestURI().getPath())) {
                send(exchange, 503, "text/plain", "unavailable");
                return;
            }
            handler.handle(exchange);
        });
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (getPage != null && "GET".equals(exchange.getRequestMethod())) {
                hits.add(path + " GET");
                getPage.handle(exchange);
                return;
            }
            JSONObject envelope = "POST".equals(exchange.getRequestMethod()) ? parseBody(exchange) : null;
            String name = envelope == null ? null : envelope.getString("action");
            if (downPaths.contains(path)) {
                hits.add(path + " " + name + " down");
                send(exchange, 503, "text/plain", "unavailable");
                return;
            }
            hits.add(path + " " + name);
            Action action = name == null ? null : actions.get(name);
            if (action == null) {
                send(exchange, 404, "text/plain", "no such path or action: " + path + " " + name);
                return;
            }
            Object raw = envelope.get("request_data");
            JSONObject data = raw instanceof JSONObject ? (JSONObject) raw
                    : raw == null || raw.toString().isEmpty() ? new JSONObject() : JSON.parseObject(raw.toString());
            JSONObject answer = new JSONObject(true);
            try {
                Object result = action.answer(new Request(data, exchange));
                answer.put("code", "0");
                answer.put("msg", "");
                answer.put("data", result);
            } catch (Refused r) {
                answer.put("code", r.code);
                answer.put("msg", r.getMessage());
            }
            sendJson(exchange, answer);
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    // ---- 给处理器用的小工具 ----

    public static JSONObject parseBody(HttpExchange exchange) throws IOException {
        String body = readBody(exchange);
        if (body.isEmpty()) {
            return new JSONObject();
        }
        if (body.startsWith("{")) {
            return JSON.parseObject(body);
        }
        JSONObject form = new JSONObject(true);
        form.putAll(query(body));
        return form;
    }

    public static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** a=1&b=2 解析为 map。 */
    public static Map<String, String> query(String q) {
        Map<String, String> map = new LinkedHashMap<>();
        if (q == null) {
            return map;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                try {
                    map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                } catch (IOException ignored) {
                }
            }
        }
        return map;
    }

    public static void sendJson(HttpExchange exchange, Object json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", JSON.toJSONString(json));
    }

    public static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public User userByLogin(String loginName) {
        return loginName == null ? null : users.get(loginName);
    }

    public User userById(String uniqueName) {
        for (User u : users.values()) {
            if (u.uniqueName.equals(uniqueName)) {
                return u;
            }
        }
        return null;
    }

    public User userByIamToken(String iamToken) {
        for (User u : users.values()) {
            if (u.iamToken.equals(iamToken)) {
                return u;
            }
        }
        return null;
    }

    /** 签发一个新 token。 */
    public Session issue(User user) {
        Session s = new Session(UUID.randomUUID().toString(), user, System.currentTimeMillis(), tokenLifeSeconds);
        sessions.put(s.token, s);
        return s;
    }

    /** token 有效时的会话，否则 Refused("401")。 */
    public Session session(String token) throws Refused {
        Session s = token == null ? null : sessions.get(token);
        if (s == null || !s.valid(System.currentTimeMillis())) {
            throw new Refused("401", "token 无效或已过期");
        }
        return s;
    }

    /** PubSub 信封 common：client_id + md5(token) 小写，找到有效会话的用户。 */
    public User userBySignature(String clientId, String signature) throws Refused {
        for (Session s : sessions.values()) {
            if (s.user.uniqueName.equals(clientId) && md5(s.token).equals(signature) && s.valid(System.currentTimeMillis())) {
                return s.user;
            }
        }
        throw new Refused("401", "签名无效");
    }

    public void addUser(User u) {
        users.put(u.loginName, u);
    }

    public Company addCompany(String id, String name) {
        Company c = new Company(id, name);
        companies.put(id, c);
        return c;
    }

    /** 初始数据。 */
    private void seed() {
        // 统一身份认证的应用编码与密钥，随全局配置下发，/iam/auth 核对
        portalConfig.put("IAM_APP_CODE", "hr-delegation");
        portalConfig.put("IAM_APP_SECRET", "iam-secret-5c1e");
        Company c1 = addCompany("org-1001", "第一分公司");
        c1.settings.put("show_type", 1);
        c1.settings.put("pics", "[]");
        Company c2 = addCompany("org-1002", "第二分公司");
        c2.settings.put("show_type", 2);
        c2.settings.put("pics", "[{\"action_type\":1,\"url\":\"/static/banner2.png\"}]");

        User zhang = new User("zhangsan@cnpc.example", "zhangsan", "Pass1234", "iam-7f3a91", "张三");
        zhang.companyIds.add(c1.id);
        zhang.companyIds.add(c2.id);
        zhang.majorCompanyId = c1.id;
        zhang.vcard.put("jid", "zhangsan");
        zhang.vcard.put("name", "张三");
        zhang.vcard.put("mobile", "13800000001");
        zhang.vcard.put("email", "zhangsan@cnpc.example");
        zhang.vcard.put("title", "工程师");
        // 邮箱账号的登录身份由名片给出（只有年金账号“…____qynj”没有时由登录账号得出）
        zhang.vcard.put("login_info_list", "[{\"im_id\":\"zhangsan\",\"domain_id\":1}]");
        addUser(zhang);

        User li = new User("lisi@cnpc.example", "lisi", "Pass5678", "iam-2c8d40", "李四");
        li.companyIds.add(c1.id);
        li.majorCompanyId = c1.id;
        li.locked = true;
        li.vcard.put("jid", "lisi");
        li.vcard.put("name", "李四");
        addUser(li);

        // 门户配置 THIRD_CONFIG 由 NativeHandlers 按本服务器地址填入

        versionInfo.put("version_code", 1);
        versionInfo.put("current_version", "1.0.0");
        versionInfo.put("force", false);
        versionInfo.put("title", "1.0.0");
        versionInfo.put("description", "");
        versionInfo.put("download_url", "/download/app.apk");
    }
}
