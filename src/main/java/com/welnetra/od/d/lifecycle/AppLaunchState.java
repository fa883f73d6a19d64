/*
 * Holds the quit flag and last version code read at startup, and derives the launch type: fresh
 * install, update or normal, computed once per instance.
 */
package com.welnetra.od.d.lifecycle;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.welnetra.base.device.AppInfo;

public final class AppLaunchState {
    public static final int QUIT_STATE_START = 0;
    public static final int QUIT_STATE_PAUSE = 1;
    public static final int QUIT_STATE_STOP = 2;
    static final String KEY_QUIT_FLAG = "QUIT_FLAG";
    static final String KEY_LAST_VERSION_CODE = "LAST_VERSION_CODE";
    // no version code stored yet
    private static final int TYPE_INSTALL = 1;
    // stored version code differs from the current one
    private static final int TYPE_UPDATE = 2;
    private static final int TYPE_NORMAL = 3;

    /**
     * Flag left by the previous run as read at startup; cachedQuitFlag tracks the last value set
     * in this run.
     */
    int quitFlag = -1;
    private int cachedQuitFlag = -1;
    private int launchType = -1;
    int lastVersionCode;
    SharedPreferences prefs;

    @SuppressLint("ApplySharedPref")
    public final void setQuitFlag(int quitFlag) {
        // Values outside 0 to 2 are ignored, and a repeat of the last value is not written again;
        // commit writes synchronously.
        if (0 <= quitFlag && quitFlag <= 2) {
            if (quitFlag != cachedQuitFlag) {
                cachedQuitFlag = quitFlag;
                if (prefs != null) {
                    prefs.edit().putInt(KEY_QUIT_FLAG, quitFlag).commit();
                }
            }
        }
    }

    @SuppressLint("ApplySharedPref")
    public final int resolveLaunchType() {
        if (launchType == -1) {
            int versionCode = AppInfo.getVersionCode();
            // Example: a stored 41 and a current 42 give TYPE_UPDATE and store 42, so the next
            // process sees TYPE_NORMAL; prefs must be loaded whenever the codes differ.
            if (lastVersionCode == versionCode) {
                launchType = TYPE_NORMAL;
            } else {
                launchType = lastVersionCode == -1 ? TYPE_INSTALL : TYPE_UPDATE;
                prefs.edit().putInt(KEY_LAST_VERSION_CODE, versionCode).commit();
            }
        }
        return launchType;
    }
}
