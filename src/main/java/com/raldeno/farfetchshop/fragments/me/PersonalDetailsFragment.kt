/*
 * Shows the signed-in user's personal details and lets them edit the name, email, confirmation
 * email and date of birth, with password and two-factor sections drawn in Compose. Text listeners
 * attached in onViewCreated write validity flags into dataSource as the user types. validateInputs
 * turns those flags into error messages on the input layouts. onDestroyView copies the typed text
 * back into dataSource, so the next onViewCreated restores unsaved edits instead of the stored
 * user values. Social logins get a read-only form; other logins get the Compose sections, an
 * update listener and an immediate validation pass.
 */
package com.raldeno.farfetchshop.fragments.me

import actions.SignOutCompleteAction
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.me.PersonalDetailsPresenter
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.views.adapters.TextWatcherAdapter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import com.raldeno.farfetchshop.extensions.addDisposable

/**
 * Passes itself to the name, email and confirmation inputs through setEditTextListener. It also
 * owns the sign-out flows used by SignOutFromEverywhereListener and the update and password
 * callbacks.
 */
class PersonalDetailsFragment : FFParentFragment<PersonalDetailsPresenter>(),
    FFbInputTextLayout.FFEditTextListener {

    lateinit var nameInputView: FFbInputTextLayout
    lateinit var emailInputView: FFbInputTextLayout
    lateinit var confirmEmailInputView: FFbInputTextLayout
    lateinit var dateOfBirthInputView: FFbInputTextLayout
    lateinit var updateDetailsButton: Button
    lateinit var facebookInfoTextView: TextView
    lateinit var privacyPolicyButton: Button
    lateinit var deleteAccountButton: Button
    lateinit var signOutFromEverywhereButton: Button
    lateinit var personalDetailsPasswordComposeView: ComposeView
    lateinit var twoFactorAuthenticationComposeView: ComposeView
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

    /**
     * Read by ComposeContent during composition. While it is true the password container is not
     * composed at all. Because it is Compose state, changing it recomposes that content.
     */
    val loadingState: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Written only by the two-factor status subscription in onViewCreated and read through
     * getTwoFactorEnabled. Reading it inside TwoFactorAuthenticationContent makes that composable
     * recompose whenever the status arrives.
     */
    private val twoFactorEnabled: MutableState<Boolean> = mutableStateOf(false)

    override fun getResourceLayout(): Int {
        return R.layout.content_personal_details
    }

    fun getTwoFactorEnabled(): Boolean {
        return twoFactorEnabled.value
    }

    /**
     * One instance is attached to each input, and it picks its branch by reference identity with
     * the fragment's layouts. The date-of-birth layout matches no branch, so edits there only
     * clear its error.
     */
    private class TextChangedListener(
        private val layout: FFbInputTextLayout,
        private val fragment: PersonalDetailsFragment
    ) :
        TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Any edit removes the error shown on the edited field, so messages from
            // validateInputs disappear as soon as the user types.
            layout.setError(null)
            if (layout === fragment.nameInputView) {
                fragment.dataSource.isNameValid = StringUtils.isValidName(s)
                fragment.nameInputView.setInputIsValid(fragment.dataSource.isNameValid)
            } else if (layout === fragment.emailInputView) {
                fragment.dataSource.isEmailValid = StringUtils.isValidEmail(s)
                fragment.emailInputView.setInputIsValid(fragment.dataSource.isEmailValid)
                // The confirmation field is needed only while the typed email differs from the
                // stored one. For example, changing the email and then typing the original back
                // hides the field again and sets confirmEmailNeeded to false.
                val areEmailsEqual: Boolean = fragment.emailInputView.getText()
                    .equals(fragment.dataSource.user.email)
                fragment.dataSource.confirmEmailNeeded = !areEmailsEqual
                if (!areEmailsEqual) {
                    fragment.confirmEmailInputView.visible()
                } else {
                    fragment.confirmEmailInputView.gone()
                }
                fragment.confirmEmailInputView.setError(null)
                // A new main email can make an existing confirmation valid or invalid, so both the
                // validity flag and the match flag are recomputed here and not only when the
                // confirmation itself changes.
                fragment.dataSource.isConfirmEmailValid = (
                    fragment.dataSource.isConfirmEmailValid(
                        fragment.emailInputView.getText() ?: "",
                        fragment.confirmEmailInputView.getText() ?: ""
                    )
                )
                fragment.confirmEmailInputView.setInputIsValid(fragment.dataSource.isConfirmEmailValid)
                fragment.dataSource.confirmEmailMatches = (
                    fragment.dataSource.emailsMatch(
                        fragment.emailInputView.getText() ?: "",
                        fragment.confirmEmailInputView.getText() ?: "",
                    )
                )
            } else if (layout === fragment.confirmEmailInputView) {
                // Uses s for the confirmation text because it is the field being edited, paired
                // with the current main email.
                fragment.dataSource.confirmEmailMatches = (
                    fragment.dataSource.emailsMatch(
                        fragment.emailInputView.getText() ?: "",
                        s.toString()
                    )
                )
                fragment.dataSource.isConfirmEmailValid = (
                    fragment.dataSource.isConfirmEmailValid(fragment.emailInputView.getText() ?: "",
                        s.toString())
                )
                fragment.confirmEmailInputView.setInputIsValid(
                    fragment.dataSource.isConfirmEmailValid
                )
                // validateInputs puts the mismatch error on the email field too, so it is cleared
                // here and that field's own validity is shown again.
                fragment.emailInputView.setError(null)
                fragment.emailInputView.setInputIsValid(fragment.dataSource.isEmailValid)
            }
        }
    }

    /**
     * Works only from the flags kept by TextChangedListener, not from the text itself. It runs at
     * the end of onViewCreated for email/password accounts.
     */
    fun validateInputs() {
        //Validate inputs if bad display the proper message
        if (!dataSource.isNameValid) {
            // An empty field gets the "add your" message and a filled but invalid one gets the
            // "enter a valid" message. In both cases the field label is lowercased and formatted
            // in, so a label "Name" becomes "name".
            val errorMsg: String =
                if (TextUtils.isEmpty(nameInputView.getText())) getString(R.string.please_add_your_error_msg) else getString(
                    R.string.please_enter_a_valid_error_msg
                )
            nameInputView.setError(
                String.format(errorMsg,
                    getString(R.string.personal_details_name).lowercase(Locale.getDefault()))
            )
        }
        if (!dataSource.isEmailValid) {
            val errorMsg: String =
                if (TextUtils.isEmpty(emailInputView.getText())) getString(R.string.please_add_your_error_msg_email) else getString(
                    R.string.please_enter_a_valid_error_msg_email
                )
            emailInputView.setError(
                String.format(errorMsg,
                    getString(R.string.personal_details_email).lowercase(Locale.getDefault()))
            )
        }
        // There are three cases: an empty confirmation gets the empty message, and a mismatch
        // marks both email fields. Otherwise the generic invalid-email message is shown.
        if (!dataSource.isConfirmEmailValid) {
            if (TextUtils.isEmpty(confirmEmailInputView.getText())) confirmEmailInputView.setError(
                getString(R.string.personal_details_confirm_email_empty)
            ) else if (!dataSource.confirmEmailMatches) {
                confirmEmailInputView.setError(getString(R.string.personal_details_confirm_email_error))
                emailInputView.setError(getString(R.string.personal_details_confirm_email_error))
            } else confirmEmailInputView.setError(
                String.format(
                    getString(R.string.please_enter_a_valid_error_msg_email),
                    getString(R.string.personal_details_email).lowercase(Locale.getDefault())
                )
            )
        }
    }

    /**
     * The same guard is checked again in onViewCreated, while onDestroyView turns the flags off
     * without checking it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (AppCodeGuards.SECURE_FLAG.isEnabled()) {
            enableSecurityFlags(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Saves whatever is typed so that onViewCreated prefers these values over the user's
        // stored ones when the view is rebuilt. These calls must stay after the views are bound,
        // since the lateinit fields are set only in onViewCreated.
        dataSource.fullName = nameInputView.getText()
        dataSource.emailAddress = emailInputView.getText()
        dataSource.confirmEmailAddress = confirmEmailInputView.getText()
        dataSource.dateOfBirth = dateOfBirthInputView.getText()

        enableSecurityFlags(false)
    }

    /**
     * Hides the keyboard first and opens the dialog 250 ms later. If the view is already gone,
     * nothing is scheduled.
     */
    override fun onNRCError() {
        showKeyBoard(false)
        view?.postDelayed({
            showNekDialog()
        }, 250)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (AppCodeGuards.SECURE_FLAG.isEnabled()) {
            enableSecurityFlags(true)
        }
        // Every lateinit view field is assigned from here on; touching one before onViewCreated
        // throws UninitializedPropertyAccessException.
        nameInputView = view.findViewById(R.id.personal_details_name)
        emailInputView = view.findViewById(R.id.personal_details_email)
        confirmEmailInputView = view.findViewById(R.id.personal_details_confirm_email)
        dateOfBirthInputView = view.findViewById(R.id.personal_details_date_birth)
        updateDetailsButton = view.findViewById(R.id.personal_details_update_details_cta)
        facebookInfoTextView = view.findViewById(R.id.personal_details_facebook_info)
        privacyPolicyButton = view.findViewById(R.id.personal_details_privacy_policy_button)
        deleteAccountButton = view.findViewById(R.id.personal_details_delete_account_button)
        signOutFromEverywhereButton =
            view.findViewById(R.id.personal_details_signout_from_everywhere_button)
        val tokens = view.findViewById<LinearLayout>(R.id.personal_details_token_section)
        personalDetailsPasswordComposeView =
            view.findViewById(R.id.personal_details_password_compose_view)
        twoFactorAuthenticationComposeView =
            view.findViewById(R.id.two_factor_authentication_compose_view)
        // Snackbars shown by dataSource are anchored above the update button.
        dataSource.setSnackBarAnchorView(updateDetailsButton)
        nameInputView.addOnTextChangedListener(TextChangedListener(nameInputView, this))
        emailInputView.addOnTextChangedListener(TextChangedListener(emailInputView, this))
        confirmEmailInputView.addOnTextChangedListener(
            TextChangedListener(
                confirmEmailInputView,
                this
            )
        )
        dateOfBirthInputView.addOnTextChangedListener(
            TextChangedListener(dateOfBirthInputView, this)
        )
        // The saved text from onDestroyView wins, and the stored user value is the fallback. The
        // email and date of birth follow the same order.
        var name: String? = dataSource.fullName
        if (name == null) name = dataSource.user.name
        nameInputView.setEditTextListener(this)
        nameInputView.setText(name)
        nameInputView.setInputTextViewId()
        nameInputView.setInputType(InputType.TYPE_CLASS_TEXT)
        var email: String? = dataSource.emailAddress
        if (email == null) email = dataSource.user.email
        emailInputView.setEditTextListener(this)
        emailInputView.setText(email)
        emailInputView.setInputTextViewId()
        // The date field uses TYPE_NULL so it takes no keyboard input; a click opens DatePick
        // instead.
        dateOfBirthInputView.setEditTextClickListener(View.OnClickListener { DatePick() })
        var dateOfBirth: String? = dataSource.dateOfBirth
        if (dateOfBirth == null) dateOfBirth = dataSource.handleDateOfBirth()
        dateOfBirthInputView.setText(dateOfBirth)
        dateOfBirthInputView.setInputTextViewId()
        dateOfBirthInputView.setInputType(InputType.TYPE_NULL)
        dateOfBirthInputView.removeFocus()
        // There is no fallback here, so on a first visit the confirmation starts from whatever
        // dataSource holds, possibly null.
        val confirmEmail: String? = dataSource.confirmEmailAddress
        confirmEmailInputView.setEditTextListener(this)
        confirmEmailInputView.setText(confirmEmail)
        confirmEmailInputView.setInputTextViewId()
        privacyPolicyButton.setOnClickListener(View.OnClickListener {
            openLinkUrl(Uri.parse(PRIVACY_POLICY_LINK))
        })
        deleteAccountButton.setOnClickListener(View.OnClickListener {
            FFDeleteAccountModal().show(
                childFragmentManager,
                FFDeleteAccountModal.TAG
            )
        })
        // Only opens a confirmation dialog on parentFragmentManager. The positive button hands off
        // to SignOutFromEverywhereListener, and the negative button only adds a cancel action.
        signOutFromEverywhereButton.setOnClickListener(View.OnClickListener {
            ALog.d(
                TAG,
                "trying to delete tokens"
            )
            ConvenienceAlertDialog.Builder(
                context,
                R.string.personal_details_signout_alert_title,
                R.string.personal_details_signout_message
            )
                .addPositiveButton(
                    R.string.personal_details_signout_cta,
                    SignOutFromEverywhereListener(this)
                )
                .addNegativeButton(R.string.personal_details_cancel_cta)
                .create().show(parentFragmentManager,
                    ConvenienceAlertDialog.TAG)
        })
        // Social accounts get disabled fields with cleared errors, and the update, password and
        // 2FA sections are hidden. validateInputs is not called on this path, so no error appears
        // on a form the user cannot edit. The Facebook note is shown only for Facebook logins.
        if (dataSource.isSocialLogin()) {
            personalDetailsPasswordComposeView.gone()
            nameInputView.isEnabled = false
            emailInputView.isEnabled = false
            dateOfBirthInputView.isEnabled = false
            nameInputView.setError(null)
            emailInputView.setError(null)
            dateOfBirthInputView.setError(null)
            updateDetailsButton.gone()
            personalDetailsPasswordComposeView.gone()
            twoFactorAuthenticationComposeView.gone()
            if (dataSource.isFacebookLogin()) facebookInfoTextView.visible()
        } else {
            //Customer email can be updated and password changed only if is logged in via email/password
            personalDetailsPasswordComposeView.setContent {
                // The password section is drawn by ComposeContent, which reads this fragment's
                // state and calls its updatePassword.
                ComposeContent(this)
            }

            if (dataSource.is2FAEnabled()) {
                // The status result is written into twoFactorEnabled, which recomposes the 2FA
                // section. On an error the request is only logged and the flag keeps its last
                // value, false by default. showMainLoading is passed as the loading callback, and
                // addDisposable ties the subscription to the fragment.
                val disposable = dataSource.twoFactorAuthenticationStatus
                disposable.uiSubscribe(
                    { nodes ->
                        twoFactorEnabled.value = nodes
                    }, { error ->
                        ALog.e(
                            TAG,
                            "Error while processing the request get the 2fa status",
                            error
                        )
                    },
                    ::showMainLoading
                ).addDisposable(this)

                twoFactorAuthenticationComposeView.setContent {
                    TwoFactorAuthenticationContent(this)
                }
            } else {
                twoFactorAuthenticationComposeView.gone()
            }

            // The listener is attached before the first validation pass, so existing invalid
            // values are flagged as soon as the form appears.
            updateDetailsButton.setOnClickListener(UpdateDetailsClickListener(this))
            validateInputs()
        }
    }

    /**
     * Runs dataSource.signOut on the io scheduler. An error is turned into the item false, which
     * is followed by completion, so SignOutCompleteAction runs after both success and failure. The
     * emitted value itself is ignored.
     */
    fun signOut() {
        addDisposable(
            dataSource.signOut()
                .subscribeOn(Schedulers.io())
                .onErrorReturnItem(false)
                .doOnComplete(SignOutCompleteAction(this, 9))
                .subscribe()
        )
    }

    companion object {
        const val TAG: String = "PersonalDetailsFragment"

        @JvmStatic
        fun newInstance() = PersonalDetailsFragment()
    }

}

