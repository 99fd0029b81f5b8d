/*
 * Opens one of the address screens on top of the billing step. The screen is picked by the
 * listener's action and by the user's address book, which is read from the user repository at
 * click time.
 */
package listeners

import android.view.View
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.ui.addresses.AddEditAddressFragment
import com.raldeno.checkout.ui.addresses.AddressListFragment
import com.raldeno.checkout.ui.addresses.BillingAddressFragment
import com.raldeno.core.utils.fragments.FragOperation

/**
 * Click actions of the billing address card: 0 changes the address, 1 edits it, 2 adds a new one.
 */
internal class BillingAddressClickListener(
    private val fragment: BillingAddressFragment<*>,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val addressBook = UserRepository.getInstance().addressesBook
        val billingAddress = addressBook.billingAddress
        val target = when (action) {
            CHANGE -> AddressListFragment.newInstance(billingAddress, false) to "AddressList"
            EDIT -> {
                // Editing first tells the fragment, then opens the editor filled with the current
                // billing address.
                fragment.onBillingEditClick()
                AddEditAddressFragment.newInstance(billingAddress, false) to "AddEditAddressFragment"
            }
            else -> if (addressBook.addresses.isEmpty()) {
                AddEditAddressFragment.newInstance(false) to "AddEditAddressFragment"
            } else {
                AddressListFragment.newInstance(billingAddress, false) to "AddressList"
            }
        }
        fragment.executeFragOperation(FragOperation(FragOperation.OP.ADD, target.first, target.second))
    }

    private companion object {
        const val CHANGE = 0
        const val EDIT = 1
    }
}
