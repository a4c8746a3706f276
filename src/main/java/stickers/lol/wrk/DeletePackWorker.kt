/*
 * Schedules and runs the deletion of one sticker pack. Enqueuer queues a one-time job keyed by the
 * pack's local id. startWork reads that id back from the input data and hands it, with the worker,
 * to a DeletePackResolver, which completes the returned future. The worker exposes auth, storage,
 * an IO scope and a lazily opened database and pack DAO for the resolver.
 */
package stickers.lol.wrk

import android.content.Context

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.auth.FirebaseAuth

import deletion.DeletePackResolver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import stickers.lol.db.PackDaoAdapter
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.StorageHelper

/** Deletes a sticker pack in a background job */
class DeletePackWorker(context: Context, parameters: WorkerParameters) :
    ListenableWorker(context, parameters) {

    /**
     * Must match the key Enqueuer writes the pack id under.
     */
    private val inputKey = "KEY_INPUT_DATA"

    val ioScope = CoroutineScope(Dispatchers.IO)
    val auth = FirebaseAuth.getInstance()
    val storage = StorageHelper.getInstance()

    private val database = lazy { (StickersAppDatabase.provider.getDatabase(context)) }

    /**
     * The first access builds the adapter and also opens the database.
     */
    private val dao = lazy { PackDaoAdapter(database.value.stickerDao()) }

    override fun startWork(): ListenableFuture<Result> {
        // Null when the input data has no value under the key.
        val authorizedItemString = inputData.getString(inputKey)
        return CallbackToFutureAdapter.getFuture(DeletePackResolver(this, authorizedItemString))
    }


    companion object Enqueuer {
        fun enqueue(context: Context, stickerPackLocalId: String) {
            val auth = FirebaseAuth.getInstance()
            // Nothing is scheduled unless a user is signed in.
            val cloud = auth.currentUser != null
            if (cloud) {
                val manager = WorkManager.getInstance(context)
                // The job runs only on an unmetered network.
                val builder = OneTimeWorkRequest.Builder(DeletePackWorker::class.java).setConstraints(
                    Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build()
                    )
                val tag = "DeletePackWorker"
                // For example, pack id "42" gives "DeletePackWorker42", so under KEEP a second
                // request for the same pending pack is ignored while other packs queue
                // independently.
                val uniqueWorkName = tag + stickerPackLocalId
                val data = workDataOf("KEY_INPUT_DATA" to stickerPackLocalId)
                manager.enqueueUniqueWork(
                    uniqueWorkName,
                    ExistingWorkPolicy.KEEP,
                    builder.setInputData(data).addTag(tag + stickerPackLocalId).build()
                )
            }
        }
    }


}
