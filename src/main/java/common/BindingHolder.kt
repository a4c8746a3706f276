package common

import android.view.View

/**
 * The views of activity_start: the root and the Lottie animation view, with the layout's number.
 */
class BindingHolder(val root: View, val content: View, val layout: Int)
