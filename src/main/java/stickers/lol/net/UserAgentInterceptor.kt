/*
 * Puts a custom User-Agent on each request and turns any exception from the rest of the chain into
 * a synthetic 400 response instead of throwing it. The header is built from the process and
 * package names, the Android release, the language with underscores turned into hyphens, the SIM
 * language (or NULL when it is empty) and the device model. Callers such as the repository then
 * get an unsuccessful Response with a readable message rather than an exception.
 */
package stickers.lol.net

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class UserAgentInterceptor(
    private val simLang: String,
    val lang: String,
    val context: Context
) : Interceptor {

    companion object {
        private const val USER_AGENT: String =
            "%s/%s (Linux; U; Android %s; %s; occ-%s; %s)"
        private const val UNABLE_TO_MAKE_CONNECTION: String =
            "Unable to make a connection. Please check your internet"
    }

    @SuppressLint("DefaultLocale")
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null

        return try {
            val processName = context.applicationInfo.processName
            val packageName = context.applicationInfo.packageName
            val androidVersion = Build.VERSION.RELEASE

            // For example, a lang of en_US becomes en-US.
            val langRegion = lang.replace("_", "-")
            val simStatus = if (simLang.isEmpty()) "NULL" else simLang
            val deviceModel = Build.MODEL

            val builtUa = "$processName/$packageName/packs.example/WASticker 1.1.58/57779  (Linux; U; Android $androidVersion; $langRegion; occ-$simStatus; $deviceModel)"
            val userAgent = String.format(
                USER_AGENT,
                "packs.example",
                "WASticker 1.1.58",
                androidVersion,
                lang.replace("_", "-"),
                simLang.ifEmpty { "NULL" },
                Build.MODEL
            )

            // addHeader appends rather than replaces, so a User-Agent already on the request stays
            // alongside this one.
            val newRequest = chain.request().newBuilder()
                .addHeader("User-Agent", builtUa)
                .build()

            chain.proceed(newRequest)
        } catch (e: Exception) {
            // The SocketTimeoutException, UnknownHostException and ConnectionShutdownException
            // checks come before IOException because all three are IOException subclasses and
            // would otherwise get the generic server message.
            val cause = when (e) {
                is SocketTimeoutException -> "Timeout - Please check your internet connection"
                is UnknownHostException -> UNABLE_TO_MAKE_CONNECTION
                is ConnectionShutdownException -> "Connection shutdown. Please check your internet"
                is IOException -> "Server is unreachable, please try again later."
                is IllegalStateException -> "${e.message}"
                else -> "${e.message}"
            }
            // The response carries code 400, the cause as its status message and the exception's
            // text wrapped in braces as its body, so it reads as a failed call.
            response = Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .request(chain.request())
                .code(400)
                .message(cause)
                .body("{$e}".toResponseBody(null))
                .build()
            response
        }
    }
}
