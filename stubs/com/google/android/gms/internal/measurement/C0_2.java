// Stand-in for the webview pigeon's AndroidWebKitError and Result.failure, under the name the app calls.
package com.google.android.gms.internal.measurement;

public class C0_2 extends RuntimeException {
    public final String code;
    public final Object details;

    public C0_2(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    // A failed Kotlin Result holding the error.
    public static Object t(String code, String message, Object details) {
        return kotlin.ResultKt.createFailure(new C0_2(code, message, details));
    }
}
