/*
 * Holds the resume state of SearchFragment.isPackDownloaded, namely the last resumed value and a
 * step label. Each resume stores the value and calls that function again, passing itself and null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stickers.lol.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import stickers.lol.frg.SearchFragment

class IsPackDownloadedContinuation3(
    val fragment: SearchFragment,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Marks the continuation as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return SearchFragment.isPackDownloaded(this, null, fragment)
    }
}
