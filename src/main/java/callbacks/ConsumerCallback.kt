package callbacks

import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.functions.Action

/**
 * Runs once an address was deleted on the server: drops it from the cached address book.
 */
internal class ConsumerCallback(
    @Suppress("unused") private val step: Int,
    @Suppress("unused") private val presenter: AddEditAddressPresenter,
    private val address: FlatAddressDTO
) : Action {
    override fun run() {
        UserRepository.getInstance().addressesBook.removeAddress(address)
    }
}
