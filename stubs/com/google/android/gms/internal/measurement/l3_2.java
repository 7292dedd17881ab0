// Stand-in for the measurement SDK's setMeasurementEnabled task, under the name the app calls.
package com.google.android.gms.internal.measurement;

public final class l3_2 implements Runnable {
    private final z3_2 client;
    private final Boolean enabled;

    public l3_2(z3_2 client, Boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.measurementEnabled = enabled;
    }
}
