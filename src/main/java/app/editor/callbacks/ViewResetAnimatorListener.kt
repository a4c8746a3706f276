/*
 * Resets a button's horizontal translation and rotation to zero when an animation ends. The start,
 * cancel and repeat callbacks do nothing.
 */
package app.editor.callbacks

import android.animation.Animator
import android.view.View
import com.google.android.material.button.MaterialButton

class ViewResetAnimatorListener(button: MaterialButton) : Animator.AnimatorListener {

    /**
     * The button is kept only as a View, since only View properties are reset.
     */
    private val view: View = button

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        view.translationX = 0f
        view.rotation = 0f
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
