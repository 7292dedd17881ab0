// Stand-in for firebase-common's DelegatingScheduledExecutorService task holder, under the name the app calls.
package tasks;

import threads.TaskFuture;

public class FutureRunner {
    public final TaskFuture future = new TaskFuture();
}
