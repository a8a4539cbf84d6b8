package com.peltelin.gdx.support;

import com.badlogic.gdx.utils.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs tasks one at a time on a background thread, in the order they were given.
 */
public class TaskExecutor implements Disposable {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Tasks already given still run; no new ones are taken.
     */
    @Override
    public void dispose() {
        executor.shutdown();
    }
}
