package stickers.lol.data

import target.AbstractTarget
import target.SizeCallback
import transition.ResourceTransition

/**
 * File is this class's own type parameter, not java.io.File. The target always requests 512×512
 * and ignores the loaded resource.
 */
class FileTarget<File> : AbstractTarget<File>() {

    override fun getSize(cb: SizeCallback) {
        cb.onSizeResolved(512, 512)
    }
    /**
     * Nothing to remove, because getSize answers at once and never keeps the callback.
     */
    override fun removeCallback(cb: SizeCallback) = Unit
    override fun onResourceReady(resource: File, transition: ResourceTransition<in File >?) { }
}
