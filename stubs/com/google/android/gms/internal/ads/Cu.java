// Stand-in for the media3 Util class shaded into the Mobile Ads SDK; only its class init is reached.
package com.google.android.gms.internal.ads;

public final class Cu {
    public static String a;
}
