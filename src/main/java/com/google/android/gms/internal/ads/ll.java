/*
 * Holds one string in a; the shared constant b is Integer.toString(0, 36), which is "0".
 */
package com.google.android.gms.internal.ads;

public final class ll {
    public static final String b;
    public final String a;

    static {
        String ignored = Cu.a;
        b = Integer.toString(0, 36);
    }

    public ll(String str) {
        this.a = str;
    }
}
