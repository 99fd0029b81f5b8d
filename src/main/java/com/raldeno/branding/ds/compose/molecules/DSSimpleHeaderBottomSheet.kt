/*
 * DSSimpleHeaderBottomSheet stacks a title-styled header above an optional body-styled sub-header
 * in a Column, reading both styles from localDSStyle.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC8

@Composable
fun DSSimpleHeaderBottomSheet(
    modifier: Modifier = Modifier,
    headerText: String,
    subHeaderText: String? = null,
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = headerText,
            style = localDSStyle.current.dsTitleStyle
        )

        // When subHeaderText is null nothing is emitted, not even the spacingC8 top padding, so
        // the column holds only the header.
        subHeaderText?.let {
            Text(
                text = subHeaderText,
                modifier = Modifier.padding(top = spacingC8),
                style = localDSStyle.current.dsBodyStyle,
            )
        }
    }
}
