package app.billing;

import android.view.View;

import com.lansario.eye_saver.OverlayService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Deferred actions chosen by {@code kind}: removing an overlay view, or collecting the
 * alternative names of a descriptor's elements.
 */
public final class ConfigSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ConfigSupplier(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0: {
                OverlayService overlayService = (OverlayService) target;
                View view = (View) extra;
                overlayService.removeOverlayView(view);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Y4.d descriptor = (Y4.d) target;
                b5.b_2 configuration = (b5.b_2) extra;
                // Maps each alternative name to its element index, in the order the names are
                // found.
                Map<String, Integer> map = new LinkedHashMap<>();
                configuration.a.getClass();
                c5.g_2.e(descriptor, configuration);
                int count = descriptor.f();
                for (int index = 0; index < count; index++) {
                    Iterable<?> annotations = descriptor.i(index);
                    ArrayList<Object> matches = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof b5.d) {
                            matches.add(annotation);
                        }
                    }
                    // Only an element with exactly one b5.d annotation counts; elements with none
                    // or several are ignored.
                    b5.d namesAnnotation = (b5.d) (matches.size() == 1 ? matches.get(0) : null);
                    if (namesAnnotation != null) {
                        String[] names = namesAnnotation.names();
                        if (names != null) {
                            for (String name : names) {
                                String elementKind = kotlin.jvm.internal.Intrinsics.areEqual(descriptor.e(), Y4.e_2.c) ? "enum value" : "property";
                                // A name may appear only once across all elements. A repeat, even
                                // within the same element, throws W4.d naming both elements.
                                if (map.containsKey(name)) {
                                    String message = "The suggested name '" + name + "' for " + elementKind + " " + descriptor.g(index)
                                            + " is already one of the names for " + elementKind + " "
                                            + descriptor.g(((Number) kotlin.collections.MapsKt.getValue(map, name)).intValue()) + " in " + descriptor;
                                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                                    throw new W4.d(message);
                                }
                                map.put(name, index);
                            }
                        }
                    }
                }
                // An empty result returns kotlin.collections.MapsKt.emptyMap() instead of the new map.
                return map.isEmpty() ? kotlin.collections.MapsKt.emptyMap() : map;
            }
        }
    }
}
