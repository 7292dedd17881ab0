/*
 * Runnable whose kind picks one of three jobs. Kinds 0 and 1 reply to an a4.k_2 callback with true
 * on success, or with an error code and message on failure. Kind 2 applies an analytics enabled
 * flag and then reports completion. The first constructor takes kind from its caller, and the
 * second always sets 2.
 */
package app.billing;

import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class UiResultRunnable implements Runnable {
    public final int kind;
    /**
     * Typed by kind: an a4.k_2 for 0 and 1, a g4.l_2 for 2. run casts it without checking.
     */
    public final Object target;
    public final boolean flag;
    /**
     * The error String for kinds 0 and 1, and a w2.i_2 completion for kind 2.
     */
    public final Object payload;

    public UiResultRunnable(boolean success, a4.k_2 callback, String error, int kind) {
        this.kind = kind;
        this.flag = success;
        this.target = callback;
        this.payload = error;
    }

    public UiResultRunnable(g4.l_2 analytics, boolean enabled, w2.i_2 completion) {
        this.kind = 2;
        this.flag = enabled;
        this.target = analytics;
        this.payload = completion;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:                
                // Success sends Boolean.TRUE and drops the payload. Failure sends PURCHASE_FAILED
                // with the message and no details.
                if (flag) {
                    ((a4.k_2) target).d(Boolean.TRUE);
                } else {
                    ((a4.k_2) target).a("PURCHASE_FAILED", (String) payload, null);
                }
                break;
            // Same reply shape as kind 0, but with the RESTORE_FAILED code.
            case 1:   
                if (flag) {
                    ((a4.k_2) target).d(Boolean.TRUE);
                } else {
                    ((a4.k_2) target).a("RESTORE_FAILED", (String) payload, null);
                }
                break;
            default:
                g4.l_2 analyticsPlugin = (g4.l_2) target;
                w2.i_2 completion = (w2.i_2) payload;
                try {
                    FirebaseAnalytics firebaseAnalytics = analyticsPlugin.v;
                    // An unset analytics field throws an unchecked exception, which the catch
                    // below passes to completion.a instead of letting it leave run.
                    if (firebaseAnalytics == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("analytics");
                        throw null;
                    }
                    z3_2 measurementClient = firebaseAnalytics.a_3;
                    Boolean enabled = flag;
                    measurementClient.getClass();
                    measurementClient.a(new l3_2(measurementClient, enabled));
                    // Completion is signalled with null only after the flag call returns; any
                    // exception goes to completion.a instead.
                    completion.b(null);
                    break;
                } catch (Exception e) {
                    completion.a(e);
                    break;
                }
        }
    }
}
