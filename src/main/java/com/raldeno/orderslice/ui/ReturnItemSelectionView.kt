/*
 * Renders the item-selection screen of a return flow in Jetpack Compose. The screen has a title
 * row with an optional add-product link, a lazy list of returnable products, an optional
 * notification and a confirm button. ReturnItemSelectionView reads all content from
 * ReturnItemSelectionUiState and forwards taps through its callback parameters. Each list row is
 * drawn by ReturnItemView, which nests SimpleProductView for the product card. For items flagged
 * isEntrance, the row also shows a reason picker, AttachmentView for photo uploads and
 * PCReturnTipView for the final-sale notice. The only state this file writes is an item's
 * selectionState, flipped on tap; scrolling to an error works through a one-shot Event whose index
 * the list animates to.
 */
package com.raldeno.orderslice.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.Fill4
import com.raldeno.appkit.ui.compose.Fill5
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.Icon_Size_XS
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.view.PrimaryButton
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appkit.ui.compose.view.VerticalSpacer
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.orderslice.OrderContentDescription
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.AttachmentUpload
import com.raldeno.orderslice.models.BoutiqueItemCellModel
import com.raldeno.orderslice.models.ReturnItemSelectionUiState
import com.raldeno.orderslice.models.ReturnItemUiState
import com.raldeno.orderslice.viewmodels.ReturnItemSelectionPage
import com.raldeno.pandakit.product.LabelSection
import com.raldeno.pandakit.ui.compose.debounceClickable

/**
 * Draws one attachment thumbnail that fills whatever bounds the caller's modifier gives it. It
 * adds a translucent overlay and then either a spinner or a remove button, depending on
 * isUploading; size, background and clipping all come from the passed modifier.
 */
@Composable
private fun AttachmentItemView(
    modifier: Modifier = Modifier,
    attachment: AttachmentUpload,
    onRemove: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // The DstOver tint paints Fill5 underneath the loaded image, so transparent pixels of the
        // photo show that fill rather than the tile background.
        Image(
            rememberAsyncImagePainter(attachment.uri),
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize(),
            contentScale = ContentScale.Crop,
            colorFilter = ColorFilter.tint(Fill5, BlendMode.DstOver)
        )
        // Fill1 at 40% alpha is drawn after the image and before the spinner or cross, so it dims
        // only the photo.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(Fill1.copy(0.4f)))

        // No remove button is drawn while the upload runs, so an attachment can be removed only
        // once isUploading is false.
        if (attachment.isUploading) {
            CircularProgressIndicator(
                modifier = Modifier.size(40.dp),
                color = FillBg.copy(0.8f),
                strokeWidth = 3.dp,
            )
        } else {
            // The cross sits in the top-end corner of the centred Box. Its onRemove is already
            // bound by AttachmentView to this attachment's own ids and reason, so no arguments are
            // needed here.
            Icon(
                painter = painterResource(id = R.drawable.ic_cross_small),
                contentDescription = "",
                modifier = Modifier
                    .padding(
                        top = Spacing_XXXS,
                        end = Spacing_XXXS
                    )
                    .align(Alignment.TopEnd)
                    .clickNoIndication { onRemove() },
                tint = FillBg
            )
        }
    }
}

/**
 * Shows the required-photo section for one return item: the uploaded attachments from the State
 * list, then an add tile while there is room. On removal, the attachment's own attachmentId,
 * itemId and returnReason are passed on, rather than values from the enclosing item.
 */
