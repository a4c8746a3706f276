/*
 * Wraps app settings and small UI helpers. Most values live in the default SharedPreferences, and
 * every write uses apply(), which saves asynchronously. A separate DataStore named
 * "stickers_preferences" is exposed through getDataStore, but no method here reads or writes it.
 * The use counter is read through getInt and written through setInt, both on "vIncrementUse", so
 * getUseCount sees what incrementUseCount stored. Many setters swallow exceptions, and a failed
 * write then leaves the old value in place.
 */
package app.sticker

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.preference.PreferenceManager

import java.io.File
import java.util.Calendar

import stickers.lol.R
import stickers.lol.activities.HomeActivity

/**
 * The preferencesDataStore delegate creates one DataStore per process for this name, so repeated
 * getDataStore calls return the same instance.
 */
private val Context.stickerPrefs: DataStore<Preferences> by preferencesDataStore(name = "stickers_preferences")

object StickerPrefs {
    fun getDataStore(context: Context): DataStore<Preferences> {
        return context.stickerPrefs
    }

    fun setString(homeActivity: HomeActivity, key: String?, v: String) {
        val sp = PreferenceManager.getDefaultSharedPreferences(homeActivity)
        sp.edit().putString(key, v).apply()
    }

    // A missing key yields 0. The fallback of 5 is reached only when reading throws, for example
    // when "vIncrementUse" holds a non-int value.
    fun getUseCount(context: Context): Int {
        try {
            val value = getInt(context, "vIncrementUse", 0)
            // sp.getInt returns a non-null Int, so this check always passes.
            if (value != null) {
                return value
            }
        } catch (e: Exception) {
        }
        return 5
    }

    fun getInt(context: Context, key: String?, defaultValue: Int): Int? {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sp.getInt(key, defaultValue)
    }

    // This is a read-then-write without locking. A stored 4 becomes 5, and a missing key becomes
    // 1.
    fun incrementUseCount(context: Context) {
        try {
            val useCount = getInt(context, "vIncrementUse", 0)
            if (useCount != null) {
                setInt(context, "vIncrementUse", useCount + 1)
            }
        } catch (e: Exception) {
        }
    }

