// Stand-in for firebase-components' OptionalProvider, under the name the app calls.
package components;

import inject.ProviderHandler;
import inject.ValueProvider;

public class DeferredProvider implements ValueProvider {
    public static final ValueProvider UNSET = () -> null;
    public ProviderHandler handler;
    public ValueProvider delegate;

    public DeferredProvider(ProviderHandler handler, ValueProvider delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
