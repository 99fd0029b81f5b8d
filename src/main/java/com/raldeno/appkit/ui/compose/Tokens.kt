/*
 * Holds the design tokens: spacing and icon sizes in dp, and text and fill colors. Each
 * capitalized token has a lowercase alias with the same value.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Spacing scale 2, 4, 8, 12, 16, 20, 24, 32. The _PLUS steps sit between their neighbors.
 */
val Spacing_XXXS = 2.dp
val Spacing_XXS = 4.dp
val Spacing_XS = 8.dp
val Spacing_XS_PLUS = 12.dp
val Spacing_S = 16.dp
val Spacing_S_PLUS = 20.dp
val Spacing_M = 24.dp
val Spacing_L = 32.dp

/**
 * Spacing_XS and spacing_XS would both compile to the JVM getter getSpacing_XS, so each alias
 * getter gets its own JVM name to avoid the clash.
 */
@get:JvmName("spacingAlias_XXXS")
val spacing_XXXS = Spacing_XXXS
@get:JvmName("spacingAlias_XXS")
val spacing_XXS = Spacing_XXS
@get:JvmName("spacingAlias_XS")
val spacing_XS = Spacing_XS
@get:JvmName("spacingAlias_XS_PLUS")
val spacing_XS_PLUS = Spacing_XS_PLUS
@get:JvmName("spacingAlias_S")
val spacing_S = Spacing_S
@get:JvmName("spacingAlias_S_PLUS")
val spacing_S_PLUS = Spacing_S_PLUS
@get:JvmName("spacingAlias_M")
val spacing_M = Spacing_M
@get:JvmName("spacingAlias_L")
val spacing_L = Spacing_L

/**
 * Icon sizes, 12, 16 and 24 dp.
 */
val Icon_Size_XXS = 12.dp
val Icon_Size_XS = 16.dp
val Icon_Size_S = 24.dp

@get:JvmName("iconAlias_Size_XXS")
val icon_Size_XXS = Icon_Size_XXS
@get:JvmName("iconAlias_Size_XS")
val icon_Size_XS = Icon_Size_XS
@get:JvmName("iconAlias_Size_S")
val icon_Size_S = Icon_Size_S

/**
 * Colors are 0xAARRGGBB and every one is fully opaque. Text1 equals Fill1 and TextRed equals
 * FillRed.
 */
val Text1 = Color(0xFF222222)
val Text2 = Color(0xFF666666)
val Text3 = Color(0xFF999999)
val Text4 = Color(0xFFCCCCCC)
val TextRed = Color(0xFFD0021B)

/**
 * Same JVM getter clash as the spacing aliases.
 */
@get:JvmName("text1Alias")
val text1 = Text1
@get:JvmName("text2Alias")
val text2 = Text2
@get:JvmName("text3Alias")
val text3 = Text3
@get:JvmName("text4Alias")
val text4 = Text4
@get:JvmName("textRedAlias")
val textRed = TextRed

val Fill1 = Color(0xFF222222)
val Fill2 = Color(0xFF555555)
val Fill3 = Color(0xFF999999)
val Fill4 = Color(0xFFDDDDDD)
val Fill5 = Color(0xFFEEEEEE)
val Fill6 = Color(0xFFF5F5F5)
/**
 * FillBg is white and FillReverse is black.
 */
val FillBg = Color(0xFFFFFFFF)
val FillReverse = Color(0xFF000000)
val FillRed = Color(0xFFD0021B)
val FillGold = Color(0xFFB38B4D)

/**
 * Same JVM getter clash as the spacing aliases.
 */
@get:JvmName("fill1Alias")
val fill1 = Fill1
@get:JvmName("fill2Alias")
val fill2 = Fill2
@get:JvmName("fill3Alias")
val fill3 = Fill3
@get:JvmName("fill4Alias")
val fill4 = Fill4
@get:JvmName("fill5Alias")
val fill5 = Fill5
@get:JvmName("fill6Alias")
val fill6 = Fill6
@get:JvmName("fillBgAlias")
val fillBg = FillBg
@get:JvmName("fillReverseAlias")
val fillReverse = FillReverse
@get:JvmName("fillRedAlias")
val fillRed = FillRed
@get:JvmName("fillGoldAlias")
val fillGold = FillGold
