// Stand-in for Play Billing's BillingClient, under the name the app calls; it answers UNPAID unless a test sets the store below.
package h1;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class b_2 {
    // Products a test registers; only these have details and can be bought.
    public static final List<j_2> products = new ArrayList<>();
    // Purchases the store holds: none unless a test adds one (or completes a purchase).
    public static final List<l_2> purchases = new ArrayList<>();
    // Set by a test: a launched purchase completes instead of being cancelled by the user.
    public static boolean completePurchase;
    // Set by a test: the code startConnection answers with (null answers OK).
    public static Integer connectCode;
    // Set by a test: startConnection never answers.
    public static boolean connectSilently;

    public boolean z;
    final PurchasesUpdatedListener listener;
    final Handler main = new Handler(Looper.getMainLooper());

    public b_2(A3.f params, Context context, a_2 builder) {
        this(params, context, builder.c, builder);
    }

    public b_2(A3.f params, Context context, PurchasesUpdatedListener listener, a_2 builder) {
        this.listener = listener;
    }

    public boolean F() {
        return z;
    }

    public void e(BillingClientStateListener stateListener) {
        if (connectSilently) {
            return;
        }
        main.post(() -> {
            int code = connectCode == null ? 0 : connectCode;
            z = code == 0;
            stateListener.onBillingSetupFinished(new e_2(code, ""));
        });
    }

    static j_2 find(String id, String type) {
        for (j_2 p : products) {
            if (p.c.equals(id) && p.type.equals(type)) {
                return p;
            }
        }
        return null;
    }

    public void d(B.a_2 params, ProductDetailsResponseListener detailsListener) {
        List<j_2> found = new ArrayList<>();
        for (Object o : params.products) {
            j_2 p = find(((J1.N_2) o).a, ((J1.N_2) o).b);
            if (p != null) {
                found.add(p);
            }
        }
        main.post(() -> detailsListener.onProductDetailsResponse(new e_2(0, ""), found));
    }

    public e_2 c(Activity activity, A0.b_2 flowParams) {
        j_2 p = ((d) flowParams.params.get(0)).details;
        if (find(p.c, p.type) == null) {
            return new e_2(4, "Item unavailable");
        }
        for (l_2 held : purchases) {
            if (held.a().contains(p.c)) {
                return new e_2(7, "Item already owned");
            }
        }
        main.post(() -> {
            if (!completePurchase) {
                listener.onPurchasesUpdated(new e_2(1, "User canceled"), null);
                return;
            }
            l_2 bought = new l_2("{\"productIds\":[\"" + p.c + "\"],\"type\":\"" + p.type
                    + "\",\"purchaseState\":1,\"acknowledged\":false,\"purchaseToken\":\"token-" + p.c + "\"}");
            purchases.add(bought);
            listener.onPurchasesUpdated(new e_2(0, ""), Collections.singletonList(bought));
        });
        return new e_2(0, "");
    }

    public void a(A0.a_2 ackParams, AcknowledgePurchaseResponseListener ackListener) {
        for (l_2 held : purchases) {
            if (ackParams.v.equals(held.c.optString("token", held.c.optString("purchaseToken")))) {
                try {
                    held.c.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new e_2(0, "")));
    }

    public void close() {
        z = false;
    }

    // queryPurchasesAsync, inlined by the app: runs task on executor and onTimeout if it is not done in time; null when it cannot schedule.
    public static Future g(Callable task, long timeoutMs, Runnable onTimeout, Handler handler, ExecutorService executor) {
        Future future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    public Handler h() {
        return main;
    }

    // Runs the query tasks on the main looper; a closed client takes none.
    public ExecutorService f() {
        return new AbstractExecutorService() {
            public void execute(Runnable r) { if (!z) throw new RejectedExecutionException(); main.post(r); }
            public void shutdown() { }
            public List<Runnable> shutdownNow() { return new ArrayList<>(); }
            public boolean isShutdown() { return false; }
            public boolean isTerminated() { return false; }
            public boolean awaitTermination(long t, TimeUnit u) { return false; }
        };
    }

    public e_2 k() {
        return new e_2(-1, "Service disconnected");
    }

    public void t(int a, int b, e_2 result) {
    }
}
