/*
 * Tests the video screens with Robolectric's camera, camcorder-profile, media-recorder and
 * video-view shadows. Every test depends on setUp registering a back camera and a 480P profile
 * first. The capture screens are driven by raising preview-surface callbacks by hand and clicking
 * record, drop and save. The show screen then gets the capture result, either plays the clip or
 * refuses it with a dialog when it is over 10 MB. Two capture classes are checked for the same
 * camera release and 15-second stop behaviour. The ExoPlayer screen is checked for playing its URL
 * and returning it from the zoom button.
 */
package com.miveren.cnpcdelegation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.utils.StorageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

import io.reactivex.disposables.Disposable;

/**
 * 录一段视频并取回（Robolectric 的相机与录像影子），回放或拒绝超过 10 MB 的，播放地址，二选一对话框
 */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Before
    public void setUp() {
        // Registers camera 0 as back-facing, so the capture screens find a back camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Profile for camera 0 at 480P: 15 s duration, MPEG-4 with H.264 at 2,000,000 bit/s, 30
        // fps, 720x480, and mono AAC audio at 96,000 bit/s and 44,100 Hz.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(15,
                CamcorderProfile.QUALITY_480P, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
                2000000, 30, 720, 480, MediaRecorder.AudioEncoder.AAC, 96000, 44100, 1));
    }

    /** 录制页：表面就绪 -> 开始 -> 停止 -> (重录 -> 开始 -> 停止) -> 保存 */
    private static Activity recordAndSave(Activity capture, boolean dropFirst) {
        // Raises surfaceCreated the way the system would when the window shows. Clicks on record
        // only act after this.
        surface(capture, true);
        View record = capture.findViewById(R.id.record);
        record.performClick();
        // The first click starts recording and the second stops it; after stopping, the
        // after_capture panel appears.
        record.performClick();
        assertEquals(View.VISIBLE, capture.findViewById(R.id.after_capture).getVisibility());
        if (dropFirst) {
            // With dropFirst, drop must delete tmp.mp4 and hide the panel before a second
            // start/stop pair records again.
            assertTrue(new File(videoDir() + "tmp.mp4").exists());
            capture.findViewById(R.id.drop).performClick();
            assertFalse(new File(videoDir() + "tmp.mp4").exists());
            assertEquals(View.GONE, capture.findViewById(R.id.after_capture).getVisibility());
            record.performClick();
            record.performClick();
        }
        capture.findViewById(R.id.save).performClick();
        // Save ends the screen with RESULT_OK, and its result intent is what callers hand back to
        // the show screen.
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        return capture;
    }

    /** 系统在窗口显示时建立、隐藏时销毁预览表面 */
    private static void surface(Activity capture, boolean created) {
        SurfaceView preview = capture.findViewById(R.id.preview);
        // Every callback registered on the fake holder is notified, each getting the view's own
        // holder.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                cb.surfaceCreated(preview.getHolder());
            } else {
                cb.surfaceDestroyed(preview.getHolder());
            }
        }
    }

    private static String videoDir() {
        // Video directory for the current account; the capture screens write tmp.mp4 here.
        return StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(), 4, 4864);
    }

    @Test
    public void recordedClipComesBackAndPlays() {
        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class).setup().get();
        show.findViewById(R.id.btn_record).performClick();
        // The record button starts VideoCaptureActivity for a result. Its intent is reused both to
        // build the capture screen and to deliver the result.
        ShadowActivity.IntentForResult started = shadowOf(show).getNextStartedActivityForResult();
        assertEquals(VideoCaptureActivity.class.getName(), started.intent.getComponent().getClassName());

        Activity capture = recordAndSave(Robolectric.buildActivity(VideoCaptureActivity.class, started.intent).setup().get(), false);
        File clip = new File(videoDir() + "tmp.mp4");
        assertTrue(clip.exists());

        // Delivers the capture screen's own result intent back to the show screen, as the system
        // would after the capture screen finishes.
        shadowOf(show).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        VideoView video = show.findViewById(R.id.video);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(clip.getAbsolutePath(), shadow.getVideoPath());
        // Playback starts only after the prepared callback, so it is fired by hand with a null
        // player.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }

    @Test
    public void clipOverTenMegabytesIsRefused() throws Exception {
        VideoShowActivity show = Robolectric.buildActivity(VideoShowActivity.class).setup().get();
        show.findViewById(R.id.btn_record).performClick();
        ShadowActivity.IntentForResult started = shadowOf(show).getNextStartedActivityForResult();
        Activity capture = recordAndSave(Robolectric.buildActivity(VideoCaptureActivity.class, started.intent).setup().get(), false);
        try (RandomAccessFile f = new RandomAccessFile(videoDir() + "tmp.mp4", "rw")) {
            // 10 * 1024 * 1024 + 1 = 10,485,761 bytes, one byte over the 10 MB limit, so the clip
            // must be refused.
            f.setLength(10L * 1024 * 1024 + 1);
        }
        shadowOf(show).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog text is two strings joined by a newline. The dialog's content view id comes
        // from the com.miveren.qixin resources.
        assertEquals(show.getString(R.string.nlzdspcgscdx) + "\n" + show.getString(R.string.qszfbldxzxlz),
                ((TextView) dialog.findViewById(com.miveren.qixin.R.id.tv_dialog_content)).getText().toString());
        // A refused clip is never handed to the VideoView, so its path stays null.
        assertNull(shadowOf((VideoView) show.findViewById(R.id.video)).getVideoPath());
    }

    @Test
    public void delegationCaptureRecordsDropsAndSaves() {
        // 重录删掉了上一段；录像影子不写文件，故这里只看结果
        recordAndSave(Robolectric.buildActivity(CnpcVideoCaptureActivity.class).setup().get(), true);
    }

    /** 按 Home 再回来：离开时交还相机与录像机，回来时重新打开 */
    @Test
    public void captureScreensGiveTheCameraBackWhileHidden() {
        // Both capture classes are driven the same way and keep their camera and recorder in
        // fields named mCamera and mMediaRecorder, read by reflection.
        for (Class<? extends Activity> cls : Arrays.asList(VideoCaptureActivity.class, CnpcVideoCaptureActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls).setup();
            surface(controller.get(), true);
            Camera camera = ReflectionHelpers.getField(controller.get(), "mCamera");
            MediaRecorder recorder = ReflectionHelpers.getField(controller.get(), "mMediaRecorder");
            // Pause and stop, followed by destroying the surface, is the order the system uses
            // when Home is pressed.
            controller.pause().stop();
            surface(controller.get(), false);
            assertTrue(shadowOf(camera).isReleased());
            assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
            controller.restart().resume();
            surface(controller.get(), true);
            // mCamera is read again after resuming, since reopening may put a new Camera object in
            // the field.
            assertFalse(shadowOf((Camera) ReflectionHelpers.getField(controller.get(), "mCamera")).isReleased());
        }
    }

    /** 录满 15 秒录像机自行停止：界面转为录完，计时停下 */
    @Test
    public void captureScreensStopAtFifteenSeconds() {
        for (Class<? extends Activity> cls : Arrays.asList(VideoCaptureActivity.class, CnpcVideoCaptureActivity.class)) {
            Activity capture = Robolectric.buildActivity(cls).setup().get();
            surface(capture, true);
            capture.findViewById(R.id.record).performClick();
            MediaRecorder recorder = ReflectionHelpers.getField(capture, "mMediaRecorder");
            // 15000 ms = 15 s is the recorder's maximum duration.
            assertEquals(15000, shadowOf(recorder).getMaxDuration());
            // Fires the recorder's max-duration info event, as the recorder would after 15 s of
            // recording.
            shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
            assertEquals(View.VISIBLE, capture.findViewById(R.id.after_capture).getVisibility());
            // The elapsed-time counter's Disposable must be disposed, so the on-screen timer stops
            // along with the recording.
            assertTrue(((Disposable) ReflectionHelpers.getField(capture, "mElapsedTimeDisposable")).isDisposed());
        }
    }

    @Test
    public void playerPlaysItsUrlAndZoomReturnsIt() {
        String url = "http://127.0.0.1:9/video/clip.mp4";
        SimpleExoPlayerActivity activity = Robolectric.buildActivity(SimpleExoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimpleExoPlayerActivity.class).putExtra("PlayvideoUrl", url))
                .setup().get();
        PlayerView playerView = activity.findViewById(R.id.player_view);
        // Under the shadows, the PlayerView's first child is a VideoView, whose URI and state show
        // what is playing.
        ShadowVideoView video = shadowOf((VideoView) playerView.getChildAt(0));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        activity.findViewById(R.id.btn_zoom).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Zoom finishes with RESULT_OK and returns the same URL under the PlayvideoUrl key it
        // arrived with.
        assertEquals(url, shadowOf(activity).getResultIntent().getStringExtra("PlayvideoUrl"));
    }
}
