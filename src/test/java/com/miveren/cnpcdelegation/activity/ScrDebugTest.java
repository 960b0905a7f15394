package com.miveren.cnpcdelegation.activity;

import static org.robolectric.Shadows.shadowOf;

import com.alibaba.android.arouter.launcher.ARouter;
import com.miveren.qixin.utils.global.ARouterConfig;
import com.miveren.qixin.utils.global.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrDebugTest {
    @Test
    public void dbg() throws Exception {
        System.out.println("DEBUG env=" + AppConfig.APP_EVIROMENT + " reg=" + ARouterConfig.getRegisterActivityRouter() + " main=" + ARouterConfig.getMainActivityRouter());
        try {
            Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$ruixin");
            System.out.println("DEBUG ruixin class ok");
        } catch (Throwable t) { System.out.println("DEBUG ruixin class " + t); }
        Class<?> w = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        java.lang.reflect.Field f = w.getDeclaredField("routes"); f.setAccessible(true);
        System.out.println("DEBUG routes=" + ((java.util.Map<?, ?>) f.get(null)).keySet() + " app=" + RuntimeEnvironment.getApplication().getClass());
        java.lang.reflect.Field g = w.getDeclaredField("groupsIndex"); g.setAccessible(true);
        System.out.println("DEBUG groups=" + ((java.util.Map<?, ?>) g.get(null)).keySet());
        android.app.Activity a = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Object r = ARouter.getInstance().build(ARouterConfig.getRegisterActivityRouter()).navigation(a);
        System.out.println("DEBUG nav=" + r + " next=" + shadowOf(a).peekNextStartedActivity());
        Object r2 = ARouter.getInstance().build(ARouterConfig.getRegisterActivityRouter()).navigation();
        System.out.println("DEBUG nav2=" + r2 + " next=" + shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
