/*
 * login asks for the token on a new thread, then posts the answer to a Handler bound to the main
 * looper. One callback method therefore runs on the main thread for each answer.
 */
package com.daltalix.sdk.sso;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 统一身份登录：向安全令应用要 IAM 令牌，结果在主线程交给回调。
 */
public class SsoApi {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SsoApi createInstance() {
        return new SsoApi();
    }

    /**
     * The activity argument is unused; each call starts its own thread, so overlapping logins each
     * answer separately.
     */
    public void login(Activity activity, final SsoCallback callback) {
        new Thread(() -> {
            final SecurityTokenApp.Answer answer = SecurityTokenApp.requestToken();
            mainHandler.post(() -> {
                // Cancel is checked first, then a non-null token means success; anything else is
                // wrapped in an SsoError.
                if (answer.cancelled) {
                    callback.onCancel();
                } else if (answer.token != null) {
                    callback.onSuccess(answer.token);
                } else {
                    callback.onFail(new SsoError(answer.errorCode, answer.errorMessage));
                }
            });
        }).start();
    }
}
