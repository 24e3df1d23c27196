/*
 * Pairs a serial wrapper around a caller-supplied executor for background work with a main-looper
 * Handler and an executor that posts tasks through it.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadDispatcher implements Dispatcher {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Executor executor;

    public MainThreadDispatcher(Executor executor) {
        // SerialExecutor runs submitted tasks one at a time, in submission order, on the wrapped
        // executor.
        this.executor = new SerialExecutor(executor);
    }

    // Posts every task to the main thread.
    public final Executor mainExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            mainHandler.post(command);
        }
    };
}
