/*
 * Writes a Pixmap to a file through a TaskExecutor and reports the outcome. Each save queues two
 * tasks. The first runs the PixmapWriter; the second waits on the first's Future, passes any
 * thrown exception to the ErrorListener, then runs the optional onSave callback. postToMainThread
 * routes a runnable through the same executor before handing it to the application's main thread.
 * dispose releases the executor.
 */
package com.peltelin.gdx.support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.Disposable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Schedules a {@link Pixmap} object to be asynchronously written to a file.
 */
public class PixmapSaver implements Disposable {
    private static final String TAG = PixmapSaver.class.getSimpleName();

    /**
     * Runs the write tasks off the main thread.
     */
    private final TaskExecutor executor = new TaskExecutor();
    private final ErrorListener errorListener;

    public PixmapSaver(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public void save(FileHandle targetLocation, Pixmap pixmap,
                     PixmapWriter writer, final Runnable onSave) {
        // The write task reads the pixmap later, so the caller must not dispose of or change it
        // before the write finishes.
        Future<Boolean> writeTask = executor.submit(new WriteTask(targetLocation, pixmap, writer));
        executor.submit(new SaveResultTask(writeTask, targetLocation, errorListener, onSave));
    }

    /**
     * This matches the save above, but with no completion callback. Here the only visible outcome
     * is a thrown exception reaching the ErrorListener.
     */
    public void save(FileHandle targetLocation, Pixmap pixmap, PixmapWriter writer) {
        Future<Boolean> writeTask = executor.submit(new WriteTask(targetLocation, pixmap, writer));
        executor.submit(new SaveResultTask(writeTask, targetLocation, errorListener, null));
    }

    public void postToMainThread(final Runnable target) {
        // Posts the runnable to the main thread from the executor.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(target);
            }
        });
    }

    @Override
    public void dispose() {
        executor.dispose();
    }

    private static class SaveResultTask implements Callable<Boolean> {
        private final Future<Boolean> writeTask;
        private final FileHandle targetLocation;
        private final ErrorListener errorListener;
        private final Runnable onSave;

        public SaveResultTask(Future<Boolean> writeTask, FileHandle targetLocation,
                              ErrorListener errorListener, Runnable onSave) {
            this.writeTask = writeTask;
            this.targetLocation = targetLocation;
            this.errorListener = errorListener;
            this.onSave = onSave;
        }

        @Override
        public Boolean call() {
            boolean result = false;

            try {
                // get blocks until the write ends. A writer exception arrives wrapped in an
                // ExecutionException, and an interrupt raises InterruptedException. Either one
                // reaches the listener, and the result stays false.
                result = writeTask.get();
            } catch (Exception exception) {
                if (errorListener != null) errorListener.onError(exception,
                    targetLocation);
            }

            // onSave runs whether the write succeeded, returned false or threw. It runs on the
            // thread executing this task, not through Gdx.app.postRunnable, so any UI work inside
            // it must be posted, for example with postToMainThread.
            if (onSave != null) {
                onSave.run();
            }

            return result;
        }
    }

    private static class WriteTask implements Callable<Boolean> {
        private final FileHandle targetLocation;
        private final Pixmap pixmap;
        private final PixmapWriter writer;

        public WriteTask(FileHandle targetLocation, Pixmap pixmap, PixmapWriter writer) {
            this.targetLocation = targetLocation;
            this.pixmap = pixmap;
            this.writer = writer;
        }

        @Override
        public Boolean call() {
            // The writer's boolean becomes this task's result. A false return is not passed to the
            // ErrorListener.
            return writer.write(targetLocation, pixmap);
        }
    }

    public interface ErrorListener {
        void onError(Throwable error, FileHandle subject);
    }
}