@Composable
private fun AttachmentView(
    attachments: State<List<AttachmentUpload>>,
    onAddClick: () -> Unit = {},
    onRemove: (
        attachmentId: String,
        itemId: String,
        returnItemReason: ReturnReason?
    ) -> Unit = { _, _, _ -> },
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing_M),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalSpacer(Spacing_S_PLUS)

        // The label is followed by a red asterisk, the same required-field marker the reason row
        // in ReturnItemView uses.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.order_return_process_select_item_add_pic_title),
                style = TextStyle.label,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            VerticalSpacer(Spacing_XXXS)
            Text(
                text = "*",
                color = TextRed,
                style = TextStyle.label,
            )
        }

        HorizontalSpacer(Spacing_S_PLUS)

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing_XS_PLUS),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shared by every attachment tile and by the add tile, so all of them are 76 dp
            // rounded squares. The background paints the rounded fill itself, and clip then
            // confines the tile's contents, such as the cropped photo, to the same corners.
            val shape = RoundedCornerShape(4.dp)
            val itemModifier = Modifier
                .size(76.dp)
                .background(FillBg, shape)
                .clip(shape)
            // Reading attachments.value here subscribes this composable to the State, so adding or
            // removing an upload recomposes the row.
            attachments.value.forEach { attachment ->
                AttachmentItemView(
                    modifier = itemModifier,
                    attachment = attachment,
                    onRemove = {
                        onRemove(
                            attachment.attachmentId,
                            attachment.itemId,
                            attachment.returnReason
                        )
                    })
            }

            // at most three attachments can be added
            if (attachments.value.size < 3) {
                // With 0, 1 or 2 attachments the add tile follows them; for example, 2 uploads
                // give three tiles in all, while at 3 the tile is not composed. The border is
                // added to the shared modifier for this tile only.
                Column(
                    modifier = itemModifier
                        .border(1.dp, Fill5, shape)
                        .clickNoIndication { onAddClick() },
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_image),
                        contentDescription = ""
                    )
                    HorizontalSpacer(Spacing_XXXS)
                    Text(text = stringResource(id = R.string.pandakit_general_add_photo))
                }
            }
        }
    }
}

/**
 * Boxed notice made of an icon, a plain line and a clickable annotated line. ClickableText reports
 * the character offset that was tapped within annotatedText, and onClick receives it unchanged,
 * leaving any annotation lookup to the caller.
 */
@Composable
private fun PCReturnTipView(text: String, annotatedText: AnnotatedString, onClick: (Int) -> Unit) {
    // Padding is applied before the background, so the Fill6 box is inset from the sides and from
    // the content above rather than covering the padded area.
    Box(Modifier
        .fillMaxWidth()
        .padding(horizontal = Spacing_M)
        .padding(top = Spacing_S_PLUS)
        .background(Fill6)) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(Spacing_S_PLUS),
            horizontalArrangement = Arrangement.spacedBy(Spacing_S)
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_star_shine),
                contentDescription = null,
                modifier = Modifier.size(Icon_Size_XS),
                tint = Fill1
            )

            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start) {
                Text(text = text, style = TextStyle.label)
                ClickableText(text = annotatedText, style = TextStyle.link, onClick = onClick)
            }
        }
    }
}

/**
 * Preview of the entrance layout built from mock items. The error event starts with a null index,
 * so the scroll effect in ReturnItemSelectionView finds nothing to scroll to.
 */
@Composable
@Preview
private fun ReturnEntranceViewPreview() {
    PreviewHelper()
    val uiState = mockReturnEntranceUiState()
    val itemListState = rememberLazyListState()
    val errorIndexState = remember {
        mutableStateOf(Event<Int?>(null))
    }
    ReturnItemSelectionView(
        uiState = uiState,
        itemListState = itemListState,
        errorIndexState = errorIndexState
    )
}

/**
 * Return entrance view
 */
