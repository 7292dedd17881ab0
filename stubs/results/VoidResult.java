// Stand-in for the firebase_core Flutter plugin's pigeon Result<Void>, under the name the app calls.
package results;

import java.util.concurrent.CompletableFuture;

public class VoidResult extends CompletableFuture<Object> {
    public void success(Object result) {
        complete(result);
    }

    public void error(Throwable error) {
        completeExceptionally(error);
    }
}
