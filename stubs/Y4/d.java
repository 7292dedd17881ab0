// Stand-in for kotlinx-serialization's SerialDescriptor.
package Y4;

import java.util.List;

public interface d {
    // kind
    Object e();

    // elementsCount
    int f();

    // getElementName
    String g(int index);

    // getElementAnnotations
    List<?> i(int index);
}
