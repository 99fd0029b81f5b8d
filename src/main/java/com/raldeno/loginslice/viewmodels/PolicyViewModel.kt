package com.raldeno.loginslice.viewmodels

import android.app.AlertDialog
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R

/** Whether the user agreed to the policy during the current login flow. */
var hasCheckedPolicy = false

/** The policy text a user is asked to agree to. */
class PolicyData(val message: CharSequence)

/** Asks for consent to the terms and privacy policy before a login or registration action runs. */
class PolicyViewModel : ViewModel() {

    /** The consent text, with links to the terms and privacy policy. */
    val policyText: CharSequence
        get() = HtmlCompat.fromHtml(
            localizedString(R.string.agree_terms_and_conditions_and_privacy_policy_disclaimer_ch),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

    /** The action waiting for the user's consent; it outlives the view so a recreated page can ask again. */
    var pendingAction: (() -> Unit)? = null
        private set

    val policyData: (() -> Unit)? get() = pendingAction

    /** Runs [onSuccess] at once unless [needPrompt], else once the user agrees to the policy. */
    fun checkPolicy(onSuccess: () -> Unit, needPrompt: Boolean) {
        if (needPrompt) openDialogWithPolicy(PolicyData(policyText), onSuccess) else onSuccess()
    }

    /** Runs [action] at once without [policyData], else once the user agrees to it in a dialog. */
    fun openDialogWithPolicy(policyData: PolicyData?, action: () -> Unit) {
        if (policyData == null) {
            pendingAction = null
            action()
            return
        }
        pendingAction = action
        val context = Navigator.topFragment()?.context ?: return
        val message = TextView(context).apply {
            text = policyData.message
            movementMethod = LinkMovementMethod.getInstance()
            val padding = (24 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, 0)
        }
        AlertDialog.Builder(context, R.style.AlertDialog)
            .setCancelable(false)
            .setView(message)
            .setPositiveButton(localizedString(R.string.pandakit_permission_agree)) { _, _ ->
                pendingAction = null
                action()
            }
            .setNegativeButton(localizedString(R.string.pandakit_permission_disagree)) { _, _ ->
                pendingAction = null
            }
            .show()
    }
}
