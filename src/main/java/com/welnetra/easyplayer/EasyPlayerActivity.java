/*
 * Shows one video. The player view in the layout gets its source from the launching intent's
 * VIDEO_URL extra, or from a fixed sample clip when that extra is absent, and this activity is
 * registered as the player's callback.
 */
package com.welnetra.easyplayer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.bangbuyzero.android.R;

import com.welnetra.easyplayer.lib.EasyVideoPlayer;
import com.welnetra.easyplayer.lib.VideoPlayerCallback;

public class EasyPlayerActivity extends Activity implements VideoPlayerCallback {

    private EasyVideoPlayer videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easyplayer);

        String videoSource = getIntent().getStringExtra("VIDEO_URL");

        // Fall back to a sample clip when no URL is passed
        if (videoSource == null) {
            videoSource = "http://clips.vorwaerts-gmbh.de/big_buck_bunny.mp4";
        }

        // The view is looked up only after setContentView, because the player exists only once the
        // layout has been inflated.
        videoPlayer = (EasyVideoPlayer) findViewById(R.id.player);
        videoPlayer.setSource(Uri.parse(videoSource));
        videoPlayer.setCallback(this);
    }

}
