/* Stand-in for Firebase (shared part of the network stand-ins): the backend stand-in's base URL,
 * read from the JVM property "stickers.backend", plain HTTP to it, and the worker threads. */
package com.google.firebase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInBackend {
    /** Where the stand-ins do their network work; listeners still run on the main thread. */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "firebase-stub");
        t.setDaemon(true);
        return t;
    });

    private StandInBackend() { }

    /** The base URL with a trailing slash; IOException("no backend") when the property is unset. */
    public static String base() throws IOException {
        String b = System.getProperty("stickers.backend");
        if (b == null || b.isEmpty()) throw new IOException("no backend");
        return b.endsWith("/") ? b : b + "/";
    }

    public static HttpURLConnection open(String path, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base() + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10_000);
        c.setReadTimeout(30_000);
        return c;
    }

    /** GET of a JSON document: its text, or null on 404; other failures throw. */
    public static String getText(String path) throws IOException {
        HttpURLConnection c = open(path, "GET");
        try {
            int code = c.getResponseCode();
            if (code == 404) return null;
            if (code != 200) throw new IOException("HTTP " + code + " for " + path);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            c.disconnect();
        }
    }
}
