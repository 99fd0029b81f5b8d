/*
 * Defines the Latin font family and the app's set of text styles. The TextStyle object fills each
 * BaseStyle role from a LatinStyle entry and adds many named aliases, several pointing at the same
 * entry (S, regular, body, bodyStyle and sectionSubtitle are all LatinStyle.S). The textStyle
 * getter returns this same object on every call.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import com.raldeno.appkit.R
import androidx.compose.ui.text.TextStyle as ComposeTextStyle

/**
 * Only Normal and Bold are registered. Text asking for Bold gets ds_basis_bold, and Normal gets
 * ds_basis_regular.
 */
private val latinFamily = FontFamily(
    Font(R.font.ds_basis_regular, FontWeight.Normal),
    Font(R.font.ds_basis_bold, FontWeight.Bold)
)

/** A style of this font size only. */
val TextUnit.style: ComposeTextStyle get() = ComposeTextStyle(fontSize = this)

/**
 * These carry only family and weight, with no size or color.
 */
internal val enNormalStyle = ComposeTextStyle(fontFamily = latinFamily, fontWeight = FontWeight.Normal)
internal val enBoldStyle = ComposeTextStyle(fontFamily = latinFamily, fontWeight = FontWeight.Bold)

/** The app's text styles, in Text1 unless the style says otherwise. */
object TextStyle : BaseStyle(
    display = LatinStyle.U32_Bold,
    headline = LatinStyle.L_Bold,
    title = LatinStyle.M_Bold,
    subtitle = LatinStyle.F15_Bold,
    bodyLarge = LatinStyle.F15,
    bodyMedium = LatinStyle.S,
    bodySmall = LatinStyle.XS,
    label = LatinStyle.XS,
    caption = LatinStyle.F10,
    overline = LatinStyle.F10_Bold,
    button = LatinStyle.S_Bold,
    link = LatinStyle.S.copy(textDecoration = TextDecoration.Underline),
    hint = LatinStyle.S.copy(color = Text3),
    error = LatinStyle.XS.copy(color = TextRed),
    tag = LatinStyle.F10,
    badge = LatinStyle.F10_Bold,
    helper = LatinStyle.XS.copy(color = Text2),
    ticker = LatinStyle.F13
) {
    // Aliases hold the same values under different names, so changing one LatinStyle entry changes
    // every alias that points to it.
    val S = LatinStyle.S
    val M = LatinStyle.M
    val small = LatinStyle.XS
    val regular = LatinStyle.S
    val medium = LatinStyle.M
    val bold = LatinStyle.S_Bold
    val body = LatinStyle.S
    val bodyLabel = LatinStyle.XS
    val heading = LatinStyle.M_Bold
    val subheading = LatinStyle.F15_Bold
    val pageTitle = LatinStyle.M_Bold
    val navTitle = LatinStyle.F15_Bold
    val sectionTitle = LatinStyle.M_Bold
    val sectionSubtitle = LatinStyle.S
    val titleStyle = LatinStyle.M_Bold
    val bodyStyle = LatinStyle.S
    val subtitleStyle = LatinStyle.F15_Bold
    val buttonText = LatinStyle.S_Bold
    val tabLabel = LatinStyle.XS_Bold
    val smallButtonText = LatinStyle.XS_Bold
    val segmentTitle = LatinStyle.S_Bold
    val itemTitle = LatinStyle.S_Bold

    // Builds a new copy on each call, with the same values as helper.
    fun footnoteStyle(): ComposeTextStyle = LatinStyle.XS.copy(color = Text2)

    // These functions return the properties above and share their values.
    fun defaultStyle(): ComposeTextStyle = body
    fun buttonBold(): ComposeTextStyle = button
    fun itemTitle(): ComposeTextStyle = itemTitle
    fun paragraphBold(): ComposeTextStyle = bold
    fun paragraphRegular(): ComposeTextStyle = regular
}

/** The text styles for the current locale. */
val textStyle: TextStyle get() = TextStyle
