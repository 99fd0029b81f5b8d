/*
 * Wraps DSBottomSheet in a Column aligned to the top start, giving it a simple header built from
 * headerText, the caller's optional body and a horizontal footer with one button labelled
 * buttonText. The same event callback goes to both the footer and the sheet, so button clicks and
 * sheet-level events reach one handler.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.raldeno.branding.ds.compose.molecules.DSFooterBottomSheetHorizontal
import com.raldeno.branding.ds.compose.molecules.DSSimpleHeaderBottomSheet
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent

@Composable
fun DSSellerDetailsBottomSheet(
    modifier: Modifier = Modifier,
    headerText: String,
    buttonText: String,
    content: (@Composable () -> Unit)? = null,
    isVisible: Boolean,
    sellerDetailsBottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Visibility is passed to DSBottomSheet through show, and a null content is passed on
        // unchanged as the body.
        DSBottomSheet(
            header = { DSSimpleHeaderBottomSheet(headerText = headerText) },
            body = content,
            footer = { DSFooterBottomSheetHorizontal(firstButtonText = buttonText, footerBottomSheetEvents = sellerDetailsBottomSheetEvents) },
            show = isVisible,
            bottomSheetEvents = sellerDetailsBottomSheetEvents
        )
    }
}
