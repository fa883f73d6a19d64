/*
 * Robolectric tests of UpdateChecker run against the local server. Each test calls Backend.setUp()
 * and puts a freshly created Activity in AppContext.currentActivity, and the tests then look for
 * the offer dialog on that activity under the tag "dialog". The first test fetches the server's
 * update answer through AppUpdateApi, serialises it to JSON, passes that to check(), accepts the
 * dialog and waits for the downloaded APK. The second test checks VersionUtils.hasNewVersion
 * directly, then confirms that a version which is not newer shows no dialog and removes the APK
 * folder.
 */
package com.welvimex.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;

import com.welnetra.base.collect.SparseBundle;
import com.welnetra.base.device.JsonUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.ui.AppContext;
import com.welnetra.model.remote.user.account.AppUpdate;
import com.welnetra.od.core.event.OnSecondaryListener;
import com.welnetra.od.member.config.AppUpdateApi;
import com.welnetra.testing.Backend;
import com.welvimex.appupdate.util.VersionUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckerTest {

    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Backend.setUp();
        // setup() drives the activity through create, start and resume, so its fragment manager
        // can host a dialog fragment.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppContext.currentActivity = activity;
    }

    @Test
    public void newerVersionFromServerIsOfferedAndItsApkDownloaded() throws Exception {
        // The server's get_app_update answer (event 211) is what the check reads.
        final AtomicReference<AppUpdate> answer = new AtomicReference<>();
        ServiceLocator.getInstance(AppUpdateApi.class).checkAppUpdate(new OnSecondaryListener() {
            @Override
            public boolean onSecondaryPair(int what, SparseBundle cache, SparseBundle current) {
                // Key 2 of the cache holds the AppUpdate; if the listener runs more than once,
                // each call overwrites the reference.
                answer.set(cache.<AppUpdate>get(2));
                return true;
            }
        });
        Backend.await(() -> answer.get() != null);
        // check() takes JSON text, so the model is serialised back; the same text is parsed again
        // below to get the expected file name and size.
        String json = JsonUtils.toJson(answer.get());

        final AtomicReference<File> downloaded = new AtomicReference<>();
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.dialogCallback = new UpdateCallback() {
            @Override
            public void onDownloaded(File apk) {
                downloaded.set(apk);
            }

            @Override
            public void onDownloadFailed(String error) {
                // A failed download counts as a test failure.
                throw new AssertionError(error);
            }

            @Override
            public void onCancelled() {
            }
        };
        UpdateChecker checker = builder.build();
        checker.check(json);
        // Runs the work that check() posted to the main thread before the dialog is looked up.
        ShadowLooper.idleMainLooper();

        // If no fragment was added under the tag, the cast or the getDialog() call fails here.
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download runs on OkHttp threads and its callback arrives through the main looper,
        // which is why the wait idles it.
        Backend.await(() -> downloaded.get() != null);

        JSONObject update = new JSONObject(json);
        File apk = downloaded.get();
        // The expected file is the offered version plus ".apk" inside apkPath; for example,
        // new_version "3.0.9" gives apkPath/3.0.9.apk.
        assertEquals(new File(checker.apkPath, update.getString("new_version") + ".apk"), apk);
        // target_size comes as a string in the answer; it is parsed to a long and compared with
        // the number of bytes actually written.
        assertEquals(Long.parseLong(update.getString("target_size")), apk.length());
        // The dialog is expected to have dismissed itself once the download finished.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void onlyAHigherVersionIsOfferedAndNoneClearsTheApkFolder() throws Exception {
        // Parts compare as numbers, not text: 10 is greater than 8 in the third part.
        assertTrue(VersionUtils.hasNewVersion("3.0.8", "3.0.10"));
        // With equal shared parts, an extra part makes the remote version newer.
        assertTrue(VersionUtils.hasNewVersion("3.0.8", "3.0.8.643"));
        // An empty current version is older than any real one.
        assertTrue(VersionUtils.hasNewVersion("", "1.0"));
        assertFalse(VersionUtils.hasNewVersion("3.0.10", "3.0.9"));
        // A trailing zero part is not newer, so 3.1.0 counts as equal to 3.1.
        assertFalse(VersionUtils.hasNewVersion("3.1", "3.1.0"));
        // An empty or null remote version is never offered.
        assertFalse(VersionUtils.hasNewVersion("3.0.8", ""));
        assertFalse(VersionUtils.hasNewVersion("3.0.8", null));

        UpdateChecker checker = new UpdateChecker.Builder().build();
        File old = new File(checker.apkPath, "old.apk");
        // mkdirs() returns false for a folder that already exists, so this also asserts that
        // apkPath was absent beforehand and that old.apk is new.
        assertTrue(old.getParentFile().mkdirs() && old.createNewFile());
        // The URL is never fetched: with no newer version there is no dialog and so no download.
        checker.check("{\"new_version\":\"3.0.8\",\"apk_file_url\":\"https://unused/x.apk\"}");
        ShadowLooper.idleMainLooper();

        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
        // The whole apkPath folder must be gone, not only old.apk.
        assertFalse(new File(checker.apkPath).exists());
    }
}
