/*
 * Renders one address entry as a constraint-based cell: a name and phone row, the formatted
 * address with an edit icon beside it, an optional validation message, an optional remove icon and
 * a bottom divider. The caller supplies the item, the flags and two click callbacks, and the cell
 * keeps no state of its own. The showValidation flag is passed to both the address formatting and
 * the error lookup, and the divider attaches under whichever of those texts ends up lowest. A
 * preview composes two variants on a gold background.
 */
package com.raldeno.accountslice.views.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.raldeno.accountslice.R
import com.raldeno.accountslice.adapters.AddressItem
import com.raldeno.accountslice.automation.AddressContentDescription
import com.raldeno.accountslice.models.errorMsg
import com.raldeno.accountslice.models.getShowAddress
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.compose.Fill4
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.FillBg
import com.raldeno.appkit.ui.compose.FillGold
import com.raldeno.appkit.ui.compose.Icon_Size_XXS
import com.raldeno.appkit.ui.compose.LatinStyle
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Spacing_XXS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.geography.Country
import com.raldeno.pandakit.ui.compose.debounceClickable

/**
 * The removable flag gates both the remove icon and its touch box, so onClickDel can only fire
 * when it is true, while onClickMod is always reachable through the box around the edit icon.
 */
@Composable
internal fun AddressCell(
    modifier: Modifier = Modifier,
    item: AddressItem.Content,
    removable: Boolean,
    showValidation: Boolean,
    onClickDel: () -> Unit,
    onClickMod: () -> Unit
) {
    // The item's colors destructure into two values: the first tints the name, the address and the
    // edit icon, and the second tints the phone number.
    val (txtColor, errColor) = item.colors
    val address = item.address

    ConstraintLayout(
        modifier
            .background(color = FillBg)
            .fillMaxWidth()
    ) {
        // A reference is constrained only when its composable is emitted, so ivRemove, btnRemove
        // and tvError stay unplaced when removable is false or no error exists. Other elements
        // link to them only under those same conditions.
        val (rowInfo, tvAddress, tvError, ivRemove, ivModify, btnRemove, btnModify, tvLine) = createRefs()
        // Name and phone row
        Row(
            modifier = Modifier.constrainAs(rowInfo) {
                top.linkTo(parent.top, Spacing_M)
                end.linkTo(parent.end, Spacing_M)
                start.linkTo(parent.start, Spacing_M)
                width = Dimension.fillToConstraints
            },
            horizontalArrangement = Arrangement.spacedBy(Spacing_S),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Null name parts become empty strings, so firstName "First" with a null lastName
            // shows "First " with a trailing space, and two nulls show a single space.
            Text(
                text = "${address.firstName ?: ""} ${address.lastName ?: ""}",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = LatinStyle.S,
                color = txtColor,
                modifier = Modifier.setContentDesc(AddressContentDescription.TV_NAME.value)
            )
            Text(
                text = address.phoneNumber ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle.body,
                color = errColor,
                modifier = Modifier.setContentDesc(AddressContentDescription.TV_PHONE.value)
            )
        }

        // 删除区
        if (removable) {
            // The icon is anchored to the parent's top with the smaller Spacing_S margin rather
            // than to the info row, so it sits in the top-right corner whatever the row's height.
            Icon(
                contentDescription = null,
                painter = painterResource(R.drawable.ic_close),
                tint = Fill4,
                modifier = Modifier
                    .setContentDesc(AddressContentDescription.IV_REMOVE.value)
                    .size(Icon_Size_XXS)
                    .constrainAs(ivRemove) {
                        top.linkTo(parent.top, Spacing_S)
                        end.linkTo(parent.end, Spacing_M + Spacing_XXXS)
                    }
            )
        }
        // 编辑区
        Icon(
            contentDescription = null,
            painter = painterResource(R.drawable.ic_modify),
            tint = txtColor,
            modifier = Modifier
                .setContentDesc(AddressContentDescription.TV_MODIFY.value)
                .size(18.dp)
                .constrainAs(ivModify) {
                    // The icon and the address text link to each other, which forms a horizontal
                    // chain. Because the text fills its constraints, the text takes the leftover
                    // width and the 18dp icon stays Spacing_M from the right edge.
                    top.linkTo(tvAddress.top)
                    start.linkTo(tvAddress.end, Spacing_XS + Spacing_XXS)
                    end.linkTo(parent.end, Spacing_M)
                }
        )
        // The address is formatted with showValidation, so the same address can render differently
        // depending on that flag.
        Text(
            text = item.address.getShowAddress(showValidation),
            color = txtColor,
            style = TextStyle.body,
            modifier = Modifier
                .constrainAs(tvAddress) {
                    top.linkTo(rowInfo.bottom, Spacing_XS + Spacing_XXS)
                    start.linkTo(rowInfo.start)
                    end.linkTo(ivModify.start)
                    width = Dimension.fillToConstraints
                }
                .setContentDesc(AddressContentDescription.TV_ADDRESS.value)
        )
        // The error is computed once and reused twice: to decide whether the message is drawn and
        // to choose where the divider attaches.
        val errorMessage = item.address.errorMsg(showValidation)
        errorMessage?.let {
            Text(
                text = it,
                color = TextRed,
                style = TextStyle.caption,
                modifier = Modifier
                    .constrainAs(tvError) {
                        top.linkTo(tvAddress.bottom, Spacing_XXXS)
                        start.linkTo(rowInfo.start)
                        end.linkTo(rowInfo.end)
                        width = Dimension.fillToConstraints
                    }
                    .setContentDesc(AddressContentDescription.TV_ADDRESS.value)
            )
        }
        // Touch area of the remove icon
        if (removable) Box(
            Modifier
                .size(40.dp)
                .constrainAs(btnRemove) {
                    // The 40dp box is centred on the small icon to enlarge the tap target. Because
                    // it is emitted after the icons, it draws above them and receives the taps.
                    centerTo(ivRemove)
                }
                .debounceClickable(onClick = onClickDel)
        )
        // 编辑操作按钮
        Box(
            Modifier
                .size(40.dp)
                .constrainAs(btnModify) {
                    // This box gives the edit icon the same enlarged tap target, with taps
                    // delivered to onClickMod through debounceClickable.
                    centerTo(ivModify)
                }
                .debounceClickable(onClick = onClickMod)
        )
        // 地址列表分割线
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing_M)
                .height(1.dp)
                .background(Fill6)
                .constrainAs(tvLine) {
                    // The anchor must follow errorMessage, because tvError is only constrained
                    // when the error text is composed. With no link to the parent's bottom, this
                    // divider is the lowest element and marks where the cell's content ends.
                    top.linkTo(if (errorMessage != null) tvError.bottom else tvAddress.bottom, Spacing_M)
                }
        )
    }
}

