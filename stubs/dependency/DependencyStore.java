// Stand-in for WorkManager's DependencyDao: prerequisite id to the ids that depend on it.
package dependency;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DependencyStore {
    public final Map<String, List<String>> dependents = new HashMap<>();

    public Collection<String> getDependents(String id) {
        List<String> ids = dependents.get(id);
        return ids == null ? Collections.<String>emptyList() : ids;
    }
}
