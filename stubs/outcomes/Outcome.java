// Stand-in for Guava's ImmutableCollection of input futures (AggregateFuture), under the name the app calls.
package outcomes;

import java.util.ArrayList;
import java.util.concurrent.Future;

public class Outcome extends ArrayList<Future<?>> {
}
