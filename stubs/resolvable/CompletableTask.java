// Stand-in for firebase-common's DelegatingScheduledFuture.Completer, under the name the app calls.
package resolvable;

public interface CompletableTask {
    void set(Object value);

    void setException(Throwable t);
}
