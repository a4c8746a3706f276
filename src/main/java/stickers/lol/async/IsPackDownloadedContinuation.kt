/*
 * Holds the state of a suspended pack-downloaded check: the last result it was resumed with, and a
 * label. Each resume stores the result, sets the top bit of label, and calls
 * PacksFragment.isPackDownloaded again with this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stickers.lol.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import stickers.lol.frg.PacksFragment

/** Continuation that resumes the pack-downloaded check of [PacksFragment]. */
internal class IsPackDownloadedContinuation(private val fragment: PacksFragment, completion: Continuation<Any?>) :
        ContinuationImpl(completion) {
        var result: Result<Any?> = Result.success(null)
        var label = 0

        override fun invokeSuspend(result: Result<Any?>): Any? {
            this.result = result
            // ORing with Int.MIN_VALUE sets only bit 31 and keeps the low bits, so a label of 1
            // becomes 0x80000001.
            label = label or Int.MIN_VALUE
            return PacksFragment.isPackDownloaded(this, null, fragment)
        }
    }
