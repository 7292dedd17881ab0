// Stand-in for WorkManager's WorkSpecDao (R8 moved it under this name): work states, unique names and tags in memory.
package com.google.android.gms.internal.consent_sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class c_2 {
    // id to WorkInfo.State (1 ENQUEUED ... 6 CANCELLED)
    public final Map<String, Integer> states = new LinkedHashMap<>();
    public final Map<String, String> names = new HashMap<>();
    public final Map<String, String> tags = new HashMap<>();
    public final Set<String> scheduled = new HashSet<>();
    // The unique name and the tag the group queries look for.
    public String name;
    public String tag;

    public int g(String id) {
        Integer state = states.get(id);
        return state == null ? 0 : state;
    }

    public void q(int state, String id) {
        states.replace(id, state);
    }

    private List<String> unfinished(Map<String, String> group, String key) {
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, Integer> e : states.entrySet()) {
            int s = e.getValue();
            if (s != 3 && s != 4 && s != 6 && key != null && key.equals(group.get(e.getKey()))) {
                ids.add(e.getKey());
            }
        }
        return ids;
    }

    public List<String> h() {
        return unfinished(names, name);
    }

    public List<String> i() {
        return unfinished(tags, tag);
    }
}
