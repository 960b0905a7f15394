package stubserver;

// Replacement server, in-app browser part: a test page whose buttons carry the bridge calls
// (imwebviewjs::name&{json}) the page sends, the post/get passthrough target that reports what it
// received, uploads to it and to the file server (multipart: answers the stored file's name and
// size), pages answering a given HTTP status (error page), and the IAM check the iamAuth command
// asks (the app code and secret of the global config, users the server holds).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class BrowserHandlers {
    /** 测试页上的命令：按钮 id -> 命令名与参数。 */
    static final String[][] BRIDGE_CALLS = {
            {"getUserInfo", "getUserInfo", "{}"},
            {"setTitle", "setWebViewTitle", "{\"title\":\"桥接测试\"}"},
            {"store", "storeKeyValue", "{\"key\":\"color\",\"value\":\"blue\"}"},
            {"load", "loadKeyValue", "{\"key\":\"color\"}"},
            {"post", "post", "{\"url\":\"/browser/echo\"}"},
            {"get", "get", "{\"url\":\"/browser/echo\"}"},
            {"openUrl", "openUrl", "{\"url_open\":\"/browser/bridge.html\",\"name\":\"新页面\",\"checkLoginStatus\":\"1\"}"},
            {"enterSetting", "enterSetting", "{\"settingType\":\"1\"}"},
            {"iamAuth", "iamAuth", "{\"username\":\"zhangsan@cnpc.example\",\"password\":\"Pass1234\"}"},
            {"ocr", "callUpNativeOcrRecognition", "{\"type\":\"idcard\",\"direction\":\"front\"}"},
            {"video", "callUpNativeVideoCapture", "{}"},
            {"videoUpload", "callUpNativeVideoUpload", "{\"url\":\"/browser/upload\"}"},
            {"face", "callUpNativeFaceRecognition", "{}"},
            {"version", "getAppVersionInfo", "{}"},
            {"closePage", "closePage", "{}"},
            {"unknown", "noSuchCommand", "{}"},
            {"deviceId", "getDeviceId", "{}"},
            {"network", "checkNetwork", "{}"},
            {"installed", "isInstallApp", "{\"androidPackageName\":\"com.miveren.cnpcdelegation\"}"},
            {"stepsByDate", "getStepCountByDate", "{\"timeStamp\":\"2000-01-01\"}"},
            {"qrCode", "recognizeQRCode", "{\"isDirect\":\"1\",\"qrCodeBlob\":\"\"}"},
            {"uploadMany", "uploadMultiResource", "{\"url\":\"/browser/upload\",\"resArray\":[]}"},
            {"uploadList", "uploadResource", "{\"url\":\"/browser/upload\",\"resArray\":[]}"},
            {"addMenu", "addInteractiveMenu", "{\"interactiveName\":\"jsCallback\",\"menuID\":\"m1\",\"menuText\":\"自定义\"}"},
    };

    private BrowserHandlers() {
    }

    static void register(StubServer s) {
        s.context("/browser/bridge.html", exchange -> StubServer.send(exchange, 200, "text/html; charset=utf-8", bridgePage(s)));
        s.context("/browser/echo", exchange -> {
            JSONObject echo = new JSONObject(true);
            echo.put("method", exchange.getRequestMethod());
            echo.put("token", exchange.getRequestHeaders().getFirst("token"));
            echo.put("body", StubServer.readBody(exchange));
            s.echoes.add(echo);
            StubServer.sendJson(exchange, echo);
        });
        s.context("/browser/upload", exchange -> upload(s, exchange));
        s.context("/core/rxfilex/upload", exchange -> upload(s, exchange));
        s.context("/browser/status/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            int code = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
            StubServer.send(exchange, code, "text/html; charset=utf-8", "<html><body>HTTP " + code + "</body></html>");
        });
        s.context("/iam/auth", exchange -> {
            JSONObject d = StubServer.parseBody(exchange);
            StubServer.User u = s.userByLogin(d.getString("username"));
            JSONObject answer = new JSONObject(true);
            if (!s.portalConfig.getString("IAM_APP_CODE").equals(d.getString("appCode"))
                    || !s.portalConfig.getString("IAM_APP_SECRET").equals(d.getString("secret"))) {
                answer.put("code", "FAIL");
                answer.put("data", JSON.parseObject("{\"errorCode\":\"403\",\"errorMsg\":\"应用未授权\"}"));
            } else if (u == null || !u.password.equals(d.getString("pwd"))) {
                answer.put("code", "FAIL");
                answer.put("data", JSON.parseObject("{\"errorCode\":\"401\",\"errorMsg\":\"用户名或密码错误\"}"));
            } else {
                answer.put("code", "SUCCESS");
                answer.put("data", JSON.parseObject("{\"accessToken\":\"" + u.iamToken + "\"}"));
            }
            StubServer.sendJson(exchange, answer);
        });
    }

    /** 每个按钮的 data-bridge 即网页发给桥的地址；脚本把回调结果写在 #result 里。 */
    private static String bridgePage(StubServer s) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>桥接测试</title>"
                + "<script>function show(name){return function(r){document.getElementById('result').textContent="
                + "name+': '+JSON.stringify(r);};}"
                + "var onOk=show('success'),onFail=show('fail'),onProgress=show('progress');"
                + "function call(b){location.href=b.getAttribute('data-bridge');}</script></head><body>");
        for (String[] c : BRIDGE_CALLS) {
            JSONObject param = JSON.parseObject(c[2]);
            param.put("success", "onOk");
            param.put("fail", "onFail");
            param.put("progress", "onProgress");
            if (param.containsKey("url") && param.getString("url").startsWith("/")) {
                param.put("url", s.url() + param.getString("url"));
            }
            if (param.containsKey("url_open")) {
                param.put("url_open", s.url() + param.getString("url_open"));
            }
            html.append("<button id=\"").append(c[0]).append("\" data-bridge=\"imwebviewjs::").append(c[1]).append('&')
                    .append(param.toJSONString().replace("\"", "&quot;")).append("\" onclick=\"call(this)\">")
                    .append(c[0]).append("</button><br>");
        }
        return html.append("<pre id=\"result\"></pre></body></html>").toString();
    }

    /** multipart：找出 filename 与文件内容长度 */
    private static void upload(StubServer s, HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int nameAt = text.indexOf("filename=\"");
        if (nameAt < 0) {
            StubServer.send(exchange, 400, "text/plain", "no file");
            return;
        }
        String name = new String(text.substring(nameAt + 10, text.indexOf('"', nameAt + 10)).getBytes(StandardCharsets.ISO_8859_1),
                StandardCharsets.UTF_8);
        int start = text.indexOf("\r\n\r\n", nameAt) + 4;
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int end = text.indexOf("\r\n" + boundary, start);
        JSONObject answer = new JSONObject(true);
        answer.put("result", 0);
        answer.put("name", name);
        answer.put("size", end - start);
        s.uploads.add(answer);
        StubServer.sendJson(exchange, answer);
    }
}
