package listeners

/** Host of PermissionRationaleDialog: opens the app's system settings. */
interface OptionListener {
    fun openSetting()
}
