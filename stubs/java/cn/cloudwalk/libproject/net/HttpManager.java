// Stand-in for the Cloudwalk face SDK's network part (vendor SDK, not served): sends the picture to
// the face server (ID card OCR, face attributes) and answers on the main thread. Only the members
// the app calls. The fixed server address goes through AppConfig.serverUrl first.
package cn.cloudwalk.libproject.net;

import android.os.Handler;
import android.os.Looper;

import com.miveren.qixin.utils.global.AppConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpManager {
    /** 身份证识别 */
    static final String PATH_ID_OCR = "/ocr/idcard";
    /** 人脸属性 */
    static final String PATH_FACE_ATTRIBUTE = "/face/attribute";

    public interface DataCallBack {
        void requestSucess(JSONObject jsonObj);

        void requestFailure(String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void cwIDOcr(String server, String appId, String appSecret, String imgBase64, int getFace,
                               DataCallBack callBack) {
        post(server + PATH_ID_OCR, "app_id=" + enc(appId) + "&app_secret=" + enc(appSecret)
                + "&img=" + enc(imgBase64) + "&getFace=" + getFace, callBack);
    }

    public static void cwFaceAttribute(String server, String appId, String appSecret, String imgBase64,
                                       DataCallBack callBack) {
        post(server + PATH_FACE_ATTRIBUTE, "app_id=" + enc(appId) + "&app_secret=" + enc(appSecret)
                + "&img=" + enc(imgBase64), callBack);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /** 后台线程发送，结果回到主线程：result 为 0 时成功，否则失败并带回 info */
    private static void post(final String url, final String form, final DataCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                String error;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.serverUrl(url)).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    int code = conn.getResponseCode();
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String body = read(in);
                    conn.disconnect();
                    if (code != HttpURLConnection.HTTP_OK) {
                        error = "服务器错误(" + code + ")";
                    } else {
                        json = new JSONObject(body);
                        error = json.optInt("result", -1) == 0 ? null : json.optString("info", "识别失败");
                    }
                } catch (Exception e) {
                    error = "网络连接失败";
                }
                final JSONObject result = json;
                final String message = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            callBack.requestSucess(result);
                        } else {
                            callBack.requestFailure(message);
                        }
                    }
                });
            }
        }).start();
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
