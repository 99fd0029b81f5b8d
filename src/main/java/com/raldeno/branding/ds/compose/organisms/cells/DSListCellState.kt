package com.raldeno.branding.ds.compose.organisms.cells

import androidx.compose.runtime.Composable
import com.raldeno.branding.ds.compose.molecules.badges.DSBadge
import com.raldeno.branding.ds.compose.molecules.badges.DSBadgeState

/**
 * Subclasses pass only primaryText up and override the other open properties, so reads go to the
 * subclass values and these base defaults apply only to properties a subclass does not override.
 * Such a state always has a null auxiliary text, footnote or icon, and showDivider stays false.
 */
sealed class DSListCellState(
    open val startIcon: (@Composable () -> Unit)? = null,
    open val primaryText: DSText.Primary,
    open val auxiliaryText: DSText.Auxiliary? = null,
    open val footnoteText: DSText.Footnote? = null,
    open val endIcon: (@Composable () -> Unit)? = null,
    open val showDivider: Boolean = false
) {

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that indicate the selected language
     *
     * @param primaryText text to show as primary
     * @param footnoteText text to be shown below primary as a footnote
     * @param startIcon icon to show on the side of the content
     */
    data class Language(
        override val primaryText: DSText.Primary,
        override val footnoteText: DSText.Footnote,
        override val startIcon: (@Composable () -> Unit)?,
        override val showDivider: Boolean,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        companion object {
            /**
             * divider defaults to true here, unlike the base default of false, so a cell built
             * through this factory shows a divider unless told otherwise.
             */
            @Composable
            operator fun invoke(
                text: String,
                footnoteText: String,
                leadingIcon: (@Composable () -> Unit)?,
                divider: Boolean = true
            ) = DSListCellState.Language(
                primaryText = DSText.Primary(text),
                footnoteText = DSText.Footnote(footnoteText),
                startIcon = leadingIcon,
                showDivider = divider
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate to the user account
     *
     * @param primaryText text to show as primary
     */
    data class MyAccount(
        override val primaryText: DSText.Primary,
        override val showDivider: Boolean,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * This is the same string-wrapping factory, and divider also defaults to true.
         */
        companion object {
            @Composable
            operator fun invoke(text: String, divider: Boolean = true) = DSListCellState.MyAccount(
                primaryText = DSText.Primary(text),
                showDivider = divider
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate for specific shop preference
     *
     * @param primaryText text to show as primary
     * @param startIcon icon to show on the side of the content
     */
    data class MyShopPreference(
        override val primaryText: DSText.Primary,
        override val startIcon: (@Composable () -> Unit)?,
        override val showDivider: Boolean,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * divider defaults to true. leadingIcon has no default and must be passed, even when it is
         * null.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                leadingIcon: (@Composable () -> Unit)?,
                divider: Boolean = true
            ) = DSListCellState.MyShopPreference(
                primaryText = DSText.Primary(text),
                startIcon = leadingIcon,
                showDivider = divider
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate for specific region selection
     * @param primaryText text to show as primary
     * @param auxiliaryText text to be shown besides primary
     * @param footnoteText text to be shown below primary as a footnote
     * @param startIcon icon to show on the side of the content
     */
    data class Region(
        override val primaryText: DSText.Primary,
        override val auxiliaryText: DSText.Auxiliary,
        override val footnoteText: DSText.Footnote,
        override val startIcon: (@Composable () -> Unit)?,
        override val showDivider: Boolean,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * All three strings are required. auxiliaryText and footnoteText are non-null on Region,
         * so an empty string still yields a DSText value rather than null.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                auxiliaryText: String,
                footnoteText: String,
                leadingIcon: (@Composable () -> Unit)?,
                divider: Boolean = true
            ) = DSListCellState.Region(
                primaryText = DSText.Primary(text),
                auxiliaryText = DSText.Auxiliary(auxiliaryText),
                footnoteText = DSText.Footnote(footnoteText),
                startIcon = leadingIcon,
                showDivider = divider
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate to gather information about the missing size
     * @param primaryText text to show as primary
     * @param endIcon icon to show on the side of the content
     */
    data class SizeMissing(
        override val primaryText: DSText.Primary,
        override val endIcon: (@Composable () -> Unit)?,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * SizeMissing does not override showDivider, so it never shows a divider.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                trailingIcon: (@Composable () -> Unit)?
            ) = DSListCellState.SizeMissing(
                primaryText = DSText.Primary(text),
                endIcon = trailingIcon
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate to a size guide
     * @param primaryText text to show as primary
     * @param endIcon icon to show on the side of the content
     */
    data class ViewSizeGuide(
        override val primaryText: DSText.Primary,
        override val endIcon: (@Composable () -> Unit)?,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * Like SizeMissing, this state has no divider and only an end icon.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                trailingIcon: (@Composable () -> Unit)?
            ) = DSListCellState.ViewSizeGuide(
                primaryText = DSText.Primary(text),
                endIcon = trailingIcon
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate to a tailor page
     * @param primaryText text to show as primary
     * @param endIcon badge to be shown at the end of the cell
     */
    data class Tailor(
        override val primaryText: DSText.Primary,
        override val endIcon: (@Composable () -> Unit)?,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * The default badge lambda captures badgeText. Passing tailorBadge explicitly ignores
         * badgeText, and passing null leaves the cell with no end content.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                badgeText: String,
                tailorBadge: (@Composable () -> Unit)? = {
                    DSBadge(badgeState = DSBadgeState.Dark(badgeText))
                }
            ) = DSListCellState.Tailor(
                primaryText = DSText.Primary(text),
                endIcon = tailorBadge
            )
        }
    }

    /**
     * A specific state of DSListCell.
     *
     * Use it for cells that navigate (or trigger some action) to perform some specific action with
     * no need for static description besides a text
     * @param primaryText text to show as primary
     * @param endIcon icon to show on the side of the content
     */
    data class DifferentPrice(
        override val primaryText: DSText.Primary,
        override val endIcon: (@Composable () -> Unit)?,
    ) : DSListCellState(
        primaryText = primaryText
    ) {
        /**
         * There is no divider parameter, and showDivider stays false.
         */
        companion object {
            @Composable
            operator fun invoke(
                text: String,
                trailingIcon: (@Composable () -> Unit)?
            ) = DSListCellState.DifferentPrice(
                primaryText = DSText.Primary(text),
                endIcon = trailingIcon
            )
        }
    }
}
