/*
 * Wraps a VideoView that fills this frame and carries a MediaController. Setting a source starts
 * playback at once and reports onStarted. The player's prepared, completion and error events go to
 * the current VideoPlayerCallback, with this view as the source. Errors become an Exception whose
 * message holds the what and extra codes.
 */
package com.welnetra.easyplayer.lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * A video view that plays its source as soon as it is set, with the platform's media controls,
 * and reports the player's events to its callback.
 */
public class EasyVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    /**
     * Starts as a listener whose methods all do nothing, so events that fire before setCallback
     * are ignored.
     */
    private VideoPlayerCallback callback = new VideoPlayerCallback() {
    };

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setMediaController(new MediaController(context));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                callback.onPrepared(EasyVideoPlayer.this);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                callback.onCompletion(EasyVideoPlayer.this);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                callback.onError(EasyVideoPlayer.this, new Exception("media error " + what + "/" + extra));
                // Returning true marks the error handled, so VideoView neither shows its own error
                // dialog nor goes on to call the completion listener.
                return true;
            }
        });
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
        videoView.start();
        // onStarted fires as soon as start is asked for, before preparation ends; onPrepared
        // arrives later from the player.
        callback.onStarted(this);
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }
}
