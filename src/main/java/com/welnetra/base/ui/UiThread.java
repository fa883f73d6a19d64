/*
 * Posts runnables to the main looper and keeps a small lifecycle in the static state field. init
 * must run first, because post and postDelayed silently drop work unless state is 1. runReset
 * drains queued work, waits for pending type-1 messages, then returns everything to the
 * uninitialized state. FrameQueue, built only on API 16 and later, runs its stored runnables on
 * Choreographer frames, and runReset clears its list too.
 */
package com.welnetra.base.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Choreographer;

import java.util.ArrayList;

public final class UiThread {

    static FrameQueue frameQueue;
    static Handler handler;
    /**
     * 1 running
     * 2 shutting down
     * 3 not initialized
     */
    static int state = 3;

    static Runnable pendingTask;

    /**
     * reset handler
     */
    public static void init() {
        switch (state) {
            // 恢复执行，保留前面状态
            case 2:
                // Calling init while a reset is waiting cancels that reset and keeps the existing
                // handler and frame queue.
                handler.removeCallbacks(pendingTask);
                pendingTask = null;
                break;
            // 恢复初始化
            case 3:
                handler = new Handler(Looper.getMainLooper());
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        frameQueue = new FrameQueue();
                    } catch (Throwable e) {
                        frameQueue = null;
                    }
                }
                break;
            default:
                break;
        }
        state = 1;
    }

    public static boolean isReset() {
        return state == 3;
    }

    private static Message obtainMessage(Runnable runnable) {
        Message message = Message.obtain(handler, runnable);
        // Every posted runnable is tagged with what 0, so runReset can drop them all with one
        // removeMessages(0) call.
        message.what = 0;
        message.obj = null;
        return message;
    }

    /**
     * Drops queued work and, once no message of type 1 is pending, releases the handler and runs the callback.
     */
    public static void runReset(Runnable runnable) {
        if (state == 1) {
            state = 2;
            if (frameQueue != null) {
                FrameQueue queue = frameQueue;
                ArrayList<Object> callbacks = queue.callbacks;
                // Clearing the list and unregistering the frame callback stops doFrame from
                // running entries that were dropped.
                if (!callbacks.isEmpty()) {
                    callbacks.clear();
                    if (callbacks.isEmpty()) {
                        queue.choreographer.removeFrameCallback(queue);
                    }
                }
            }
            handler.removeMessages(0);
            (pendingTask = new Runnable() {
                public final void run() {
                    // This runs once immediately. While any what-1 message is queued it re-posts
                    // itself every 100 ms; only when none remain does it null the handler and call
                    // the callback.
                    if (!handler.hasMessages(1)) {
                        state = 3;
                        handler = null;
                        frameQueue = null;
                        pendingTask = null;
                        if (runnable != null) {
                            runnable.run();
                        }
                    } else {
                        handler.postDelayed(this, 100L);
                    }
                }
            }).run();
        }
    }

    public static void post(Runnable runnable) {
        if (state == 1) {
            handler.sendMessage(obtainMessage(runnable));
        }
    }

    public static void postDelayed(Runnable runnable, long delay) {
        if (state == 1) {
            handler.sendMessageDelayed(obtainMessage(runnable), delay);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static final class FrameQueue implements Choreographer.FrameCallback {

        ArrayList<Object> callbacks;
        private ArrayList<Object> pending;
        final Choreographer choreographer;

        private FrameQueue() {
            choreographer = Choreographer.getInstance();
            callbacks = new ArrayList<>();
            pending = new ArrayList<>();
        }

        @Override
        public final void doFrame(long frameTimeNanos) {
            // Swapping buffers first means entries added while this frame runs land in the fresh
            // list for the next frame, not in this loop.
            ArrayList<Object> current = callbacks;
            callbacks = pending;
            pending = current;
            int size = current.size();

            // entries are stored in pairs; the runnable is the second of each pair
            for (int i = 1; i < size; i += 2) {
                ((Runnable) current.get(i)).run();
            }

            current.clear();
        }

    }

}
