/*
 * Produces thread factories that name each thread with a prefix and a per-factory counter starting
 * at 1, such as Executor#1, Executor#2.
 */
package com.welnetra.base.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadFactories {
  public static ThreadFactory create(final String threadName) {
    return new ThreadFactory() {
      private final AtomicInteger counter = new AtomicInteger(1);

      @Override
      public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, threadName + "#" + counter.getAndIncrement());
        // Minimum priority lets higher-priority threads be scheduled first; because the threads
        // are non-daemon, running ones keep the JVM alive.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.setDaemon(false);
        return thread;
      }
    };
  }
}
