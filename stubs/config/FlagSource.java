// Stand-in for the phenotype flag store: flag name to its overriding String value.
package config;

import java.util.HashMap;
import java.util.Map;

public final class FlagSource {
    public final Map<String, String> values = new HashMap<>();
}
