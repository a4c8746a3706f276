/*
 * Two LiveData channels shared between screens. state carries the text and whether editing is
 * shown or complete. action carries an EditorActions request together with the style it applies
 * to. Both setters use setValue, so they must run on the main thread.
 */
package stickers.lol.maker.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

data class TextEditState(val text: String? = null, val show: Boolean = true, val complete: Boolean = false)

data class TextEditActions(val action: EditorActions?, val textStyle: EditorTextStyle?)

class TextEditViewModel : ViewModel() {
    private val mutableState = MutableLiveData<TextEditState>()
    val state: LiveData<TextEditState>
        get() = mutableState

    private val mutableAction = MutableLiveData<TextEditActions>()
    val action: LiveData<TextEditActions>
        get() = mutableAction

    fun setState(state: TextEditState) {
        mutableState.value = state
    }

    fun setAction(action: TextEditActions) {
        mutableAction.value = action
    }
}
