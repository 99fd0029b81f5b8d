/*
 * Defines the fixed set of named text roles that every concrete style subclass must supply, each
 * as a TextStyle, so callers pick a role by property name.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.ui.text.TextStyle

abstract class BaseStyle(
    val display: TextStyle,
    val headline: TextStyle,
    val title: TextStyle,
    val subtitle: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val label: TextStyle,
    val caption: TextStyle,
    val overline: TextStyle,
    val button: TextStyle,
    val link: TextStyle,
    val hint:TextStyle,
    val error:TextStyle,
    val tag: TextStyle,
    val badge: TextStyle,
    val helper: TextStyle,
    val ticker: TextStyle
)
