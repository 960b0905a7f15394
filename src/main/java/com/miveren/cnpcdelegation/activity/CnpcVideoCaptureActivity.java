/*
 * Records one short video from the back camera into a temporary file in the account's video
 * directory, then lets the user keep or drop it. Setup waits for the preview surface:
 * surfaceCreated opens the camera and starts the preview, then prepare() hands the unlocked camera
 * to a MediaRecorder. The record button switches between start and stop and runs a one-second
 * timer; stopping, or reaching the 15 s limit, swaps the "ready" panel for the "done" panel. Drop
 * deletes the take and prepares a new recorder on the same camera, while save moves the file,
 * frees both devices and returns RESULT_OK.
 */
package com.miveren.cnpcdelegation.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.ui.base.BaseFingerprintActivity;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.StorageUtils;
import com.miveren.rfutils.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CnpcVideoCaptureActivity extends BaseFingerprintActivity implements View.OnClickListener, SurfaceHolder.Callback {

    private Context mContext;
    private SurfaceHolder mHolder;
    private SurfaceView mPreview;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private CamcorderProfile mProfile;
    private ImageView mControler;
    private TextView mElapsedTime;
    LinearLayout ready;
    LinearLayout done;
    /**
     * Seconds shown while recording; it is cleared on drop and when the surface goes away, not on
     * stop.
     */
    int elapse = 0;
    /**
     * Path of the temporary recording, built once in onCreate and reused by every take.
     */
    private String mDistFile;

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        mContext = this;
        mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);

        // The name is set before getOutputFile is used, so save renames to whatever name MediaUtil
        // holds at that moment.
        MediaUtil.getInstance().setVideoName("tmp.mp4");
        mDistFile = getVideoDirectory() + "tmp.mp4";
        FileUtils.createOrExistsFile(mDistFile);
        mControler = findViewById(R.id.record);

        mPreview = findViewById(R.id.preview);
        mElapsedTime = findViewById(R.id.time_stamp);
        ImageButton drop = findViewById(R.id.drop);
        ImageButton save = findViewById(R.id.save);
        ready = findViewById(R.id.ready_capture);
        done = findViewById(R.id.after_capture);
        mControler.setOnClickListener(this);
        drop.setOnClickListener(this);
        save.setOnClickListener(this);
        mElapsedTime.setText(String.valueOf(elapse));
        mHolder = mPreview.getHolder();
        // No camera is opened here; that waits for surfaceCreated, because the preview needs a
        // ready surface.
        mHolder.addCallback(this);
    }

    /**
     * Must run after preview(), because it uses mCamera, which preview() opens. A recorder is
     * created only when none exists, and only then is the camera unlocked and attached.
     */
    private void prepare() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
        }
        try {
            // The sources are set before setProfile, which also sets the output format and
            // encoders; MediaRecorder requires that order.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            // The profile's own bit rate is replaced by 10 × 1024 × 1024 = 10485760 bits per
            // second.
            mProfile.videoBitRate = 10485760;
            mMediaRecorder.setProfile(mProfile);
            // 设置音频采样率
            mMediaRecorder.setAudioSamplingRate(12500);
            // The limit is in milliseconds, so 15000 is 15 s; at that point the listener below
            // gets MAX_DURATION_REACHED.
            mMediaRecorder.setMaxDuration(15000);
            mMediaRecorder.setOnInfoListener(maxDurationInfo);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setOutputFile(mDistFile);
        } catch (Exception e) {
            // A rejected setting leaves the recorder unusable, so it fails like prepare() below.
            LogUtils.e(e);
            releaseMediaRecorder();
            finish();
            return;
        }
        try {
            mMediaRecorder.prepare();
            // Once set, this flag lets the record button call start().
            mRecorderReady = true;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            finish();
        }
    }

    private MediaRecorder.OnErrorListener errorInfo = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {

        }
    };

    /**
     * At 15 s the recorder has already stopped itself, so only the screen and the timer are moved
     * to the stopped state; stop() is not called again.
     */
    private MediaRecorder.OnInfoListener maxDurationInfo = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mRecording) {
                ready.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                mRecording = false;
                mElapsedTimeDisposable.dispose();
            }
        }
    };

    /**
     * reset() comes before release(). Clearing the field makes the next prepare() build a new
     * recorder and unlock the camera again.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            LogUtils.d("Recorder", "release Recorder");
        }
    }

    /**
     * Clearing the field lets surfaceCreated tell whether preview() still holds an open camera.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            LogUtils.d("Recorder", "release Camera");
        }
    }

    private boolean mRecording = false;
    private boolean mRecorderReady = false;

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        // prepare() runs again here, so the next take reuses the open camera and the same
        // temporary path.
        if (resId == R.id.drop) {
            File f = new File(mDistFile);
            if (f.exists()) {
                f.delete();
            }
            releaseMediaRecorder();
            resetElapsedTime();
            ready.setVisibility(View.VISIBLE);
            done.setVisibility(View.GONE);
            // The counter text is cleared, and elapse goes back to 0, so the next take counts from
            // 1.
            mElapsedTime.setText("");
            prepare();

        } else if (resId == R.id.save) {
            File f = new File(mDistFile);
            if (f.exists()) {
                // The temporary file is moved to the output path only if it still exists; a failed
                // stop has already deleted it.
                f.renameTo(new File(getOutputFile()));
            }
            releaseMediaRecorder();
            releaseCamera();
            // The caller gets no data in the Intent and reads the video from the known output
            // path.
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else if (resId == R.id.record) {
            if (mRecording) {
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    // Stopping right after start leaves no valid data, so the broken file is removed.
                    LogUtils.e(e);
                    new File(mDistFile).delete();
                }
                ready.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.alpha_in);
                done.startAnimation(animation);


                mRecording = false;
                // The 15 s listener may have disposed the timer already, so it is disposed only if
                // still active.
                if (!mElapsedTimeDisposable.isDisposed()) {
                    mElapsedTimeDisposable.dispose();
                }

            } else {
                ready.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                // start() is called only after prepare() has succeeded at least once, so a failed
                // setup never starts.
                if (mRecorderReady) {
                    mMediaRecorder.start();
                    mRecording = true;
                    // Each tick comes on the main thread, so it may update the TextView. The tick
                    // first shows "1"; then map raises elapse and its value replaces it, so the
                    // third tick shows "3".
                    mElapsedTimeDisposable = Observable.interval(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mElapsedTime.setText("1");
                                }
                            })
                            .map(new Function<Long, String>() {
                                @Override
                                public String apply(Long aLong) throws Exception {
                                    elapse++;
                                    return String.valueOf(elapse);
                                }
                            }).subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    mElapsedTime.setText(s);
                                }
                            });

                }


            }
        }
    }

    private Disposable mElapsedTimeDisposable;

    @Override
    public void onBackPressed() {

    }

    private void resetElapsedTime() {
        elapse = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // preview() must run first, because prepare() unlocks mCamera and hands it to the
        // recorder; a failed preview has already released the camera and closed the screen.
        preview();
        if (mCamera != null) {
            prepare();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The screen is hidden or closing: a take in progress is dropped and the camera is given
        // back; surfaceCreated opens it again on return.
        if (mRecording) {
            mRecording = false;
            mElapsedTimeDisposable.dispose();
            resetElapsedTime();
        }
        releaseMediaRecorder();
        releaseCamera();
    }

    private void preview() {
        // A fresh profile is loaded each time, because prepare() changes its format and bit rate
        // fields.
        mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        // The no-argument open() gives the first back-facing camera.
        mCamera = Camera.open();//默认后置摄像头
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setFocusMode("auto");//自动对焦
        // The preview size is the profile's recording frame size, so the preview and the recorded
        // video have the same size.
        parameters.setPreviewSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null) {
            // "auto" is the fallback. The mode changes to continuous video focus only if the
            // camera lists it.
            for (String mode : focusModes) {
                if (mode.contains("continuous-video")) {
                    parameters.setFocusMode("continuous-video");
                }
            }
        }
        // The preview is turned 90 degrees for a portrait screen; this changes only the display,
        // not the recorded frames.
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(parameters);
        try {
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            // The camera is released here, so mCamera is null and surfaceCreated skips prepare().
            releaseCamera();
            finish();
        }
    }


    private String getOutputFile() {
        return getVideoDirectory() + MediaUtil.getInstance().getVideoName();
    }

    private String getVideoDirectory() {
        // 视频文件在当前账号下的存储目录
        return StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(), 4, 4864);
    }

}
