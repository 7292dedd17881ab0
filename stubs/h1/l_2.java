// Stand-in for Play Billing's Purchase, under the name the app calls.
package h1;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// The JSON holds productIds, purchaseState, acknowledged, purchaseToken and "type" ("inapp" or "subs").
public final class l_2 {
    public final JSONObject c;

    public l_2(String json) {
        try {
            this.c = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public List<String> a() {
        List<String> ids = new ArrayList<>();
        JSONArray array = c.optJSONArray("productIds");
        for (int i = 0; array != null && i < array.length(); i++) {
            ids.add(array.optString(i));
        }
        return ids;
    }
}
