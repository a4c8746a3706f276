/*
 * Launch screen that shows a Lottie animation. It either forwards a notification link to a VIEW
 * intent and closes, or fades in or shows the animation and hands off to a start task. A static
 * helper records total device memory, creates the preferences repository and launches a preload
 * coroutine in the activity's lifecycle scope.
 */
package stickers.lol.activities

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.airbnb.lottie.LottieAnimationView
import common.BindingHolder
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.sticker.StickerPrefs
import kotlinx.coroutines.launch
import startup.DelayedStartTask
import startup.PreloadDataTask
import stickers.lol.R
import stickers.lol.data.StickersPreferencesRepository
import tasks.ActivityRunnable

class StartActivity : BaseActivity() {
    lateinit var binding: BindingHolder
    private var preferencesRepository: StickersPreferencesRepository? = null
    companion object {
        /**
         * Memory is stored in whole megabytes by integer division: a totalMem of 4294967296 bytes
         * gives 4096. The repository is assigned before the preload coroutine is launched, so it
         * is already set when that task starts. The coroutine is cancelled along with the
         * activity's lifecycle.
         */
        @JvmStatic
        fun initializeAppData(
            startActivity: StartActivity
        ) {
            startActivity.applicationContext?.let {
                val actManager = startActivity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val memInfo = ActivityManager.MemoryInfo()
                actManager.getMemoryInfo(memInfo)
                // Total device memory is stored in megabytes.
                StickerPrefs.setLong(
                    startActivity,
                    "mem",
                    (memInfo.totalMem / (1024 * 1024))
                )
                startActivity.preferencesRepository =
                    StickersPreferencesRepository(StickerPrefs.getDataStore(startActivity))
                startActivity.lifecycleScope.launch(block = PreloadDataTask(startActivity, it))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is forced only on API levels below 23, and this happens before
        // super.onCreate runs.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            window.statusBarColor = Color.BLACK
        }
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_start, null, false)
        val lottieView: LottieAnimationView? = ViewBindings.findChildViewById(view, R.id.lottieAnimationView)
        // A missing animation view fails at once, with the resource name in the message, rather
        // than with a later null dereference.
        if (lottieView == null) {
            val missingId = view.resources.getResourceName(R.id.lottieAnimationView)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        binding = BindingHolder((view as androidx.constraintlayout.widget.ConstraintLayout), lottieView, 12)
        setContentView(binding.root as ConstraintLayout)

        // Both extras must be present. The link is opened only when the action equals the VIEW
        // action string, but the activity finishes in either case, so no animation runs on this
        // path.
        if(intent.hasExtra("action") && intent.hasExtra("link")){
            if(intent.getStringExtra("action") == "android.intent.action.VIEW"){
                val notificationIntent = Intent("android.intent.action.VIEW")
                notificationIntent.data = Uri.parse(intent.getStringExtra("link"))
                startActivity(notificationIntent)
            }
            finish()
        } else {
            val appContext: Context = applicationContext
            val lastVersion =
                StickerPrefs.getInt(appContext, "VERSION_CODE", 0)
            // The intro animation plays unless the stored version code is 57.
            if (lastVersion == null || lastVersion != 57) {
                (binding.content as LottieAnimationView).animate().alpha(1F).setStartDelay(500).setDuration(1000).withStartAction(
                    ActivityRunnable(
                        this,
                        4
                    )
                ).start()
            } else {
                (binding.content as LottieAnimationView).alpha = 1F
                // The animation is already at full opacity here, so the start task gets a delay of
                // 2 * 1000 = 2000, converted to Long.
                lifecycleScope.launch(block = DelayedStartTask((2 * 1000).toLong(), this))
            }
        }
    }

}
