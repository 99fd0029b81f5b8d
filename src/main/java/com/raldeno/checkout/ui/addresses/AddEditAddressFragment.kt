/*
 * Runs the checkout screen where a shipper or payer adds a new address or edits a saved one, with
 * the form itself hosted in a child AddressFormFragment. onViewCreated reads the arguments, wires
 * the buttons and asks the form to load its schema, which calls back into onAddressSchemaLoaded to
 * reveal the content. On save, the form is validated, a session check may come first, the schema
 * for the chosen country is fetched, and submitAddress sends the address to the presenter as an
 * add, an edit or a checkout-country change. existingAddress, newAddress, updatedAddress and
 * countryChangeRequired are shared between these steps. finishFlow reads them at the end to either
 * switch the checkout country or refresh the order and pop back.
 */
package com.raldeno.checkout.ui.addresses

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.address.Country
import com.raldeno.checkout.domain.mappers.toDTO
import com.raldeno.checkout.domain.mappers.toDomainModel
import com.raldeno.checkout.domain.mappers.toFlatAddressViewModelDTO
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.SystemDialogsService
import com.raldeno.checkout.ui.base.BaseCheckoutFragment
import com.raldeno.checkout.ui.events.RefreshCheckoutOrderFinishedEvent
import com.raldeno.checkout.utils.CheckoutHelper
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.snackbar.Snackbar
import de.greenrobot.event.EventBus
import com.raldeno.toolkit.http.RequestError

