// Replacement for the ThinDownloadManager library (not served by Maven Central): same public
// members the app calls, the download itself done by OkHttp. Listener calls arrive on the main
// thread, as in the library; a finished, failed or cancelled request is no longer found by query.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ThinDownloadManager {

    public static final int STATUS_PENDING = 1;
    public static final int STATUS_STARTED = 1 << 1;
    public static final int STATUS_CONNECTING = 1 << 2;
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_SUCCESSFUL = 1 << 4;
    public static final int STATUS_FAILED = 1 << 5;
    public static final int STATUS_NOT_FOUND = 1 << 6;

    public static final int ERROR_FILE_ERROR = 1001;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1002;
    public static final int ERROR_HTTP_DATA_ERROR = 1004;

    private static final AtomicInteger sequence = new AtomicInteger();

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient client = new OkHttpClient();
    private Map<Integer, DownloadRequest> requests = new HashMap<>();

    /**
     * No dispatcher threads start here, unlike the library's constructor, which starts its request
     * queue; OkHttp's own dispatcher runs each call.
     */
    public ThinDownloadManager() {
    }

    public int add(final DownloadRequest request) {
        checkReleased("add(...) called on a released ThinDownloadManager.");
        request.downloadId = sequence.incrementAndGet();
        request.downloadState = STATUS_STARTED;
        synchronized (requests) {
            requests.put(request.downloadId, request);
        }
        Call call = client.newCall(new Request.Builder().url(request.getUri().toString()).build());
        request.call = call;
        request.downloadState = STATUS_CONNECTING;
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // There is only one attempt: a network failure goes straight to onDownloadFailed,
                // while the library first retries under the request's retry policy.
                fail(request, ERROR_HTTP_DATA_ERROR, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + response.code());
                        return;
                    }
                    request.downloadState = STATUS_RUNNING;
                    save(request, body);
                } catch (IOException e) {
                    fail(request, ERROR_FILE_ERROR, String.valueOf(e));
                }
            }
        });
        return request.downloadId;
    }

    private void save(final DownloadRequest request, ResponseBody body) throws IOException {
        File file = new File(request.getDestinationURI().getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        final long total = body.contentLength();
        long done = 0;
        int lastProgress = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (request.downloadState != STATUS_RUNNING) {
                    return;
                }
                out.write(buffer, 0, n);
                done += n;
                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    final long downloaded = done;
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            DownloadStatusListenerV1 listener = request.getStatusListener();
                            if (listener != null) {
                                listener.onProgress(request, total, downloaded, progress);
                            }
                        }
                    });
                }
            }
        }
        finish(request, STATUS_SUCCESSFUL);
        deliver(new Runnable() {
            @Override
            public void run() {
                DownloadStatusListenerV1 listener = request.getStatusListener();
                if (listener != null) {
                    listener.onDownloadComplete(request);
                }
            }
        });
    }

    private void fail(final DownloadRequest request, final int errorCode, final String errorMessage) {
        if (request.downloadState == STATUS_FAILED) {
            return;
        }
        finish(request, STATUS_FAILED);
        deliver(new Runnable() {
            @Override
            public void run() {
                DownloadStatusListenerV1 listener = request.getStatusListener();
                if (listener != null) {
                    listener.onDownloadFailed(request, errorCode, errorMessage);
                }
            }
        });
    }

    private void finish(DownloadRequest request, int state) {
        request.downloadState = state;
        Map<Integer, DownloadRequest> current = requests;
        if (current != null) {
            synchronized (current) {
                current.remove(request.downloadId);
            }
        }
    }

    private void deliver(Runnable runnable) {
        delivery.post(runnable);
    }

    public int query(int downloadId) {
        checkReleased("query(...) called on a released ThinDownloadManager.");
        synchronized (requests) {
            DownloadRequest request = requests.get(downloadId);
            return request == null ? STATUS_NOT_FOUND : request.downloadState;
        }
    }

    public void cancelAll() {
        checkReleased("cancelAll() called on a released ThinDownloadManager.");
        synchronized (requests) {
            for (DownloadRequest request : requests.values()) {
                request.downloadState = STATUS_FAILED;
                if (request.call != null) {
                    request.call.cancel();
                }
            }
            requests.clear();
        }
    }

    public void release() {
        if (!isReleased()) {
            cancelAll();
            requests = null;
            client = null;
        }
    }

    public boolean isReleased() {
        return requests == null;
    }

    private void checkReleased(String errorMessage) {
        if (isReleased()) {
            throw new IllegalStateException(errorMessage);
        }
    }
}
