package addressactions

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.UserRx
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.features.me.MeAddEditAddressPresenter
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.functions.Action

/**
 * After an address update, makes it the default shipping and/or billing address when it was just
 * marked as preferred. Like adding an address, each request is retried once and not awaited.
 */
internal class AddressUpdateCompleteAction(
    private val wasPreferredShipping: Boolean,
    private val isPreferredShipping: Boolean,
    private val wasPreferredBilling: Boolean,
    private val isPreferredBilling: Boolean,
    private val presenter: MeAddEditAddressPresenter,
    private val address: FlatAddressDTO
) : Action {

    override fun run() {
        val userRepository = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        val userId = userRepository?.user?.id ?: return
        if (isPreferredShipping && !wasPreferredShipping) {
            UserRx.setUserDefaultShippingAddress(userId, address.id).retry(1).subscribe()
        }
        if (isPreferredBilling && !wasPreferredBilling) {
            UserRx.setUserDefaultBillingAddress(userId, address.id).retry(1).subscribe()
        }
    }
}
