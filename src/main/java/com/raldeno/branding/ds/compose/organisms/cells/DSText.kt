/*
 * Models the text slots of a cell as a sealed DSText hierarchy with Primary, Auxiliary and
 * Footnote variants sharing text, style, colour, underline and clickable properties. Each
 * variant's companion defines a @Composable invoke that fills the style from LocalDSStyle.current.
 * A call with only text therefore resolves to invoke, since every constructor requires textStyle,
 * and it must run inside composition. Colours default to Colors.text1 for primary and Colors.text2
 * for the other two.
 */
package com.raldeno.branding.ds.compose.organisms.cells

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.LocalDSStyle

sealed class DSText(
    open val text: String,
    open val textStyle: TextStyle,
    open val textColor: Color,
    open val isUnderline: Boolean = false,
    open val clickable: Boolean = false
    ) {
    data class Primary(
        override val text: String,
        override val textStyle: TextStyle,
        override val textColor: Color = Colors.text1
        ) : DSText(
        text,
        textStyle,
        textColor
    ) {
        /**
         * Primary keeps isUnderline and clickable at the base defaults of false.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                textStyle: TextStyle = LocalDSStyle.current.dsBodyStyle
            ): Primary {
                return Primary(
                    text,
                    textStyle
                )
            }
        }
    }

    /**
     * clickable is not forwarded to the base constructor, but because the property is overridden,
     * reading clickable on an Auxiliary returns the value held here.
     */
    data class Auxiliary(
        override val text: String,
        override val textStyle: TextStyle,
        override val textColor: Color = Colors.text2,
        override val isUnderline: Boolean = false,
        override val clickable: Boolean = false) : DSText(
        text,
        textStyle,
        textColor,
        isUnderline
        ){
            companion object {
                @Composable
                operator fun invoke(
                    text: String,
                    textStyle: TextStyle = LocalDSStyle.current.dsBodyStyle,
                ): Auxiliary {
                    return Auxiliary(
                        text,
                        textStyle
                    )
                }

                /** Link-like auxiliary text: selectableHyperlink makes it clickable. */
                operator fun invoke(
                    text: String,
                    color: Color,
                    style: TextStyle,
                    underline: Boolean = false,
                    selectableHyperlink: Boolean = false
                ): Auxiliary = Auxiliary(text, style, color, underline, selectableHyperlink)
            }

    }

    data class Footnote(
        override val text: String,
        override val textStyle: TextStyle,
        override val textColor: Color = Colors.text2,
        ) : DSText(
        text,
        textStyle,
        textColor
    ) {
        /**
         * Footnote defaults to dsFootnoteStyle rather than the dsBodyStyle used by the other two
         * variants.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                textStyle: TextStyle = LocalDSStyle.current.dsFootnoteStyle,
            ): Footnote {
                return Footnote(
                    text,
                    textStyle,
                )
            }
        }
    }
}
