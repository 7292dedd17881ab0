package app.billing;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Holds the context, a handler with its background thread, and running, paused and last-tick
 * values for a timer. The three are volatile so that writes become visible across threads.
 */
public final class TimerService {
    public final Context context;
    public Handler handler;
    public volatile boolean paused;
    public volatile boolean running;
    public HandlerThread thread;
    public volatile long lastTickMillis;

    public TimerService(Context context) {
        this.context = context;
    }
}