/**
 * The preview composes the cell twice with the same address so the removable and non-removable
 * layouts can be compared.
 */
@Preview
@Composable
private fun AddressCellPrev() {
    PreviewHelper()
    // remember keeps a single Address instance across recompositions of the preview.
    val address = remember {
        Address(
            firstName = "First",
            lastName = "Last",
            phoneNumber = "+86 1234567890",
            state = Country.State("114", "114", "Shanghai", null, null),
            city = Country.City("500", "Shanghai", null, null),
            country = Country(
                id = "42", name = "China"
            ),
            addressLine3 = "This is a preview address, 669, Xinzha Rd"
        )
    }

    Column(
        modifier = Modifier.background(FillGold),
        verticalArrangement = Arrangement.spacedBy(Spacing_M)
    ) {
        // The first variant passes true both as the item's second argument and as removable, so
        // the close icon and its touch box appear.
        AddressCell(
            item = AddressItem.Content(
                address,
                true
            ),
            removable = true,
            showValidation = true,
            onClickDel = {},
            onClickMod = {}
        )

        // The second variant passes false to both, so only the edit control remains.
        AddressCell(
            item = AddressItem.Content(
                address,
                false
            ),
            removable = false,
            showValidation = true,
            onClickDel = {},
            onClickMod = {}
        )
    }
}
