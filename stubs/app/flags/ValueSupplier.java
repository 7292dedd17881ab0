// Stand-in for the measurement SDK's flag-supplier interface (play-services-measurement).
package app.flags;

public interface ValueSupplier {
    Object get();
}
