/*
 * A singleton Function1 that calls toString on the given Uri and returns Unit.
 */
package stickers.lol.async

import android.net.Uri

internal object UriToStringFunction : Function1<Uri, Unit> {
    override fun invoke(uri: Uri) {
        uri.toString()
    }
}
