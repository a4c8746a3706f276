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
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    public String getPath() {
        return "/" + path;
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

    public UploadTask putBytes(byte[] bytes) {
        return new UploadTask(path, () -> bytes);
    }

    /** A file: Uri (the callers pass files). */
    public UploadTask putFile(Uri uri) {
        return new UploadTask(path, () -> Files.readAllBytes(new File(uri.getPath()).toPath()));
    }
}
