package com.raldeno.branding.theme

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.LayoutDirection
import com.raldeno.branding.theme.fonts.DSFontSizes
import com.raldeno.branding.theme.fonts.getDSFontBasis
import com.raldeno.branding.theme.fonts.getDSFontBasisArabic
import com.raldeno.branding.theme.fonts.getDSFontNotoSans
import com.raldeno.branding.theme.fonts.getDSFontSizeArabic
import com.raldeno.branding.theme.fonts.getDSFontSizeChinese
import com.raldeno.branding.theme.fonts.getDSFontSizeHongKong
import com.raldeno.branding.theme.fonts.getDSFontSizeJapanese
import com.raldeno.branding.theme.fonts.getDSFontSizeKorean
import com.raldeno.branding.theme.fonts.getDSFontSizeRegular
import com.raldeno.branding.theme.fonts.getDSRegularLineHeights
import com.raldeno.branding.theme.styles.DSStylesSystem

/**
 * Only font family and sizes vary by locale. Color and line heights are the same for every locale.
 */
fun getDSTypography(locale: Locale): DSStylesSystem {
    // Only the language part is matched, so "ar-EG" still gets the Arabic family. Japanese, Korean
    // and Chinese share Noto Sans, and any other language falls back to Basis.
    val fontFamilyBase = when (locale.language) {
        "ar" -> getDSFontBasisArabic()
        "ja", "ko" -> getDSFontNotoSans()
        "zh" -> getDSFontNotoSans()
        else -> getDSFontBasis()
    }

    val fontSizes: DSFontSizes = when (locale.language) {
        "ar" -> getDSFontSizeArabic()
        "ja" -> getDSFontSizeJapanese()
        "ko" -> getDSFontSizeKorean()
        "zh" -> when (locale.region) {
            "CN" -> getDSFontSizeChinese()
            "HK" -> getDSFontSizeHongKong()
            else -> getDSFontSizeChinese()
        }

        else -> getDSFontSizeRegular()
    }

    val title = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.title,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().title,
    )
    val kicker = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.kicker,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().kicker,
    )
    val body = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.body,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().body,
    )
    // Bold variants reuse their base style's size and line height; only the weight differs.
    val bodyBold = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.body,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().body,
    )
    val footnote = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.footnote,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().footnote,
    )
    val footnoteBold = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.footnote,
        fontWeight = FontWeight.Bold,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().footnote,
    )
    val display = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.display,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().display,
    )
    val displayLarge = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.displayLarge,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().displayLarge,
    )
    val editorial = TextStyle(
        color = Colors.text1,
        fontSize = fontSizes.editorial,
        fontFamily = fontFamilyBase,
        lineHeight = getDSRegularLineHeights().editorial,
    )

    // A SpanStyle carries no font or size, so a link takes those from the text it is applied
    // within and adds only color and underline.
    val linkTemplate = SpanStyle(
        color = Colors.text1,
        textDecoration = TextDecoration.Underline,
    )

    return DSStylesSystem(
        title = title,
        kicker = kicker,
        body = body,
        bodyBold = bodyBold,
        footnote = footnote,
        footnoteBold = footnoteBold,
        display = display,
        displayLarge = displayLarge,
        editorial = editorial,
        link = linkTemplate
    )
}

/**
 * Only Arabic is laid out right-to-left; every other language, listed or not, gets left-to-right.
 */
fun getTextDirection(locale: Locale): LayoutDirection {
    return if (locale.language == "ar") {
        LayoutDirection.Rtl
    } else {
        LayoutDirection.Ltr
    }
}
