/*
 * Lets StickerDetailsFragment.createNewPack resume after a suspension. Each resume stores the
 * incoming Result in result, sets the top bit of flags and calls createNewPack again with this
 * object. The pack and currentFragment fields are not set here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stickers.lol.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import stickers.lol.data.StickerPack
import stickers.lol.frg.StickerDetailsFragment

class CreateNewPackContinuation(
    private val fragment: StickerDetailsFragment,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var flags: Int = 0
    var pack: StickerPack? = null
    var currentFragment: StickerDetailsFragment? = null
    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        flags = flags or Int.MIN_VALUE
        return StickerDetailsFragment.createNewPack(fragment, this)
    }
}
