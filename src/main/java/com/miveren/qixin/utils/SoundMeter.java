/*
 * Records microphone audio to a file in the app cache. start16K prepares and starts a
 * MediaRecorder, and stop() stops and releases it. The recorder field is null whenever no
 * recording is active, so a stop() without a successful start does nothing.
 */
package com.miveren.qixin.utils;

import android.media.MediaRecorder;

import com.miveren.qixin.RuixinApp;

import java.io.File;
import java.io.IOException;

/**
 * 录音：16kHz AMR-WB，文件放在应用缓存目录。
 */
public class SoundMeter {
    private MediaRecorder recorder;
    private String filePathName;

    public void start16K(String fileName) {
        // The path is stored before recording begins, so getFilePathName returns it even if
        // starting fails.
        filePathName = new File(RuixinApp.getContext().getCacheDir(), fileName).getAbsolutePath();
        recorder = new MediaRecorder();
        // MediaRecorder needs the audio source set before the output format, and the format before
        // the encoder.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB);
        recorder.setAudioSamplingRate(16000);
        recorder.setOutputFile(filePathName);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder != null) {
            try {
                // stop() throws RuntimeException when no valid audio was captured; the recorder is
                // still released below.
                recorder.stop();
            } catch (RuntimeException ignored) {
                // 录音过短时没有数据
            }
            recorder.release();
            recorder = null;
        }
    }

    public String getFilePathName() {
        return filePathName;
    }
}
