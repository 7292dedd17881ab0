// Stand-in for WorkManager's Room database (androidx.work:work-runtime), kept in memory.
package androidx.work.impl;

import com.google.android.gms.internal.consent_sdk.c_2;

import dependency.DependencyStore;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class WorkDatabase {
    public final c_2 specs = new c_2();
    public final DependencyStore dependencies = new DependencyStore();
    private Map<String, Integer> savedStates;
    private Set<String> savedScheduled;
    private boolean successful;

    // beginTransaction
    public void c() {
        savedStates = new LinkedHashMap<>(specs.states);
        savedScheduled = new HashSet<>(specs.scheduled);
        successful = false;
    }

    // setTransactionSuccessful
    public void h() {
        successful = true;
    }

    // endTransaction: without h() the changes since c() are rolled back
    public void f() {
        // Only states and scheduled are restored; unlike Room's endTransaction, names, tags and
        // dependencies keep their changes, and a nested c() replaces the snapshot.
        if (!successful) {
            specs.states.clear();
            specs.states.putAll(savedStates);
            specs.scheduled.clear();
            specs.scheduled.addAll(savedScheduled);
        }
        successful = false;
    }

    public c_2 n() {
        return specs;
    }

    public DependencyStore i() {
        return dependencies;
    }
}
