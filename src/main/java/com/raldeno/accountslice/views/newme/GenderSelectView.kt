/*
 * Renders a gender picker with a header, a divider, one selectable row per gender and a footnote.
 * It holds no state of its own: rows and the close icon only forward events to the supplied
 * GenderSelectActions, which decides what happens next, and each row's selected mark comes from
 * isSelect on the gender value.
 */
package com.raldeno.accountslice.views.newme

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.raldeno.accountslice.R
import com.raldeno.accountslice.models.isSelect
import com.raldeno.appkit.ui.compose.icon_Size_XS
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalDivider
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.views.SimpleCell
import com.raldeno.appkit.ui.views.SimpleCellTextItem
import com.raldeno.appservice.models.GenderType

@Composable
fun GenderSelectView(actions: GenderSelectActions) {
    Column(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .padding(vertical = spacing_M),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HeaderView(actions = actions)
        HorizontalDivider()
        // Rows always appear in this fixed order, woman first, regardless of any current
        // selection.
        listOf(GenderType.WOMAN, GenderType.MAN).forEach {
            SimpleCell(
                title = SimpleCellTextItem(stringResource(id = it.getTabTitle())),
                nextIcon = R.drawable.ic_chevron_right_small,
                hasNext = true,
                hasSelection = it.isSelect(),
                onSelectionChange = { _ -> actions.selectGender(it) },
                onClick = { actions.selectGender(it) },
            )
        }
        // Align Start overrides the column's centered alignment, keeping the footnote left-aligned
        // while the rows above stay centered.
        Text(
            modifier = Modifier
                .padding(top = spacing_S)
                .align(Alignment.Start),
            text = stringResource(id = R.string.account_me_my_shop_footer),
            style = textStyle.footnoteStyle(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

@Composable
private fun HeaderView(actions: GenderSelectActions) {
    Box(
        modifier = Modifier
            .padding(bottom = spacing_M)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Horizontal padding equal to both spacing tokens sits on both sides, so the centered
        // title stays centered yet never runs under the close icon on the right.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = spacing_S + spacing_M),
            text = stringResource(id = R.string.account_me_gender_section_title),
            style = textStyle.titleStyle,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The close icon overlays the title's end edge inside the Box rather than taking its own
        // space; it has no content description.
        Image(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(icon_Size_XS)
                .clickNoIndication { actions.close() },
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
        )
    }
}

/**
 * Any value other than WOMAN, including future GenderType values, falls back to the man title.
 */
private fun GenderType.getTabTitle(): Int = when (this) {
    GenderType.WOMAN -> R.string.pandakit_tab_title_woman
    else -> R.string.pandakit_tab_title_man
}

/**
 * Preview wires in no-op actions so the layout renders with no real handlers.
 */
@Preview
@Composable
private fun GenderSelectViewPreview() {
    GenderSelectView(actions = GenderSelectViewPreviewActions())
}
