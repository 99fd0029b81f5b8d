/*
 * Handles the save tap on the personal details form. If every field passes validation, it hides
 * the keyboard, sends the name, email and optional birth date to the data source, and pops the
 * screen on success.
 */
package com.raldeno.farfetchshop.fragments.me

import android.view.View
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.core.utils.fragments.FragOperation

/** Validates the form and, when every field passes, saves the details and closes the screen. */
internal class UpdateDetailsClickListener(private val fragment: PersonalDetailsFragment) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.validateInputs()
        val dataSource = fragment.dataSource
        if (!dataSource.isFieldsValid()) return
        fragment.showKeyBoard(false)
        // An empty date field sends null, so the calendar's date is sent only when the field shows
        // one.
        val dateOfBirth = if (fragment.dateOfBirthInputView.getText().isNullOrEmpty()) null
        else dataSource.cardCalendar.time
        // The request is registered with the fragment's disposables. Success pops the last
        // fragment, errors go to the data source's onError, and the loading flag drives
        // showMainLoading.
        fragment.addDisposable(
            dataSource.updateDetails(
                fragment.nameInputView.getText(),
                fragment.emailInputView.getText(),
                dateOfBirth
            ).uiSubscribe(
                { fragment.executeFragOperation(FragOperation(FragOperation.OP.POP_LAST)) },
                { dataSource.onError(it) },
                fragment::showMainLoading
            )
        )
    }
}
