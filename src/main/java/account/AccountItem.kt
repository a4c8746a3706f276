package account

/** What AccountViewModel holds as the selected account entry (BackupFragment observes it). */
class AccountItem
