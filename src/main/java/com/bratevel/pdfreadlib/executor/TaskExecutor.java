/*
 * Runs Runnables on a shared pool that keeps three threads, hands each task straight to a thread,
 * and adds threads without limit while all are busy.
 */
package com.bratevel.pdfreadlib.executor;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {
    private static final SynchronousQueue workQueue = new SynchronousQueue();
    /**
     * Extra threads end after 30 idle seconds; PoolPolicy is the handler for rejected tasks.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, workQueue, new PoolPolicy());

    public static void execute(Runnable pRunnable) {
        executor.execute(pRunnable);
    }
}
