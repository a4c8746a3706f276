package stickers.lol.frg

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of backupFragment: the destination declares none. */
class BackupFragmentArgs : NavArgs {
    fun toBundle(): Bundle = Bundle()

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BackupFragmentArgs = BackupFragmentArgs()
    }
}
