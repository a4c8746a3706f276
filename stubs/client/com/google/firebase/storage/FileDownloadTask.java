/* Stand-in for firebase-storage FileDownloadTask: GET <backend>storage/<path> into a local file. */
package com.google.firebase.storage;

import com.google.firebase.StandInBackend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {
    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(FileDownloadTask task) {
            super(task);
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    FileDownloadTask(String path, File destination) {
        start(() -> {
            HttpURLConnection c = StandInBackend.open("storage/" + path, "GET");
            try {
                int code = c.getResponseCode();
                // A failed answer fails the task at once with a plain IOException and nothing is
                // retried, unlike Firebase, which retries up to its download retry time and then
                // fails with a StorageException.
                if (code != 200) throw new IOException("HTTP " + code + " for storage/" + path);
                totalByteCount = c.getContentLengthLong();
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                    byte[] buffer = new byte[16 * 1024];
                    for (int n; (n = in.read(buffer)) > 0 && !isCanceled(); ) {
                        out.write(buffer, 0, n);
                        bytesTransferred += n;
                        progress();
                    }
                }
            } finally {
                c.disconnect();
            }
        });
    }

    @Override
    TaskSnapshot snapshot() {
        return new TaskSnapshot(this);
    }
}
