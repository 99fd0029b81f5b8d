/*
 * Draws the app's call-to-action buttons in two looks: primary, which is filled, and secondary,
 * which is outlined. Both are built on one private wrapper around the Material Button. Each public
 * button keeps its own interaction source and watches whether it is pressed. It picks its colours
 * from that and from enabled, then hands everything to the wrapper. The wrapper turns the chosen
 * ButtonStyle into height, horizontal padding and text style, so size and colour vary
 * independently. Three previews show every size, the disabled state, and both buttons side by
 * side.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill2
import com.raldeno.appkit.ui.compose.fill3
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_XS

/**
 * Shared by both public buttons and holds no state of its own, so the caller supplies the
 * interaction source and the colours, and must pass the same source it observes for press state.
 */
@Composable
private fun BaseButton(
    text: String,
    modifier: Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.M,
    colors: ButtonColors,
    stroke: BorderStroke? = null,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
) {
    // Every elevation is set to 0 dp, so the buttons stay flat in all states, including pressed
    // and hovered, instead of taking Material's default shadows.
    Button(
        onClick = onClick,
        modifier = modifier.height(style.height),
        enabled = enabled,
        interactionSource = interactionSource,

        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        shape = MaterialTheme.shapes.small,
        border = stroke,
        colors = colors,
        contentPadding = PaddingValues(horizontal = style.paddingHorizontal)
    ) {
        // The colour is read from the same ButtonColors with the enabled flag, so the label
        // follows the disabled content colour. Long labels are cut to one line with an ellipsis
        // rather than overflowing the button's fixed height.
        Text(
            text = text,
            color = colors.contentColor(enabled).value,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style.textStyle
        )
    }
}

@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.M,
    onClick: () -> Unit
) {
    // remember keeps one source across recompositions; creating a new one each time would drop a
    // press already in progress.
    val source = remember { MutableInteractionSource() }
    // Reading this delegate makes the button recompose when a press starts or ends, which is what
    // lets the background below change while held.
    val isPressed by source.collectIsPressedAsState()

    // Pressed state is shown by choosing backgroundColor here, because buttonColors takes only
    // normal and disabled colours. Example: enabled and held gives fill2, enabled and released
    // gives fill1, and disabled gives fill5 whatever isPressed says.
    BaseButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        style = style,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPressed) fill2 else fill1,
            contentColor = fillBg,
            disabledBackgroundColor = fill5,
            disabledContentColor = fillBg
        ),
        stroke = null,
        interactionSource = source,
        onClick = onClick
    )
}

@Composable
fun SecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.M,
    onClick: () -> Unit
) {
    // Same pattern as the primary button; the source passed to BaseButton below must be this one,
    // or isPressed never becomes true.
    val source = remember { MutableInteractionSource() }
    val isPressed by source.collectIsPressedAsState()

    // The secondary look is outlined: a 1 dp border in fill1 when enabled and fill5 when disabled.
    // The background is fillBg at rest and fill5 while held.
    BaseButton(
        text = text,
        modifier = modifier,
        enabled = enabled,
        style = style,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPressed) fill5 else fillBg,
            contentColor = fill1,
            disabledBackgroundColor = fillBg,
            disabledContentColor = fill3
        ),
        stroke = BorderStroke(
            width = 1.dp,
            color = if (enabled) fill1 else fill5
        ),
        interactionSource = source,
        onClick = onClick
    )
}

/**
 * Puts disabled, large, medium and small primary buttons in one 300 dp column so the sizes can be
 * compared at full width.
 */
@Preview
@Composable
fun PrimaryBtnPreview() {
    Column(
        modifier = Modifier
            .width(300.dp)
            .padding(spacing_S),
        verticalArrangement = Arrangement.spacedBy(spacing_XS),
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryButton(
            text = "Disabled Primary",
            enabled = false,
            style = ButtonStyle.L,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        PrimaryButton(
            text = "Large Primary",
            style = ButtonStyle.L,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        PrimaryButton(
            text = "Medium Primary",
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        PrimaryButton(
            text = "Small Primary",
            style = ButtonStyle.S,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Same column layout as the primary preview, for the outlined button.
 */
@Preview
@Composable
fun SecondaryBtnPreview() {
    Column(
        modifier = Modifier
            .width(300.dp)
            .padding(spacing_S),
        verticalArrangement = Arrangement.spacedBy(spacing_XS),
        horizontalAlignment = Alignment.Start
    ) {
        SecondaryButton(
            text = "Disabled Secondary",
            enabled = false,
            style = ButtonStyle.L,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        SecondaryButton(
            text = "Large Secondary",
            style = ButtonStyle.L,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        SecondaryButton(
            text = "Medium Secondary",
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
        SecondaryButton(
            text = "Small Secondary",
            style = ButtonStyle.S,
            onClick = {},
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
fun CTABarPreview() {
    // weight(1F) on both buttons splits the width left after padding and the spacing_S gap into
    // two equal halves, so label length does not decide either button's width.
    Row(
        modifier = Modifier
            .width(300.dp)
            .padding(spacing_S),
        horizontalArrangement = Arrangement.spacedBy(spacing_S),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PrimaryButton(
            text = "Primary Btn",
            onClick = {},
            modifier = Modifier.weight(1F)
        )
        SecondaryButton(
            text = "Secondary Btn",
            onClick = {},
            modifier = Modifier.weight(1F)
        )
    }
}
