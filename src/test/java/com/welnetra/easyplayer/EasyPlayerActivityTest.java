/*
 * Robolectric test that starts EasyPlayerActivity with a VIDEO_URL extra. Through the shadow of
 * the VideoView inside the player, it checks that the view received that URL and was told to
 * start.
 */
package com.welnetra.easyplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.VideoView;

import com.welnetra.easyplayer.lib.EasyVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Running under a plain Application keeps the app's own application class out of the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyPlayerActivityTest {

    @Test
    public void playsTheGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyPlayerActivity.class)
                .putExtra("VIDEO_URL", "https://localhost/clip.mp4");
        // setup() takes the activity through create, start, resume and visible, so its start-up
        // code has run before the checks.
        EasyPlayerActivity activity = Robolectric.buildActivity(EasyPlayerActivity.class, intent).setup().get();
        EasyVideoPlayer player = activity.findViewById(com.bangbuyzero.android.R.id.player);
        // The test relies on the VideoView being the player's first child.
        ShadowVideoView video = shadowOf((VideoView) player.getChildAt(0));
        assertEquals("https://localhost/clip.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
