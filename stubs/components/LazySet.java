// Stand-in for firebase-components' LazySet, under the name the app calls.
package components;

import inject.ValueProvider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LazySet {
    public final Set<ValueProvider> providers = new HashSet<>();
    public Set<Object> values;

    // Resolves the queued providers on first use; later providers are resolved as they are added.
    public synchronized Set<Object> get() {
        if (values == null) {
            values = new HashSet<>();
            for (ValueProvider p : providers) {
                values.add(p.get());
            }
            providers.clear();
        }
        return Collections.unmodifiableSet(values);
    }
}
