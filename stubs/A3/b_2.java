// Stand-in for AndroidX's InputConnectionCompat.OnCommitContentListener (androidx.core), under the name the app calls.
package A3;

import android.os.Bundle;

public interface b_2 {
    boolean c(D2.g_2 request, int flags, Bundle opts);
}
