/*
 * Renders a return confirmation screen with Jetpack Compose from a flat, ordered list of
 * ReturnConfirmationItemUiState entries. buildReturnConfirmationItemUiStates assembles that list
 * from the view model: header, divider, merchant, products, divider, how-to-return, return
 * standard, contact. ReturnConfirmationView then maps each entry by its subtype to a private row
 * composable inside a LazyColumn, with a primary button pinned beneath the list. The click
 * callbacks travel downward: every explanation item shares onExplainClick, the contact block
 * receives onContactClick, and the bottom button fires onBottomClick. The preview feeds the view a
 * hard-coded list built by mockReturnConfirmationItemUiStates rather than a view model.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import com.raldeno.orderslice.models.ReturnConfirmationItemUiState
import com.raldeno.orderslice.viewmodels.ReturnConfirmationViewModel
import com.raldeno.orderslice.viewmodels.getReturnStandardItems
import com.raldeno.orderslice.viewmodels.howToReturnItems
import com.raldeno.pandakit.ui.compose.CommonCustomerServiceView
import com.raldeno.pandakit.ui.view.OrderInfoRow
import com.raldeno.pandakit.utils.DisplayChannel
import com.raldeno.pandakit.utils.buildDisplayInfo
import com.raldeno.pandakit.utils.shouldHideMerchant

/**
 * Draws the tick icon and title centred, then shows each entry of header.items as an OrderInfoRow
 * in a left-aligned inner column; an empty items list leaves only the icon, the title and the
 * spacers.
 */
@Composable
private fun HeaderView(header: ReturnConfirmationItemUiState.Header) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing_M, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon's contentDescription parameter is left blank; its identifier is supplied
        // through setContentDesc on the modifier instead.
        Icon(
            painter = painterResource(R.drawable.ic_tick_circle),
            contentDescription = "",
            modifier = Modifier
                .size(36.dp)
                .setContentDesc(
                    OrderContentDescription.IV_ORDER_CONFIRMED.value
                ),
            tint = Fill1
        )
        Text(
            text = stringResource(R.string.order_return_confirmation_page_sub_title_new),
            modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_RETURN_CONFIRMED_TITLE.value),
            style = TextStyle.title
        )
        HorizontalSpacer(Spacing_M)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing_XS),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows keep the order of header.items, and Arrangement.spacedBy(Spacing_XS) on the
            // inner column puts a gap of Spacing_XS between them.
            header.items.forEach {
                OrderInfoRow(uiState = it)
            }
        }
        HorizontalSpacer(Spacing_S_PLUS)
    }
}

/**
 * Draws one line with an optional flag and the merchant's display name, followed by a spacer and a
 * divider that separates it from the product rows.
 */
@Composable
private fun MerchantInfoView(merchant: ReturnConfirmationItemUiState.Merchant) {
    // The two padding modifiers add together: the first gives Spacing_M on both sides, and the
    // second adds Spacing_S on top only.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing_M)
            .padding(top = Spacing_S, bottom = 0.dp, start = 0.dp, end = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The flag image is drawn only when flagDrawable is non-null; the VerticalSpacer after
            // it runs in both cases, so the name keeps the same leading gap with or without a
            // flag.
            merchant.flagDrawable?.let { drawable ->
                Image(
                    painter = rememberAsyncImagePainter(drawable),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .setContentDesc(
                            merchant.contentDescription
                        )
                )
            }
            VerticalSpacer()
            Text(
                text = merchant.displayName,
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_RETURN_SHIPPING_LABEL.value),
                style = TextStyle.body
            )
        }
        HorizontalSpacer()
        HorizontalDivider()
    }
}

/**
 * Public entry point for the screen; every callback defaults to a no-op, so a caller can wire only
 * the ones it needs.
 */
@Composable
fun ReturnConfirmationView(
    uiStates: List<ReturnConfirmationItemUiState>,
    onExplainClick: () -> Unit = {},
    onContactClick: () -> Unit = {},
    onBottomClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives the list whatever height the spacers and button leave over, so the list
        // scrolls while the button stays fixed at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
        ) {
            // Each entry is dispatched on its subtype; any subtype that is not listed here falls
            // into the else branch and renders nothing.
            items(uiStates) { itemUiState ->
                when (itemUiState) {
                    is ReturnConfirmationItemUiState.Header -> HeaderView(itemUiState)
                    is ReturnConfirmationItemUiState.Divider -> HorizontalDivider(
                        thickness = Spacing_XS_PLUS
                    )

                    is ReturnConfirmationItemUiState.Merchant -> MerchantInfoView(itemUiState)
                    is ReturnConfirmationItemUiState.Product ->
                        ReturnProductView(
                            itemUiState.uiState,
                            itemUiState.isDividerVisible
                        )

                    is ReturnConfirmationItemUiState.ReturnExplain ->
                        ReturnExplainView(itemUiState, onExplainClick)

                    is ReturnConfirmationItemUiState.ContactUs ->
                        CommonCustomerServiceView(
                            modifier = Modifier
                                .padding(horizontal = Spacing_S_PLUS, vertical = 0.dp)
                                .padding(top = Spacing_S_PLUS,
                                    bottom = 58.dp, start = 0.dp, end = 0.dp),
                            showLiveChat = onContactClick
                        )

                    else -> {}
                }
            }
        }
        HorizontalSpacer()
        // The button lives outside the LazyColumn, so it does not scroll with the list entries.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing_M, vertical = 0.dp)
                .setContentDesc(OrderContentDescription.BTN_ORDER_TO_ODP.value),
            text = stringResource(R.string.order_return_confirmation_page_bottom_button),
            onClick = onBottomClick
        )
        HorizontalSpacer()
    }
}

