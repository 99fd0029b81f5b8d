package com.raldeno.checkout.ui.addresses

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.checkout.ui.payments.PaymentsFragment
import com.raldeno.core.fragments.FFChildFragment
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import listeners.BillingAddressClickListener

/**
 * Fragment that contains the billing address
 */
abstract class BillingAddressFragment<T : BaseCheckoutDataSource<*, *>> : FFChildFragment<T>() {

    // Billing address
    var address: FlatAddressDTO? = null

    // Container views
    private var billingView: FFBillingAddressView? = null

    /**
     * This listener is created with the fragment and reused every time the card's edit action is
     * bound, instead of being made inside onViewCreated.
     */
    private val billingEditListener = BillingAddressClickListener(this, 1)

    /**
     * Defines if the vat check is required
     */
    open val isVatCheckRequired: Boolean
        get() = false

    /**
     * Gets visibility of billingAddress view to override
     */
    open val billingViewVisibility: Int
        get() = View.GONE

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val userAddresses = UserRepository.getInstance().addressesBook

        // A null billing address in the book leaves any address already held unchanged.
        setBillingAddress(userAddresses.billingAddress)

        // Create layout billingAddress views; without a context there is no view
        billingView = context?.let {
            // Without a context billingView stays null, and every later view call on this fragment
            // does nothing.
            FFBillingAddressView(it).apply {
                setAddNewBillingClickListener(BillingAddressClickListener(this@BillingAddressFragment, 2))
                setAddBillingEditClickListener(billingEditListener)
                setAddChangeBillingAddressClickListener(BillingAddressClickListener(this@BillingAddressFragment, 0))
                // The view is GONE unless a subclass overrides billingViewVisibility.
                visibility = billingViewVisibility
            }
        }
    }

    /**
     * Add billingAddress view to parent view
     *
     * @param view The parent view to add billingAddress view
     */
    fun addBillingView(view: ViewGroup) {
        // Call this only after onViewCreated, because until then billingView is null and nothing
        // is added.
        billingView?.apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
        }?.also { view.addView(it) }
    }
    // endregion

    /**
     * Auxiliary method to refresh billingAddress layout views. The refresh methods allow to show
     * and hide views and to set some properties to the views.
     */
    fun refreshBillingLayout(address: FlatAddressDTO?) {
        if (address == null) {
            // If don't have any address, change the layout to set empty properties
            billingView?.emptyBillingAddressLayout()
        } else {
            // If we have a billingAddress, write the billingAddress content to the views
            val valid = (dataSource as BaseCheckoutDataSource<*, *>?)?.validateBillingAddress(address)
                ?: false

            // A missing data source counts as invalid, so the error is shown, but the card is
            // still filled with the address.
            if (!valid) {
                getString(R.string.ffcheckout_payment_methods_billing_address_required_fields_error)
                    .also { setBillingCardError(it) }
            }

            billingView?.completeBillingAddressLayout(address)
        }
    }

    fun resetBillingCardError() {
        billingView?.resetBillingCardError()
    }

    /**
     * Sets the current billing address when one is given
     */
    fun setBillingAddress(currentBillingAddress: FlatAddressDTO?) {
        // Null is ignored, so passing null never clears a previous address.
        currentBillingAddress?.also {
            this.address = it
        }
    }

    fun setBillingCardError(text: String) {
        billingView?.setBillingCardError(text)
    }

    /**
     * PaymentsFragment is tried first, then DetailsPaymentFragment; under any other parent the
     * message is dropped.
     */
    fun showSnackbarError(textId: Int, errorType: Int) {
        (parentFragment as? PaymentsFragment)?.showSnackBarType(textId, errorType)
            ?: (parentFragment as? DetailsPaymentFragment<*>)?.showSnackBarType(textId, errorType)
    }

    /** This fragment's billing section: the address it shows and the card showing it. */
    val views = BillingViews()

    inner class BillingViews {
        val billingAddress: FlatAddressDTO?
            get() = address

        /** Lets the card show the whole address text. */
        fun expandAddressTextView() {
            billingView?.expandAddressText()
        }
    }

    /**
     * True when [address] is set and passes the billing checks. Otherwise, unless [silent], shows
     * why: the required-fields error on the card, or a snackbar asking for an address.
     */
    fun validateBillingAddress(address: FlatAddressDTO?, silent: Boolean): Boolean {
        val valid = address != null &&
            (dataSource as BaseCheckoutDataSource<*, *>?)?.validateBillingAddress(address) == true
        if (!valid && !silent) {
            if (address == null) {
                showSnackbarError(R.string.ffcheckout_select_billing_address_message, -1)
            } else {
                setBillingCardError(getString(R.string.ffcheckout_payment_methods_billing_address_required_fields_error))
            }
        }
        return valid
    }

    // region General methods

    /**
     * Notify listeners when the user wants to edit the current billing address
     */
    open fun onBillingEditClick() {
        // Nothing to do here
    }
    // endregion
}
