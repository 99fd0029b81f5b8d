/*
 * Builds the design-system text styles for a locale. The language picks a font family, and the
 * language (plus the region for Chinese) picks a size table; every style then combines those with
 * shared line heights and the text1 color. getTextDirection separately maps a locale to a layout
 * direction, and only Arabic gives right-to-left. A null locale falls through to the default
 * family, the regular sizes and left-to-right.
 */
package com.raldeno.branding.theme

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.LayoutDirection
import com.raldeno.branding.theme.fonts.DSFontSizes
import com.raldeno.branding.theme.fonts.DSFontBasis
import com.raldeno.branding.theme.fonts.DSFontBasisArabic
import com.raldeno.branding.theme.fonts.DSFontNotoSans
import com.raldeno.branding.theme.fonts.DSFontSizeArabic
import com.raldeno.branding.theme.fonts.DSFontSizeChinese
import com.raldeno.branding.theme.fonts.DSFontSizeHongKong
import com.raldeno.branding.theme.fonts.DSFontSizeJapanese
import com.raldeno.branding.theme.fonts.DSFontSizeKorean
import com.raldeno.branding.theme.fonts.DSFontSizeRegular
import com.raldeno.branding.theme.fonts.DSRegularLineHeights
import com.raldeno.branding.theme.styles.DSStylesSystem

fun getDSTypography(locale: Locale?): DSStylesSystem {
    // Japanese, Korean and Chinese share one family, while any other language or a null locale,
    // English included, uses DSFontBasis.
    val fontFamilyBase = when (locale?.language) {
        "ar" -> DSFontBasisArabic
        "ja", "ko" -> DSFontNotoSans
        "zh" -> DSFontNotoSans
        else -> DSFontBasis
    }

    val fontSizes: DSFontSizes = when (locale?.language) {
        "ar" -> DSFontSizeArabic
        "ja" -> DSFontSizeJapanese
        "ko" -> DSFontSizeKorean
        "zh" -> when (locale?.region) {
            "CN" -> DSFontSizeChinese
            "HK" -> DSFontSizeHongKong
            else -> DSFontSizeChinese
        }

        else -> DSFontSizeRegular
    }

    // Line heights always come from DSRegularLineHeights whatever the locale, so only font size
    // and family vary between languages.
    val title = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.title,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.title,
    )
    val kicker = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.kicker,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.kicker,
    )
    val body = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.body,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.body,
    )
    // The bold variants reuse the body and footnote sizes and line heights and differ only by
    // FontWeight.Bold.
    val bodyBold = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.body,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.body,
    )
    val footnote = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.footnote,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.footnote,
    )
    val footnoteBold = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.footnote,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.footnote,
    )
    val display = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.display,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.display,
    )
    val displayLarge = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.displayLarge,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.displayLarge,
    )
    val editorial = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.editorial,
        fontFamily = fontFamilyBase,
        lineHeight = DSRegularLineHeights.editorial,
    )

    // This span style sets only color and underline, so when it is applied inside a text, it
    // inherits that text's font, size and line height.
    val linkTemplate = SpanStyle(
        color = Colors.text1,
        textDecoration = TextDecoration.Underline,
    )

    return DSStylesSystem(
        dsTitleStyle = title,
        dsKickerStyle = kicker,
        dsBodyStyle = body,
        dsBodyBoldStyle = bodyBold,
        dsFootnoteStyle = footnote,
        dsFootnoteBoldStyle = footnoteBold,
        dsDisplayStyle = display,
        dsDisplayLargeStyle = displayLarge,
        dsEditorialStyle = editorial,
        dsSpanStyle = linkTemplate
    )
}

fun getTextDirection(locale: Locale?): LayoutDirection {
    // Only the language is checked, so "ar" with any region is right-to-left, matching the Arabic
    // font and size choices in getDSTypography.
    return if (locale?.language == "ar") {
        LayoutDirection.Rtl
    } else {
        LayoutDirection.Ltr
    }
}
