/*
 * Builds themed bottom tabs whose icons come from the app skin rather than fixed drawables.
 * createTabs walks the nav items in order, takes the skin's icon pair at the same index, and maps
 * each known tab id to a title and that icon pair. Unknown ids are dropped after their index has
 * been used. Each instance derives its display color and icon size from its own flags at
 * construction, so copy() with new flags yields freshly derived values.
 */
package com.raldeno.farfetchshop.app.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.farfetchshop.R
import com.raldeno.pandakit.skin.AppSkin

data class CustomTabUiState(
    override val itemId: Int,
    @StringRes
    val titleRes: Int? = null,
    val isSelected: Boolean = false,
    val themeColor: Long? = null,
    @DrawableRes
    val selectedIconRes: Int? = null,
    @DrawableRes
    val defaultIconRes: Int? = null,
    val iconUrl: String? = null,
    override val shouldShowBadge: Boolean = false,
    override val shouldShowBackToTop: Boolean = false,
) : BottomTabUiState(itemId, shouldShowBadge, shouldShowBackToTop) {

    /**
     * A null theme color falls back to the shared Text1 color.
     */
    val color: Color = themeColor?.let { Color(it) } ?: Text1

    /**
     * The large selected icon shows only while selected and not in back-to-top mode. For example,
     * isSelected=true with shouldShowBackToTop=true gives 28.dp to defaultIconRes. The resource
     * may still be null.
     */
    val iconSizeAndRes: Pair<Dp, Int?> = if (isSelected && !shouldShowBackToTop) {
        44.dp to selectedIconRes
    } else {
        28.dp to defaultIconRes
    }

    companion object {
        /**
         * The order of bottomNavItems must match the order of the skin's icon pairs, because icons
         * are matched by position, not by id.
         */
        fun createTabs(
            appSkin: AppSkin,
            bottomNavItems: List<Pair<Int, String>>,
            enableDiscoveryTab: Boolean
        ): List<CustomTabUiState> {
            // Read once, so every tab built in this call shares the same theme color.
            val themeColor = appSkin.themeColor

            // For example, five nav items with only four icon pairs fail at index 4 and return an
            // empty list.
            return bottomNavItems.mapIndexed { index, (navItemId, _) ->
                // Without skin icons for every tab, no custom tabs are shown at all
                val (selectedIconRes, defaultIconRes) = appSkin.tabIconResPairs(enableDiscoveryTab)?.getOrNull(index) ?: return emptyList()

                // An unrecognised id yields null and is removed by filterNotNull, but its icon
                // pair is still skipped. The later tabs keep icons matched to their original
                // positions.
                when (navItemId) {
                    R.id.home ->
                        CustomTabUiState(
                            itemId = navItemId,
                            titleRes = R.string.app_tab_home,
                            themeColor = themeColor,
                            selectedIconRes = selectedIconRes,
                            defaultIconRes = defaultIconRes,
                        )
                    R.id.discover ->
                        CustomTabUiState(
                            itemId = navItemId,
                            titleRes = R.string.app_tab_discover,
                            themeColor = themeColor,
                            selectedIconRes = selectedIconRes,
                            defaultIconRes = defaultIconRes,
                        )
                    R.id.category ->
                        CustomTabUiState(
                            itemId = navItemId,
                            titleRes = R.string.app_tab_category,
                            themeColor = themeColor,
                            selectedIconRes = selectedIconRes,
                            defaultIconRes = defaultIconRes,
                        )
                    R.id.bag ->
                        CustomTabUiState(
                            itemId = navItemId,
                            titleRes = R.string.app_tab_bag,
                            themeColor = themeColor,
                            selectedIconRes = selectedIconRes,
                            defaultIconRes = defaultIconRes,
                        )
                    R.id.me ->
                        CustomTabUiState(
                            itemId = navItemId,
                            titleRes = R.string.app_tab_me,
                            themeColor = themeColor,
                            selectedIconRes = selectedIconRes,
                            defaultIconRes = defaultIconRes,
                        )
                    else -> null
                }
            }.filterNotNull()
        }

    }
}
