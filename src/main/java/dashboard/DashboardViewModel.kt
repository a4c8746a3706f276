/*
 * Exposes one read-only LiveData text that starts as a fixed string; nothing here changes it.
 */
package dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The text DashboardFragment shows. */
class DashboardViewModel : ViewModel() {
    val text: LiveData<String> = MutableLiveData("This is dashboard Fragment")
}
