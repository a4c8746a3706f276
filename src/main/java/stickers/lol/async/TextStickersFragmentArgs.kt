/*
 * Carries the navigation arguments of a text-stickers screen: a required action and an optional
 * sticker pack. toBundle and fromBundle convert them to and from a Bundle under the keys action
 * and pack. Each value is stored as parcelable or serializable after a run-time check of which
 * interface its type implements. equals, hashCode and toString cover both fields.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions
import java.io.Serializable

class TextStickersFragmentArgs(
		val action: Actions,
		val pack: StickerPack?
) : NavArgs {
	fun toBundle(): Bundle {
		val result = Bundle()
		// Parcelable wins when a type implements both. A type with neither makes action throw,
		// while pack is then left out of the bundle.
		if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
			result.putParcelable("action", this.action as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
			result.putSerializable("action", this.action as Serializable)
		} else {
			throw UnsupportedOperationException(Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
		}
		if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
			result.putParcelable("pack", this.pack as Parcelable?)
		} else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
			result.putSerializable("pack", this.pack as Serializable?)
		}
		return result
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextStickersFragmentArgs) return false
		if (this.action != other.action) return false
		if (this.pack != other.pack) return false
		return true
	}
	
	override fun hashCode(): Int {
		var result = action.hashCode()
		// Uses the usual 31-multiplier combination. A null pack adds zero, so two args with equal
		// actions and no pack hash alike.
		result = 31 * result + (pack?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "TextStickersFragmentArgs(action=$action, pack=$pack)"
	}
	
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): TextStickersFragmentArgs {
			// The class loader is set before reading so that the app's own parcelable classes in
			// the bundle can be resolved.
			bundle.classLoader = TextStickersFragmentArgs::class.java.classLoader
			val __action : Actions?
			if (bundle.containsKey("action")) {
				if (Parcelable::class.java.isAssignableFrom(Actions::class.java) || 
						Serializable::class.java.isAssignableFrom(Actions::class.java)) {
					// A present key still fails when its stored value is null, because action must
					// be non-null.
					__action = bundle.get("action") as Actions?
				} else {
					throw UnsupportedOperationException(Actions::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
				if (__action == null) {
					throw IllegalArgumentException("Argument \"action\" is marked as non-null " +
							"but was passed a null value.")
				}
			} else {
				throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
			}
			val __pack : StickerPack?
			if (bundle.containsKey("pack")) {
				if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) || 
						Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
					__pack = bundle.get("pack") as StickerPack?
				} else {
					throw UnsupportedOperationException(StickerPack::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			} else {
				// A missing pack key yields null rather than an error.
				__pack = null
			}
			return TextStickersFragmentArgs(__action, __pack)
		}
	}
}
