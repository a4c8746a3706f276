package stickers.lol.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.n0_2

import account.AccountItem

/**
 * Holds the most recent item passed to selectItem.
 */
class AccountViewModel : ViewModel() {
    val selectedItem = n0_2<AccountItem>()

    fun selectItem(item: AccountItem) {
            selectedItem.m(item)
    }

}
