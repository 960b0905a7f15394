// Plain stand-in for ExoPlayer 2's SimpleExoPlayer (not served): hands playback on to the
// android.widget.VideoView (android.media) inside the PlayerView it is attached to. Only the
// members the app calls.
package com.google.android.exoplayer2;

import android.content.Context;
import android.widget.VideoView;

public class SimpleExoPlayer {
    private VideoView videoView;
    private MediaItem mediaItem;
    private boolean prepared;
    private boolean playWhenReady;
    /** 已交给 VideoView 的地址 */
    private MediaItem shown;

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    /** PlayerView.setPlayer 调用：把播放交给它的 VideoView */
    public void attachVideoView(VideoView view) {
        videoView = view;
        shown = null;
        apply();
    }

    public void setMediaItem(MediaItem item) {
        mediaItem = item;
        prepared = false;
    }

    public void prepare() {
        prepared = true;
        apply();
    }

    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        apply();
    }

    private void apply() {
        if (videoView == null || mediaItem == null || !prepared) {
            return;
        }
        if (shown != mediaItem) {
            shown = mediaItem;
            videoView.setVideoURI(mediaItem.uri);
        }
        if (playWhenReady) {
            videoView.start();
        } else {
            videoView.pause();
        }
    }

    public void pauseView() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void resumeView() {
        if (videoView != null && playWhenReady) {
            videoView.start();
        }
    }

    /**
     * This only stops and detaches the VideoView, and the item and prepared flag stay, so a later
     * attach can play again, whereas a released ExoPlayer can't be used again.
     */
    public void release() {
        if (videoView != null) {
            videoView.stopPlayback();
            videoView = null;
        }
    }
}
