/* Stand-in for firebase-firestore Query: the filter and order go to the backend stand-in
 * as GET firestore/<collection>?whereArrayContainsAny=f:v1,v2&orderBy=f,
 * which answers {"documents":[{"id":..,"fields":{..}}]}. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInBackend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Query {
    final String path;
    private final String params;

    Query(String path, String params) {
        this.path = path;
        this.params = params;
    }

    private Query with(String name, String value) {
        try {
            return new Query(path, params + (params.isEmpty() ? "?" : "&") + name + "=" + URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * There is no check for an empty list, which Firestore rejects with IllegalArgumentException.
     */
    public Query whereArrayContainsAny(String field, List<?> values) {
        StringBuilder joined = new StringBuilder();
        for (Object v : values) joined.append(joined.length() == 0 ? "" : ",").append(v);
        return with("whereArrayContainsAny", field + ":" + joined);
    }

    public Query orderBy(String field) {
        return with("orderBy", field);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.call(StandInBackend.EXECUTOR, () -> {
            String text = StandInBackend.getText("firestore/" + path + params);
            List<QueryDocumentSnapshot> docs = new ArrayList<>();
            if (text != null) {
                JSONArray array = new JSONObject(text).getJSONArray("documents");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject d = array.getJSONObject(i);
                    docs.add(new QueryDocumentSnapshot(d.getString("id"), DocumentSnapshot.fields(d.getJSONObject("fields"))));
                }
            }
            return new QuerySnapshot(docs);
        });
    }
}
