// Stand-in for Guava's AggregateFuture (futures, handleException, decrementCountAndMaybeComplete), under the name the app calls; Guava's own are package-private.
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.Futures;

public class ChainedFuture extends CompletableFuture<Object> {
    public ImmutableCollection input;
    private int remaining;

    public ChainedFuture(ImmutableCollection input) {
        this.input = input;
        this.remaining = input.size();
    }

    public void fail(Throwable t) {
        completeExceptionally(t);
    }

    // Counts one input down; the last one sets the values of the given futures as the result.
    public void complete(ImmutableCollection futures) {
        synchronized (this) {
            if (--remaining > 0) {
                return;
            }
        }
        List<Object> values = new ArrayList<>();
        if (futures != null) {
            for (Object f : futures) {
                try {
                    values.add(Futures.getDone((Future<?>) f));
                } catch (ExecutionException e) {
                    fail(e.getCause());
                }
            }
        }
        super.complete(values);
    }
}
