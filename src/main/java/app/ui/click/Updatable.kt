package app.ui.click

/** A click target that refreshes itself when ClickDispatcher's which is 0. */
interface Updatable {
    fun update()
}
