// Stand-in for WorkManager's OperationImpl (kind 17 is the only one built): keeps the latest state.
package tracking;

import operation.OperationResult;

public final class OperationTracker {
    public volatile OperationResult state = OperationResult.IN_PROGRESS;

    public OperationTracker(int kind) {
    }

    public void setState(OperationResult state) {
        this.state = state;
    }
}
