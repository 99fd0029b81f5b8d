/*
 * Adds a new saved address or edits an existing one, with the presenter's addressToEdit and
 * isInEditMode as the state shared across view recreation. The child AddressFormFragment renders
 * and validates the form, and its callbacks reveal the screen once the schema loads. Saving
 * validates, copies the form into addressToEdit, then either requests re-authentication or calls
 * the presenter's add or edit stream. Deleting goes through deleteAddress. Each successful add,
 * edit or remove sends an AddressBundle to the previous screen under "editAddressRequestKey" and
 * then pops the back stack.
 */
package com.raldeno.farfetchshop.features.me

import addressactions.AddressClickListener
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.Navigation
import androidx.navigation.fragment.navArgs
import com.raldeno.common.extensions.navigateTo
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.addresses.AddressFormFragment
import com.raldeno.farfetchshop.features.me.address.AddressBundle
import com.raldeno.farfetchshop.features.me.address.AddressOperationType
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.toolkit.http.RequestError
import com.google.android.material.materialswitch.MaterialSwitch

class MeAddEditAddressFragment : BaseAddressBookFragment<MeAddEditAddressPresenter>(),
    MeAddEditAddressCallback, AddressFormFragment.AddressFormListener {

    private lateinit var mainContainer: ScrollView
    private lateinit var addressFormFragment: AddressFormFragment
    private lateinit var scrollViewContainer: LinearLayout
    private lateinit var deleteAddressButton: Button
    private lateinit var saveAddressButton: Button
    private lateinit var isPreferredShippingAddressSwitch: MaterialSwitch
    private lateinit var isPreferredBillingAddressSwitch: MaterialSwitch

    private val navArgs: MeAddEditAddressFragmentArgs? by navArgs<MeAddEditAddressFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The navigation argument seeds the presenter only while it holds no address, so an
        // in-progress copy saved in onDestroyView is not overwritten. Edit mode is true only when
        // an address was passed; opening the screen with no address argument gives add mode.
        if (mDataSource.addressToEdit == null) {
            mDataSource.addressToEdit = navArgs?.address
            mDataSource.isInEditMode = mDataSource.addressToEdit != null
        }
    }

    override fun onDestroyView() {
        addressFormFragment.let {
            // Copies the current form contents into the presenter before the view goes away, so
            // the loadAddressSchema call in onViewCreated restores them when the view is rebuilt.
            mDataSource.addressToEdit = it.getUpdatedAddress(mDataSource.addressToEdit)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainContainer = view.findViewById(R.id.scroll_container)

        // The form is a child fragment declared in the layout, so it is looked up through
        // childFragmentManager rather than created here.
        addressFormFragment =
            childFragmentManager.findFragmentById(R.id.address_form_fragment) as AddressFormFragment

        scrollViewContainer = view.findViewById(R.id.scroll_view_container)

        deleteAddressButton = view.findViewById(R.id.me_addresses_delete_button)

        saveAddressButton = view.findViewById(R.id.address_form_cta)

        isPreferredShippingAddressSwitch = view.findViewById(R.id.preferred_shipping_switch)

        isPreferredBillingAddressSwitch = view.findViewById(R.id.preferred_billing_switch)

        mFFbToolbar.title = getString(
            if (mDataSource.isInEditMode) R.string.me_addresses_edit_address else R.string.add_me_new_address
        )

        // Content stays hidden until the form reports onAddressSchemaLoaded, which shows the
        // containers and buttons.
        addressFormFragment.loadAddressSchema(
            mDataSource.addressToEdit,
            mDataSource.isInEditMode
        )

        addressFormFragment.showPreferredOptions(true)

        addressFormFragment.setAddressFormListener(this)

        // The switches start from the preferred flags passed in navigation and fall back to false
        // when there are no arguments; they are reset this way on every view creation.
        isPreferredShippingAddressSwitch.isChecked = navArgs?.isPreferredShipping ?: false
        isPreferredBillingAddressSwitch.isChecked = navArgs?.isPreferredBilling ?: false

        deleteAddressButton.setOnClickListener(AddressClickListener(this, 0))

        // Anchors presenter-driven snackbars above the save button, matching the showSnackBar
        // override below.
        mDataSource.setSnackBarAnchorView(saveAddressButton)

        saveAddressButton.setOnClickListener { validateAndSubmitAddress() }
    }

    override fun getResourceLayout(): Int = R.layout.content_me_add_edit_address_fragment

    override fun onAddressSchemaLoaded() {
        showMainLoading(false)

        mainContainer.visibility = View.VISIBLE
        scrollViewContainer.visibility = View.VISIBLE
        saveAddressButton.visibility = View.VISIBLE
        // Delete only makes sense for an existing address, so the button shows only in edit mode.
        deleteAddressButton.visibility =
            if (mDataSource.isInEditMode) View.VISIBLE else View.GONE
    }

    /**
     * Reads the switches at submit time. Add mode posts a new address, and edit mode updates the
     * stored one. Both paths rely on validateAndSubmitAddress having just written the form into
     * addressToEdit.
     */
    override fun addEditAddress() {
        val isPreferredShippingAddress = isPreferredShippingAddressSwitch.isChecked
        val isPreferredBillingAddress = isPreferredBillingAddressSwitch.isChecked

        if (!mDataSource.isInEditMode) {
            // In add mode with no address built, the method returns without any request.
            val dto = FlatAddressViewModelDTO(mDataSource.addressToEdit ?: return)

            addDisposable(
                mDataSource.addAddress(
                    dto, isPreferredShippingAddress, isPreferredBillingAddress
                ).uiSubscribe(
                    { onAddressAdded(it, isPreferredShippingAddress, isPreferredBillingAddress) },
                    {
                        // Loading is hidden before the error is handed to the presenter for
                        // display.
                        showMainLoading(false)
                        mDataSource.onError(it)
                    },
                    ::showMainLoading
                )
            )
        } else if (mDataSource.addressToEdit != null) {
            // Both the new switch states and the original ones from navigation are passed, so the
            // presenter can compare what the user changed about preferred shipping and billing.
            addDisposable(
                mDataSource.editAddress(
                    mDataSource.addressToEdit!!,
                    isPreferredShippingAddress,
                    isPreferredBillingAddress,
                    navArgs?.isPreferredShipping ?: false,
                    navArgs?.isPreferredBilling ?: false
                ).uiSubscribe(
                    onAddressUpdateSuccess(isPreferredShippingAddress, isPreferredBillingAddress),
                    ::handleRequestError
                , isLoading = { show ->
                    showMainLoading(show)
                })
            )
        }
    }

    override fun onAddressAdded(
        newAddress: FlatAddressDTO?,
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean
    ) {
        showMainLoading(false)

        // Add, edit and remove all share this request key, and the receiver tells them apart by
        // the AddressOperationType in the bundle. For an add, newAddress may be null.
        setFragmentResult(
            "editAddressRequestKey",
            bundleOf(
                "addressBundle" to AddressBundle(
                    newAddress,
                    AddressOperationType.ADD,
                    isPreferredShippingAddress,
                    isPreferredBillingAddress
                )
            )
        )

        Navigation.findNavController(requireView()).popBackStack()
    }

    override fun onAddressUpdated(
        newAddress: FlatAddressDTO,
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean,
        deletedCurrentShippingAddress: Boolean,
        deletedCurrentBillingAddress: Boolean
    ) {
        showMainLoading(false)

        // The two deleted flags tell the receiver that this address had been the preferred
        // shipping or billing address and no longer is.
        setFragmentResult(
            "editAddressRequestKey",
            bundleOf(
                "addressBundle" to AddressBundle(
                    newAddress,
                    AddressOperationType.EDIT,
                    isPreferredShippingAddress,
                    isPreferredBillingAddress,
                    deletedCurrentShippingAddress,
                    deletedCurrentBillingAddress
                )
            )
        )

        Navigation.findNavController(requireView()).popBackStack()
    }

    override fun onAddressRemoved(addressId: String) {
        showMainLoading(false)

        // A removal carries only the address id, because the address no longer exists.
        setFragmentResult(
            "editAddressRequestKey",
            bundleOf(
                "addressBundle" to AddressBundle(
                    addressId,
                    AddressOperationType.REMOVE
                )
            )
        )

        Navigation.findNavController(requireView()).popBackStack()
    }

    override fun openPostalCodeInfoWebViewFragment() {
        navigateTo(MeAddEditAddressFragmentDirections.openPostalCodeInfoWebViewFragment())
    }

    /**
     * Reloads the address schema once the error is cleared.
     */
    override fun removeError() {
        super.removeError()
        addressFormFragment.loadAddressSchema(
            mDataSource.addressToEdit,
            mDataSource.isInEditMode
        )
    }

    /**
     * Runs from the delete confirmation dialog. Nothing happens when no address is loaded. On
     * success the presenter's stream emits the deleted id, which is forwarded to onAddressRemoved.
     */
    fun deleteAddress() {
        mDataSource?.addressToEdit?.let { address ->
            addDisposable(
                mDataSource.deleteAddress(address.id).uiSubscribe(
                    { onAddressRemoved(it) },
                    ::onDeleteAddressError
                , isLoading = { show ->
                    showMainLoading(show)
                })
            )
        }
    }

    /**
     * Builds the success callback for the edit stream and ignores its Boolean value. Example:
     * opened with isPreferredShipping true and the switch turned off gives
     * deletedCurrentShippingAddress = true && !false = true. Leaving the switch on, or opening an
     * address that was not preferred, gives false.
     */
    private fun onAddressUpdateSuccess(
        isPreferredShippingAddress: Boolean,
        isPreferredBillingAddress: Boolean
    ) =
        { _: Boolean ->
            showMainLoading(false)

            val address = mDataSource.addressToEdit!!

            onAddressUpdated(
                address,
                isPreferredShippingAddress,
                isPreferredBillingAddress,
                (navArgs?.isPreferredShipping ?: false) && !isPreferredShippingAddress,
                (navArgs?.isPreferredBilling ?: false) && !isPreferredBillingAddress
            )
        }

    /**
     * Delete failures hide the loading indicator before reporting the error, while
     * handleRequestError only reports it.
     */
    private fun onDeleteAddressError(error: RequestError) {
        showMainLoading(false)
        mDataSource.onError(error)
    }

    private fun handleRequestError(error: RequestError) {
        mDataSource.onError(error)
    }

    // Scrolls to the first invalid field, otherwise stores the form data and saves the address.
    private fun validateAndSubmitAddress() {
        // validateFields returns the invalid field views, and an empty list means the form can be
        // submitted.
        val emptyFields = addressFormFragment.validateFields()

        if (emptyFields.isNotEmpty()) {
            // Scrolls the container to the first invalid field's top position and focuses it, so
            // the user sees which field needs input.
            mainContainer.smoothScrollTo(0, emptyFields.first().top)
            emptyFields.first().requestFocus()
            return
        }

        // The form is copied into the presenter here because addEditAddress reads addressToEdit,
        // not the form itself.
        mDataSource.addressToEdit = addressFormFragment.getUpdatedAddress(mDataSource.addressToEdit)

        // When the app asks for re-authentication, the authentication screen opens instead of
        // saving, and addEditAddress is not called from this path.
        if (RaldenoShopApp.application.requestReAuthentication()) {
            callAuthenticationActivity()
        } else {
            addEditAddress()
        }
    }

    /**
     * Every snackbar from this screen is anchored to the save button.
     */
    override fun showSnackBar(msg: Int, type: Int) {
        super.showSnackBar(msg, type, saveAddressButton)
    }
}
