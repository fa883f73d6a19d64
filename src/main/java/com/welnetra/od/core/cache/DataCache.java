/*
 * Two-level byte cache: an in-memory LRU sized in bytes, plus a disk LRU in the app cache
 * directory when it opens. load checks memory, then disk, copying disk hits into memory. contains
 * checks both levels without loading, and store fills memory only. A four-thread executor is
 * exposed for callers that read off the main thread.
 */
package com.welnetra.od.core.cache;

import android.util.LruCache;

import com.welnetra.base.device.AppInfo;
import com.welnetra.base.device.DeviceUtils;
import com.welnetra.base.executor.ThreadFactories;
import com.welnetra.base.ui.AppContext;
import com.welnetra.storage.FeedbackBase;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DataCache extends FeedbackBase {

    static final String TAG = "a";
    final DiskLruCache diskCache;
    /**
     * 50 MiB, i.e. 52,428,800 bytes of disk cache.
     */
    private final long maxDiskSize = 50 * 1024 * 1024;
    private final LruCache<String, byte[]> memoryCache;
    final ScheduledExecutorService executor;
    int maxMemory;
    int memoryCacheSize;

    private DataCache() {
        maxMemory = (int) Runtime.getRuntime().maxMemory();
        // One eighth of the heap limit, e.g. a 256 MiB limit gives 33,554,432 bytes.
        memoryCacheSize = maxMemory / 8;
        memoryCache = new LruCache<String, byte[]>(memoryCacheSize) {
            @Override
            protected final int sizeOf(String key, byte[] value) {
                // Entries are weighed by byte length, so the limit counts bytes, not entries.
                return value.length;
            }
        };
        // 磁盘缓存打开失败时为null
        DiskLruCache cache = null;
        try {
            // The app version code serves as the cache version, so a changed version code clears
            // the disk entries on open; each entry holds one value.
            cache = DiskLruCache.open(AppContext.appContext.getCacheDir(), AppInfo.getVersionCode(), 1, maxDiskSize);
        } catch (Exception ignored) {
        }
        // When opening fails, diskCache stays null and openSnapshot returns null, leaving a
        // memory-only cache.
        diskCache = cache;
        executor = Executors.newScheduledThreadPool(4, ThreadFactories.create("CacheData"));
    }

    /**
     * 加载数据
     *
     * @param key 唯一key
     */
    public final byte[] load(String key) {
        DeviceUtils.isMainThread();
        byte[] content = getFromMemory(key);
        if (content != null) {
            return content;
        }
        // Disk hits are copied into memory so later loads skip the disk read; null is returned
        // when neither level has the key.
        DiskLruCache.Snapshot sgt = openSnapshot(key);
        if (sgt != null) {
            try {
                InputStream fileInputStream = sgt.getInputStream(0);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                copyStream(fileInputStream, out, buffer);
                content = out.toByteArray();
                store(key, content);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the snapshot in finally releases it even when the copy fails.
                sgt.close();
            }
        }
        return content;
    }

    /**
     * 是否包含当前key对应的cache对象
     */
    public final boolean contains(String key) {
        byte[] cache = memoryCache.get(key);
        if (cache != null) {
            return true;
        } else {
            DiskLruCache.Snapshot snapshot = openSnapshot(key);
            if (snapshot == null) {
                return false;
            }
            snapshot.close();
            return true;
        }
    }


    /**
     * 存取数据
     *
     * @param content 数据源
     */
    public final void store(String key, byte[] content) {
        // An existing memory entry for the key is kept, not replaced by content.
        byte[] fromMemory = getFromMemory(key);
        if (fromMemory == null) {
            memoryCache.put(key, content);
        }
    }


    private byte[] getFromMemory(String key) {
        return memoryCache.get(key);
    }

    public final DiskLruCache.Snapshot openSnapshot(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            // Null also means the key has no readable disk entry or the read failed.
            snapshot = diskCache == null ? null : diskCache.get(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return snapshot;
    }

    private static long copyStream(InputStream from, OutputStream to, byte[] buffer) throws IOException {
        long total = 0;
        // Copies until read returns -1; the returned total is the number of bytes copied.
        for (int count; -1 != (count = from.read(buffer)); ) {
            to.write(buffer, 0, count);
            total += count;
        }
        return total;
    }

}
