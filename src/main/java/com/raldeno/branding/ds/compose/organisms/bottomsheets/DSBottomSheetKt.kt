package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue.Hidden
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSClickableImage
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.spacingC14
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC36
import com.raldeno.branding.theme.spacingC4
import com.raldeno.branding.theme.spacingC6

/**
 * # Composable for Bottom Sheets
 *
 *
 * This composable is needed to have a bottom-sheet that respects the attributes described on the DS,
 *
 * ## Usage Rules
 *
 *
 * ###Header: Shown above the body.
 *  *
 * ###Body: The body is scrollable, its content can be anything defined by the developer.
 *  *
 * ###Footer: Shown below the body.
 *
 * ## Modifiers
 *   @property modifier Provide the base [Modifier] as the constructor parameter
 *   @property header Optional content shown at the top of the bottom sheet
 *   @property body Optional content shown in a scrollable area
 *   @property footer Optional content shown at the bottom of the bottom sheet
 *   @property show To know when the bottom sheet should be showed or hidden
 *   @property showCloseIcon To know when the close icon should be shown above the header
 *   @property showScrim To know when the bottom sheet should show its drag handle
 *   @property skipHidden Controls how the bottom sheet reacts to swiping down and to dismiss requests
 *   @property bottomSheetEvents Receives the [BottomSheetEvent]s of the bottom sheet
 */


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DSBottomSheet(
    modifier: Modifier = Modifier,
    header: @Composable (() -> Unit)? = null,
    body: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    show: Boolean,
    showCloseIcon: Boolean = true,
    showScrim: Boolean = true,
    skipHidden: Boolean = true,
    bottomSheetEvents: (bottomSheetEvents: BottomSheetEvent) -> Unit,
) {

    // Partial expansion is skipped, so the sheet is either fully open or hidden. When skipHidden
    // is true, any move to Hidden is refused, so swiping down or tapping outside cannot close it;
    // the caller gets OnDismiss and must set show to false.
    val sheetState: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = if (skipHidden) {
            { it != Hidden }
        } else {
            { true }
        }
    )
    // Kept separately from show so the sheet stays composed while the hide animation runs and is
    // removed only after it finishes.
    var showBottomSheet by remember {
        mutableStateOf(show)
    }
    // Order matters. On show, the flag goes up first so the sheet is in composition before show()
    // animates it. On hide, the flag is cleared only after hide() returns.
    LaunchedEffect(key1 = show) {
        if (show) {
            showBottomSheet = show
            sheetState.show()
        } else {
            sheetState.hide()
            showBottomSheet = false
        }

    }


    if (showBottomSheet) {
        ModalBottomSheet(
            modifier = modifier
                .statusBarsPadding()
                .fillMaxWidth(),
            onDismissRequest = {
                bottomSheetEvents(BottomSheetEvent.OnDismiss)
            },
            sheetState = sheetState,
            containerColor = Colors.background,
            shape = RectangleShape,
            dragHandle = if (showScrim) ({
                // Despite its name, showScrim only decides whether this drag handle is drawn: a 36
                // by 4 bar with 14 of vertical padding.
                Surface(
                    modifier = Modifier.padding(vertical = spacingC14),
                    shape = MaterialTheme.shapes.extraLarge,
                    color = Colors.dsScrimColorDark,
                ) {
                    Box(
                        Modifier
                            .size(
                                width = spacingC36,
                                height = spacingC4
                            ),
                    )
                }
            }) else null,
            content = {
                DSBottomSheetContent(
                    showCloseIcon = showCloseIcon,
                    isDismissible = skipHidden,
                    header = header,
                    body = body,
                    footer = footer,
                    bottomSheetEvents = bottomSheetEvents
                )
            }
        )
    }
}

@Composable
fun DSBottomSheetContent(
    showCloseIcon: Boolean,
    isDismissible: Boolean,
    header: @Composable (() -> Unit)? = null,
    body: @Composable (() -> Unit)? = null,
    footer: @Composable (() -> Unit)? = null,
    bottomSheetEvents: (bottomSheetEvents: BottomSheetEvent) -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(modifier = Modifier.padding(horizontal = spacingC16)) {
        if (showCloseIcon) {
            DSClickableImage(
                Modifier.align(Alignment.End),
                R.drawable.ds_icon_cross,
            ) {
                // The icon still appears when the sheet isn't dismissible, but tapping it sends
                // nothing.
                if (isDismissible) {
                    bottomSheetEvents(BottomSheetEvent.OnClose)
                }
            }
            // With the icon, a 6 gap sits under it. Without it, a 36 gap keeps the header clear of
            // the top edge.
            Spacer(Modifier.height(spacingC6))
        } else {
            Spacer(Modifier.height(spacingC36))
        }
        // Each section is optional. A null slot takes no space apart from the top spacer.
        header?.invoke()
        if (body != null) {
            // The body takes the remaining height and scrolls when its content doesn't fit
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(scrollState)
            ) {
                body()
            }
        }
        footer?.invoke()
    }
}
