package stickers.lol.util

import com.google.firebase.storage.FirebaseStorage

/** The default Firebase Storage bucket the backup and delete workers use. */
object StorageHelper {
    fun getInstance(): FirebaseStorage = FirebaseStorage.getInstance()
}
