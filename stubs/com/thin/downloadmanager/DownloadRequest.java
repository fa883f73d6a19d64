// Replacement for ThinDownloadManager's DownloadRequest (the library is not served by Maven
// Central). Only the members the app calls, plus what ThinDownloadManager here needs.
package com.thin.downloadmanager;

import android.net.Uri;

import okhttp3.Call;

public class DownloadRequest {

    private final Uri uri;
    private Uri destinationURI;
    private volatile DownloadStatusListenerV1 statusListener;
    int downloadId;
    volatile int downloadState;
    volatile Call call;

    public DownloadRequest(Uri uri) {
        // Only null is refused; the library also throws for a scheme other than http or https.
        if (uri == null) {
            throw new NullPointerException();
        }
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 listener) {
        this.statusListener = listener;
        return this;
    }

    public DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationURI() {
        return destinationURI;
    }

    public final int getDownloadId() {
        return downloadId;
    }
}
