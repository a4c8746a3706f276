/*
 * Shares one selected AccountItem through LiveData; selectItem assigns value directly, so call it
 * on the main thread.
 */
package stickers.lol.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import account.AccountItem

class AccountViewModel : ViewModel() {
    val selectedItem = MutableLiveData<AccountItem>()

    fun selectItem(item: AccountItem) {
            selectedItem.value = item
    }

}
