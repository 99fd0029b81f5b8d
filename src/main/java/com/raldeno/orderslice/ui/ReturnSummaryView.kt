/*
 * Builds the return summary screen in Compose: a scrolling list of mixed rows sits above a
 * notification view and a confirm button. buildItemUiStates turns the view model's address, pickup
 * date text, section title and product items into that row list. ReturnSummaryView then sends each
 * row, by its subtype, to ShippingInfoView, to a heading Text or to ReturnProductView. Tapping a
 * shipping section reports its Type through onTypeSelected, while the correct-city and confirm
 * buttons report through their own callbacks. mockReturnSummaryUiState supplies fixed rows for the
 * preview only.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.view.ButtonStyle
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.view.SecondaryButton
import com.raldeno.appkit.ui.compose.Spacing_L
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import com.raldeno.orderslice.models.ReturnSummaryItemUiState
import com.raldeno.orderslice.models.namePhoneAddress
import com.raldeno.orderslice.viewmodels.ReturnSummaryViewModel
import com.raldeno.pandakit.utils.needCorrectCity

/**
 * Wraps SimpleProductView with equal spacing above and below. The divider underneath is drawn only
 * when isDividerVisible is true. buildItemUiStates sets that flag to false for the last product,
 * so the list does not end with a divider.
 */
@Composable
fun ReturnProductView(uiState: BoutiqueItemCellModel, isDividerVisible: Boolean) {
    Column(
        Modifier.fillMaxWidth()
    ) {
        HorizontalSpacer(Spacing_S_PLUS)

        SimpleProductView(
            Modifier.fillMaxWidth()
                .padding(horizontal = Spacing_M),

            uiState
        )

        HorizontalSpacer(Spacing_S_PLUS)

        if (isDividerVisible) {
            HorizontalDivider()
        }
    }
}

@Composable
fun ReturnSummaryView(
    modifier: Modifier = Modifier,
    itemUiStates: List<ReturnSummaryItemUiState>,
    onTypeSelected: (ReturnSummaryItemUiState.ShippingInfo.Type) -> Unit = {},
    onNotificationClick: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onClickCorrectCity: () -> Unit
) {
    Column(modifier = modifier.fillMaxSize()) {

        // The weight of 1f gives the list whatever height is left after the spacers, notification
        // and button are measured. Those views therefore stay pinned under the list while only the
        // list scrolls.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1f)
        ) {
            // Rows are identified by position because no key is given. A row matching none of the
            // three subtypes renders nothing.
            items(itemUiStates) { uiState ->
                if (uiState is ReturnSummaryItemUiState.ShippingInfo) {
                    ShippingInfoView(uiState, onTypeSelected, onClickCorrectCity)
                } else if (uiState is ReturnSummaryItemUiState.Title) {
                    // Title rows are kept to a single line and ellipsized, so a long section title
                    // cannot push the product rows down.
                    Text(
                        uiState.title,
                        modifier = Modifier.fillMaxWidth()
                            .padding(horizontal = Spacing_M)
                            .padding(top = Spacing_S_PLUS)
                            .setContentDesc(OrderContentDescription.TV_ORDER_RETURN_PRODUCT_TITLE.value),
                        style = TextStyle.heading,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                } else if (uiState is ReturnSummaryItemUiState.Product) {
                    ReturnProductView(uiState.item, uiState.isDividerVisible)
                }
            }
        }

        HorizontalSpacer()

        //notification
        ReturnNotificationView(onClick = onNotificationClick)

        // The button forwards straight to onConfirm and checks nothing itself. Any check that an
        // address or pickup date has been chosen has to happen in the caller.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing_M)
                .setContentDesc(OrderContentDescription.BTN_RETURN_CONFIRM.value),
            text = stringResource(id = R.string.order_return_process_summary_confirm_button_title),
            onClick = onConfirm
        )

        HorizontalSpacer()
    }
}

