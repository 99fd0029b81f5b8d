/*
 * Lets the user change their password. When Save is tapped, the three input fields are checked
 * locally, and the view model is asked to change the password only if all of them pass. The view
 * model's result events then drive the screen. Loading shows a full-screen overlay. Success
 * refreshes Touch/Face ID, shows a toast and goes back after a short pause. Failure is logged and
 * shows a generic error. Back navigation is gated by a flag set from the verification callback.
 */
package com.raldeno.accountslice.fragments.setting

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import com.raldeno.accountslice.R
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.accountslice.databinding.FragmentChangePasswordBinding
import com.raldeno.accountslice.viewmodels.ChangePasswordViewModel
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.captcha.CaptchaProvider
import com.raldeno.pandakit.utils.TouchIdUtils
import com.raldeno.pandakit.utils.disableSelection
import com.raldeno.pandakit.utils.isValidPassword
import com.raldeno.pandakit.utils.updateState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangePasswordFragment : BaseFragment<FragmentChangePasswordBinding>(), CaptchaProvider {

    private val viewModel by viewModel<ChangePasswordViewModel>()
    /**
     * Starts true, so back works until a verification callback reports failure; navigateBack reads
     * it.
     */
    private var backEnabled = true

    /**
     * Stores the latest verification result; while it is false, back presses and navigateBack
     * calls do nothing.
     */
    override fun onVerifyStateChanged(success: Boolean) {
        backEnabled = success
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is set before calling the base implementation, whose result is returned as
        // this fragment's view.
        setBinding(FragmentChangePasswordBinding.inflate(inflater, container, false))

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setNavTitle(localizedString(R.string.account_change_password))

        setupViews()

        // Observes with viewLifecycleOwner, so observation stops when the view is destroyed and is
        // registered again on each onViewCreated.
        addObserver()
    }

    private fun addObserver() {
        // The first when only toggles the loading overlay: any result other than Loading, success
        // or failure, hides it before the second when handles the outcome.
        viewModel.result.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                when (result) {
                    is Result.Loading -> showLoading(isFullScreen = true, message = result.message)
                    else -> hideLoading(true)
                }

                when (result) {
                    is Result.Success -> {
                        TouchIdUtils.updateTouchAndFaceId()

                        showToast(
                            localizedString(R.string.account_me_change_password_success),
                            R.drawable.ic_tick_circle
                        )

                        // Runs in the view lifecycle scope, so the 1500 ms wait before going back
                        // is cancelled if the view is destroyed first.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(1500)
                            navigator.back()
                        }
                    }
                    is Result.Failure -> {
                        Logger.error("Failed to change password", result.exception)
                        // The user sees only a generic system error; the exception detail goes to
                        // the log.
                        showToast(localizedString(R.string.pandakit_system_error), R.drawable.ic_error_alert)
                    }
                    else -> {}
                }
            }
        )
    }

    private fun setupViews() {
        viewBinding.run {
            // Applies a bold typeface and disables text selection on the inner EditText of all
            // three fields.
            listOf(etOldPassword, etNewPassword, etConfirmPassword).forEach {
                it.editText.run {
                    typeface = Typeface.DEFAULT_BOLD
                    disableSelection()
                }
            }

            // Only the last field gets the Done action.
            etConfirmPassword.editText.imeOptions = EditorInfo.IME_ACTION_DONE

            btnSave.setOnClickListener {
                // Each check is stored in its own val before the && below, so all three fields
                // update their error state even when an earlier one fails.
                val isOldPasswordValid = validateField(
                    etOldPassword,
                    localizedString(R.string.account_change_password_old_password_error),
                    etOldPassword.text.isValidPassword()
                )
                // The new password is checked with isValidPassword(true), while the old one uses
                // the default argument.
                val isNewPasswordValid = validateField(
                    etNewPassword,
                    localizedString(R.string.account_change_password_non_match_error_new),
                    etNewPassword.text.isValidPassword(true)
                )
                // Compares the raw text of both fields, so the confirmation passes only if it is
                // identical, case included.
                val isConfirmPasswordValid = validateField(
                    etConfirmPassword,
                    localizedString(R.string.account_change_password_confirmed_password_non_match),
                    etConfirmPassword.text.toString() == etNewPassword.text.toString()
                )

                if (
                    isOldPasswordValid && isNewPasswordValid && isConfirmPasswordValid
                ) {
                    // Only the old and new passwords are sent; the confirmation is used only for
                    // the local check.
                    viewModel.changePassword(
                        oldPassword = etOldPassword.text.toString(),
                        newPassword = etNewPassword.text.toString()
                    )
                }
            }

            setupContentDescription(
                etOldPassword.editText to AccountContentDescription.ET_CURRENT_PWD,
                etNewPassword.editText to AccountContentDescription.ET_NEW_PWD,
                etConfirmPassword.editText to AccountContentDescription.ET_CONFIRM_PWD,
                btnSave to AccountContentDescription.BTN_RESET
            )
        }
    }

    override fun navigateBack() {
        if (backEnabled) super.navigateBack()
    }

    /**
     * Sends the system back press through the same backEnabled gate.
     */
    override fun onBackPressed() = navigateBack()

    /**
     * Pushes the check result and error message into the field as an unfocused, unfilled state,
     * then returns true unless the resulting state is ERROR.
     */
    private fun validateField(inputField: InputField, errorMsg: String, isValid: Boolean): Boolean {
        val state = inputField.updateState(
            isFieldFilled = false,
            isFieldValid = isValid,
            errorMessage = errorMsg,
            isFocused = false
        )
        return state != InputField.InputState.ERROR
    }

}
