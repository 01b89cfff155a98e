/*
 * Gives the app one shared executor for background work, and exposes it for callers that need to
 * manage it directly.
 */
package com.bratevel.common.http;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's one thread pool for network and file work.
 */
public final class HttpClient2 {
    /**
     * A SynchronousQueue holds no tasks, so each execute hands the task to an idle thread or
     * starts a new one, with no upper bound in practice; threads beyond the three core ones stop
     * after 30 seconds idle.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public static void execute(Runnable pRunnable) {
        executor.execute(pRunnable);
    }

    public static ThreadPoolExecutor getThreadPool() {
        return executor;
    }
}