@Composable
fun ReturnItemSelectionView(
    uiState: ReturnItemSelectionUiState,
    itemListState: LazyListState,
    errorIndexState: State<Event<Int?>>,
    onAddProduct: () -> Unit = {},
    onReasonClick: (itemId: String) -> Unit = {},
    onAddAttachment: (
        itemId: String,
        reason: ReturnReason?
    ) -> Unit = { _, _ -> },
    onRemoveAttachment: (
        attachmentId: String,
        itemId: String,
        reason: ReturnReason?
    ) -> Unit = { _, _, _ -> },
    onNotificationClick: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // The header row and the bottom controls take their natural height, and the weighted
    // LazyColumn takes the height that remains. This keeps the confirm button on screen however
    // many items are listed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FillBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // sectionTitle destructures into the title text and an optional add-product label; a null
        // label leaves the link out entirely.
        val (title, addTitleStr) = uiState.sectionTitle
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Spacing_M,
                    vertical = Spacing_XS_PLUS
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_RETURN_PRODUCT_TITLE.value),
                text = title,
                style = TextStyle.pageTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            VerticalSpacer(Spacing_S)
            // The weighted Spacer pushes the add-product link to the end of the row, whatever the
            // length of the title.
            Spacer(modifier = Modifier.weight(1f))

            addTitleStr?.let {
                // The click and the content description sit on the Text itself, so only the text
                // bounds react to taps.
                val addProductModifier = Modifier
                    .clickNoIndication { onAddProduct() }
                    .setContentDesc(OrderContentDescription.BTN_ADD_PRODUCT.value)
                Text(
                    modifier = addProductModifier,
                    text = it,
                    style = TextStyle.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // Each element of uiState.items becomes one ReturnItemView, and the three callbacks pass
        // through unchanged. itemListState is hoisted so that the error effect below can scroll
        // this same list.
        LazyColumn(modifier = Modifier
            .fillMaxWidth()
            .weight(1f), state = itemListState) {
            items(uiState.items) { item ->
                ReturnItemView(
                    item = item,
                    onReasonClick = onReasonClick,
                    onAddAttachment = onAddAttachment,
                    onRemoveAttachment = onRemoveAttachment
                )
            }
        }

        HorizontalSpacer(Spacing_M)
        // warning
        if (uiState.isEntrance) {
            // Shown only when uiState.isEntrance is true; the trailing lambda forwards the tap to
            // onNotificationClick.
            ReturnNotificationView {
                onNotificationClick()
            }
        }
        // Bottom
        val (btnTitle, desc) = uiState.confirmButton
        // confirmButton supplies the label and an object whose value becomes the button's
        // automation content description.
        PrimaryButton(
            modifier = Modifier
                .padding(horizontal = Spacing_M)
                .fillMaxWidth()
                .setContentDesc(desc.value),
            text = btnTitle,
            onClick = onConfirm
        )

        HorizontalSpacer()
    }

    // The delegated read gives the current Event, and LaunchedEffect restarts whenever the state
    // holds an Event that is not equal to the previous key. Only a non-null result from
    // getContentIfNotHandled triggers animateScrollToItem; for example, an Event carrying 2
    // scrolls to the third row of the list.
    val errorScrollIndex by errorIndexState
    LaunchedEffect(key1 = errorScrollIndex) {
        errorScrollIndex.getContentIfNotHandled()?.let { index ->
            itemListState.animateScrollToItem(index)
        }
    }
}

/**
 * item view of return item
 */
