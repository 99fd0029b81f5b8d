package com.raldeno.branding.ds.compose.organisms.cells

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Shared by every DSListCell variant. Alignment, width and the three slots come entirely from the
 * state, and onClick is handed to Cell unchanged, null included.
 */
@Composable
internal fun ListCell(
    modifier: Modifier = Modifier,
    listCellState: DSListCellState,
    onClick: (() -> Unit)?,
) {
    Cell(
        modifier = modifier,
        verticalAlignment = listCellState.verticalAlignment,
        onClick = onClick,
        startContent = listCellState.start,
        centerContent = listCellState.center,
        endContent = listCellState.end,
        width = listCellState.width
    )
}

/**
 * Each entry builds its own DSListCellState variant and delegates to ListCell, so a variant's slot
 * layout is defined by that state rather than here.
 */
object DSListCell {

    @Composable
    fun DifferentPrice(
        modifier: Modifier = Modifier,
        text: String,
        startIcon: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.DifferentPrice(text, startIcon),
            onClick = onClick
        )
    }

    /**
     * leadingIcon has no default here, in MyShopPreference or in Region, so callers must pass it,
     * even if only null. showDivider defaults to true.
     */
    @Composable
    fun Language(
        modifier: Modifier = Modifier,
        text: String,
        footnoteText: String,
        leadingIcon: (@Composable () -> Unit)?,
        showDivider: Boolean = true,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.Language(text, footnoteText, leadingIcon, showDivider),
            onClick = onClick
        )
    }

    @Composable
    fun MyAccount(
        modifier: Modifier = Modifier,
        text: String,
        showDivider: Boolean = true,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.MyAccount(text, showDivider),
            onClick = onClick
        )
    }

    @Composable
    fun MyShopPreference(
        modifier: Modifier = Modifier,
        text: String,
        leadingIcon: (@Composable () -> Unit)?,
        showDivider: Boolean = true,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.MyShopPreference(text, leadingIcon, showDivider),
            onClick = onClick
        )
    }

    @Composable
    fun Region(
        modifier: Modifier = Modifier,
        text: String,
        auxiliaryText: String,
        footnoteText: String,
        leadingIcon: (@Composable () -> Unit)?,
        showDivider: Boolean = true,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.Region(text, auxiliaryText, footnoteText, leadingIcon, showDivider),
            onClick = onClick
        )
    }

    @Composable
    fun SizeMissing(
        modifier: Modifier = Modifier,
        text: String,
        startIcon: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.SizeMissing(text, startIcon),
            onClick = onClick
        )
    }

    /**
     * The badgeContent default is built from badgeText, which Kotlin allows because badgeText is
     * declared earlier. Passing null drops the badge slot, yet badgeText still reaches
     * DSListCellState.Tailor; passing other content means badgeText is only carried in the state.
     */
    @Composable
    fun Tailor(
        modifier: Modifier = Modifier,
        text: String,
        badgeText: String,
        badgeContent: (@Composable () -> Unit)? = { DS.Badge.Promotion(text = badgeText) },
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.Tailor(text, badgeText, badgeContent),
            onClick = onClick
        )
    }

    @Composable
    fun ViewSizeGuide(
        modifier: Modifier = Modifier,
        text: String,
        startIcon: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)? = null,
    ) {
        ListCell(
            modifier = modifier,
            listCellState = DSListCellState.ViewSizeGuide(text, startIcon),
            onClick = onClick
        )
    }
}
