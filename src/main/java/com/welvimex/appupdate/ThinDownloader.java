/*
 * Adapts ThinDownloadManager to Downloader. One manager, created in the constructor, receives
 * every request. Each enqueue builds a request aimed at path/fileName and forwards its status
 * events to the caller's listener. isActive reduces the manager's status code to a boolean, and
 * cancelAll2 cancels everything and then releases the manager.
 */
package com.welvimex.appupdate;

import android.net.Uri;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;

public class ThinDownloader implements Downloader {
	private ThinDownloadManager manager;
	private static final String TAG = "com.welvimex.appupdate.a";

	ThinDownloader() {
		manager = new ThinDownloadManager();
	}

	@Override
	public int enqueue(String url, final String path, final String fileName, final DownloadListener2 listener) {
		// The destination is the joined file path parsed as a Uri. For example, path "/cache/apk"
		// and fileName "app.apk" give "/cache/apk/app.apk".
		final File file = new File(path, fileName);
		DownloadRequest request = new DownloadRequest(Uri.parse(url));
		request.setDestinationURI(Uri.parse(file.getPath()));
		manager.add(request);
		request.setStatusListener(new DownloadStatusListenerV1() {

			@Override
			public void onProgress(DownloadRequest request, long totalBytes, long downloadedBytes, int progress) {
				// The byte counts are dropped. Only the int progress reaches the listener, widened
				// to float.
				listener.onProgress(progress);
			}

			@Override
			public void onDownloadFailed(DownloadRequest request, int errorCode, String error) {
				listener.onError(error);
			}

			@Override
			public void onDownloadComplete(DownloadRequest request) {
				// A fresh File built from the same path and fileName names the requested
				// destination.
				listener.onComplete(new File(path, fileName));

			}
		});
		return request.getDownloadId();
	}

	@Override
	public boolean isActive(int downloadId) {
		int status = manager.query(downloadId);
		// status codes in [2, 16) count as active
		if (status >= 2 && status < 16) {
			return true;
		}
		return false;
	}

	@Override
	public void cancelAll2() {
		// cancel every queued request
		manager.cancelAll();
		// release the queue
		if (!manager.isReleased()) {
			// The isReleased check means a second cancelAll2 does not release the manager again.
			manager.release();
		}
	}
}
