// Part of the stand-in for the early CameraX androidx.camera.lifecycle (the served CameraX versions
// no longer have the API the app calls): a ListenableFuture that already holds its value.
package androidx.camera.lifecycle;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

final class CompletedFuture<V> implements ListenableFuture<V> {

    private final V mValue;

    CompletedFuture(V value) {
        mValue = value;
    }

    /**
     * The value is there already, so the listener is handed to its executor straight away.
     */
    @Override
    public void addListener(Runnable listener, Executor executor) {
        executor.execute(listener);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public V get() {
        return mValue;
    }

    @Override
    public V get(long timeout, TimeUnit unit) {
        return mValue;
    }
}
