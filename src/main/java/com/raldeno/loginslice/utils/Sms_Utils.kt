/*
 * Decides whether to show an explanation before asking for SMS permission, shows it, and remembers
 * in KeyValueStore that it was shown. needShowSmsPermissionDialog is true only when READ_SMS has
 * not been asked for, the stored flag is not true, and the package is not restricted. Showing the
 * dialog sets the flag, so later checks return false.
 */
package com.raldeno.loginslice.utils

import android.Manifest

import androidx.viewbinding.ViewBinding

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.fragments.PermissionStatus
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.fragments.permissionStatus
import com.raldeno.appkit.ui.fragments.requestPermission
import com.raldeno.loginslice.R
import com.raldeno.pandakit.utils.PackageUtil

/**
 * Unset reads as null, which the `!= true` check treats like false.
 */
private val hasSmsPermissionRequestedDelegate = KeyValueStoreDelegate<Boolean?>()

/**
 * Keep the state of if the SMS permission dialog has been shown.
 */
var KeyValueStore.hasSmsPermissionRequested by hasSmsPermissionRequestedDelegate

/**
 * Get the state if you need to show SMS proxy permission explanation.
 */
val <T : ViewBinding> BaseFragment<T>.needShowSmsPermissionDialog: Boolean
    get() = permissionStatus(
        Manifest.permission.READ_SMS
    ) == PermissionStatus.HAVE_NOT_ASKED &&
            KeyValueStore.hasSmsPermissionRequested != true &&
            !PackageUtil.isRestrictedPackage()

fun <T : ViewBinding> BaseFragment<T>.showSmsPermissionExplanationDialog(
    onPermissionRequested: (() -> Unit)? = null,
    onRejected: (() -> Unit)? = null
) {
    // The flag is set before the dialog appears, so even dismissing it without choosing stops it
    // from being offered again.
    KeyValueStore.hasSmsPermissionRequested = true
    PromptFragment.build {
        title(R.string.pandakit_title_reminder)
        message(R.string.login_message_permission_request_reminder)
        ctaStyle(PromptFragment.CTAStyle.DUO)
        positiveButton(R.string.pandakit_permission_agree)
        negativeButton(R.string.pandakit_permission_disagree)
    }.apply {
        // On agree, RECEIVE_SMS and READ_SMS are requested and onPermissionRequested runs from the
        // request callback.
        onPositiveClick {
            this@showSmsPermissionExplanationDialog.requestPermission(
                arrayOf(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS)
            ) {
                onPermissionRequested?.invoke()
            }
            dismissAllowingStateLoss()
        }
        // On disagree, no permission is requested; the dialog closes before onRejected runs.
        onNegativeClick {
            dismissAllowingStateLoss()
            onRejected?.invoke()
        }
    }.show()
}
