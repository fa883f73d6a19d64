/*
 * Writes byte data for queued requests to each request's output stream, one request at a time.
 * enqueue registers the loader on the event bus and posts step 1. onLoopEvent then runs steps on
 * the main thread: check DataCache for the key, download on a miss, copy cached bytes to the
 * output on a background executor, then dequeue. The HTTP callback caches downloaded bytes in
 * memory and on disk, then posts step 4 or 5 to resume the loop. Every step works on the head of
 * the queue.
 */
package com.welnetra.od.core.cache;

import android.annotation.SuppressLint;

import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.device.IoUtils;
import com.welnetra.base.instance.ServiceLocator;
import com.welnetra.base.wrapper.StateEvent;
import com.welnetra.net.HttpClientFactory;
import com.welnetra.net.HttpTask;
import com.welnetra.od.d.lifecycle.ActivityLifecycleManager;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 磁盘与内存读写数据
 */
public class CacheLoader {
    private static final String TAG = "b";

    private final HttpTask.HttpTaskCallback callback = new HttpTask.HttpTaskCallback() {
        @Override
        public void onComplete(HttpTask task) {
            Request request = queue.peek();
            boolean success = task.isSuccessful();
            boolean error = !success;
            if (success) {
                try {
                    byte[] bytes = task.bodyBytes();
                    DataCache loader = ServiceLocator.getInstance(DataCache.class);
                    DeviceUtils.isMainThread();
                    /**
                     * 更新缓存
                     */
                    loader.store(request.key, bytes);
                    // The disk copy is written only when no disk entry exists for the key; an
                    // existing entry is left as is.
                    DiskLruCache.Snapshot snapshot = loader.openSnapshot(request.key);
                    if (snapshot == null) {
                        try {
                            DiskLruCache.Editor editor = loader.diskCache.edit(request.key);
                            if (editor != null) {
                                OutputStream outputStream = editor.newOutputStream(0);
                                outputStream.write(bytes);
                                // 提交写入；写入出错时放弃并移除该条目
                                outputStream.close();
                                editor.commit();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    error = true;
                }
            }
            // Status 4 resumes the loop at the cache-read step, since the bytes are now in memory;
            // 5 goes straight to dequeuing, with -1 flagging an error.
            int status = 4;
            if (error) {
                status = 5;
                // Counts failed attempts; the dequeue step drops the request once this exceeds 3,
                // which is on the fourth failure.
                request.retries++;
            }
            // Posting rather than calling the loop directly moves the resume onto the main thread
            // through the MAIN subscription.
            eventBus.post(new StateEvent(CacheLoader.this, status, error ? -1 : 0));
        }

    };
    private final Queue<Request> queue;
    private final EventBus eventBus;
    private int step;


    private CacheLoader() {
        queue = new ConcurrentLinkedQueue<>();
        eventBus = ActivityLifecycleManager.getInstance().getEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("unused")
    public void onLoopEvent(StateEvent event) {
        if (!event.matches(this)) {
            return;
        }
        step = event.group;
        boolean done = false;
        // A non-zero count means the download failed; the flag applies only to the first step run,
        // because it is reset after each step.
        boolean error = event.count != 0;
        do {
            int who = step;
            step = 0;
            switch (who) {
                case 1: {
                    //开始缓存检查
                    step = 2;
                    break;
                }
                case 2: {
                    Request request = queue.peek();
                    DataCache loader = ServiceLocator.getInstance(DataCache.class);
                    boolean hit = loader.contains(request.key);
                    step = hit ? 4 : 3;
                    break;
                }
                case 3: {
                    Request request = queue.peek();
                    // done stops the loop until the callback posts the next event.
                    HttpTask.newRequest(HttpClientFactory.client(), callback).url(request.url).execute();
                    done = true;
                    break;
                }
                case 4: {
                    Request request = queue.peek();
                    DataCache loader = ServiceLocator.getInstance(DataCache.class);
                    final String key = request.key;
                    final OutputStream output = request.output;
                    // The read and write run on DataCache's executor, and the loop moves on to
                    // step 5 without waiting; the task owns the output from here and closes it
                    // whether or not the write succeeds.
                    loader.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                byte[] data = loader.load(key);
                                output.write(data);
                                output.flush();
                            } catch (IOException e) {
                                // 写入失败时忽略，输出流在finally中关闭
                            } finally {
                                IoUtils.close(output);
                            }
                        }
                    });
                    step = 5;
                    break;
                }
                case 5: {
                    // Retry trace: failures one to three leave retries at 1 to 3, so the request
                    // moves to the queue tail and others run first; the fourth failure makes it 4,
                    // and the request is dropped with its output closed.
                    if (error) {
                        if (queue.peek().retries > 3) {
                            IoUtils.close(queue.poll().output);
                        } else {
                            Request request = queue.poll();
                            queue.add(request);
                        }
                    } else {
                        queue.poll();
                    }
                    // Unregistering marks the loop as stopped, so the next enqueue restarts it at
                    // step 1.
                    if (queue.isEmpty()) {
                        eventBus.unregister(this);
                    } else {
                        step = 1;
                    }
                    break;
                }
            }
            error = false;
        } while (!done && step != 0);
    }

    /**
     * Queues a request and starts the loop when none is running (registration on the bus marks a
     * running loop): output gets the cached bytes, downloaded from url on a miss.
     */
    public final void enqueue(String key, String url, OutputStream output) {
        Request request = new Request();
        request.key = key;
        request.url = url;
        request.output = output;
        queue.add(request);
        if (eventBus.isRegistered(this)) {
            return;
        }
        eventBus.register(this);
        eventBus.post(new StateEvent(this, 1, 0));
    }

    /**
     * One queued load: retries counts failed downloads, key names the cache entry, url is fetched
     * on a miss, and output receives the bytes and is closed by the loader.
     */
    public static final class Request {
        int retries;
        String key;
        String url;
        OutputStream output;

    }
}
