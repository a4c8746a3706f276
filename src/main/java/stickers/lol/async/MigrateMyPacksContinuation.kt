/*
 * Carries the state of migrateMyPacks across suspensions, keeping iterators, the current pack and
 * sticker, and lists in fields so the loop resumes where it stopped. On resume, invokeSuspend
 * stores the result, flags the label and calls migrateMyPacks again with this same object. The
 * file-level suppression lets it subclass the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package stickers.lol.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPacksFragment

/**
 *   Продолжение корутины migrateMyPacks: хранит её промежуточное состояние между приостановками.
 */
internal class MigrateMyPacksContinuation(private val fragment: MyPacksFragment, completion : Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedValue: Any? = null

    var packIterator: Iterator<*>? = null

    var pack: StickerPack? = null

    var stickerList: ArrayList<*>? = null

    var updatedList: ArrayList<*>? = null

    var stickerIterator: Iterator<*>? = null

    var sticker: Sticker? = null

    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Старший бит метки отмечает повторный вход после приостановки
        label = label or Integer.MIN_VALUE
        return fragment.migrateMyPacks(this)
    }
}
