package com.raldeno.checkout.ui.addresses

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.utils.DrawableTintUtils
import com.raldeno.branding.widgets.FFbInfoCard
import com.raldeno.checkout.R
import com.raldeno.checkout.data.repositories.user.UserRepository
import com.raldeno.checkout.utils.AddressesHelper
import com.raldeno.sdk.models.addresses.FlatAddressDTO

/**
 * View that contains the billing address
 */
internal class FFBillingAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private var addNewBillingClickListener: OnClickListener? = null
    private var addBillingEditClickListener: OnClickListener? = null
    private var addChangeBillingAddressClickListener: OnClickListener? = null

    private val title: TextView
    private val billingCard: FFbInfoCard
    private val changeAddressButton: DSButtonSecondary

    /**
     * The inflated layout must contain these three ids; the views are looked up once and then
     * reused.
     */
    init {
        View.inflate(context, R.layout.checkout_billing_address_view, this)

        title = findViewById(R.id.billing_title)
        billingCard = findViewById(R.id.credit_card_list_billing_card)
        changeAddressButton = findViewById(R.id.add_change_address_btn)
    }

    // region Private methods
    /**
     * Updates the string and right drawable of the change address button
     *
     * @param empty Boolean parameter to verify if the billingAddress is empty
     */
    private fun updateChangeAddressButton(empty: Boolean) {
        // With no address the button offers to select one. With at most one saved address (zero or
        // one) it offers to add a new one, and with more it offers to choose another.
        val (textId, drawableId) = if (empty) {
            R.string.ffcheckout_fragment_select_address_label to com.raldeno.branding.R.drawable.ds_icon_chevron_right
        } else {
            val userAddresses = UserRepository.getInstance().addressesBook
            if (userAddresses.addresses.size <= 1) {
                R.string.ffcheckout_fragment_add_new_address_label to com.raldeno.branding.R.drawable.ds_icon_plus
            } else {
                R.string.ffcheckout_credit_card_list_choose_another_address to com.raldeno.branding.R.drawable.ds_icon_chevron_right
            }
        }

        changeAddressButton.setText(textId)
        // The icon goes in the end slot, so it sits on the right in LTR layouts and on the left in
        // RTL layouts.
        changeAddressButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            ContextCompat.getDrawable(changeAddressButton.context, drawableId),
            null
        )
    }
    // endregion

    // region Public methods
    /**
     * Set all properties in case billingAddress view if and admitted and selected valid billingAddress
     * view
     */
    fun completeBillingAddressLayout(address: FlatAddressDTO) {
        // Set the CardInfoView properties
        billingCard.apply {
            visibility = View.VISIBLE
            setTitle("${address.firstName} ${address.lastName}")
            setDescription(AddressesHelper.createAddressDescription(address))
            setAction(R.string.ffcheckout_edit)
            showAction(true)
            // The edit listener is read when this runs, so a listener set later is not attached
            // until the next call.
            setActionTextClickListener(addBillingEditClickListener)
        }

        // Set the title visible
        title.visibility = View.VISIBLE

        // Set the Change billingAddress button properties in case of payment billingAddress view
        changeAddressButton.apply {
            // The change button is rebound on every refresh with the current listener value.
            setOnClickListener(addChangeBillingAddressClickListener)
            setTextColor(ContextCompat.getColor(context, com.raldeno.branding.R.color.text1))
        }

        updateChangeAddressButton(false)
    }

    /**
     * Defines the properties of all views when the billingAddress view is blank
     */
    fun emptyBillingAddressLayout() {
        // Set text properties of the change address button
        changeAddressButton.apply {
            setTextColor(ContextCompat.getColor(context, com.raldeno.branding.R.color.text1))
            setOnClickListener(addChangeBillingAddressClickListener)
        }

        // Set text of the title
        title.text = context.getString(R.string.ffcheckout_credit_card_list_billing_title)

        updateChangeAddressButton(true)
    }

    fun resetBillingCardError() {
        billingCard.apply {
            // This clears both the error text and the icon that setBillingCardError turns on.
            showErrorText(false)
            showImage(false)
        }
    }

    /**
     * The setters only store the listener; they take effect when completeBillingAddressLayout or
     * emptyBillingAddressLayout next runs.
     */
    fun setAddBillingEditClickListener(listener: OnClickListener?) {
        addBillingEditClickListener = listener
    }

    fun setAddChangeBillingAddressClickListener(listener: OnClickListener?) {
        addChangeBillingAddressClickListener = listener
    }

    /** Shows the whole address description instead of its first lines. */
    fun expandAddressText() {
        billingCard.descriptionView.maxLines = Int.MAX_VALUE
    }

    fun setAddNewBillingClickListener(listener: OnClickListener?) {
        addNewBillingClickListener = listener
    }

    fun setBillingCardError(errorText: String) {
        billingCard.apply {
            setErrorText(errorText)
            showErrorText(true)
            // The exclamation icon is tinted with the error colour before it is shown.
            setImage(
                DrawableTintUtils.injectTint(
                    context,
                    com.raldeno.branding.R.drawable.ds_icon_exclamation_circle,
                    com.raldeno.branding.R.color.error1
                )
            )
            showImage(true)
        }
    }
    // endregion
}
