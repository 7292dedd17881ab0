// Stand-in for AndroidX core's ResourcesCompat.FontCallback, under the name the app calls.
package app.async;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);

    void onTypefaceFailed(int reason);
}