/**
 * The typed new and confirmation passwords and the "current password required" flag are kept in
 * rememberSaveable, so they survive configuration changes. The update callback stores the new and
 * confirmation values before calling updatePassword, and those values are fed back into
 * FFPasswordContainer.
 */
@Composable
private fun ComposeContent(fragment: PersonalDetailsFragment) {
    var newPasswordInput by rememberSaveable { mutableStateOf("") }
    var confirmNewPasswordInput by rememberSaveable { mutableStateOf("") }
    var currentPasswordRequired by rememberSaveable { mutableStateOf(false) }

    with(fragment) {
        // Composes nothing while loading, so the container is removed and rebuilt around each
        // loading phase; the saveable inputs are what keep its text.
        if (loadingState.value) return

        showMainLoading(false)
        FFPasswordContainer(
            onUpdatePasswordListener = { oldPass, newPass, confirmPass ->
                newPasswordInput = newPass
                confirmNewPasswordInput = confirmPass
                updatePassword(oldPass, newPass, confirmPass)
            },
            onChangePasswordRequiredListener = { isRequired ->
                currentPasswordRequired = isRequired
            },
            isCurrentPasswordRequired = currentPasswordRequired,
            newPasswordInput,
            confirmNewPasswordInput
        )
    }
}

/**
 * Because the value is read through getTwoFactorEnabled, which reads Compose state, this content
 * updates when the status subscription delivers.
 */
@Composable
private fun TwoFactorAuthenticationContent(fragment: PersonalDetailsFragment) {
    val isTwoFAEnabled = fragment.getTwoFactorEnabled()
    FFManageTwoFactorAuthentication(isTwoFAEnabled)
}
