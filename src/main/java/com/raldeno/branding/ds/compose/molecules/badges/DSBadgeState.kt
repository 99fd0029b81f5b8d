/*
 * Defines the fixed badge looks as subclasses of a sealed state. Each pairs a text with a Colors
 * background and, by default, a rectangular shape.
 */
package com.raldeno.branding.ds.compose.molecules.badges

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import com.raldeno.branding.theme.Colors

/** Text and colours of a DSBadge. */
sealed class DSBadgeState(
    val text: String,
    val backgroundColor: Color,
    val cornerShape: Shape = RectangleShape
) {
    class Dark(title: String) : DSBadgeState(title, Colors.brand1) {
        /**
         * The companion invoke builds the same badge as the constructor, so Dark.invoke(title) and
         * Dark(title) are equivalent.
         */
        companion object {
            operator fun invoke(title: String) = Dark(title)
        }
    }

    class Sale(title: String) : DSBadgeState(title, Colors.sale1) {
        /**
         * Same pairing for the sale badge: Sale.invoke(title) builds what the constructor builds.
         */
        companion object {
            operator fun invoke(title: String) = Sale(title)
        }
    }

    /** Keeps the badge's height without showing anything. */
    class Transparent : DSBadgeState("", Colors.transparent)
}
