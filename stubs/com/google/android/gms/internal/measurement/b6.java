// Stand-in for the measurement SDK's Double PhenotypeFlag (default -3.0, that of measurement.test.double_flag).
package com.google.android.gms.internal.measurement;

public final class b6 extends e6 {
    public b6(String name, config.FlagSource source) {
        super(name, source, -3.0);
    }
}
