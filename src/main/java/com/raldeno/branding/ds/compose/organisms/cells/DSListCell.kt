/*
 * Renders one branded list cell from a DSListCellState. ListCell builds the display text and some
 * remembered state, then hands all of it to DSListCellDefinition inside RaldenoComposeTheme. The
 * DSListCell object offers one preset per cell kind. Each preset only wraps its arguments in the
 * matching DSListCellState variant and forwards modifier and onClick to ListCell unchanged. The
 * cellsInRow counter and the cellRowClickable flag derived from it are created here and passed
 * down as state, so they last as long as this ListCell stays in composition.
 */
package com.raldeno.branding.ds.compose.organisms.cells

import androidx.compose.foundation.interaction.MutableInteractionSource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

import androidx.compose.ui.Modifier

import com.raldeno.branding.ds.compose.molecules.badges.DSBadge
import com.raldeno.branding.ds.compose.molecules.badges.DSBadgeState
import com.raldeno.branding.theme.RaldenoComposeTheme

/**
 * List cell
 *
 * @param modifier add your compose modifier to your UI elements
 * @param listCellState state of the cell
 * @param onClick optional callback for clicks on the cell
 */
@Composable
fun ListCell(
    modifier: Modifier = Modifier,
    listCellState: DSListCellState,
    onClick: (() -> Unit)? = null,
) {
    //state definition
    val interactionSource = remember { MutableInteractionSource() }
    // Starts at one cell per row; the mutable state itself is passed down, so the definition can
    // change the count and this ListCell keeps the new value across recompositions.
    val cellsInRow = remember { mutableIntStateOf(1) }
    // derivedStateOf re-evaluates only when cellsInRow changes, so the flag becomes true once the
    // count goes from 1 to 2 or more, and readers recompose only when the boolean itself flips.
    val cellRowClickable = remember {
        derivedStateOf { cellsInRow.intValue > 1 }
    }
    // Auxiliary text, when present and not blank, is appended in double braces
    val cellText = when {
        // For primary "Spain" and auxiliary "EUR" the text becomes "Spain {{EUR}}"; an auxiliary
        // of "" or "   " fails isNotBlank and leaves just "Spain".
        listCellState.auxiliaryText != null && listCellState.auxiliaryText?.text?.isNotBlank() == true -> "${listCellState.primaryText.text} {{${listCellState.auxiliaryText?.text}}}"
        else -> listCellState.primaryText.text
    }

    RaldenoComposeTheme {
        // Receives both the derived flag and the counter it is derived from, along with the
        // already combined cellText rather than the separate text parts.
        DSListCellDefinition(
            modifier = modifier,
            onClick = onClick,
            interactionSource = interactionSource,
            state = listCellState,
            cellRowClickable = cellRowClickable,
            cellText = cellText,
            cellsInRow = cellsInRow)
    }
}

/**
 * All eight presets build a new state object from their arguments on every recomposition and call
 * ListCell, so a caller needing a state not covered here can call ListCell directly.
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

    /**
     * Region is the only preset here that takes auxiliaryText as well as footnoteText; both are
     * passed to DSListCellState.Region after text, in that order.
     */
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
     * The default badgeContent reads the earlier badgeText parameter and draws a dark DSBadge with
     * it; when a caller supplies its own badgeContent, badgeText still goes into the state
     * unchanged.
     */
    @Composable
    fun Tailor(
        modifier: Modifier = Modifier,
        text: String,
        badgeText: String,
        badgeContent: (@Composable () -> Unit)? = { DSBadge(badgeState = DSBadgeState.Dark(badgeText)) },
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