    fun setInt(context: Context, key: String?, value: Int) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sp.edit().putInt(key, value).apply()
    }

    // Stores an epoch-millis time three calendar days from now. A call at noon on a Monday stores
    // noon on Thursday.
    fun setWaNotificationTime(context: Context) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 3)
        setLong(context, "show_wa_notification", calendar.timeInMillis)
    }

    fun setLong(context: Context, key: String?, value: Long) {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        sp.edit().putLong(key, value).apply()
    }

    // Throws a plain Exception with an empty message when either the process name or the package
    // name differs from "stickers.lol". Otherwise it returns normally.
    fun verifyPackage(context: Context) {
        if (context.applicationInfo.processName != "stickers.lol") {
            throw Exception("")
        }
        if (context.applicationInfo.packageName != "stickers.lol") {
            throw Exception("")
        }
        if (context.applicationInfo.packageName != "stickers.lol") {
            throw Exception("")
        }
        if (context.applicationInfo.processName != "stickers.lol") {
            throw Exception("")
        }

    }

    // Appends the localized description, the package name, the app version, the device model, the
    // OS release and the SDK level, each on its own line. If any step throws, the result stays
    // empty.
    fun buildAppInfo(context: Context): String {
        val builder: StringBuilder
        var appInfoMessage = ""
        try {
            val description = context.getString(R.string.app_info_desc)
            builder = StringBuilder()
            builder.append(description)
            builder.append("\nstickers.lol")
            builder.append("\nApp Version: ").append("WASticker 1.1.58")
            builder.append("\n")
            builder.append("Device: ").append(Build.MODEL)
            builder.append("\n")
            builder.append("OS Version: ").append(Build.VERSION.RELEASE).append(" ")
                .append(Build.VERSION.SDK_INT)
            builder.append("\n ")
            appInfoMessage = builder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return appInfoMessage
    }

    /**
     * The file is made in cacheDir/images (shared through the FileProvider). The name is "c" plus
     * the current millis, a random part and ".png". Returns null if creation throws.
     */
    fun createTempImageFile(context: Context): File? {
        return try {
            val imagesFolder = File(context.cacheDir, "images")
            // mkdirs returns false when the folder already exists, and its result is not checked.
            imagesFolder.mkdirs()
            val file = File.createTempFile("c" + System.currentTimeMillis(), ".png", imagesFolder)
            file.createNewFile()
            // The file is deleted only when the JVM exits normally.
            file.deleteOnExit()
            file.absolutePath
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun setNotificationsRequestShown(context: Context, shown: Boolean) {
        try {
            val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sp.edit().putBoolean("vIsShowNotificationsRequestShown", shown).apply()
        } catch (e: Exception) {
        }
    }

    // Returns the installed app's enabled flag, or false when the package is not installed. A null
    // packageName throws NullPointerException from the !!, which is not caught here.
    fun isPackageEnabled(context: Context?, packageName: String?, pm: PackageManager): Boolean {
        return try {
            pm.getApplicationInfo(packageName!!, 0).enabled
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    // Below API 31, the text is shown in the custom toast_item layout and gravity is set to 0 with
    // zero offsets. From API 31 on, the standard text toast is used.
    fun showLongToast(context: Context, i: Int) {
        try {
            val toast = Toast.makeText(context, i, Toast.LENGTH_LONG)
            try {
                if (Build.VERSION.SDK_INT < 31) {
                    val layoutInflater = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    val view = layoutInflater.inflate(R.layout.toast_item, null)
                    (view.findViewById<View>(R.id.item_title) as TextView).text = context.getString(i)
                    toast.view = view
                }
                if (Build.VERSION.SDK_INT < 31) {
                    toast.setGravity(0, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            toast.show()
        } catch (e: Exception) {
        }
    }

    // Does the same as showLongToast but with LENGTH_SHORT.
    fun showShortToast(context: Context, i: Int) {
        try {
            val toast = Toast.makeText(context, i, Toast.LENGTH_SHORT)
            try {
                if (Build.VERSION.SDK_INT < 31) {
                    val layoutInflater =
                        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val view = layoutInflater.inflate(R.layout.toast_item, null)
                    (view.findViewById<View>(R.id.item_title) as TextView).text =
                        context.getString(i)
                    toast.view = view
                }
                if (Build.VERSION.SDK_INT < 31) {
                    toast.setGravity(0, 0, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            toast.show()
        } catch (e: Exception) {
        }
    }

    // Maps "vNotifyOrder" to an icon. A missing key or 0 gives notify_img1, 3 gives notify_img3,
    // and 7 gives notify_img6. Values 2 and 6 give 0, which is not a resource id. A non-int stored
    // value throws and falls back to notify_img1.
    fun getNotifyIconResource(context: Context): Int {
        return try {
            val integer: Int = getInt(context, "vNotifyOrder", 0)!!
            when (integer) {
                1 -> R.drawable.notify_img2
                2, 6 -> 0
                3 -> R.drawable.notify_img3
                4 -> R.drawable.notify_img4
                5 -> R.drawable.notify_img5
                7 -> R.drawable.notify_img6
                else -> R.drawable.notify_img1
            }
        } catch (e: Exception) {
            R.drawable.notify_img1
        }
    }

    // Unlike setBoolean, this method lets exceptions propagate, such as a ClassCastException when
    // the key holds a non-boolean.
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        return sp.getBoolean(key, defaultValue)
    }

    fun setBoolean(context: Context, key: String, value: Boolean) {
        try {
            val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            sp.edit().putBoolean(key, value).apply()
        } catch (e: Exception) {
        }
    }
}
