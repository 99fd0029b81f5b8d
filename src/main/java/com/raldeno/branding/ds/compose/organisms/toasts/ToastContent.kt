/*
 * Draws a toast's row: an icon and tint chosen by its ToastType, the message, and an optional
 * close icon that calls onDismiss.
 */
package com.raldeno.branding.ds.compose.organisms.toasts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.raldeno.branding.R
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.localDSStyle
import com.raldeno.branding.theme.spacingC12
import com.raldeno.branding.theme.spacingC16
import com.raldeno.branding.theme.spacingC8

/** The icon of the toast's type, its message and, when it has one, a close button. */
@Composable
internal fun ToastContent(data: ToastData, onDismiss: () -> Unit) {
    // The when is exhaustive over ToastType, so a new type fails to compile until it gets an icon
    // and tint here.
    val (icon, tint) = when (data.type) {
        ToastType.INFO -> R.drawable.ds_icon_info_circle to Colors.icon1
        ToastType.SUCCESS -> R.drawable.ds_icon_tick_circle to Colors.success1
        ToastType.ERROR -> R.drawable.ds_icon_cross_circle to Colors.error1
    }
    Row(
        modifier = Modifier.padding(horizontal = spacingC16, vertical = spacingC12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(icon), contentDescription = null, tint = tint, modifier = Modifier.size(20.dp))
        // weight(1f, fill = false) lets a long message wrap within the width the icons leave,
        // while a short one keeps its own width. This keeps the close icon next to the text.
        Text(
            text = data.message,
            modifier = Modifier.weight(1f, fill = false).padding(horizontal = spacingC8),
            style = localDSStyle.current.dsBodyStyle,
            color = Colors.text1
        )
        // Only the 20dp close icon is clickable; the rest of the toast does not call onDismiss.
        if (data.hasCloseButton) {
            Icon(
                painter = painterResource(R.drawable.ds_icon_cross_small),
                contentDescription = null,
                tint = Colors.icon1,
                modifier = Modifier.size(20.dp).clickable(onClick = onDismiss)
            )
        }
    }
}
