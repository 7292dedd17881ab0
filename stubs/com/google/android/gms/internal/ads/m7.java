// Stand-in for Google Mobile Ads' RewardItem (opaque), under the name the app calls.
package com.google.android.gms.internal.ads;

public final class m7 {
}
