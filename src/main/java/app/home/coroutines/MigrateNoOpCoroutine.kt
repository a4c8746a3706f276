/*
 * Suspending invoke with an empty body, so calling it has no effect.
 */
package app.home.coroutines

class MigrateNoOpCoroutine {
    suspend fun invoke() {
        // no-op
    }
}
