package com.talnobex.krypton.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The shared background executor.
 */
public class ThreadPool {

    private static final int CORE_SIZE = Math.max(2, Runtime.getRuntime().availableProcessors());

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE,
            60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        executor.allowCoreThreadTimeOut(true);
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Drops a task that has not started yet. */
    public static void remove(Runnable runnable) {
        executor.remove(runnable);
    }
}
