/*
 * Holds the state of a suspended PacksManager.sync call between resumptions. The fields keep the
 * values sync needs after a suspension point, and label records where to continue. On resume,
 * invokeSuspend stores the result, sets label's sign bit and re-enters sync with this object in
 * place of its other two arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.sticker

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import stickers.lol.data.StickerPack

@DebugMetadata(c = "stickers.lol.util.PacksManager", f = "PacksManager.kt", l = [1088, 1095, 1101], m = "sync")
internal class SyncContinuation(private val outer: PacksManager, completion: Continuation<in SyncContinuation>?) :
    ContinuationImpl(completion as Continuation<Any?>?) {
    var manager: PacksManager? = null
    var stickers: Any? = null
    var packList: Any? = null
    var mutex: eg.e_2? = null
    var pack: StickerPack? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return outer.sync(null, this, null)
    }
}
