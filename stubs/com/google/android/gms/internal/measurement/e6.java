// Stand-in for the measurement SDK's PhenotypeFlag: the source's value for the name, parsed to the default's type.
package com.google.android.gms.internal.measurement;

public class e6 {
    public final String name;
    public final config.FlagSource source;
    public final Object def;

    public e6(String name, config.FlagSource source, Object def) {
        this.name = name;
        this.source = source;
        this.def = def;
    }

    public Object get() {
        String s = source.values.get(name);
        if (s == null) {
            return def;
        }
        try {
            if (def instanceof Long) {
                return Long.parseLong(s);
            }
            if (def instanceof Double) {
                return Double.parseDouble(s);
            }
            if (def instanceof Boolean) {
                return s.equalsIgnoreCase("true") ? Boolean.TRUE : s.equalsIgnoreCase("false") ? Boolean.FALSE : def;
            }
            return s;
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
