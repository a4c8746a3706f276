package stickers.lol

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Settings as an activity of its own; the favourite stickers screen's (hidden) button starts it.
 * The settings themselves are the home screen's settings destination, so this one only shows its
 * title.
 */
class SettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings)
    }
}
