// Stand-in for the measurement SDK's holder of the main flag factory (play-services-measurement).
package com.google.android.gms.internal.measurement;

public final class f1_2 {
    public static final E2_2 a = new E2_2(80, d1_2.w);
}
