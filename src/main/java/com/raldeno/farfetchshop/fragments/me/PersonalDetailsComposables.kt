/*
 * Compose UI for two parts of the personal details screen: a password section opened and closed by
 * the caller, and a read-only two-factor row. The caller opens the section through
 * onChangePasswordRequiredListener(true) and closes it with false. The submit button hands the
 * three field values to the caller for checking. The field values live in local state; the new and
 * confirmation values are reset whenever the caller passes different input strings.
 */
package com.raldeno.farfetchshop.fragments.me

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.raldeno.farfetchshop.R

/**
 * Change-password section: collapsed to a single action until [isCurrentPasswordRequired], then the
 * current, new and confirmation fields with a submit that hands all three to [onUpdatePasswordListener].
 */
@Composable
internal fun FFPasswordContainer(
    onUpdatePasswordListener: (String, String, String) -> Unit,
    onChangePasswordRequiredListener: (Boolean) -> Unit,
    isCurrentPasswordRequired: Boolean,
    newPasswordInput: String,
    confirmNewPasswordInput: String
) {
    // The current password has no external input, so it survives recomposition and is cleared only
    // by cancel.
    var currentPassword by remember { mutableStateOf("") }
    // Keyed on the input: a different newPasswordInput discards the typed text and starts from the
    // new string, while the same input keeps what was typed.
    var newPassword by remember(newPasswordInput) { mutableStateOf(newPasswordInput) }
    // Follows the same rule as the new password, keyed on confirmNewPasswordInput.
    var confirmPassword by remember(confirmNewPasswordInput) { mutableStateOf(confirmNewPasswordInput) }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // While collapsed, only the action is shown. Tapping it asks the caller to open the
        // section, which appears once isCurrentPasswordRequired comes back true.
        if (!isCurrentPasswordRequired) {
            TextButton(onClick = { onChangePasswordRequiredListener(true) }) {
                Text(stringResource(R.string.account_change_password))
            }
        } else {
            PasswordField(currentPassword, R.string.change_password_current_password) { currentPassword = it }
            PasswordField(newPassword, R.string.change_password_new_password) { newPassword = it }
            PasswordField(confirmPassword, R.string.change_password_confirm_password_empty) { confirmPassword = it }
            // Enabled only when all three fields have text. It does not compare them, so "a", "b"
            // and "c" still enable it; strength and match are checked by the listener.
            Button(
                onClick = { onUpdatePasswordListener(currentPassword, newPassword, confirmPassword) },
                enabled = currentPassword.isNotEmpty() && newPassword.isNotEmpty() && confirmPassword.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(stringResource(R.string.account_change_password))
            }
            // Cancel clears only the current password before closing. The new and confirmation
            // values stay in state unless their inputs change.
            TextButton(onClick = {
                currentPassword = ""
                onChangePasswordRequiredListener(false)
            }) {
                Text(stringResource(R.string.personal_details_cancel_cta))
            }
        }
    }
}

@Composable
private fun PasswordField(value: String, label: Int, onValueChange: (String) -> Unit) {
    // A single-line field with masked characters. The label is given as a string resource id.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        modifier = Modifier.fillMaxWidth()
    )
}

/** Shows whether two-factor authentication is on for the account. */
@Composable
internal fun FFManageTwoFactorAuthentication(isTwoFAEnabled: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(stringResource(R.string.two_factor_authentication_modal_title), modifier = Modifier.weight(1f))
        // A null onCheckedChange and enabled = false make the switch display-only; its state comes
        // only from isTwoFAEnabled.
        Switch(checked = isTwoFAEnabled, onCheckedChange = null, enabled = false)
    }
}