@Composable
private fun ReturnItemView(
    item: ReturnItemUiState,
    onReasonClick: (itemId: String) -> Unit,
    onAddAttachment: (itemId: String, reason: ReturnReason?) -> Unit = { _, _ -> },
    onRemoveAttachment: (
        attachmentId: String,
        itemId: String,
        reason: ReturnReason?
    ) -> Unit = { _, _, _ -> }
) {
    // Lays out one return item. The product row comes first; entrance items then add the reason
    // picker and, optionally, the attachment and final-sale sections. Gaps of item.spacing sit
    // above and below, followed by an optional divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(FillBg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        HorizontalSpacer(item.spacing)
        // When isSelection is true, a tap anywhere in the row, product card included, flips
        // selectionState. Otherwise then(Modifier) adds nothing and the row ignores taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing_M)
                .then(
                    if (item.isSelection) {
                        Modifier.clickNoIndication { item.selectionState.value = !item.selectionState.value }
                    } else {
                        Modifier
                    }
                )
        ) {
            if (item.isSelection) {
                // Which checkbox drawing is shown comes from item.checkboxIcon; this view never
                // reads selectionState to pick it.
                Image(
                    painter = painterResource(id = item.checkboxIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .setContentDesc(OrderContentDescription.CHK_ORDER_PRODUCT.value)
                )
                VerticalSpacer(Spacing_S)
            }
            // weight(1f) gives the product card all the width left after the optional 20 dp
            // checkbox and its gap.
            SimpleProductView(modifier = Modifier.weight(1f),
                uiState = item.item)
        }
// add return reason
        if (item.isEntrance) {
            // reasonDisplay supplies a string resource id and a colour for the reason text, so how
            // the reason is shown is decided by the state object.
            val (reasonResId, reasonColor) = item.reasonDisplay
            HorizontalSpacer(Spacing_S_PLUS)
            // This row uses debounceClickable rather than clickNoIndication, and the tap reports
            // only the product id taken from item.item.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Spacing_M)
                    .debounceClickable {
                        onReasonClick(item.item.id)
                    }
                    .setContentDesc(OrderContentDescription.BTN_ORDER_RETURN_REASON.value),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(id = R.string.order_return_process_select_item_return_reason_title),
                    style = TextStyle.label,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                VerticalSpacer(Spacing_XXXS)
                Text(
                    text = "*",
                    color = TextRed,
                    style = TextStyle.label,
                )
                VerticalSpacer(Spacing_S)
                // weight(1f) lets the reason text fill the space between the asterisk and the
                // chevron, and long reasons ellipsize on one line.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = reasonResId),
                    color = reasonColor,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.body
                )
                VerticalSpacer()
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_right_small),
                    contentDescription = "",
                    tint = Fill1
                )
            }
            // requiresAttachments() decides whether the photo section appears at all. Add taps are
            // dropped while returnReasonState holds null, so onAddAttachment only ever receives
            // the product id together with a non-null reason.
            if (item.requiresAttachments()) {
                AttachmentView(
                    attachments = item.attachmentsState,
                    onAddClick = {
                        item.returnReasonState.value?.let {
                            onAddAttachment(item.item.id, it)
                        }
                    },
                    onRemove = onRemoveAttachment
                )
            }
            // PC图片上传引导
            if (item.isPcFinalSale) {
                // The tap offset from ClickableText goes to item.onPolicyClicked. It never reaches
                // any of this view's callback parameters.
                PCReturnTipView(
                    text = item.finalSaleTitle,
                    annotatedText = item.buildFinalSaleMessage()){
                    item.onPolicyClicked(it)
                }
            }
        }

        HorizontalSpacer(item.spacing)
        // item.padding destructures into a value whose number is reused as dp on both sides of the
        // divider, and the divider's thickness.
        if (item.isDividerVisible) {
            val (startPadding, thickness) = item.padding
            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        horizontal = startPadding.value.dp
                    ),
                thickness = thickness
            )
        }
    }
}

/**
 * Product card with a 60×80 dp image, then the brand, the name, a size and quantity line, an
 * optional pre-order label and the final price. Each element carries an automation content
 * description. A null image URL, brand or name becomes an empty string rather than removing the
 * element, so an empty Text still takes up its line.
 */
