// Stand-in for WorkManager's Operation.State.FAILURE.
package operation;

public final class OperationFailure extends OperationResult {
    public final Throwable throwable;

    public OperationFailure(Throwable throwable) {
        this.throwable = throwable;
    }
}
