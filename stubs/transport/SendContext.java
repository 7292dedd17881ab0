// Stand-in for datatransport's TransportContext, under the name the app calls.
package transport;

import scheduling.TaskPriority;

public final class SendContext {
    public final String backendName;
    public final TaskPriority priority;

    public SendContext(String backendName, TaskPriority priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    public SendContext withPriority(TaskPriority priority) {
        return new SendContext(backendName, priority);
    }
}
