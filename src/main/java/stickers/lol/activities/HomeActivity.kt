package stickers.lol.activities

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.sticker.StickerPrefs
import stickers.lol.data.StickerPack
import stickers.lol.work.DownloadPackWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import base.BaseActivity
import stickers.lol.R
import wk.ChoosePackBinding

/**
 * The single host of the app's screens: the navigation graph, the bottom navigation, the fab, the
 * ad container and the exit hint.
 */
class HomeActivity : BaseActivity() {
    lateinit var binding: ChoosePackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChoosePackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        binding.bottomNavigation.setupWithNavController(navHost.navController)
    }

    /**
     * Asks WhatsApp to add the pack (ENABLE_STICKER_PACK); the result comes back to the fragment
     * under request code 2005.
     */
    suspend fun addStickerPackToWhatsApp(fragment: Fragment, pack: StickerPack) {
        // A downloaded catalogue pack is stored first: the content provider serves stored packs.
        if (!pack.isPersonalPack && pack.isDownloaded(this)) {
            withContext(Dispatchers.IO) { DownloadPackWorker.installPack(this@HomeActivity, pack) }
        }
        StickerPrefs.setWaNotificationTime(this)
        fragment.startActivityForResult(Intent.createChooser(pack.getIntent(this), getString(R.string.add_to_whatsapp)), 2005)
    }
}
