/*
 * Forwards a download tap, with the dialog's version, to the dialog's interaction listener, if
 * set.
 */
package com.raldeno.farfetchshop.fragments.dialogs

import android.view.View

internal class VersionUpdateDialogDownloadClickListener
/**
 * 构造器函数。
 */
(private val mDialog: VersionUpdateDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        mDialog.interactionListener?.onDownload(mDialog, mDialog.version)
    }
}
