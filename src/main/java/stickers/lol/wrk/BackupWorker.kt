/*
 * Runs a backup as a WorkManager job. startWork passes the worker itself to a BackupResolver,
 * which completes the returned future through CallbackToFutureAdapter. The worker exposes auth,
 * Firestore, a storage helper, an IO scope and the database for the resolver.
 */
package stickers.lol.wrk

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import backup.BackupResolver

import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.StorageHelper

class BackupWorker(context: Context, params: WorkerParameters) :
    ListenableWorker(context, params) {

    val ioScope = CoroutineScope(Dispatchers.IO)
    /**
     * Lazy, so the database opens on the first read of database and not when the worker is built.
     */
    private val databaseProvider = lazy { StickersAppDatabase.provider.getDatabase(context) }
    val auth = FirebaseAuth.getInstance()
    val firestore = FirebaseFirestore.getInstance()
    val storage = StorageHelper.getInstance()

    val database: StickersAppDatabase
        get() = databaseProvider.value

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture(BackupResolver(this))
    }

}
