package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The AppCompatActivity that the app's activities extend.
 */
open class BaseActivity : AppCompatActivity()
