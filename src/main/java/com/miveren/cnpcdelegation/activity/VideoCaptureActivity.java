/*
 * Records one short video from the default camera into a temporary MP4 and, on save, renames it
 * into the account's video directory and returns RESULT_OK to the caller. The SurfaceHolder
 * callbacks drive the hardware lifecycle: surfaceCreated opens the camera and starts the preview,
 * then prepare() attaches a MediaRecorder to that camera, and surfaceDestroyed releases both. The
 * record button toggles start and stop together with an Rx one-second ticker that counts into the
 * shared elapse field, and the info listener handles the 15-second cap. Drop deletes the take and
 * prepares a fresh recorder, while save hands the file back through the name held by MediaUtil.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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

/**
 * 录制视频界面
 *
 */
public class VideoCaptureActivity extends BaseFingerprintActivity implements View.OnClickListener, SurfaceHolder.Callback {


    private Context mContext;
    /**
     * Seconds shown in the counter; the ticker's map step increments it and only resetElapsedTime
     * sets it back to zero.
     */
    int elapse = 0;
    private ImageView mControler;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    /**
     * 480p profile whose frame size sizes both the surface and the camera preview; prepare() edits
     * its format and bit rate before handing it to the recorder.
     */
    private CamcorderProfile mProfile;
    private SurfaceView mPreview;
    private SurfaceHolder mHolder;
    private TextView mElapsedTime;
    /**
     * ready holds the record controls and done holds the drop and save choice; each state change
     * shows one and hides the other.
     */
    LinearLayout ready;
    LinearLayout done;
    /**
     * Ticker subscription, created on each start and disposed on stop, on the duration cap or when
     * the surface goes away.
     */
    private Disposable mElapsedTimeDisposable;
    /**
     * True from start() until the button stop, the 15-second cap or surface destruction.
     */
    private boolean mRecording = false;
    /**
     * Gates start(): the record button only changes the panels until a prepare() has succeeded.
     */
    private boolean mRecorderReady = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_capture);
        mContext = this;
        mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        // The temporary name is published through MediaUtil, which getOutputFile here and the
        // showing screen read back to build the file path.
        MediaUtil.getInstance().setVideoName("tmp.mp4");
        // The directory string is used directly as a prefix, so its value must end with a
        // separator for the path to land inside it.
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
        // Matching the surface to the profile's frame size keeps the preview and the recording at
        // the same dimensions.
        mHolder.setFixedSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        // Camera and recorder setup wait for surfaceCreated, because the preview needs a live
        // surface.
        mHolder.addCallback(this);

    }


    /**
     * A new recorder is created only after releaseMediaRecorder has cleared the field; each time,
     * the camera is unlocked and handed over, so drop can call this again on the same open camera.
     */
    private void prepare() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
            // 必须在mMediaRecorder.setOutputFormat之前调用
            mCamera.unlock();
            mMediaRecorder.setCamera(mCamera);
        }
        try {
            // MediaRecorder requires the sources before setProfile, which sets the output format,
            // encoders and frame size; reordering these calls throws IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

            // 设置输出文件格式
            mProfile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
            // 3 * 1024 * 1024 = 3,145,728 bits per second.
            mProfile.videoBitRate = 3 * 1024 * 1024;
            mMediaRecorder.setProfile(mProfile);
            // 设置输出文件时长
            mMediaRecorder.setMaxDuration(15 * 1000);
            // The recorder stops itself at the 15,000 ms limit and reports it through this
            // listener.
            mMediaRecorder.setOnInfoListener(maxDurationInfo);
            // 设置输出视频帧率
            mMediaRecorder.setVideoFrameRate(30);
            // 设置输出文件路径
            mMediaRecorder.setOutputFile(mDistFile);
        } catch (Exception e) {
            // A configuration failure leaves the recorder unusable, so it releases the recorder
            // and closes the screen as the IOException path of prepare() below does.
            LogUtils.e(e);
            releaseMediaRecorder();
            finish();
            return;
        }
        try {
            // Only a successful prepare() marks the recorder ready; on failure the recorder is
            // released and the screen closes.
            mMediaRecorder.prepare();
            mRecorderReady = true;
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaRecorder();
            finish();
        }
    }

    private String mDistFile;


    /**
     * 释放资源
     */
    private void releaseMediaRecorder() {
        // reset() returns the recorder to its idle state before release(); nulling the field makes
        // the next prepare() build a new one.
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            LogUtils.d("Recorder", "release Recorder");
        }
    }

    /**
     * 释放资源
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
            LogUtils.d("Recorder", "release Camera");
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.drop) {
            // Discards the take: delete the file, drop the recorder, zero the counter, show the
            // record controls and prepare a fresh recorder.
            File file = new File(mDistFile);
            if (file.exists()) file.delete();
            releaseMediaRecorder();
            resetElapsedTime();
            ready.setVisibility(View.VISIBLE);
            done.setVisibility(View.GONE);
            mElapsedTime.setText("");
            prepare();
        } else if (vId == R.id.save) {
            File file = new File(mDistFile);
            // Moves the temporary clip to the path from getOutputFile; the empty result Intent
            // means the caller finds the clip by the name in MediaUtil.
            if (file.exists()) file.renameTo(new File(getOutputFile()));
            releaseMediaRecorder();
            releaseCamera();
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (vId == R.id.record) {
            if (mRecording) {
                // elapse is not cleared here, only on drop or when the screen is hidden mid-take.
                // Starting again without dropping continues the count.
                try {
                    mMediaRecorder.stop();
                } catch (RuntimeException e) {
                    // Stopping right after start leaves no valid data, so the broken file is removed.
                    LogUtils.e(e);
                    new File(mDistFile).delete();
                }
                ready.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                done.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.alpha_in));
                mRecording = false;
                // Stops the counter so the shown value stays at the length of the take.
                if (!mElapsedTimeDisposable.isDisposed()) {
                    mElapsedTimeDisposable.dispose();
                }
            } else {
                ready.setVisibility(View.VISIBLE);
                done.setVisibility(View.GONE);
                // Without a prepared recorder the tap only switches the panels.
                if (mRecorderReady) {
                    mMediaRecorder.start();
                    mRecording = true;
                    // interval emits 0, 1, 2… once a second and the map pre-increments elapse, so
                    // a fresh take shows 1, 2, 3; if an earlier take left elapse at 5, the first
                    // tick shows 6.
                    mElapsedTimeDisposable = Observable.interval(1, TimeUnit.SECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    mElapsedTime.setText("1");
                                }
                            })
                            .map(new Function<Long, String>() {
                                @Override
                                public String apply(Long aLong) throws Exception {
                                    return String.valueOf(++elapse);
                                }
                            })
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    mElapsedTime.setText(s);
                                }
                            });
                }
            }
        }
    }

    private String getOutputFile() {
        return getVideoDirectory() + MediaUtil.getInstance().getVideoName();
    }

    private void resetElapsedTime() {
        elapse = 0;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        preview();
        // A failed preview has already released the camera and closed the screen.
        if (mCamera != null) {
            prepare();
        }
    }

    private void preview() {
        // The profile is read again here, which also undoes the format and bit rate edits of an
        // earlier prepare().
        mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_480P);
        mCamera = Camera.open();
        Camera.Parameters params = mCamera.getParameters();
        // Auto focus is the fallback; the loop below switches to continuous-video when any
        // supported mode name contains it.
        params.setFocusMode("auto");
        params.setPreviewSize(mProfile.videoFrameWidth, mProfile.videoFrameHeight);
        List<String> focusModes = params.getSupportedFocusModes();
        if (focusModes != null) {
            for (String mode : focusModes) {
                if (mode.contains("continuous-video")) {
                    params.setFocusMode("continuous-video");
                }
            }
        }
        // Rotates only the on-screen preview by 90 degrees for the portrait layout.
        mCamera.setDisplayOrientation(90);
        mCamera.setParameters(params);
        try {
            // On IOException the camera is released and the screen finishes, which surfaceCreated
            // detects through the null camera.
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            releaseCamera();
            finish();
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

    private MediaRecorder.OnErrorListener errorInfo = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
        }
    };

    /**
     * At 15 s the recorder has already stopped itself, so only the screen and the counter are
     * moved to the stopped state; stop() is not called again.
     */
    private MediaRecorder.OnInfoListener maxDurationInfo = new MediaRecorder.OnInfoListener() {
        @Override
        public void onInfo(MediaRecorder mr, int what, int extra) {
            // The mRecording check ignores other info codes and a notice that arrives after the
            // button has already stopped the take.
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && mRecording) {
                ready.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                mRecording = false;
                mElapsedTimeDisposable.dispose();
            }
        }
    };

    /**
     * Same storage call and arguments as VideoShowActivity, so both screens resolve the same
     * directory for the signed-in account.
     */
    private String getVideoDirectory() {
        return StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(),
                4, 4864);
    }

    /**
     * With back ignored, the screen closes only through save or a failure in preview or prepare.
     */
    @Override
    public void onBackPressed() {
        //屏蔽系统返回
    }
}
