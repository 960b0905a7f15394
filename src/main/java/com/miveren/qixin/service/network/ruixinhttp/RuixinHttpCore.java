/*
 * Turns business actions into OkHttp calls. A RequestBuilder collects the action, the data, the
 * tag and a read timeout, then builds a RuixinRequest around an unstarted Call. That request runs
 * either blocking or on OkHttp's threads, with callbacks sent to the main thread. Replies are
 * parsed into RuixinResponse, and transport, HTTP-status and parse failures become
 * ServiceErrorException. All calls share one static client, so tag cancellation reaches every
 * instance.
 */
package com.miveren.qixin.service.network.ruixinhttp;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.miveren.cnpcdelegation.HttpLogger;
import com.miveren.qixin.service.network.httpprotocol.RequestMethodRouter;
import com.miveren.qixin.service.network.httpprotocol.RuixinResponse;
import com.miveren.qixin.service.network.httpprotocol.ServiceErrorException;
import com.miveren.qixin.utils.global.AppConfig;
import com.miveren.qixin.utils.global.UrlConfig;
import com.miveren.rfutils.utils.interfaces.IResultCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 业务动作的 HTTP 核心：信封 {"action","request_data","type","tag"} 以 JSON POST 到动作的地址
 * （RequestMethodRouter.methodMap，缺省为 RESTful 入口），地址先经 AppConfig.serverUrl。
 */
public class RuixinHttpCore {
    /**
     * Body content type of every request. The envelope is always sent as UTF-8 JSON.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so all RuixinHttpCore instances share one dispatcher and connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            // 只记请求行与应答码：请求体含密码与 token
            .addInterceptor(new HttpLoggingInterceptor(new HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build();
    /**
     * Moves async results from OkHttp's worker threads to the Android main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestBuilder requestCreate() {
        return new RequestBuilder();
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    /**
     * Both queued and running calls are checked. Calls made by the per-request clients in build
     * use this client's dispatcher, so they are found here too.
     */
    public void cancel(String tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public class RequestBuilder {
        /**
         * Defaults to 0 when withType is never called.
         */
        private int type;
        /**
         * Untagged requests all share "default", so cancel("default") hits every one of them.
         */
        private String tag = "default";
        private String action;
        private String requestData;
        /**
         * Read timeout in milliseconds for this request only. The connect timeout stays at 30 s.
         */
        private long wtime = 30000L;

        public RequestBuilder withType(int type) {
            this.type = type;
            return this;
        }

        public RequestBuilder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public RequestBuilder withAction(String action) {
            this.action = action;
            return this;
        }

        public RequestBuilder withRequest_data(String requestData) {
            this.requestData = requestData;
            return this;
        }

        public RequestBuilder withWtime(long wtime) {
            this.wtime = wtime;
            return this;
        }

        public RuixinRequest build() {
            // An action registered in methodMap uses its full address. Any other action goes to
            // RESTful base + "core/restful".
            String url = RequestMethodRouter.methodMap.get(action);
            if (url == null) {
                url = UrlConfig.getRestfulUrl() + RequestMethodRouter.DEFAULT_PATH;
            }
            // true makes the JSONObject keep insertion order, so the keys go out as action,
            // request_data, type, tag.
            JSONObject envelope = new JSONObject(true);
            envelope.put("action", action);
            // request_data is a string, so the payload is nested inside the envelope as escaped
            // JSON text, not as an object.
            envelope.put("request_data", requestData);
            envelope.put("type", type);
            envelope.put("tag", tag);
            Request request = new Request.Builder()
                    .url(AppConfig.serverUrl(url))
                    .tag(tag)
                    .post(RequestBody.create(JSON_TYPE, envelope.toJSONString()))
                    .build();
            // newBuilder keeps the shared dispatcher and pool and changes only the read timeout.
            // Example: withWtime(60000) waits up to 60 s for reply data.
            OkHttpClient timed = client.newBuilder().readTimeout(wtime, TimeUnit.MILLISECONDS).build();
            // The Call is not started here. An OkHttp Call can run only once, so each
            // RuixinRequest supports a single post.
            return new RuixinRequest(timed.newCall(request));
        }
    }

    public class RuixinRequest {
        private final Call call;

        RuixinRequest(Call call) {
            this.call = call;
        }

        /**
         * 同步请求；网络错误与非 200 应答抛出 ServiceErrorException。
         */
        public RuixinResponse post() throws ServiceErrorException {
            // try-with-resources closes the response after parsing, whether parsing succeeds or
            // fails.
            try (Response response = call.execute()) {
                return parse(response);
            } catch (IOException e) {
                // Timeouts are IOExceptions too, so they also end up here with code -1.
                throw new ServiceErrorException(-1, "网络连接失败：" + e.getMessage());
            }
        }

        /**
         * 异步请求，结果在主线程回调。
         */
        public void post(final IResultCallback<RuixinResponse> callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    // OkHttp calls this on its own thread, so the callback is posted to the main
                    // thread.
                    mainHandler.post(() -> callback.onError(-1, "网络连接失败：" + e.getMessage()));
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        // The body is read and parsed on OkHttp's thread. Only the finished result
                        // is sent to the main thread.
                        RuixinResponse result = parse(response);
                        mainHandler.post(() -> callback.onResult(result));
                    } catch (ServiceErrorException | IOException e) {
                        // In this async path a non-2xx status reaches the callback only inside the
                        // message text. The code passed is always -1.
                        mainHandler.post(() -> callback.onError(-1, e.getMessage()));
                    } finally {
                        // The response is closed whether or not parsing succeeded.
                        response.close();
                    }
                }
            });
        }

        private RuixinResponse parse(Response response) throws ServiceErrorException, IOException {
            // isSuccessful accepts any 2xx code. Example: a 404 becomes ServiceErrorException(404,
            // "服务暂不可用（404）").
            if (!response.isSuccessful()) {
                throw new ServiceErrorException(response.code(), "服务暂不可用（" + response.code() + "）");
            }
            // string() reads the whole body into memory. After that the body cannot be read again.
            String body = response.body().string();
            try {
                return new RuixinResponse(body);
            } catch (RuntimeException e) {
                throw new ServiceErrorException(-1, "应答无法解析：" + e.getMessage());
            }
        }
    }
}