/**
 * Preview only; it renders the view from mockReturnConfirmationItemUiStates on the FillBg
 * background, with PreviewHelper placed before it.
 */
@Composable
@Preview
private fun ReturnConfirmationViewPreview() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FillBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreviewHelper()
        ReturnConfirmationView(mockReturnConfirmationItemUiStates())
    }
}

/**
 * Shows a centred title, then each item as a ReturnExplanationItemView. Every item gets the same
 * argument-free onExplainClick, so the callback alone cannot tell which item was tapped.
 */
@Composable
private fun ReturnExplainView(
    state: ReturnConfirmationItemUiState.ReturnExplain,
    onExplainClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Spacing_S_PLUS),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // titleContentDescription may be null; the safe call then passes null on to
        // setContentDesc.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .setContentDesc(state.titleContentDescription?.value),
            text = stringResource(id = state.titleRes),
            textAlign = TextAlign.Center,
            style = TextStyle.subtitle
        )
        HorizontalSpacer(Spacing_S_PLUS)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing_M, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(Spacing_M),
            horizontalAlignment = Alignment.Start
        ) {
            // Items keep the order of state.items, with Spacing_M between them.
            state.items.forEach { item ->
                ReturnExplanationItemView(
                    modifier = Modifier.fillMaxWidth(),
                    state = item,
                    onClick = onExplainClick
                )
            }
        }
    }
}

/**
 * Builds the ordered entry list once and remembers it, keyed on the current orderInfoResponse
 * value. The other view model properties read here are captured at build time: orderInfoRows,
 * returnOrder, productUiStates, howToReturnUiState and returnStandardUiState. A change in those
 * alone does not rebuild the list until the response value changes.
 */
@Composable
fun buildReturnConfirmationItemUiStates(vm: ReturnConfirmationViewModel): List<ReturnConfirmationItemUiState> {
    val oiResp = vm.orderInfoResponse.value
    // The state holder is never written after creation; it only keeps the list built inside
    // remember.
    val uiStates by remember(oiResp) {
        mutableStateOf(buildList<ReturnConfirmationItemUiState> {
            add(ReturnConfirmationItemUiState.Header(vm.orderInfoRows))
            add(ReturnConfirmationItemUiState.Divider)
            val merchantId = vm.returnOrder.orderInfo.merchantId
            val merchantName = vm.returnOrder.orderInfo.merchantName
            // mapNotNull drops items without a brandId. For example, brand ids [null, "b1", "b2"]
            // become ["b1", "b2"]. If shouldHideMerchant returns false first for "b1" and true for
            // "b2", then brandId is "b2". When no id matches, brandId stays null.
            val ids = vm.returnOrder.boutiqueItems.mapNotNull { it.brandId }
            // First id whose merchant has to be hidden for this order
            val brandId = ids.firstOrNull { id ->
                shouldHideMerchant(merchantId, id, merchantName).first
            }
            // buildDisplayInfo is treated as possibly returning null. In that case, or when its
            // text is null, the Merchant entry gets 999 for the country and an empty display name.
            buildDisplayInfo(
                merchant = vm.returnOrder.orderInfo,
                brandId = brandId,
                channel = DisplayChannel.ORDER_RETURN_CONFIRM
            ).let { info ->
                add(ReturnConfirmationItemUiState.Merchant(
                    info?.countryId ?: 999,
                    info?.text?.toString().orEmpty()
                ))
            }
            // Product rows are inserted between the merchant line and the second divider, in the
            // order the view model supplies them.
            addAll(vm.productUiStates)
            add(ReturnConfirmationItemUiState.Divider)
            // The how-to-return and return standard states come prebuilt from the view model, and
            // the contact block always closes the list.
            add(vm.howToReturnUiState)
            add(vm.returnStandardUiState)
            add(ReturnConfirmationItemUiState.ContactUs)
        })
    }
    return uiStates
}

/**
 * Sample data for the preview. It follows the order of the built list but adds a divider before
 * ContactUs, and it builds both ReturnExplain entries directly.
 */
private fun mockReturnConfirmationItemUiStates(): List<ReturnConfirmationItemUiState> {
    val header = ReturnConfirmationItemUiState.Header(emptyList())
    val merchant = ReturnConfirmationItemUiState.Merchant(42,"中国")
    val product = ReturnConfirmationItemUiState.Product(BoutiqueItemCellModel(
        "2",
        "2tg32253y",
        "https://cdn-images.example/19/59/26/35/19592635_44244165_300.jpg",
        "巴宝莉",
        null,
        "闪闪tooth吧额",
        1,
        " M 偏大",
        "8IX",
        "$11889.09",
        "KKGI33O3",
        false,
        false,
        "$252890.09",
    ), false)
    val divider = ReturnConfirmationItemUiState.Divider
    // year holds the items for the how-to-return block and is passed as the first ReturnExplain's
    // items.
    val year = howToReturnItems(false, false)
    val standard = getReturnStandardItems()
    val list = listOf(
        header,
        divider,
        merchant,
        product,
        divider,
        ReturnConfirmationItemUiState.ReturnExplain(
            R.string.order_order_detail_info_card_how_to_return,
            items = year
        ),
        ReturnConfirmationItemUiState.ReturnExplain(
            R.string.order_order_detail_info_card_return_standard,
            items = standard
        ),
        divider,
        ReturnConfirmationItemUiState.ContactUs,
    )
    return list
}
