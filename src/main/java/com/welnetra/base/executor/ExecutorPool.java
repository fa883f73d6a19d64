/*
 * Lazily creates one process-wide thread pool sized from the CPU count. getPool is synchronized,
 * so concurrent first calls create only one pool.
 */
package com.welnetra.base.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorPool {
  private static final int CORES = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 cores this gives 9 threads.
   */
  private static final int MAX_THREADS = CORES * 2 + 1;
  private static ExecutorService pool;

  public synchronized static ExecutorService getPool() {
    if (pool == null) {
      // Core threads may time out, so idle threads exit after 60 seconds.
      pool = new ThreadPoolExecutor(
        MAX_THREADS, MAX_THREADS,
        60L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        ThreadFactories.create("Executor"));
      ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
    }
    return pool;
  }
}
