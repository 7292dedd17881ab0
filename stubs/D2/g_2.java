// Stand-in for AndroidX's InputContentInfoCompat (androidx.core), under the name the app calls; kind 7 only.
package D2;

import app.input.ContentInfo;

public final class g_2 {
    public final ContentInfo info;

    public g_2(int kind, Object info) {
        this.info = (ContentInfo) info;
    }
}
