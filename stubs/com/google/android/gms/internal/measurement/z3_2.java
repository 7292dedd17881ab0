// Stand-in for the measurement SDK client (measurement-sdk-api), under the name the app calls.
package com.google.android.gms.internal.measurement;

public class z3_2 {
    public boolean dataCollectionEnabled;
    public Boolean measurementEnabled;

    // Runs the client's tasks one at a time, in call order.
    public synchronized void a(Runnable task) {
        task.run();
    }
}
