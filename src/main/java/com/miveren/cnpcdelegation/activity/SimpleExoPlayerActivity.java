/*
 * Plays the video whose URL arrives in the "PlayvideoUrl" extra, using an ExoPlayer bound to a
 * PlayerView. The zoom button releases the player, returns the same URL with RESULT_OK and
 * finishes, leaving the caller to decide how to show it next. onStart and onStop forward to the
 * view's resume and pause.
 */
package com.miveren.cnpcdelegation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.miveren.cnpcdelegation.R;

public class SimpleExoPlayerActivity extends AppCompatActivity
{
    private SimpleExoPlayer mPlayer;
    private PlayerView mPlayerView;
    private Button mBtnZoom;
    private boolean isFullscreen = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_exo_player);
        mPlayerView=findViewById(R.id.player_view);
        mBtnZoom=findViewById(R.id.btn_zoom);
        mPlayer = new SimpleExoPlayer.Builder(this).build();
        mPlayerView.setPlayer(mPlayer);
        String playvideoUrl = getIntent().getStringExtra("PlayvideoUrl");
        MediaItem mediaItem = MediaItem.fromUri(playvideoUrl);
        mPlayer.setMediaItem(mediaItem);
        mPlayer.prepare();
        // playWhenReady makes playback begin as soon as preparation completes.
        play();

        mBtnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released before the URL is handed back, so playback stops before
                // the caller reopens it.
                mPlayer.release();
                Intent intent=new Intent();
                intent.putExtra("PlayvideoUrl",playvideoUrl);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    /**
     * 开始播放
     */
    private void play(){
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
        }
    }
    /**
     * 启动时恢复播放视图
     */
    @Override
    protected void onStart() {
        super.onStart();
        mPlayerView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
            mPlayerView.onPause();
    }
    /**
     * 释放播放器资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.release();
    }
}
