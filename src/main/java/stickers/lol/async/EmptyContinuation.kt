package stickers.lol.async

/**
 * Пустое действие, выполняемое в главном потоке.
 */
internal class EmptyContinuation {

    /**
     * Does nothing; it only gives the caller a final main-thread switch.
     */
    suspend fun run() {
        // ignore
    }
}
