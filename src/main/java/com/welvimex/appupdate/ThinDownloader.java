package com.welvimex.appupdate;

import android.net.Uri;

import com.c.a.c;
import com.c.a.d;
import com.c.a.e;
import com.c.a.h;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

public class ThinDownloader implements Downloader {
	private h manager;
	private static final String TAG = "com.welvimex.appupdate.a";

	ThinDownloader() {
		manager = new h('\0');
	}

	@Override
	public int enqueue(String url, final String path, final String fileName, final DownloadListener2 listener) {
		final File file = new File(path, fileName);
		c request = new c(Uri.parse(url));
		request.d = Uri.parse(file.getPath());
		manager.a("add(...) called on a released ThinDownloadManager.");
		manager.a.a(request);
		request.h = new e() {

			@Override
			public void a(int progress) {
				listener.onProgress(progress);
			}

			@Override
			public void a(String error) {
				listener.onError(error);
			}

			@Override
			public void a() {
				listener.onComplete(new File(path, fileName));

			}
		};
		return request.b;
	}

	@Override
	public boolean isActive(int downloadId) {
		manager.a("query(...) called on a released ThinDownloadManager.");
		int status = manager.a.a(downloadId);
		// status codes in [2, 16) count as active
		if (status >= 2 && status < 16) {
			return true;
		}
		return false;
	}

	@Override
	public void cancelAll2() {
		manager.a("cancelAll() called on a released ThinDownloadManager.");
		d queue = manager.a;
		// cancel every queued request
		synchronized (queue.a) {
			Iterator<c> iterator = queue.a.iterator();
			while (iterator.hasNext()) {
				iterator.next().e = true;
			}
			queue.a.clear();
		}
		// release the queue
		if (!manager.a()) {
			d releasedQueue = manager.a;
			if (releasedQueue.a != null) {
				Set<c> requests = releasedQueue.a;
				synchronized (requests) {
					releasedQueue.a.clear();
					releasedQueue.a = null;
				}
			}
			if (releasedQueue.b != null) {
				releasedQueue.b = null;
			}
			if (releasedQueue.c != null) {
				releasedQueue.b();
				for (int i = 0; i < releasedQueue.c.length; i++) {
					releasedQueue.c[i] = null;
				}
				releasedQueue.c = null;
			}
			manager.a = null;
		}
	}
}
