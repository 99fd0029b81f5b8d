/*
 * Draws a vertical list of image banners under an optional title and reports which item was
 * clicked. DSImageBannerList sets the outer padding and spacing, then hands each item to
 * DSImageBanner, which wraps the item's own ComposableContent in RaldenoComposeTheme.
 */
package com.raldeno.branding.ds.banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.atoms.DSImageBannerItem
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

@Composable
public fun DSImageBannerList(
    modifier: Modifier = Modifier,
    items: List<DSImageBannerItem>,
    onItemClick: (DSImageBannerItem) -> Unit = {},
    title: String? = null
) {
    Column(
        modifier = modifier.padding(horizontal = spacingC16),
        verticalArrangement = Arrangement.spacedBy(spacingC8),
        horizontalAlignment = Alignment.Start,
    ) {
        title?.let {
            Text(
                text = title,
                modifier = Modifier
                    .padding(vertical = spacingC16),
                style = localDSStyle.current.dsTitleStyle,
            )
        }
        // The click lambda ignores the value the banner passes back and reports the captured list
        // item, and the caller's modifier is applied only to the Column.
        items.forEach { item ->
            DSImageBanner(
                item = item,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onItemClick(item) })
        }
    }
}

@Composable
public fun DSImageBanner(
    item: DSImageBannerItem,
    modifier: Modifier = Modifier,
    onClick: (DSImageBannerItem) -> Unit = {}
) {
    // Each banner gets its own theme wrapper, so it is themed even when used outside this list.
    RaldenoComposeTheme {
        item.ComposableContent(modifier) { onClick(it) }
    }
}
