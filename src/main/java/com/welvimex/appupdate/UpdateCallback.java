/*
 * Outcome callbacks of UpdateDialogFragment: a downloaded file, a download failure, or the user
 * choosing to update later.
 */
package com.welvimex.appupdate;

import java.io.File;

/**
 * What the update dialog reports to whoever asked for the check.
 */
public interface UpdateCallback {

    /**
     * The new APK is in place; installing it is the caller's part.
     */
    void onDownloaded(File apk);

    /**
     * err is the downloader's message, passed on unchanged; the dialog stays open so another tap
     * can retry.
     */
    void onDownloadFailed(String error);

    /**
     * The user put the update off.
     */
    void onCancelled();
}
