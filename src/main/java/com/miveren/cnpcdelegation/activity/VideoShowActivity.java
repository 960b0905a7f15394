/*
 * Opens the capture screen and, when it returns RESULT_OK, plays the saved clip in the VideoView.
 * The clip's path is the account's video directory plus the name held by MediaUtil, so both
 * screens must agree on that name and on the directory arguments. A clip whose size, as FileUtils
 * reports it for unit 3, is above 10 is not played; a one-button dialog is shown instead.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.miveren.cnpcdelegation.R;
import com.miveren.qixin.RuixinApp;
import com.miveren.qixin.subapps.hse.utils.MediaUtil;
import com.miveren.qixin.ui.widget.popupdialog.RFSingleButtonDialog;
import com.miveren.qixin.utils.FileUtils;
import com.miveren.qixin.utils.StorageUtils;

import java.io.File;

public class VideoShowActivity extends AppCompatActivity implements View.OnClickListener {
    VideoView videoView;
    Button button;
    String videoPath;
    String videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_show);
        videoView = findViewById(R.id.video);
        button = findViewById(R.id.btn_record);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_record) {
            Intent intent = new Intent(this, VideoCaptureActivity.class);
            // The request code 107 here must match the check in onActivityResult.
            startActivityForResult(intent, 107);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && resultCode == RESULT_OK) {
            // The name is read from MediaUtil on the first result only and reused for every later
            // result.
            if (null == videoName) {
                videoName = MediaUtil.getInstance().getVideoName();
            }
            videoPath = getVideoDirectory() + videoName;
            // The size string is parsed as a double; for example, "12.5" is above 10, so the
            // dialog is shown and the method returns without playing.
            double size = Double.valueOf(FileUtils.getFileOrFilesSize(videoPath, 3));
            if (size > 10.0) {
                RFSingleButtonDialog dialog = new RFSingleButtonDialog(this);
                dialog.setContent(this.getResources().getString(R.string.nlzdspcgscdx) + "\n" + this.getResources().getString(R.string.qszfbldxzxlz))
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.close();

                            }
                        }).show();
                return;
            }

            final File file = new File(videoPath);
            videoView.setVideoPath(file.getAbsolutePath());
            // Playback starts only once the player has prepared the file.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    videoView.start();
                }
            });

        }

    }

    private String getVideoDirectory() {
        // Must match VideoCaptureActivity's arguments, or the path would point at a different
        // directory.
        return StorageUtils.getStorageDir(RuixinApp.getInstance().getAccountName(),
                4, 4864);
    }
}
