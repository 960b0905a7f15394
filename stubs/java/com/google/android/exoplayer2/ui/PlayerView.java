// Plain stand-in for ExoPlayer 2's PlayerView (not served): a frame holding an android.widget
// VideoView that the player plays into. Only the members the app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private final VideoView videoView;
    private SimpleExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        player.attachVideoView(videoView);
    }

    public void onResume() {
        if (player != null) {
            player.resumeView();
        }
    }

    public void onPause() {
        if (player != null) {
            player.pauseView();
        }
    }
}
