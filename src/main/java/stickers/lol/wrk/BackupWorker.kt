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

import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.StorageHelper

/**
 * Runs a backup as a ListenableWorker. WorkManager gets its result only when BackupResolver
 * completes the future.
 */
class BackupWorker(context: Context, params: WorkerParameters) :
    ListenableWorker(context, params) {

    private val ioScope = CoroutineScope(c5.c_2.b())
    /**
     * The database is opened on first access, not when the worker is built.
     */
    private val databaseProvider = lazy { StickersAppDatabase.getInstance(context) }
    private val auth = FirebaseAuth.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val storage = StorageHelper.getInstance()

    private val database: StickersAppDatabase
        get() = databaseProvider.value

    override fun startWork(): ListenableFuture<Result> {
        return CallbackToFutureAdapter.getFuture(BackupResolver(this))
    }

}
