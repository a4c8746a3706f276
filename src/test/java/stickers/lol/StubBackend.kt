package stickers.lol

import java.io.File
import kotlin.concurrent.thread

/**
 * The backend stand-in (stubs/server) for tests: `StubBackend.start()` starts it once per JVM on a
 * free port of 127.0.0.1, points the app at it (system property `stickers.backend`) and returns
 * that base URL; the server stops when the JVM exits. When `stickers.backend` is already set, that
 * server is used as it is.
 */
object StubBackend {
    fun start(): String = System.getProperty("stickers.backend") ?: synchronized(this) {
        System.getProperty("stickers.backend") ?: launch()
    }

    private fun launch(): String {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val process = ProcessBuilder(java, "stubs/server/StubServer.java", "0", "stubs/server/data")
            .redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val out = process.inputStream.bufferedReader()
        val port = generateSequence { out.readLine() }.firstOrNull { it.startsWith("STUB_SERVER_PORT=") }
            ?.substringAfter('=') ?: error("stubs/server did not start")
        thread(isDaemon = true) { out.forEachLine { System.err.println("[stub] $it") } }
        return "http://127.0.0.1:$port/".also { System.setProperty("stickers.backend", it) }
    }
}
