/* Stand-in for firebase-storage UploadTask: PUT of the bytes to <backend>storage/<path>. */
package com.google.firebase.storage;

import com.google.firebase.StandInBackend;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    public static class TaskSnapshot extends StorageTask.SnapshotBase {
        TaskSnapshot(UploadTask task) {
            super(task);
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }

    interface Source {
        byte[] read() throws IOException;
    }

    UploadTask(String path, Source source) {
        start(() -> {
            byte[] data = source.read();
            totalByteCount = data.length;
            HttpURLConnection c = StandInBackend.open("storage/" + path, "PUT");
            try {
                c.setDoOutput(true);
                c.setFixedLengthStreamingMode(data.length);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(data);
                }
                int code = c.getResponseCode();
                if (code != 200) throw new IOException("HTTP " + code + " for storage/" + path);
                bytesTransferred = data.length;
                // Progress is reported just once, after the server has answered, unlike Firebase,
                // which reports it while sending.
                progress();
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
