// Stand-in for Kotlin's NoWhenBranchMatchedException (kotlin-stdlib), under the name the app calls.
package runtime;

public final class UnmatchedBranchException extends RuntimeException {
}
