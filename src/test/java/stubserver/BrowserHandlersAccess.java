package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/** 测试读取浏览器处理器记下的请求 */
public final class BrowserHandlersAccess {
    private BrowserHandlersAccess() {
    }

    public static List<JSONObject> echoes(StubServer s) {
        return BrowserHandlers.echoes(s);
    }

    public static List<JSONObject> uploads(StubServer s) {
        return BrowserHandlers.uploads(s);
    }
}
