package com.raldeno.farfetchshop.fragments.me

import android.net.Uri
import com.raldeno.branding.widgets.snackbar.FFSnackBar
import com.raldeno.common.Constants
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.me.ChangePasswordDataSource
import com.raldeno.farfetchshop.views.widgets.DatePicker.BirthDatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal const val PRIVACY_POLICY_LINK = Constants.ME_PRIVACY_URL

/** Opens the date-of-birth picker and writes the picked date into the presenter and the field. */
internal fun PersonalDetailsFragment.DatePick() {
    BirthDatePickerDialog(requireContext(), dataSource.cardCalendar, Locale.getDefault()) { picked ->
        dataSource.onDateSet(
            picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH)
        )
        dateOfBirthInputView.setText(
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(picked.time)
        )
    }.show()
}

/** Tells the user that the typed characters are not supported. */
internal fun PersonalDetailsFragment.showNekDialog() {
    if (!isAdded) return
    ConvenienceAlertDialog.Builder(context, R.string.nrc_error, R.string.nrc_error_msg)
        .addPositiveButton(R.string.ok)
        .create().show(parentFragmentManager, ConvenienceAlertDialog.TAG)
}

/** Opens [uri] in the browser; a bare path is resolved as a section of the localized site. */
internal fun PersonalDetailsFragment.openLinkUrl(uri: Uri) {
    if (uri.toString() == PRIVACY_POLICY_LINK) dataSource.trackOnClickPrivacyPolicy()
    openBrowser(if (uri.isAbsolute) uri.toString() else dataSource.getUrlForSection(uri.toString()))
}

/** Changes the password once the new one is valid and confirmed, reporting the result in a snack bar. */
internal fun PersonalDetailsFragment.updatePassword(oldPass: String, newPass: String, confirmPass: String) {
    val changePassword = ChangePasswordDataSource()
    if (!changePassword.isValidPassword(newPass)) {
        showSnackBar(
            getString(R.string.please_enter_a_valid_error_msg_password, getString(R.string.password_label)),
            FFSnackBar.ERROR
        )
        return
    }
    if (!changePassword.isConfirmPasswordValid(newPass, confirmPass)) {
        showSnackBar(R.string.account_change_password_confirmed_password_non_match, FFSnackBar.ERROR)
        return
    }
    addDisposable(
        changePassword.changePassword(oldPass, newPass).uiSubscribe(
            { showSnackBar(R.string.account_me_change_password_success, FFSnackBar.SUCCESS) },
            { showSnackBar(R.string.change_password_cta_error, FFSnackBar.ERROR) },
            { loadingState.value = it }
        )
    )
}
