/*
 * Adds a Firebase ID token to each outgoing request as a Bearer Authorization header, and signs in
 * anonymously first when no user is signed in. Each wait blocks the OkHttp thread for up to 20
 * seconds. On any failure the request goes out unchanged.
 */
package stickers.lol.net

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TokenInterceptor : Interceptor {

    @Suppress("BlockingMethodInNonBlockingContext")
    override fun intercept(chain: Interceptor.Chain): Response {
        var original = chain.request()

        try {
            val currentUser = getUser()

            if (currentUser != null) {
                // Passing false returns the cached token, which Firebase refreshes only when it
                // has expired.
                val token = currentUser.getIdToken(false)

                Tasks.await(token, 20, TimeUnit.SECONDS).also {
                    original = original.newBuilder()
                        .header("Authorization", "Bearer ${it.token}")
                        .build()
                }
            }

        } catch (exc: Exception) {
            // Falls back to the plain request, so a failed sign-in or token wait never stops the
            // call.
            original = chain.request()
        }
        return chain.proceed(original)
    }

    private fun getUser(): FirebaseUser? {
        return if (FirebaseAuth.getInstance().currentUser == null) {
            val result = FirebaseAuth.getInstance().signInAnonymously()
            Tasks.await(
                result, 20, TimeUnit.SECONDS
            ).user
        } else {
            FirebaseAuth.getInstance().currentUser
        }
    }
}
