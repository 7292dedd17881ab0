// Stand-in for WorkManager's Operation.State (SUCCESS, IN_PROGRESS).
package operation;

public class OperationResult {
    public static final OperationResult SUCCESS = new OperationResult();
    public static final OperationResult IN_PROGRESS = new OperationResult();
}
