/*
 * Entry screen for content shared to or opened in the app. onCreate makes sure Fresco is running,
 * then routes by intent action and MIME type. Shared images go to HandleSendCoroutine on the
 * lifecycle scope, while sticker archives, zips and octet streams go to ShareZipPackWorker through
 * WorkManager. A WorkInfoObserver wrapped in an ObserverAdapter watches that job, and when the job
 * ends, openHomeAndFinish switches to HomeActivity. Any other intent goes straight home, and
 * readBytes and writeToTempFile are helpers for streams and cache files.
 */
package stickers.lol.activities

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.home.coroutines.HandleSendCoroutine
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.work.ShareZipPackWorker
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.ImageTranscoderType
import com.facebook.imagepipeline.core.MemoryChunkType
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareActivity : AppCompatActivity() {

    companion object {

        /**
         * Copy buffer for readBytes: 16 * 1024 = 16384 bytes per read.
         */
        private const val  READ_SIZE = 16 * 1024

        /**
         * Reads the whole resource behind the URI into memory and closes both streams on return.
         * If the resolver gives a null stream, that becomes an IOException naming the URI, and an
         * empty source yields an empty array.
         */
        @Throws(IOException::class)
        fun readBytes(cr: ContentResolver, uri: Uri): ByteArray {
            val input = cr.openInputStream(uri) ?: throw IOException("cannot read sticker asset:$uri")
            return input.use {
                val output = ByteArrayOutputStream()
                output.use {
                    val buf = ByteArray(READ_SIZE)
                    var len: Int
                    // read returns -1 only at end of stream; a 40000-byte source takes reads of
                    // 16384, 16384 and 7232 bytes before that.
                    while (input.read(buf, 0, buf.size).also { len = it } != -1) {
                        output.write(buf, 0, len)
                    }
                    // This return leaves readBytes from inside both use blocks, which still close
                    // output and then input.
                    return output.toByteArray()
                }
            }
        }

        /**
         * The Fresco pipeline settings the app runs with, here and in StickersApplication: Java
         * buffer memory chunks, the Java transcoder and native code off, so images decode without
         * Fresco's native libraries; downsampling on.
         */
        fun pipelineConfig(context: Context): ImagePipelineConfig {
            val strictBuilder = ImagePipelineConfig.newBuilder(context)
            strictBuilder.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            strictBuilder.setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
            strictBuilder.experiment().setNativeCodeDisabled(true)
            strictBuilder.setDownsampleEnabled(true)
            return strictBuilder.build()
        }

        /**
         * Starts HomeActivity, finishes the share screen, then sets the fade animations;
         * overridePendingTransition must follow startActivity or finish to apply to this switch.
         * Exceptions are only printed.
         */
        fun openHomeAndFinish(activity :ShareActivity){
            try {
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                activity.finish()
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            } catch (ex:Exception){
                ex.printStackTrace()
            }
        }
    }

    /**
     * Passes the intent's data URI (a share carries it as EXTRA_STREAM) to ShareZipPackWorker as
     * PACK_URL and observes the job. A missing URI is passed as the string "null".
     */
    fun enqueueShareWork(intent: Intent) {
        val workInfoObject = WorkManager.getInstance(applicationContext)
        // The tag ShareZipPackTAG lets the job be found by tag as well as by id. If the intent has
        // both a data URI and EXTRA_STREAM, the data URI is used.
        val shareZipPackWorker = OneTimeWorkRequest.Builder(ShareZipPackWorker::class.java)
            .setInputData(
                Data.Builder().putString("PACK_URL", (intent.data ?: intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)).toString()).build()
            )
            .addTag("ShareZipPackTAG")
            .build()

        val workManager = WorkManager.getInstance(applicationContext)
        workManager.enqueue(listOf(shareZipPackWorker))

        // The activity is the lifecycle owner, so updates reach WorkInfoObserver only while it is
        // active and stop when it is destroyed.
        val liveWorkInfo = workInfoObject.getWorkInfoByIdLiveData(shareZipPackWorker.id)
        liveWorkInfo.observe(this, ObserverAdapter(WorkInfoObserver(this)))
    }


    /**
     * Writes the bytes to a new file in the cache directory, named with the prefix pack and the
     * suffix .tmp, and returns it. If the write fails, a non-local return gives null, and a
     * SecurityException also gives null. An IOException from creating or opening the file is
     * thrown to the caller.
     */
    @Throws(IOException::class)
    fun writeToTempFile(input: ByteArray): File? {
        val output = File.createTempFile("pack", null, cacheDir)
        return try {
            FileOutputStream(output).use {
                try {
                    it.write(input)
                } catch (ex: IOException) {
                    return null
                }
                it.close()
            }
            output
        } catch (ex: SecurityException) {
            null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        try {
            // StickersApplication normally initializes Fresco first, so this runs only when that
            // has not happened. A failure is printed and the screen still opens.
            if (!Fresco.hasBeenInitialized()) {
                Fresco.initialize(this, pipelineConfig(applicationContext))
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // The layout's toolbar becomes the action bar, with the up arrow shown.
        val toolbar = findViewById<View>(R.id.tool_bar) as Toolbar
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        val intent = intent
        val action = intent.action
        val type = intent.type
        try {
            when {
                // A send needs a MIME type. Images go to HandleSendCoroutine, and the
                // sticker-archive type goes to the worker. Any other sent type matches neither
                // branch, so nothing starts and this screen stays open.
                Intent.ACTION_SEND == action && type != null -> {
                    if (type.startsWith("image/")) {
                        lifecycleScope.launch(block = HandleSendCoroutine(this@ShareActivity))
                    } else if ("application/vnd.com.dstukalov.wa-stickers-archive" == type) {
                        enqueueShareWork(intent)
                    }
                }

                // Viewed zip, sticker-archive and octet-stream files all go to the same worker,
                // and other viewed types start nothing.
                Intent.ACTION_VIEW == action && type != null -> {
                    when (type) {
                        "application/zip" -> {
                            enqueueShareWork(intent)
                        }

                        "application/vnd.com.dstukalov.wa-stickers-archive" -> {
                            enqueueShareWork(intent)
                        }

                        "application/octet-stream" -> {
                            enqueueShareWork(intent)
                        }
                    }
                }

                else -> {
                    // This covers any other action, or a send or view with no MIME type.
                    startActivity(Intent(this, HomeActivity::class.java))
                    finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After any exception, ShareActivity is started again with an intent that has no
            // action. That intent reaches the else branch and opens HomeActivity.
            startActivity(Intent(this, ShareActivity::class.java))
            finish()
        }
    }

}