@Composable
fun SimpleProductView(
    modifier: Modifier = Modifier,
    uiState: BoutiqueItemCellModel
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start
    ) {
        // The end padding of Spacing_M plus Spacing_XXS separates the image from the text column.
        // The top padding moves the image slightly below the column's top edge.
        Box(
            modifier = Modifier
                .padding(
                    top = Spacing_XXS,
                    end = Spacing_M + Spacing_XXS
                )
                .size(
                    width = 60.dp,
                    height = 80.dp
                )
        ) {
            GlideAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .setContentDesc(OrderContentDescription.IV_ORDER_PRODUCT_IMAGE.value),
                model = uiState.imageUrl ?: ""
            )
        }

        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = uiState.brandName ?: "",
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_PRODUCT_BRAND.value),
                style = LatinStyle.S_Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Text(
                text = uiState.productName ?: "",
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_PRODUCT_NAME.value),
                style = TextStyle.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the size text the width left after the separator and the
                // quantity. A long size therefore ellipsizes while the quantity stays whole.
                Text(
                    text = uiState.sizeAndScale,
                    modifier = Modifier
                        .weight(1f)
                        .setContentDesc(OrderContentDescription.TV_ORDER_PRODUCT_SIZE.value),
                    style = TextStyle.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // With a width of 1 dp and a thickness of 10 dp, this Divider draws a short
                // vertical bar between size and quantity rather than a horizontal rule.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = Spacing_XS_PLUS)
                        .width(1.dp),
                    color = Fill4,
                    thickness = 10.dp
                )
                Text(
                    text = uiState.quantityDesc,
                    modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_PRODUCT_QUANTITY.value),
                    style = TextStyle.body,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Pre-order products get a fixed 18 dp label with no promo label; all other products
            // skip it.
            if (uiState.isPreOrder) {
                LabelSection(
                    modifier = Modifier
                        .padding(vertical = Spacing_XXXS)
                        .height(18.dp), promoLabel = null, label = stringResource(id = R.string.pandakit_preorder_label))
            }
            // Unlike the lines above it, the price has no maxLines or overflow limit and uses
            // LatinStyle.F10.
            Text(
                text = uiState.finalPrice,
                modifier = Modifier.setContentDesc(OrderContentDescription.TV_ORDER_PRODUCT_PRICE.value),
                style = LatinStyle.F10
            )
        }
    }
}

/**
 * Builds preview data for an ENTRANCE page with four items. Only the first item has a preset
 * reason, and it starts unselected while the other three start selected, so the preview covers
 * both selection values and both set and empty reasons.
 */
private fun mockReturnEntranceUiState(): ReturnItemSelectionUiState {
    return ReturnItemSelectionUiState(
        ReturnItemSelectionPage.ENTRANCE,
        listOf(
            ReturnItemUiState(
                selectionState = mutableStateOf(false),
                returnReasonState = mutableStateOf<ReturnReason?>(ReturnReason.WRONG_ITEM),
                isDividerVisible = true,
                item = BoutiqueItemCellModel("1",
                    "2tg33y",
                    "https://media.example/20/07/10/44/20071044_45246011_300.jpg",
                    "Coach",
                    null,
                    "复古tooth吧额",
                    1,
                    " S 偏大",
                    "8IX",
                    "$8889.09",
                    "kdkdkdk",
                    false,
                    false,
                    null)
            ),
            ReturnItemUiState(
                selectionState = mutableStateOf(true),
                returnReasonState = mutableStateOf<ReturnReason?>(null),
                isDividerVisible = true,
                item = BoutiqueItemCellModel("2",
                    "2tg32253y",
                    "https://media.example/19/59/26/35/19592635_44244165_300.jpg",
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
                    "$252890.09")
            ),
            ReturnItemUiState(
                selectionState = mutableStateOf(true),
                returnReasonState = mutableStateOf<ReturnReason?>(null),
                isDividerVisible = true,
                item = BoutiqueItemCellModel("3",
                    "2tg32253y",
                    "https://media.example/19/59/26/35/19592635_44244165_300.jpg",
                    "普拉达",
                    null,
                    "噗噗啦啦啦大大",
                    1,
                    " L 偏大",
                    "8IX",
                    "$11889.09",
                    "KKGI33O3",
                    false,
                    false,
                    "$252890.09")
            ),
            ReturnItemUiState(
                selectionState = mutableStateOf(true),
                returnReasonState = mutableStateOf<ReturnReason?>(null),
                isDividerVisible = true,
                item = BoutiqueItemCellModel("3",
                    "2tg32253y",
                    "https://media.example/19/59/26/35/19592635_44244165_300.jpg",
                    "普拉达",
                    null,
                    "噗噗啦啦啦大大",
                    1,
                    " L 偏大",
                    "8IX",
                    "$11889.09",
                    "KKGI33O3",
                    false,
                    false,
                    "$252890.09")
            )
        )
    )
}
