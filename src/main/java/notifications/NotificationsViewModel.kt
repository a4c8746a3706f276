/*
 * Exposes a fixed text as read-only LiveData, and nothing here changes it.
 */
package notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The text NotificationsFragment shows. */
class NotificationsViewModel : ViewModel() {
    val text: LiveData<String> = MutableLiveData("This is notifications Fragment")
}
