// Stand-in for GMS tasks' TaskCompletionSource, under the name the app calls.
package w2;

import java.util.concurrent.CompletableFuture;

public class i_2 extends CompletableFuture<Object> {
    public void b(Object result) {
        complete(result);
    }

    public void a(Exception e) {
        completeExceptionally(e);
    }
}
