/*
 * Holds one app-wide task executor and a main-thread Handler. execute sends work to the pool, and
 * runOnUiThread queues work on the main looper.
 */
package com.jalleren.eduapp.utils.threadpool;

import android.os.Handler;
import android.os.Looper;

import com.jalleren.eduapp.utils.marker.Marker;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 全局线程池
 */
public class ThreadUtils {

    private ThreadUtils() { }

    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Bounded queue of 10 pending tasks, shared by every executor this class creates, including
     * rebuilt ones.
     */
    private static BlockingQueue taskQueue = new ArrayBlockingQueue<>(10);
    private static TaskExecutor executor = new TaskExecutor(3,5, 3L, TimeUnit.SECONDS, taskQueue, new Marker() {});

    public static void execute(Runnable command) {
        getExecutor().submitTask(command);
    }

    public static void runOnUiThread(Runnable runnable) {
        // The runnable is always posted, so it runs later even when called from the main thread.
        mainHandler.post(runnable);
    }

    public static synchronized TaskExecutor getExecutor() {
        // 线程池不存在或已关闭时重新创建
        if (executor == null || executor.isClosed()) {
            // A rebuilt pool uses the same settings and the old queue: 3 core threads, up to 5,
            // and idle threads kept for 3 seconds.
            executor = new TaskExecutor(3,5, 3L, TimeUnit.SECONDS, taskQueue, new Marker() {});
        }
        return executor;
    }
}