class AddEditAddressFragment : BaseCheckoutFragment<AddEditAddressPresenter>(), AddressFormFragment
.AddressFormListener, CompoundButton.OnCheckedChangeListener {
    // Null means add mode, non-null means edit mode; this choice drives the title, button
    // visibility and which form address is submitted.
    private var existingAddress: Address? = null
    private var isShippingAddress = false
    // Filled from the form in submitAddress and read again in finishFlow and tracking, so it must
    // be set before any request completes.
    private var newAddress: Address? = null
    private var updatedAddress: Address? = null
    // Set to true when a shipping address lies outside the current checkout country; it is sent
    // with add and edit requests and makes finishFlow change the country instead of popping back.
    private var countryChangeRequired = false
    // Mirrors the switch through onCheckedChanged; finishFlow writes it back to the switch after a
    // country change.
    private var useAsBilling = false
    private lateinit var scrollViewContainer: LinearLayout
    private lateinit var useAsBillingSwitch: MaterialSwitch
    private lateinit var deleteAddressButton: Button
    private lateinit var saveAndContinueButton: Button
    private lateinit var bottomContainer: View
    private lateinit var mainContainer: ScrollView
    private lateinit var addressFormFragment: AddressFormFragment
    private val systemDialogsService = CheckoutServiceFactory.getInstance(SystemDialogsService::class.java)

    // The add, edit and delete error handlers all forward the RequestError unchanged to the
    // presenter's onError.
    private fun onDeleteError(error: RequestError) {
        mDataSource.onError(error)
    }

    // The delete response string is ignored; completion just triggers the activity's back
    // navigation.
    private fun onFlowCompleted(result: String) {
        mActivityCallback.onBackPressed()
    }

    private fun onAddError(error: RequestError) {
        mDataSource.onError(error)
    }

    private fun onEditError(error: RequestError) {
        mDataSource.onError(error)
    }

    // The presenter decides whether existingAddress may be removed; if not, a snackbar anchored to
    // the bottom container explains that the default address cannot be deleted.
    private fun openDeleteDialog() {
        if (mDataSource.canDeleteAddress(existingAddress)) {
            val alertDialogListener = object : ConvenienceAlertDialogListener() {
                // Only the positive "delete" button starts the delete request; cancel does nothing
                // here.
                override fun onPositiveButtonClicked() {
                    deleteAddress()
                }
            }
            val configuration = DSDialogConfiguration(
                    getString(R.string.ffcheckout_delete_saved_address),
                    getString(R.string.ffcheckout_delete_saved_alert_message),
                    getString(R.string.ffcheckout_delete),
                    DialogButtonStyle.DS_GHOST_DARK,
                    getString(R.string.ffcheckout_cancel),
                    DialogButtonStyle.DS_GHOST_DARK,
                    0,
                    false
            )

            DSAlertDialog.newInstance(configuration, alertDialogListener).show(parentFragmentManager, "DsAlertDialog")
        } else {
            showSnackBar(R.string.ffcheckout_error_delete_default_address, Snackbar.LENGTH_SHORT, bottomContainer)
        }
    }

    // Stops at the first invalid field: its error is tracked, the scroll view moves to that
    // field's top and focus goes there, so nothing is sent.
    private fun saveAddress() {
        val errors = addressFormFragment.validateFields()
        if (errors.isNotEmpty()) {
            mDataSource.trackSaveAddress(errors.first().error)
            mainContainer.smoothScrollTo(0, errors.first().top)
            errors.first().requestFocus()
            return
        }
        mDataSource.trackSaveAddress(null)
        // When re-authentication is required, no request is made here; onActivityResult calls
        // submitAddress itself on result code 111 with RESULT_OK and data.
        if (CheckoutHelper.getInstance().requestReAuthentication()) {
            CheckoutHelper.getInstance().requestSessionValidation(this)
        } else {
            // Edit mode takes the form's updatedAddress, add mode its newAddress.
            val address = if (existingAddress != null) addressFormFragment.updatedAddress else addressFormFragment.newAddress
            // If the address has no country, let yields null and no schema request or submission
            // happens.
            addDisposable(
                    address.country?.let {
                        // The schema is requested for the country id and alpha-2 code, with the
                        // billing flag being the inverse of the shipping flag; only on success
                        // does submitAddress run.
                        val request = (mDataSource as AddEditAddressPresenter).getAddressSchema(
                                it.id,
                                address.country?.alpha2Code, !isShippingAddress, isShippingAddress
                        )
                        request.uiSubscribe(
                                { submitAddress() },
                                { mDataSource.onError(it) },
                                ::showMainLoading
                        )
                    }
            )
        }
    }

    // Called from the delete dialog; with no existing address the DTO is null and no request is
    // made.
    fun deleteAddress() {
        if (mDataSource == null) return
        val request = existingAddress?.toDTO()
                ?.let {
                    (mDataSource as AddEditAddressPresenter).deleteAddress(it)
                }
        addDisposable(
                request?.uiSubscribe(
                        { onFlowCompleted(it) },
                        ::onDeleteError,
                        ::showMainLoading
                )
        )
    }

    override fun getResourceLayout(): Int {
        return R.layout.checkout_add_edit_address_fragment
    }

    // No loading callback is passed here; the spinner shown in submitAddress is hidden in
    // finishFlow.
    private fun addAddress(address: Address, useAsBilling: Boolean) {
        val request = (mDataSource as AddEditAddressPresenter).addAddress(address, isShippingAddress, useAsBilling, countryChangeRequired)
        addDisposable(
                request.uiSubscribe(
                        { finishFlow() },
                        ::onAddError
                )
        )
    }

    // Shows the spinner first, then picks a branch. Add mode: a billing address, or a shipping
    // address in the current checkout country, is added with the switch state. A shipping address
    // in another country sets countryChangeRequired and requests that country's currency and
    // language info instead.
    private fun submitAddress() {
        showMainLoading(true)
        if (existingAddress == null) {
            newAddress = addressFormFragment.newAddress
            newAddress?.country?.let {
                if (LocalizationData.getInstance().isCurrentCountry(newAddress!!.country!!.id) || !isShippingAddress) {
                    addAddress(newAddress!!, useAsBillingSwitch.isChecked)
                } else {
                    countryChangeRequired = true
                    requestCountryChange(newAddress!!.country)
                }
            } ?: run {
                showMainLoading(false)
                showSnackBar(R.string.ffcheckout_generic_please_try_again_error, Snackbar.LENGTH_SHORT, bottomContainer)
            }
        } else {
            updatedAddress = addressFormFragment.updatedAddress
            // Copies the saved id onto the form's address so the edit request targets the same
            // record.
            updatedAddress?.id = existingAddress?.id
            // For a billing edit that the presenter reports as identical to the shipping address,
            // the form's newAddress is added as a separate address marked for billing rather than
            // editing the shared one.
            val isBillAddressTheSame = !isShippingAddress && mDataSource.isShippingAndBillingTheSame(existingAddress!!.id)
            if (isBillAddressTheSame) {
                addAddress(addressFormFragment.newAddress, true)
            } else {
                // Editing a shipping address into a country other than the current checkout
                // country goes through the country-change path, like add mode.
                if (isShippingAddress && !LocalizationData.getInstance()
                                .isCurrentCountry(updatedAddress?.country!!.id)
                ) {
                    countryChangeRequired = true
                    requestCountryChange(updatedAddress?.country)
                } else {
                    // The billing flag is sent only when both the stored flag and the live switch
                    // state are true.
                    updateExistingAddress(useAsBilling && useAsBillingSwitch.isChecked)
                }
            }
        }
        // Tracking runs right after the requests are started, not after they finish; in edit mode
        // newAddress usually stays null, and the billing flag counts only if the switch is
        // visible.
        mDataSource.trackUpdatedAddressDetails(newAddress?.toFlatAddressViewModelDTO(), updatedAddress?.toDTO(), useAsBillingSwitch.isVisible && useAsBillingSwitch.isChecked)
    }

    override fun onActivityCheckoutOrderReady() {
        mDataSource.trackOrderId()
    }

    // Result code 111 with RESULT_OK and non-null data resubmits the address and posts a refresh
    // event for the checkout order.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 111
                && resultCode == Activity.RESULT_OK
                && data != null
        ) {
            submitAddress()
            //update checkout order & previous fragments
            EventBus.getDefault()
                    .post(
                            RefreshCheckoutOrderFinishedEvent(
                                    true,
                                    TAG, isShippingAddress
                            )
                    )
        }
    }

    // The switch is offered only when adding a shipping address; the delete button only when
    // editing.
    override fun onAddressSchemaLoaded() {
        mainContainer.visibility = View.VISIBLE
        scrollViewContainer.visibility = View.VISIBLE

        useAsBillingSwitch.visibility = if (existingAddress == null && isShippingAddress) View.VISIBLE else View.GONE
        deleteAddressButton.visibility = if (existingAddress == null) View.GONE else View.VISIBLE
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        useAsBilling = isChecked
        mDataSource.trackUseAsBilling(isChecked)
    }

    override fun onLoseFocus(apiMapping: String?, error: CharSequence?) {
        mDataSource.trackFieldEdit(apiMapping, error)

    }

    override fun onTapFindAddress(error: CharSequence?) {
        mDataSource.trackFindAddress(error)
    }

    // The arguments must be read before the title is built and the schema is loaded, because both
    // depend on add-versus-edit and shipping-versus-billing.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument is optional, so a missing or null value leaves existingAddress null and the
        // screen in add mode.
        existingAddress = (arguments?.getSerializable("ADDRESS_TO_EDIT") as FlatAddressDTO?)?.toDomainModel()
        isShippingAddress = arguments?.getBoolean("IS_SHIPPING_ADDRESS", false) ?: false

        mainContainer = view.findViewById(R.id.scroll_container)
        addressFormFragment = childFragmentManager.findFragmentById(R.id.address_form_fragment) as AddressFormFragment
        bottomContainer = view.findViewById(R.id.bottom_container)
        saveAndContinueButton = view.findViewById(R.id.address_form_cta)
        scrollViewContainer = view.findViewById(R.id.scroll_view_container)
        useAsBillingSwitch = view.findViewById(R.id.use_as_billing_address)
        useAsBillingSwitch.setOnCheckedChangeListener(this)
        deleteAddressButton = view.findViewById(R.id.delete_address_button)
        deleteAddressButton.setOnClickListener { openDeleteDialog() }
        saveAndContinueButton.setOnClickListener { saveAddress() }
        val title: String = getString(if (existingAddress == null) R.string.ffcheckout_add_address_title else R.string.ffcheckout_edit_address_title)
        val titleType = getString(if (isShippingAddress) R.string.ffcheckout_shipping else R.string.ffcheckout_billing)
        // The title resource is a format string filled with the localized shipping or billing
        // word.
        mCheckoutToolbar.setTitle(java.lang.String.format(title, titleType))
        addressFormFragment.anchorView = saveAndContinueButton
        val presenter = mDataSource as AddEditAddressPresenter
        presenter.setSnackBarAnchorView(saveAndContinueButton)
        mDataSource.trackAddressDetails(existingAddress == null, isShippingAddress)
        // The listener is attached before loadAddressSchema so the schema-loaded and tracking
        // callbacks reach this fragment.
        addressFormFragment.addressFormListener = this
        addressFormFragment.loadAddressSchema(existingAddress)
    }

    // Without an updated address, let yields null and no edit request is made.
    private fun updateExistingAddress(useAsBilling: Boolean) {
        addDisposable(
                updatedAddress?.let {
                    val request = (mDataSource as AddEditAddressPresenter).editAddress(it, isShippingAddress, useAsBilling, countryChangeRequired)
                    request.uiSubscribe(
                            { finishFlow() },
                            ::onEditError
                    )
                }
        )
    }

    // Success ends in finishFlow, which applies the country change; errors from both add and edit
    // paths go to onEditError.
    private fun requestCountryChange(country: Country?) {
        country?.let {
            val request = (mDataSource as AddEditAddressPresenter).loadCurrencyAndLanguageInfoForCountry(country.toDTO())
            addDisposable(
                    request.uiSubscribe(
                            { finishFlow() },
                            ::onEditError,
                            ::showMainLoading
                    )
            )
        }
    }

    // With a pending country change, the checkout country is switched to the edited address's
    // country, otherwise to the new address's country. In that case no refresh event is posted and
    // no navigation happens here. Otherwise the order is refreshed, the spinner hidden and the
    // back stack popped.
    private fun finishFlow() {
        if (countryChangeRequired) {
            if (updatedAddress != null) {
                useAsBillingSwitch.isChecked = useAsBilling
                LocalizationData.getInstance().changeCheckoutCountry(updatedAddress!!.country?.toDTO())
            } else if (newAddress != null) {
                LocalizationData.getInstance().changeCheckoutCountry(newAddress!!.country?.toDTO())
            }
        } else {
            EventBus.getDefault().post(
                    RefreshCheckoutOrderFinishedEvent(
                            true,
                            TAG, isShippingAddress
                    )
            )
            //Hide progress dialog
            showMainLoading(false)
            //Go back; billing addresses return to the payments screen
            val operation = if (isShippingAddress) {
                FragOperation(FragOperation.OP.POP, null, null)
            } else {
                // Billing pops with "PaymentsFragment" as the target name and flags cleared to 0;
                // shipping uses a plain pop.
                val billingAddressOperation = FragOperation(FragOperation.OP.POP, null, "PaymentsFragment")
                billingAddressOperation.flags = 0
                billingAddressOperation
            }
            executeFragOperation(operation)
        }
    }

    fun hideNonFieldViews(hide: Boolean) = Unit

    // Retrying after an error reattaches the form listener and reloads the schema from scratch.
    override fun removeError() {
        super.removeError()
        addressFormFragment.addressFormListener = this
        addressFormFragment.loadAddressSchema(existingAddress)
    }

    // Reports false for event bus registration; within this class EventBus is only used to post
    // refresh events.
    override fun registerToEventBus(): Boolean {
        return false
    }

    companion object {
        /**
         * Also used as the source tag on RefreshCheckoutOrderFinishedEvent.
         */
        const val TAG: String = "AddEditAddressFragment"

        @JvmStatic
        fun newInstance(addressToEdit: FlatAddressDTO?, isShippingAddress: Boolean): AddEditAddressFragment {
            val fragment = AddEditAddressFragment()
            val bundle = Bundle()
            bundle.putSerializable("ADDRESS_TO_EDIT", addressToEdit)
            bundle.putBoolean("IS_SHIPPING_ADDRESS", isShippingAddress)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(isShippingAddress: Boolean): AddEditAddressFragment {
            return newInstance(null, isShippingAddress)
        }
    }
}
