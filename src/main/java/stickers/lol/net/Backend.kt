package stickers.lol.net

/**
 * The one setting that points the app at another backend: when the JVM system property
 * `stickers.backend` is set (e.g. `http://127.0.0.1:41234/`), [url] becomes that base plus [path];
 * unset, [url] stays.
 */
fun backendUrl(url: String, path: String = ""): String =
    System.getProperty("stickers.backend")?.let { it + path } ?: url
