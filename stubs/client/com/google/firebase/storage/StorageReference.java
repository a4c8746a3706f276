/* Stand-in for firebase-storage StorageReference: a path in the backend stand-in's storage
 * (<backend>storage/<path>; the bucket name is not part of it). */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.StandInBackend;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /** The object's URL; fails when the object does not exist, as Firebase does. */
    public Task<Uri> getDownloadUrl() {
        return Tasks.call(StandInBackend.EXECUTOR, () -> {
            HttpURLConnection c = StandInBackend.open("storage/" + path, "GET");
            try {
                int code = c.getResponseCode();
                if (code != 200) throw new IOException("HTTP " + code + " for storage/" + path);
                return Uri.parse(c.getURL().toString());
            } finally {
                c.disconnect();
            }
        });
    }

    public FileDownloadTask getFile(File destinationFile) {
        return new FileDownloadTask(path, destinationFile);
    }

    public FileDownloadTask getFile(Uri destinationUri) {
        return getFile(new File(destinationUri.getPath()));
    }

    /** The objects right under this path and its sub-folders, as Firebase's listAll gives them. */
    public Task<ListResult> listAll() {
        return Tasks.call(StandInBackend.EXECUTOR, () -> {
            JSONArray names = new JSONObject(StandInBackend.getText("storage/" + path + "/")).getJSONArray("names");
            List<StorageReference> items = new ArrayList<>();
            Set<String> prefixes = new LinkedHashSet<>();
            for (int i = 0; i < names.length(); i++) {
                String rest = names.getString(i).substring(path.length() + 1);
                if (rest.contains("/")) prefixes.add(rest.substring(0, rest.indexOf('/')));
                else items.add(child(rest));
            }
            List<StorageReference> folders = new ArrayList<>();
            for (String p : prefixes) folders.add(child(p));
            return new ListResult(items, folders);
        });
    }

    /** Deletes the object; fails when it does not exist, as Firebase does. */
    public Task<Void> delete() {
        return Tasks.call(StandInBackend.EXECUTOR, () -> {
            HttpURLConnection c = StandInBackend.open("storage/" + path, "DELETE");
            try {
                // A missing object fails the task with an IOException, where Firebase fails with a
                // StorageException for an object not found.
                if (c.getResponseCode() != 200) throw new IOException("HTTP " + c.getResponseCode() + " for storage/" + path);
                return null;
            } finally {
                c.disconnect();
            }
        });
    }

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(path, () -> bytes);
    }
}
