package viewmodels

import androidx.lifecycle.ViewModel

/** The token the catalogue calls send (activity-scoped). */
class TokenViewModel : ViewModel() {
    var token: String = "0"
}
