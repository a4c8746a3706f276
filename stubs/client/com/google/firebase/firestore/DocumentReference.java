/* Stand-in for firebase-firestore DocumentReference: GET <backend>firestore/<collection>/<doc>
 * (404 = a snapshot that does not exist). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInBackend;

import org.json.JSONObject;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(StandInBackend.EXECUTOR, () -> {
            String text = StandInBackend.getText("firestore/" + path);
            if (text == null) return new DocumentSnapshot(getId(), null);
            JSONObject d = new JSONObject(text);
            return new DocumentSnapshot(d.getString("id"), DocumentSnapshot.fields(d.getJSONObject("fields")));
        });
    }
}
