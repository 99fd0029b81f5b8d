package com.raldeno.pandakit.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.StringRes
import com.raldeno.appkit.utils.showToast
import com.raldeno.pandakit.R

/**
 * Copies [data] to the clipboard, then reports [toastMessage] through [showToastInfo], or as a
 * toast when none is given. [label] names the clip.
 */
fun Context.addTextToClipBoard(
    data: String,
    @StringRes label: Int? = null,
    @StringRes toastMessage: Int = R.string.pandakit_csWechatSlideUpButtonSuccess,
    showToastInfo: ((Int) -> Unit)? = null
) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
    clipboard.setPrimaryClip(ClipData.newPlainText(label?.let { getString(it) } ?: data, data))
    showToastInfo?.invoke(toastMessage) ?: showToast(toastMessage)
}

fun addTextToClipBoard(context: Context, data: String, showToastInfo: ((Int) -> Unit)? = null) =
    context.addTextToClipBoard(data, showToastInfo = showToastInfo)
