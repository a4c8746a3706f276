package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The app's log: lines and errors go to Crashlytics (also used as EventLog). */
class Analytics private constructor() {
    fun log(message: String) = FirebaseCrashlytics.getInstance().log(message)

    fun logEvent(name: String) = FirebaseCrashlytics.getInstance().log(name)

    fun recordException(throwable: Throwable) = FirebaseCrashlytics.getInstance().recordException(throwable)

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun get() = instance
    }
}
