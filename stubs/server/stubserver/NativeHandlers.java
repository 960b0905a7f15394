package stubserver;

// Replacement server, native screens part: the portal config the home screen reads (THIRD_CONFIG,
// with addresses on this server), the pages and images it and the web tabs load, and the feedback
// the "me" menu sends.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class NativeHandlers {
    /** 页面：路径 -> 标题。 */
    static final Map<String, String> PAGES = new LinkedHashMap<>();
    /** 图片：文件名 -> 颜色。 */
    static final Map<String, Color> IMAGES = new LinkedHashMap<>();

    static {
        PAGES.put("/", "我的");
        PAGES.put("/portal/notice", "通知公告");
        PAGES.put("/portal/service", "委派服务");
        PAGES.put("/portal/contract", "合同查询");
        PAGES.put("/portal/social", "社保查询");
        PAGES.put("/portal/fund", "公积金查询");
        PAGES.put("/portal/certificate", "证明开具");
        PAGES.put("/portal/leave", "请假申请");
        PAGES.put("/portal/todo", "待办审批");
        PAGES.put("/portal/me", "我的");
        IMAGES.put("banner1.png", new Color(0x1E6FD9));
        IMAGES.put("banner2.png", new Color(0xF5A623));
        IMAGES.put("icon1.png", new Color(0x43A047));
        IMAGES.put("icon2.png", new Color(0xE53935));
    }

    private NativeHandlers() {
    }

    static void register(StubServer s) {
        String base = s.url();
        JSONObject link = new JSONObject(true);
        JSONArray banner = new JSONArray();
        banner.add(item(base, "url", "/static/banner1.png", "link", "/portal/notice"));
        banner.add(item(base, "url", "/static/banner2.png", "link", "/portal/service"));
        link.put("banner", banner);
        JSONArray info = new JSONArray();
        for (String path : new String[]{"/portal/contract", "/portal/social", "/portal/fund", "/portal/certificate", "/portal/notice"}) {
            JSONObject o = item(base, "icon", "/static/icon1.png", "link", path);
            o.put("desc", PAGES.get(path));
            info.add(o);
        }
        link.put("info_tab", info);
        JSONArray work = new JSONArray();
        JSONObject leave = item(base, "icon", "/static/icon2.png", "link", "/portal/leave");
        leave.put("desc", PAGES.get("/portal/leave"));
        leave.put("unread_num", "0");
        work.add(leave);
        JSONObject todo = item(base, "icon", "/static/icon2.png", "link", "/portal/todo");
        todo.put("desc", PAGES.get("/portal/todo"));
        todo.put("unread_num", "3");
        work.add(todo);
        link.put("work_tab", work);
        link.put("salary", JSON.parseObject("{\"pay\":\"8,650.00\"}"));
        link.put("mine", item(base, "link", "/portal/me"));
        JSONObject third = new JSONObject(true);
        third.put("PORTAL_LINK_CONFIG", link);
        s.portalConfig.put("THIRD_CONFIG", third);

        s.action("ruixin.feedback.add", r -> {
            StubServer.User u = s.session(r.data.getString("token")).user;
            String content = r.data.getString("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.Refused("400", "反馈内容为空");
            }
            JSONObject f = new JSONObject(true);
            f.put("user", u.uniqueName);
            f.put("content", content);
            s.feedbacks.add(f);
            JSONObject answer = new JSONObject();
            answer.put("count", s.feedbacks.size());
            return answer;
        });
        s.context("/static/", exchange -> image(exchange));
        s.context("/portal/", exchange -> page(s, exchange));
        s.getPage = exchange -> page(s, exchange);
    }

    /** 成对的 键, 路径 -> 带本服务器地址的对象 */
    private static JSONObject item(String base, String... keyPath) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < keyPath.length; i += 2) {
            o.put(keyPath[i], base + keyPath[i + 1]);
        }
        return o;
    }

    /** 页面：标题与（带有效 token 时）当前用户的名字；未知路径 404。 */
    private static void page(StubServer s, HttpExchange exchange) throws IOException {
        String title = PAGES.get(exchange.getRequestURI().getPath());
        if (title == null) {
            StubServer.send(exchange, 404, "text/plain", "no such page");
            return;
        }
        String who = "";
        String token = StubServer.query(exchange.getRequestURI().getRawQuery()).get("token");
        StubServer.Session session = token == null ? null : s.sessions.get(token);
        if (session != null && session.valid(System.currentTimeMillis())) {
            who = "<p id=\"user\">" + session.user.displayName + "</p>";
        }
        StubServer.send(exchange, 200, "text/html; charset=utf-8",
                "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1>" + who + "</body></html>");
    }

    /** 图片：该文件名对应颜色的纯色 PNG；未知文件 404。 */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Color color = IMAGES.get(path.substring(path.lastIndexOf('/') + 1));
        if (color == null) {
            StubServer.send(exchange, 404, "text/plain", "no such image");
            return;
        }
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }
}
