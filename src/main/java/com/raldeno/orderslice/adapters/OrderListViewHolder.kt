/*
 * Binds one order row of a RecyclerView list. It fills the order header texts, inflates one
 * product sub-view per product into a container, and renders a Compose "more" action with a delete
 * dropdown. Clicks on the row and on each product go through openOrderDetail, which passes the
 * order id and an optional item id to the detail screen. A trackable product's tracking cell goes
 * to the tracking screen instead. A delete choice is reported through the callback given to bind,
 * and trackView runs at the end of every bind.
 */
package com.raldeno.orderslice.adapters

import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.text2
import com.raldeno.appkit.ui.compose.spacing_L
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.views.DropdownMenuWithArrow
import com.raldeno.appkit.ui.views.MenuItem
import com.raldeno.appkit.ui.views.leadingIcon
import com.raldeno.appkit.ui.views.title
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.orderslice.R
import com.raldeno.orderslice.databinding.ViewOrderListItemBinding
import com.raldeno.orderslice.databinding.ViewOrderListProductBinding
import com.raldeno.orderslice.fragments.OrderDetailFragmentArgs
import com.raldeno.orderslice.fragments.OrderTrackingFragmentArgs
import com.raldeno.orderslice.models.OrderItem
import com.raldeno.orderslice.viewmodels.OrderTrackingParameter
import com.raldeno.pandakit.navigations.OrderDetailParameter
import com.raldeno.pandakit.utils.setSubstringsSpan

/**
 * The holder is reused by the RecyclerView, so every view that bind writes keeps that value until
 * the next bind overwrites it.
 */
