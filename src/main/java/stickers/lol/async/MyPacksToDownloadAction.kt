package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.StickerPack
import t1.z_2

class MyPacksToDownloadAction(
    val pack: StickerPack
) : z_2 {

    /**
     * Resource id of the my-packs-to-download action, used together with the "pack" bundle from
     * d().
     */
    override fun e(): Int {
        return R.id.action_myPacksFragment_to_downloadMyPackFragment
    }

    override fun d(): Bundle {
        val bundle = Bundle()
        // StickerPack's type fixes the branch for every call. If it is neither Parcelable nor
        // Serializable, every call throws.
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putParcelable("pack", pack as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putSerializable("pack", pack as Serializable?)
        } else {
            throw UnsupportedOperationException(
                StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an" +
                        " Enum.")
        }
        return bundle
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MyPacksToDownloadAction

        // Equality and hash depend only on pack.
        if (pack != other.pack) return false

        return true
    }

    override fun hashCode(): Int {
        return pack.hashCode()
    }

    override fun toString(): String {
        return ("ActionMyPacksFragmentToDownloadMyPackFragment("
                + "pack=" + pack
                + ")")
    }
}
