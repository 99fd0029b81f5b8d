package callbacks

import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.mappers.toDTO
import com.raldeno.checkout.ui.addresses.AddEditAddressPresenter
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier

/**
 * After an address update, reads the stored address back, or keeps the edited one when it has no id.
 */
internal class DSFooterBottomSheetVerticalContent(
    @Suppress("unused") private val step: Int,
    @Suppress("unused") private val presenter: AddEditAddressPresenter,
    private val address: Address
) : Supplier<SingleSource<FlatAddressDTO>> {
    override fun get(): SingleSource<FlatAddressDTO> =
        address.id?.let { UserRepository.getInstance().getAddressById(it) } ?: Single.just(address.toDTO())
}
