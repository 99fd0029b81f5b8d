/*
 * Incoming-call display state. Text weight follows isPlaying, and the icon and string pair follows
 * isMute.
 */
package com.raldeno.farfetchshop.app.model

import androidx.compose.ui.text.TextStyle
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.R

data class IncomingCallUiState(
    val isMute: Boolean = false,
    val isPlaying: Boolean = false,
    val label: String = localizedString(resId = R.string.pandakit_star_phonecall_wait)
) {

    val textStyle: TextStyle = if (isPlaying) {
        com.raldeno.appkit.ui.compose.textStyle.bold
    } else {
        com.raldeno.appkit.ui.compose.textStyle.regular
    }

    /**
     * The first value is a drawable and the second a string resource.
     */
    val iconAndTextRes = if (isMute) {
        R.drawable.ic_incoming_mute to R.string.pandakit_star_phonecall_muted
    } else {
        R.drawable.ic_incoming_unmute to R.string.pandakit_star_phonecall_mute
    }
}
