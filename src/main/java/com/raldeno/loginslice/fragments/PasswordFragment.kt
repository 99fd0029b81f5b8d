/*
 * A single password-entry step. On each edit, the view model's password rule is checked once, and
 * its result both enables the action button and switches the field between success and default.
 * The system back press is caught by a callback registered for the view's lifecycle. The callback
 * navigates back only when backEnabled is true and otherwise consumes the press. Subclasses change
 * behaviour by overriding backEnabled and setupViews, and setBackPressedCallbackEnabled lets them
 * pass back presses on to other handlers.
 */
package com.raldeno.loginslice.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentPasswordStepBinding
import com.raldeno.loginslice.viewmodels.PasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A step that asks for a new password; the action button is enabled only for a valid one.
 * Unless [backEnabled], the system back does not leave the step.
 */
open class PasswordFragment : LoginBaseFragment<FragmentPasswordStepBinding>() {

    private val passwordViewModel by viewModel<PasswordViewModel>()

    open val backEnabled: Boolean = false

    /**
     * Created enabled, so once added it receives back presses ahead of callbacks added earlier;
     * with backEnabled false the press is consumed and nothing happens.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (backEnabled) navigateBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(FragmentPasswordStepBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the registration is removed when the view is destroyed
        // and a recreated view registers the callback once more without stacking copies.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        setupViews()
    }

    override fun onStop() {
        super.onStop()
    }

    /** Turns this step's own handling of the system back on or off. */
    fun setBackPressedCallbackEnabled(enabled: Boolean) {
        // When disabled, the press falls through to the next handler or the activity default,
        // which can leave the step even though backEnabled is false.
        backPressedCallback.isEnabled = enabled
    }

    open fun setupViews() {
        with(binding) {
            passwordStepActionBtn.text = localizedString(R.string.login_next_button_on_password_page)
            // Disabled until the first text change has been checked.
            passwordStepActionBtn.isEnabled = false
            passwordStepContent.editText.typeface = Typeface.DEFAULT_BOLD
            passwordStepContent.setPasswordShow(false)
            passwordStepContent.setEventListener(object : InputFieldEventListener {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val isValid = passwordViewModel.isValidPassword(s)
                    passwordStepActionBtn.isEnabled = isValid
                    // A password that fails the check returns to the default state rather than an
                    // error, so partial typing is not flagged.
                    passwordStepContent.setInputState(
                        if (isValid) InputField.InputState.SUCCESS else InputField.InputState.DEFAULT
                    )
                }
            })
            passwordStepContent.requestFocus()
        }
    }
}
