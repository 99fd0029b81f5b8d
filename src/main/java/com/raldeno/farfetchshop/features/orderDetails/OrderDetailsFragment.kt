/*
 * Shows one order's details as a vertical list, plus a Compose area for seller contact details.
 * onViewCreated binds both views and builds the list adapter around a listener given this
 * fragment. It then calls fetchOrder, which subscribes to the data source's order stream and
 * pushes each result into the adapter. The order comes from the navigation arguments through
 * argsLazy. Helper classes call back into the public members: dialog listeners use openBrowser and
 * dataSource, and the scroll listener drives orderRecyclerView.
 */
package com.raldeno.farfetchshop.features.orderDetails

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.compose.molecules.DSContentEntry
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC24
import com.raldeno.common.R as CommonR
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.orderDetails.components.OrdersDetailsAdapter
import com.raldeno.farfetchshop.features.product.uimodel.InfoActContactsUIModel
import com.raldeno.sdk.models.order.OrderDTO
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class OrderDetailsFragment : FFParentFragment<OrderDetailsPresenter>() {

    companion object {
        const val TAG = "OrderDetailsFragment"
    }

    override fun getResourceLayout(): Int = R.layout.content_order_details_fragment

    /**
     * The navigation args are parsed from the fragment arguments on the first read of value and
     * then cached. merchantOrderId, order and fetchOrder all read through it.
     */
    val argsLazy = navArgs<OrderDetailsFragmentArgs>()

    /**
     * Set in onViewCreated, so calling showSellerDetailsBottomSheet before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sellerDetailsBottomSheetContainer: ComposeView

    val loadingState = mutableStateOf(false)

    /**
     * When the model has an error, this composition emits nothing, so the container goes blank
     * instead of keeping earlier details.
     */
    @Composable
    fun ShowSellerDetailsContent(infoActData: InfoActContactsUIModel) {
        if (!infoActData.hasError) {
            SellerDetailsContentBottomSheet(
                infoActContactsUIModel = infoActData
            )
        }
    }

    @Composable
    fun SellerDetailsContentBottomSheet(
        modifier: Modifier = Modifier,
        infoActContactsUIModel: InfoActContactsUIModel
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Built from the caller's modifier, so any modifier passed in applies to the Column
            // and again to every entry.
            val entryModifier = modifier.padding(horizontal = 0.dp, vertical = spacingC12)
            // Null contact fields become empty strings, so every label still shows.
            DSContentEntry(
                modifier = entryModifier,
                label = getString(R.string.name_label),
                value = infoActContactsUIModel.name.orEmpty()
            )
            DSContentEntry(
                modifier = entryModifier,
                label = getString(R.string.address),
                value = infoActContactsUIModel.address.orEmpty()
            )
            DSContentEntry(
                modifier = entryModifier,
                label = getString(R.string.phone_number),
                value = infoActContactsUIModel.phone.orEmpty()
            )
            DSContentEntry(
                modifier = entryModifier,
                label = getString(R.string.email_address_label),
                value = infoActContactsUIModel.email.orEmpty()
            )
            Spacer(modifier = Modifier.height(spacingC24))
            Text(
                text = getString(R.string.bottom_sheet_help_section_header_text),
                style = localDSStyle.current.dsTitleStyle
            )
            Text(
                text = getString(R.string.bottom_sheet_help_section_description_text),
                style = localDSStyle.current.dsBodyStyle
            )
            Spacer(modifier = Modifier.height(spacingC24))
        }
    }

    /**
     * Both are assigned in onViewCreated, and ScrollToMerchantHeaderListener reads
     * orderRecyclerView directly.
     */
    lateinit var orderRecyclerView: RecyclerView
    lateinit var ordersAdapter: OrdersDetailsAdapter

    /**
     * These are computed getters, not stored fields, so each access goes through argsLazy.
     */
    val merchantOrderId: Int
        get() = argsLazy.value.merchantOrderId

    val order: OrderDTO
        get() = argsLazy.value.order

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views are bound before fetchOrder runs, because its results go straight into
        // ordersAdapter.
        sellerDetailsBottomSheetContainer = requireView().findViewById(R.id.order_details_seller_details_bottom_sheet_compose_container)
        orderRecyclerView = view.findViewById(R.id.order_details_rv)

        // The adapter gets the base fragment's imageLoader and a listener that is given this
        // fragment.
        val adapterListener = OrderDetailsAdapterListener(this)
        ordersAdapter = OrdersDetailsAdapter(adapterListener, imageLoader)
        orderRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        orderRecyclerView.adapter = ordersAdapter

        fetchOrder()
    }

    /**
     * Clearing the error state also reloads, so each removeError call starts a fresh fetch.
     */
    override fun removeError() {
        super.removeError()
        fetchOrder()
    }

    /**
     * Each call adds a new subscription through addDisposable. uiSubscribe gets three callbacks:
     * results replace the adapter's list, errors go to dataSource.onError, and the loading flag
     * drives showMainLoading. The isActiveOrders argument is passed along with the order.
     */
    fun fetchOrder() {
        addDisposable(
            dataSource.getOrder(order, argsLazy.value.isActiveOrders).uiSubscribe(
                { orderDetails -> ordersAdapter.submitList(orderDetails) },
                { error -> dataSource.onError(error) },
                { isLoading -> showMainLoading(isLoading) }
            )
        )
    }

    fun showOpenBrowserDialog(url: String?) {
        // A null URL is reported as an error with no throwable, and no dialog is shown.
        if (url == null) {
            dataSource.onError(null)
            return
        }

        // Both buttons use the ghost-dark style and show the common ok and cancel strings in upper
        // case. The message is flagged as HTML content.
        val dialogConfig = DSDialogConfiguration(
        message = getString(R.string.leaving_app_confirmation),
        positiveBtnText = getString(CommonR.string.ok).uppercase(),
            positiveBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
            negativeBtnText = getString(CommonR.string.cancel).uppercase(),
            negativeBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
            isHtmlContent = true
        )
        // Only the positive button does anything: it opens the url, which is already null-checked.
        // The dialog is shown on childFragmentManager under a fixed tag.
        DSAlertDialog.newInstance(
            dialogConfig,
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    openBrowser(url)
                }
            }
        ).show(childFragmentManager, "DsAlertDialog")
    }

    /**
     * Content is replaced on every call, so the latest model wins. Tracking fires only when
     * hasError is false, which matches what ShowSellerDetailsContent renders.
     */
    fun showSellerDetailsBottomSheet(infoActData: InfoActContactsUIModel) {
        sellerDetailsBottomSheetContainer.setContent {
            ShowSellerDetailsContent(infoActData)
        }
        if (!infoActData.hasError) {
            dataSource.trackShowSellerDetailsBottomSheet("seller_details")
        }
    }
}
