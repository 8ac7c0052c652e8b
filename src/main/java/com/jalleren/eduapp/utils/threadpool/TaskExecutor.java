/*
 * A ThreadPoolExecutor with two extra entry points. One is plain fire-and-forget execution. The
 * other is a submit overload that takes the app's Supplier and returns a Future. That Future's
 * get() yields the supplied value, or throws ExecutionException wrapping whatever supply threw.
 */
package com.jalleren.eduapp.utils.threadpool;

import com.jalleren.eduapp.utils.future.Supplier;
import com.jalleren.eduapp.utils.marker.Marker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：submit 接收 Supplier 并返回可 get() 的 Future
 */
public class TaskExecutor extends ThreadPoolExecutor {

    public TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                        BlockingQueue<Runnable> workQueue, Marker marker) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void submitTask(Runnable task) {
        // Uses execute rather than submit, so an exception thrown by the task reaches the worker
        // thread instead of being held in a Future.
        execute(task);
    }

    public <T> Future<T> submit(final Supplier<T> supplier) {
        // Adapts the Supplier into a Callable, so the inherited submit wraps it in a FutureTask.
        return submit(new Callable<T>() {
            @Override
            public T call() {
                return supplier.supply();
            }
        });
    }

    public boolean isClosed() {
        // True as soon as shutdown has been requested, even while queued tasks are still running.
        return isShutdown();
    }
}