class OrderListViewHolder(val binding: ViewOrderListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * When item is null the whole apply block is skipped and no view is touched, so a recycled
     * holder keeps what its previous bind set; only trackView runs.
     */
    fun bind(item: OrderItem?, onClickDelete: (orderId: String) -> Unit) {
        item?.apply {
            // order info
            binding.tvDate.text = createDate
            binding.tvOrderId.text =
                localizedString(R.string.order_order_list_order_code, orderId)
            binding.tvPriceTag.setTextOrGone(priceTag)
            // The grand-total template is filled with totalPrice. Only the totalPrice substring
            // then gets the bold F15 appearance and the text1 colour, so for a result like "Total
            // 12.00" just "12.00" is styled.
            binding.tvPrice.text =
                localizedString(
                    R.string.order_order_list_order_grandtotal,
                    totalPrice
                ).setSubstringsSpan(
                    setOf(totalPrice)
                ) { _, _ ->
                    listOf(
                        TextAppearanceSpan(binding.root.context, R.style.F15_Bold_Latin),
                        ForegroundColorSpan(colorInt(R.color.text1))
                    )
                }
            binding.tvTotal.text =
                localizedString(R.string.order_order_list_order_quantity, productCount)
            binding.priceGroup.visibility = priceVisibility

            // A click anywhere on the row opens the detail screen with no anchor item.
            binding.rootContainer.setOnClickListener {
                openOrderDetail(orderId, null)
            }

            // Clearing the container first is required because the holder is recycled. Without it,
            // product rows from earlier binds would pile up under the new ones.
            binding.llContainer.removeAllViews()
            // products info
            for (product in products) {
                // The row is inflated with no parent, so its root layout attributes are not
                // applied as layout params. addView below gives it the container's default params.
                val productBinding = ViewOrderListProductBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    null,
                    false
                )
                // product image
                productBinding.ivProduct.load(product.imageUrl)
                // pre-order tag
                productBinding.tvPreOrder.visibility =
                    if (product.isPreOrder) View.VISIBLE else View.GONE

                productBinding.tvTitle.text = product.title
                productBinding.tvSubtitle.text = product.subtitle
                productBinding.tvReturnStatus.setTextOrGone(product.returnStatus)

                productBinding.trackingCell.apply {
                    leadingIcon = product.trackingIcon
                    title = product.trackingTitle.toString()
                    visibility = product.trackingVisibility
                    setOnClickListener {
                        // A trackable product navigates to tracking, while any other product falls
                        // back to the detail screen anchored at that product.
                        if (product.canTrack) {
                            // If canTrack is true but trackingId is null, the click does nothing.
                            // The tracking parameter combines the product's tracking ids with the
                            // order-level notice.
                            product.trackingId?.let { trackingId ->
                                val fragmentArgs = OrderTrackingFragmentArgs(
                                    OrderTrackingParameter(
                                        trackingId,
                                        product.trackingOrderId,
                                        notice
                                    )
                                ).toBundle()
                                navigator.navigate(
                                    R.id.orderTrackingFragment,
                                    args = fragmentArgs
                                )
                            }
                        } else {
                            openOrderDetail(orderId, product.itemId)
                        }
                    }
                }

                // Tapping the product body opens the order detail anchored at that product's
                // itemId, so the detail screen can position on it.
                productBinding.root.setOnClickListener {
                    openOrderDetail(orderId, product.itemId)
                }

                binding.llContainer.addView(productBinding.root)
            }

            // The Compose content is set again on every bind, so the more-action UI always
            // reflects the current item's flags.
            binding.moreOptions.setContent {
                if (item.showMoreAction) {
                    // This flag controls whether the dropdown is open. remember keeps it across
                    // recompositions; tapping the label sets it true, and both dropdown callbacks
                    // reset it to false.
                    var moreOptionsState by remember {
                        mutableStateOf(false)
                    }
                    // When the price group is hidden, the action is pushed down by spacing_L; when
                    // the price group is visible, no top padding is added.
                    val padding =
                        if (priceVisibility != View.VISIBLE) spacing_L
                        else 0.dp
                    Box(
                        Modifier
                            .padding(top = padding)
                            .height(32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .clickable {
                                    moreOptionsState = true
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text =
                                stringResource(R.string.order_odp_more_action),
                                modifier = Modifier
                                    .padding(
                                        end = spacing_XS,
                                    ),
                                color = text2,
                                style = textStyle.label,
                            )
                            Icon(
                                painterResource(id = R.drawable.ic_chevron_right_small),
                                contentDescription = null,
                                modifier = Modifier
                                    .height(16.dp),
                                tint = text2,
                            )
                        }
                        // The dropdown is composed only while the flag is true, so closing it
                        // removes it from the composition.
                        if (moreOptionsState) {
                            // The vertical offset converts 32.dp to whole pixels, matching the Box
                            // height so the menu opens just below the label. For example, at
                            // density 2.0 this is 64 px.
                            DropdownMenuWithArrow(
                                Modifier.size(72.dp, 40.dp),
                                IntOffset(0, with(LocalDensity.current) { 32.dp.toPx() }.toInt()),
                                ShadowStyle.LARGE,
                                listOf(
                                    MenuItem(
                                        "delete",
                                        localizedString(R.string.order_order_list_delete_btn),
                                        isSelected = false,
                                        tag = null
                                    )
                                ),
                                {
                                    // Delete reports this row's orderId to the caller first and
                                    // then closes the menu.
                                    onClickDelete(orderId)
                                    moreOptionsState = false
                                },
                                { moreOptionsState = false },
                                { _ -> spacing_S_PLUS to spacing_XS_PLUS },
                                PaddingValues(horizontal = spacing_S),
                                textStyle.label,
                                4.dp
                            )
                        }
                    }
                } else {
                    // Without the more action, a thin placeholder keeps the same 32.dp height so
                    // the row layout does not collapse.
                    Box(
                        Modifier
                            .size(
                                spacing_XXXS,
                                32.dp
                            )
                    )
                }
            }
        }
        // This call sits outside the apply block, so it runs for null items too.
        trackView(binding.root)
    }

    /**
     * The order id and the optional anchor item id are serialized to a JSON string with moshi, and
     * that string is the detail fragment's argument. Row clicks pass null as the anchor, and
     * product clicks pass the product's itemId.
     */
    fun openOrderDetail(orderId: String, anchorItemId: String?) {
        val fragmentArgs = OrderDetailFragmentArgs(
            moshi.adapter(OrderDetailParameter::class.java)
                .toJson(OrderDetailParameter(orderId, anchorItemId))
        ).toBundle()
        // The navigator is taken from the row's root view, so navigation happens from the screen
        // that hosts this list.
        binding.root.navigator.navigate(
            R.id.orderDetailFragment,
            args = fragmentArgs
        )
    }

    // Exposure tracking is woven in by OrderListViewHolderAspect.
    fun trackView(view: View) {
    }
}
