// Stand-in for the measurement SDK's list of defined config flags (play-services-measurement).
package app.flags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FlagRegistry {
    public static final List flags = Collections.synchronizedList(new ArrayList());
}
