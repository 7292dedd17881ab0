// Stand-in for firebase-common's DelegatingScheduledFuture, under the name the app calls.
package threads;

import java.util.concurrent.CompletableFuture;

import resolvable.CompletableTask;

public class TaskFuture extends CompletableFuture<Object> implements CompletableTask {
    @Override
    public void set(Object value) {
        complete(value);
    }

    @Override
    public void setException(Throwable t) {
        completeExceptionally(t);
    }
}
