/*
 * Holds a deferred action chosen by kind, run when invoke is called. Kind 0 casts target to the
 * overlay service and extra to a view, removes that view and returns Unit. Any other kind treats
 * target as a serial descriptor and extra as a Json instance. It then builds a map from every
 * alternative name in each element's JsonNames annotation to that element's index. The map keeps
 * the order in which names appear.
 */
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
    /**
     * Only 0 is handled on its own. Every other value takes the descriptor path in invoke.
     */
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
                kotlinx.serialization.descriptors.SerialDescriptor descriptor = (kotlinx.serialization.descriptors.SerialDescriptor) target;
                kotlinx.serialization.json.Json configuration = (kotlinx.serialization.json.Json) extra;
                // A LinkedHashMap keeps names in the order their elements and annotations list
                // them.
                Map<String, Integer> map = new LinkedHashMap<>();
                configuration.getConfiguration().getClass();
                kotlinx.serialization.json.internal.JsonNamesMapKt.namingStrategy(descriptor, configuration);
                int count = descriptor.getElementsCount();
                // For each element, the code collects the JsonNames annotations among that
                // element's annotations.
                for (int index = 0; index < count; index++) {
                    Iterable<?> annotations = descriptor.getElementAnnotations(index);
                    ArrayList<Object> matches = new ArrayList<>();
                    for (Object annotation : annotations) {
                        if (annotation instanceof kotlinx.serialization.json.JsonNames) {
                            matches.add(annotation);
                        }
                    }
                    // Only an element with exactly one JsonNames annotation counts; elements with none
                    // or several are ignored.
                    kotlinx.serialization.json.JsonNames namesAnnotation = (kotlinx.serialization.json.JsonNames) (matches.size() == 1 ? matches.get(0) : null);
                    if (namesAnnotation != null) {
                        // For example, element 0 named {"a", "b"} and element 2 named {"c"} give
                        // the map {a=0, b=0, c=2}.
                        String[] names = namesAnnotation.names();
                        if (names != null) {
                            for (String name : names) {
                                // The label reads "enum value" when the descriptor's kind is ENUM,
                                // and "property" otherwise. It is used only in the error message.
                                String elementKind = kotlin.jvm.internal.Intrinsics.areEqual(descriptor.getKind(), kotlinx.serialization.descriptors.SerialKind.ENUM.INSTANCE) ? "enum value" : "property";
                                // A name may appear only once across all elements. A repeat, even
                                // within the same element, throws SerializationException naming both elements.
                                if (map.containsKey(name)) {
                                    String message = "The suggested name '" + name + "' for " + elementKind + " " + descriptor.getElementName(index)
                                            + " is already one of the names for " + elementKind + " "
                                            + descriptor.getElementName(((Number) kotlin.collections.MapsKt.getValue(map, name)).intValue()) + " in " + descriptor;
                                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                                    throw new kotlinx.serialization.SerializationException(message);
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