@Preview
@Composable
@Suppress("FunctionNaming")
private fun ReturnSummaryViewPreview() {
    PreviewHelper()
    // Only onClickCorrectCity has no default value, so the preview must pass it even though it
    // does nothing.
    ReturnSummaryView(
        modifier = Modifier.background(FillBg),
        itemUiStates = mockReturnSummaryUiState(),
        onClickCorrectCity = {}
    )
}

@Composable
private fun ShippingInfoView(info: ReturnSummaryItemUiState.ShippingInfo, onTypeSelected: (ReturnSummaryItemUiState.ShippingInfo.Type) -> Unit, onClickCorrectCity: () -> Unit) {
    // The whole section is one click target that reports info.type. The caller uses that type to
    // decide what to open for the address or the pickup date.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing_M)
            .clickNoIndication { onTypeSelected(info.type) }
    ) {
        // The pair from contentDescriptions splits into the automation tags for the header and for
        // the body text.
        val (headerContentDesc, bodyContentDesc) = info.contentDescriptions
        HorizontalSpacer(Spacing_S_PLUS)
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                stringResource(info.titleRes),
                modifier = Modifier
                    .weight(1f)
                    .setContentDesc(headerContentDesc.value),
                style = TextStyle.heading,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            VerticalSpacer(Spacing_S)

            Icon(
                painter = painterResource(id = R.drawable.ic_chevron_right_small),
                contentDescription = "",
                tint = Fill1
            )
        }

        HorizontalSpacer(Spacing_XS_PLUS)

        // The body text is capped at three lines. Its end padding keeps the text short of the
        // right edge, which lines up with the chevron above.
        Text(
            text = info.content,
            color = info.textColor,
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = Spacing_L)
                .setContentDesc(bodyContentDesc.value),
            style = TextStyle.body,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )

        // When the city needs correcting, a red message and a small button replace the bottom
        // spacer. The button has its own callback, separate from the tap on the section.
        if (info.needToCorrectCity) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = Spacing_XXS),
                horizontalArrangement = Arrangement.spacedBy(Spacing_S),
            ) {
                Text(
                    text = stringResource(id = com.raldeno.orderslice.R.string.order_order_return_address_need_correct_msg),
                    color = TextRed,
                    modifier = Modifier.weight(1f)
                )
                SecondaryButton(
                    text = stringResource(id = com.raldeno.orderslice.R.string.order_order_return_address_need_correct_btn),
                    modifier = Modifier.padding(bottom = Spacing_XS),
                    style = ButtonStyle.S,
                    onClick = onClickCorrectCity
                )
            }
        } else {
            HorizontalSpacer(Spacing_S_PLUS)
        }

        HorizontalDivider()
    }
}

/**
 * Reading vm.addressState.value here subscribes the calling composable to address changes. The
 * remember is keyed on that value, so a new address rebuilds the whole list. The section title and
 * product items are read only while the list is built. If they change while the address stays the
 * same, the list keeps its old values.
 */
