package com.raldeno.branding.ds.compose.organisms.bottomsheets.content.contextualMessage

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.raldeno.branding.ds.compose.molecules.ContextualContent
import com.raldeno.branding.ds.compose.molecules.DSContextualText

/** The sheet's header sections in [textStyle]; a tapped link's url goes to [clickAction]. */
@Composable
internal fun Sections(sections: List<ContextualContent>, textStyle: TextStyle, clickAction: (String) -> Unit) =
    DSContextualText(style = textStyle, content = sections, onClick = clickAction)
