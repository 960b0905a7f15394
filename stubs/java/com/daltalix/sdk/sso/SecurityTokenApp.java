// Plain stand-in for the security-token app on the device (not served): it hands the IAM token
// that the server replacement holds for the configured user. Settings (system properties):
// rx.sso.user = login name of the user signed in to the token app (unset: app not installed),
// rx.sso.answer = "cancel" or "error" to answer that instead; rx.server.url = the server.
package com.daltalix.sdk.sso;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class SecurityTokenApp {

    static final class Answer {
        String token;
        boolean cancelled;
        String errorCode;
        String errorMessage;
    }

    private SecurityTokenApp() {
    }

    static Answer requestToken() {
        Answer answer = new Answer();
        String user = System.getProperty("rx.sso.user");
        String mode = System.getProperty("rx.sso.answer", "");
        if (user == null || user.isEmpty()) {
            answer.errorCode = "SSO-ERROR-001";
            answer.errorMessage = "未安装安全令";
        } else if ("cancel".equals(mode)) {
            answer.cancelled = true;
        } else if ("error".equals(mode)) {
            answer.errorCode = "SSO-ERROR-003";
            answer.errorMessage = "安全令认证失败";
        } else {
            try {
                URL url = new URL(System.getProperty("rx.server.url") + "/sso/iam?user=" + URLEncoder.encode(user, "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    if ("0".equals(json.optString("code"))) {
                        answer.token = json.getString("data");
                    } else {
                        answer.errorCode = json.optString("code");
                        answer.errorMessage = json.optString("msg");
                    }
                }
            } catch (Exception e) {
                answer.errorCode = "SSO-ERROR-004";
                answer.errorMessage = "安全令服务连接失败";
            }
        }
        return answer;
    }
}
