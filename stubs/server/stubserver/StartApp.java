package stubserver;

// The start command's runner (not part of the normal test run; run by mvn -q test -Pstart): starts
// this server on a free port, points the app at it, starts the launcher activity through the real
// application and manifest in Robolectric, and prints each screen (activity, visible texts) as it
// walks from the welcome screen's login button to the next screens.

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("rx.server.url", server.url());
        if (System.getProperty("rx.sso.user") == null) {
            // 安全令里登录的用户：服务器上第一个未锁定的用户
            server.users.values().stream().filter(u -> !u.locked).findFirst()
                    .ifPresent(u -> System.setProperty("rx.sso.user", u.loginName));
        }
        System.out.println("server: " + server.url() + ", security-token user: " + System.getProperty("rx.sso.user"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            Intent next = settle(screen, 3000);
            print(screen);
            View login = screen.findViewById(R.id.btn_sso_login);
            if (login != null) {
                System.out.println("-- tap login");
                login.performClick();
                next = settle(screen, 20000);
            }
            for (int step = 0; next != null && step < 3; step++) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                next = settle(screen, 5000);
                print(screen);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * 推进主线程与后台任务，直到当前页面打开本应用的下一页面或到时；返回它的 Intent.
     * 打开的其他应用的页面（系统权限询问等）只打印.
     */
    private static Intent settle(Activity screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && screen.getPackageName().equals(next.getComponent().getPackageName())) {
                return next;
            } else if (next != null) {
                System.out.println("   (opens " + next.getAction() + ")");
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        texts(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            System.out.println("   dialog:");
            texts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            System.out.println("   [WebView] " + ((WebView) v).getUrl());
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   [" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
