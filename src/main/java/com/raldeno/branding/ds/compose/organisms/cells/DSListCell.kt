package com.raldeno.branding.ds.compose.organisms.cells

import androidx.compose.foundation.interaction.MutableInteractionSource

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember

import androidx.compose.ui.Modifier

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
    // Starts at 1, so the row is not clickable until the count rises above one.
    val cellsInRow = remember { mutableIntStateOf(1) }
    // derivedStateOf lets readers recompose only when the boolean flips, not on every count
    // change.
    val cellRowClickable = remember {
        derivedStateOf { cellsInRow.intValue > 1 }
    }
    // Auxiliary text, when present and not blank, is appended in double braces
    val cellText = when {
        // With primary "Size" and auxiliary "M" this gives "Size {{M}}"; a null or blank auxiliary
        // leaves only "Size".
        listCellState.auxiliaryText != null && listCellState.auxiliaryText?.text?.isNotBlank() == true -> "${listCellState.primaryText.text} {{${listCellState.auxiliaryText?.text}}}"
        else -> listCellState.primaryText.text
    }

    RaldenoComposeTheme {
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
