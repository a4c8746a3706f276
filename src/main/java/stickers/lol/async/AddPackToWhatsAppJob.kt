package stickers.lol.async

import androidx.fragment.app.FragmentActivity
import helpers.ActivityUtils
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPackDetailsFragment

fun addPackToWhatsAppJob(activity: FragmentActivity, fragment: MyPackDetailsFragment, pack: StickerPack) {
    // Passes the activity, fragment and pack on to ActivityUtils.runWithActivity.
    ActivityUtils.runWithActivity(activity, com.applovin.impl.mediation.debugger.ui.f.b_2(4, fragment, pack))
}
