// Stand-in for the measurement SDK's setDataCollectionEnabled task, under the name the app calls.
package com.google.android.gms.internal.measurement;

public final class u3 implements Runnable {
    private final z3_2 client;
    private final boolean enabled;

    public u3(z3_2 client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.dataCollectionEnabled = enabled;
    }
}
