/*
 * Turns click events from the order details rows into actions on the fragment and its presenter.
 * These are confirmation dialogs before leaving the app, browser pages for account and help
 * sections, tracking calls, removal of the order updates card and the seller details sheet. The
 * presenter is read from the fragment's dataSource on each event rather than held.
 */
package com.raldeno.farfetchshop.features.orderDetails

import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.common.R as CommonR
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.product.mappers.asUIModel
import com.raldeno.farfetchshop.features.product.uimodel.InfoActContactsUIModel
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

/** Handles the taps of the order details rows on behalf of [fragment]. */
internal class OrderDetailsAdapterListener(
    private val fragment: OrderDetailsFragment
) : (ClickEvent) -> Unit {

    override fun invoke(event: ClickEvent) {
        val presenter = fragment.dataSource
        // Email, contact-us and cancel taps share the same leaving-app confirmation, and the phone
        // tap puts the number in its message.
        when (event) {
            is ClickEvent.PhoneButtonTapped -> confirm(
                fragment.getString(R.string.phone_call_confirmation, event.phoneNumber),
                PhoneButtonDialogListener(fragment, event.phoneNumber)
            )
            is ClickEvent.EmailButtonTapped, ClickEvent.ContactUsButtonClicked, ClickEvent.CancelItemTapped ->
                confirm(fragment.getString(R.string.leaving_app_confirmation), OpenConfirmationDialogListener(fragment))
            // Returns, the return policy and pre-order help open through the fragment's browser
            // dialog, using the presenter's URL for the given site section.
            ClickEvent.OrderReturnTapped -> fragment.showOpenBrowserDialog(presenter.getUrlForSection("/useraccount.aspx?h=orders"))
            ClickEvent.OrderReturnPolicyTapped -> {
                presenter.trackReturnPolicyLearnMore()
                fragment.showOpenBrowserDialog(presenter.getUrlForSection("/privacy-policy"))
            }
            ClickEvent.PreOrderLearnMoreTapped -> fragment.showOpenBrowserDialog(presenter.getUrlForSection("/faqs"))
            ClickEvent.RevokeCreditBannerTapped -> {
                presenter.trackViewCreditsTap()
                // Unlike the other pages, the credits page opens directly, with no dialog.
                fragment.openBrowser(presenter.getUrlForSection("/useraccount.aspx?h=creditsandrefunds"))
            }
            is ClickEvent.ProductNonReturnableTagTapped -> presenter.trackNonReturnableTag(event.productId)
            is ClickEvent.OrdersNotifyAccept -> {
                // Accepting or closing the order updates card runs its presenter work and
                // tracking, then removes the card row at the event's position.
                presenter.onSubscribeToOrderUpdates()
                presenter.trackOnSubscribeToOrderUpdates()
                removeRow(event.position)
            }
            is ClickEvent.OrdersNotifyClose -> {
                presenter.onCloseNotifyCard()
                presenter.trackOnDismissOrderUpdates()
                removeRow(event.position)
            }
            is ClickEvent.SellerDetailsTapped -> showSellerDetails(event)
        }
    }

    /**
     * Both button labels are upper-cased, and the dialog is shown on the fragment's child fragment
     * manager.
     */
    private fun confirm(message: String, listener: ConvenienceAlertDialogListener) {
        val config = DSDialogConfiguration(
            message = message,
            positiveBtnText = fragment.getString(CommonR.string.ok).uppercase(),
            negativeBtnText = fragment.getString(CommonR.string.cancel).uppercase()
        )
        DSAlertDialog.newInstance(config, listener).show(fragment.childFragmentManager, "DsAlertDialog")
    }

    /**
     * The presenter's row list and the adapter's list are trimmed at the same position, so later
     * positions stay aligned in both. notifyItemRemoved then updates just that row.
     */
    private fun removeRow(position: Int) {
        fragment.dataSource.removeUIItem(position)
        fragment.ordersAdapter.remove(position)
        fragment.ordersAdapter.notifyItemRemoved(position)
    }

    /** Seller details come from the seller service when the order has a merchant order code, else from InfoAct. */
    private fun showSellerDetails(event: ClickEvent.SellerDetailsTapped) {
        val presenter = fragment.dataSource
        val code = event.merchantOrderCode
        // The seller service is used only when the event has a non-empty merchant order code and
        // the B2B2B2C feature is on; for example, an empty code always goes to InfoAct.
        val details = if (!code.isNullOrEmpty() && presenter.isFeatureB2B2B2CEnabled()) {
            presenter.getSellerDetails(code).map { it.asUIModel() } to SellerDetailsLoadingFunction(fragment)
        } else {
            // With no merchant id nothing is requested and no sheet appears. An empty InfoAct list
            // becomes a contacts model flagged with an error.
            presenter.fetchInfoAct(event.merchantId ?: return)
                .map { it.firstOrNull()?.asUIModel() ?: InfoActContactsUIModel(hasError = true) } to
                FetchInfoActLoadingFunction(fragment)
        }
        // The chosen stream and its loading function go to uiSubscribe together with the sheet
        // display and the presenter's error handler, and the subscription is kept in the
        // fragment's disposables.
        fragment.addDisposable(
            details.first.uiSubscribe(fragment::showSellerDetailsBottomSheet, presenter::onError, details.second)
        )
    }
}