@Composable
fun buildItemUiStates(vm: ReturnSummaryViewModel): List<ReturnSummaryItemUiState> {
    val returnContactInfo = vm.addressState.value
    // The state is never written after it is created. It only holds the list that was built for
    // the current address.
    val itemUiStates by remember(returnContactInfo) {
        mutableStateOf(
            buildList<ReturnSummaryItemUiState> {
                // This captures the fixed returnContactInfo for this build and is null when no
                // address is loaded. A different address therefore produces a new list rather than
                // updating this state.
                val addressInfo = derivedStateOf { returnContactInfo?.namePhoneAddress }
                add(
                    ReturnSummaryItemUiState.ShippingInfo(
                        R.string.order_return_process_summary_pickup_address_section_header,
                        addressInfo,
                        R.string.order_return_process_summary_pickup_address_description,
                        ReturnSummaryItemUiState.ShippingInfo.Type.ADDRESS,
                        needToCorrectCity = returnContactInfo?.needCorrectCity ?: false
                    )
                )
                // Unlike the address, vm.pickupDateText is read inside derivedStateOf. Wherever
                // the value is shown, it follows pickup date changes without the list being
                // rebuilt. A null date stays null. Otherwise the text is padded with one space on
                // each side before it is formatted, so "10:00" becomes " 10:00 ".
                val pickupDate = derivedStateOf {
                    vm.pickupDateText.value?.let {
                        R.string.order_return_process_summary_item_pickup_time_section_description_selected.localizedString(
                            " $it "
                        )
                    }
                }
                add(
                    ReturnSummaryItemUiState.ShippingInfo(
                        R.string.order_return_process_summary_item_pickup_time_section_header,
                        pickupDate,
                        R.string.order_return_process_summary_item_pickup_time_section_description_empty,
                        ReturnSummaryItemUiState.ShippingInfo.Type.PICKUP_DATE
                    )
                )
                add(
                    ReturnSummaryItemUiState.Title(
                        vm.sectionTitle
                    )
                )
                // Each product's divider flag is index != lastIndex. With three products, indices
                // 0 and 1 get true and index 2 gets false. A single product gets false. An empty
                // list adds no product rows, but the title row has still been added above.
                vm.parameter.productItems.let { list ->
                    addAll(list.mapIndexed { index, item ->
                        ReturnSummaryItemUiState.Product(item.boutiqueItemCellModel, index != list.lastIndex)
                    })
                }
            }
        )
    }
    // This returns the list held by the remembered state, which is the one built for the latest
    // address value.
    return itemUiStates
}

/**
 * Builds fixed rows for the preview. The address is null while needToCorrectCity is true, so the
 * red correct-city row is visible. The pickup date is preset, so that section shows a chosen time.
 */
@Suppress("FunctionNaming")
private fun mockReturnSummaryUiState(): List<ReturnSummaryItemUiState> {
    return buildList {
        val addressInfo = mutableStateOf<String?>(null)
        add(
            ReturnSummaryItemUiState.ShippingInfo(
                R.string.order_return_process_summary_pickup_address_section_header,
                addressInfo,
                R.string.order_return_process_summary_pickup_address_description,
                ReturnSummaryItemUiState.ShippingInfo.Type.ADDRESS,
                needToCorrectCity = true
            )
        )

        add(
            ReturnSummaryItemUiState.ShippingInfo(
                R.string.order_return_process_summary_item_pickup_time_section_header,
                mutableStateOf<String?>("2018.11.09 3:30 - 5:30"),
                R.string.order_return_process_summary_item_pickup_time_section_description_empty,
                ReturnSummaryItemUiState.ShippingInfo.Type.PICKUP_DATE
            )
        )
        add(
            ReturnSummaryItemUiState.Title(
                "退货商品(3)件"
            )
        )
        // The first two products use Product's default for the divider flag. Only the third passes
        // false explicitly.
        add(ReturnSummaryItemUiState.Product(BoutiqueItemCellModel(
            "1",
            "2tg32253y",
            "https://images.example/product_300.jpg",
            "Coach",
            null,
            "Coach经典",
            1,
            " S 偏大",
            "8IX",
            "$11889.09",
            "KKGI33O3",
            false,
            false,
            "$252890.09"
        )))
        add(ReturnSummaryItemUiState.Product(BoutiqueItemCellModel(
            "2",
            "2tg32253y",
            "https://images.example/product_300.jpg",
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
            "$252890.09"
        )))
        add(ReturnSummaryItemUiState.Product(BoutiqueItemCellModel(
            "3",
            "2tg8953y",
            "https://images.example/product_300.jpg",
            "普拉达",
            null,
            "经典经典扑啦啦",
            1,
            " L 偏大",
            "8IX",
            "$11889.09",
            "KKGI33O3",
            false,
            false,
            "$252890.09"),
            false))
    }
}
