/*
 * Glide target with a fixed 512 by 512 size that ignores the loaded resource; File is a type
 * parameter here.
 */
package stickers.lol.data

import com.bumptech.glide.request.target.BaseTarget as AbstractTarget
import com.bumptech.glide.request.target.SizeReadyCallback as SizeCallback
import com.bumptech.glide.request.transition.Transition as ResourceTransition

class FileTarget<File : Any> : AbstractTarget<File>() {

    override fun getSize(cb: SizeCallback) {
        // Replying at once means no callback is stored, so removeCallback has nothing to do.
        cb.onSizeReady(512, 512)
    }
    override fun removeCallback(cb: SizeCallback) = Unit
    override fun onResourceReady(resource: File, transition: ResourceTransition<in File >?) { }
}
