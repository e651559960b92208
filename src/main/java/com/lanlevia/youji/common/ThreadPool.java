package com.lanlevia.youji.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
    /**
     * Work started by screens. The notebook's sync loop holds one thread for good, so the pool
     * has two: the other one runs the rest in order.
     */
    public static final ExecutorService uiPool = Executors.newFixedThreadPool(2);
    public static final ExecutorService networkPool = Executors.newFixedThreadPool(4);

    private ThreadPool() {
    }

    public static ExecutorService getUiPool() {
        return uiPool;
    }

    public static ExecutorService getNetworkPool() {
        return networkPool;
    }
}
