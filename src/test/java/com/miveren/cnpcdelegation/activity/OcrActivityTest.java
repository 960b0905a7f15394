/*
 * Drives OcrActivity through photographing both sides of an ID card and checks the recognised
 * fields handed to the result page. setUp points the app at a fresh server through the
 * rx.server.url system property and clears the static results on OcrResultActivity, which would
 * otherwise carry over between tests. capture clicks one side, replays the camera request into an
 * OcrCameraActivity, feeds it a frame built from a code string, presses capture and hands the
 * camera's result back to OcrActivity for recognition. Every click is preceded by a sleep just
 * over MIN_CLICK_DELAY_TIME, so no click falls inside that delay after the previous one.
 */
package com.miveren.cnpcdelegation.activity;

import static com.miveren.qixin.service.manager.AccountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.miveren.cnpcdelegation.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.cloudwalk.libproject.OcrCameraActivity;
import cn.cloudwalk.libproject.OcrResultActivity;
import cn.cloudwalk.libproject.camera.CameraPreview;
import stubserver.StubServer;

/**
 * 身份证两面各拍一次，各送人脸服务识别，两面的结果交给结果页
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        // Cleared again in tearDown, so later tests do not point at a stopped server.
        System.setProperty("rx.server.url", server.url());
        // Static fields survive between tests, so both results are reset before each test.
        OcrResultActivity.frontJb = null;
        OcrResultActivity.backJb = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("rx.server.url");
        server.stop();
    }

    /** 点一面 -> 拍照页（ocr_flag）取一帧拍下 -> 文件路径交回 OcrActivity */
    private void capture(OcrActivity activity, int sideViewId, int ocrFlag, String code) throws Exception {
        Thread.sleep(OcrActivity.MIN_CLICK_DELAY_TIME + 50);
        activity.findViewById(sideViewId).performClick();
        // The side click starts the camera for a result. ocr_flag is 1 for the front and 0 for the
        // back in the calls below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OcrCameraActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ocrFlag, started.intent.getIntExtra("ocr_flag", -1));

        OcrCameraActivity camera = Robolectric.buildActivity(OcrCameraActivity.class, started.intent).setup().get();
        // The CameraPreview is the first child of the content view's root.
        ViewGroup root = (ViewGroup) ((ViewGroup) camera.findViewById(android.R.id.content)).getChildAt(0);
        CameraPreview preview = (CameraPreview) root.getChildAt(0);
        // The frame is delivered straight to the preview callback with no camera object, which
        // stands in for a live preview.
        preview.onPreviewFrame(CameraTestSupport.qrFrame(code), null);
        // The capture button is found by its tag.
        camera.getWindow().getDecorView().findViewWithTag("capture").performClick();
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The camera's result is delivered back by hand, which starts recognition of that side.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void bothSidesAreRecognisedAndHandedToTheResultPage() throws Exception {
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        capture(activity, R.id.iv_idfront, 1, "front:110101199003074514");
        // Recognition is asynchronous. The test waits for the front result before starting the
        // back, so the two requests never overlap.
        waitFor(() -> activity.frontJb != null);
        capture(activity, R.id.iv_idback, 0, "back:110101199003074514");
        waitFor(() -> activity.backJb != null);

        Thread.sleep(OcrActivity.MIN_CLICK_DELAY_TIME + 50);
        activity.findViewById(R.id.bt_ocr).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // 两面的识别结果交给结果页
        assertEquals(OcrResultActivity.class.getName(), next.getComponent().getClassName());
        // Results are read from OcrResultActivity's static fields, not from extras on the started
        // intent.
        JSONObject front = OcrResultActivity.frontJb;
        assertEquals("王小明", front.getString("name"));
        assertEquals("男", front.getString("sex"));
        assertEquals("汉", front.getString("nation"));
        assertEquals("1990-03-07", front.getString("birthday"));
        assertEquals("北京市东城区东华门街道1号", front.getString("address"));
        assertEquals("110101199003074514", front.getString("cardno"));
        assertEquals("北京市公安局东城分局", OcrResultActivity.backJb.getString("authority"));
        assertEquals("2015.03.01-2035.03.01", OcrResultActivity.backJb.getString("validdate"));
    }

    @Test
    public void unknownCardAndServerErrorClearTheSide() throws Exception {
        OcrActivity activity = Robolectric.buildActivity(OcrActivity.class).setup().get();
        // A card number the server does not recognise produces the "not recognised" toast and
        // leaves the front result null.
        capture(activity, R.id.iv_idfront, 1, "front:120101198001010011");
        waitFor(() -> "未识别到身份证".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.frontJb);

        // Requests to this path now fail, and the 503 appears in the toast text.
        server.downPaths.add("/ocr/idcard");
        capture(activity, R.id.iv_idback, 0, "back:110101199003074514");
        waitFor(() -> "服务器错误(503)".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(activity.backJb);

        Thread.sleep(OcrActivity.MIN_CLICK_DELAY_TIME + 50);
        // Clears earlier starts, so the null check below sees only what the final click did.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.bt_ocr).performClick();
        // Idling lets the toast be posted before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传身份证照", ShadowToast.getTextOfLatestToast());
        // Neither side was recognised, so the click only warns and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
