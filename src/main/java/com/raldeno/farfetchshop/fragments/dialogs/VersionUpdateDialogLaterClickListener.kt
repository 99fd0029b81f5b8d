/*
 * Forwards a later tap to the dialog's interaction listener; nothing happens when none is set.
 */
package com.raldeno.farfetchshop.fragments.dialogs

import android.view.View

internal class VersionUpdateDialogLaterClickListener
/**
 * 构造器函数。
 */
(private val mDialog: VersionUpdateDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        mDialog.interactionListener?.onLater(mDialog)
    }
}
