/*
 * Broadcast receiver that walks the incoming intent's extras looking for a ComponentName and reads
 * its package name, logging any failure instead of letting it escape onReceive.
 */
package stickers.lol.util

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

class WaChooser : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        try {
            intent.extras?.let { bundle ->
                for (key in bundle.keySet()) {
                    // A value that is not a ComponentName throws ClassCastException here; it is
                    // logged and the loop tries the next key. The first value that casts,
                    // including null, ends onReceive through the return.
                    try {
                        intent.extras?.let { extras ->
                            val cn = extras.get(key) as ComponentName?
                            val chosenComponentPackageName = cn?.packageName
                            return
                        }
                    }
                    catch (e : Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
        catch (ex : Exception){
            ex.printStackTrace()
        }
    }



}
