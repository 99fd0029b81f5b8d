/*
 * Collects a mobile number for an SMS code and exposes it, with the area code added by LoginUtil,
 * through mobileNumber. The send button stays disabled until the trimmed text passes the
 * phone-number check, and every edit clears any error shown on the field. Result events from the
 * view model drive a loading indicator and then either navigateToSecurityCode on success or an
 * error state on the input field on failure. setupViews runs before observation starts, so the
 * listener and the disabled button are in place before any result arrives.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentInputMobileBinding
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.loginslice.viewmodels.InputMobileViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Entry of a mainland mobile number that an SMS code is sent to; subclasses set the texts and the
 * send action, and go on to the code page in [navigateToSecurityCode] once the code is sent.
 */
open class InputMobileFragment : LoginBaseFragment<FragmentInputMobileBinding>() {

    /**
     * Protected so subclasses work with the same view model instance whose result this page
     * observes.
     */
    protected val inputMobileViewModel by viewModel<InputMobileViewModel>()

    /** The number typed, with the mainland area code. */
    val mobileNumber: String
        get() = LoginUtil.appendAreaCodeIfRequired(binding.mobileInput.text.trim()).toString()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setBinding(FragmentInputMobileBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Loading shows the indicator with its message, and every other result hides it before the
        // success or failure branch runs, so the indicator does not stay up after a final result.
        inputMobileViewModel.result.observe(viewLifecycleOwner, EventObserver { result ->
            if (result is Result.Loading) showLoading(false, result.message) else hideLoading(false)
            when (result) {
                is Result.Success -> navigateToSecurityCode()
                is Result.Failure -> binding.mobileInput.setInputState(InputField.InputState.ERROR, result.message)
                else -> Unit
            }
        })
    }

    override fun onStop() {
        super.onStop()
    }

    /** Called once the code is sent; subclasses open the code page. */
    open fun navigateToSecurityCode() {
        // The base version only hides the keyboard; overrides that call super close it before
        // leaving this page.
        showKeyboard(false)
    }

    open fun setupViews() {
        with(binding) {
            mobileInput.setTitle(localizedString(R.string.login_title_phone_number_input_box))
            // Only a label in front of the field; the area code in mobileNumber comes from
            // LoginUtil, not from this text.
            mobileInput.setLeadingText("+86")
            mobileInput.editText.inputType = InputType.TYPE_CLASS_PHONE
            // Starts disabled because no text has been checked yet, so an empty field cannot be
            // sent.
            btnSendSms.isEnabled = false
            mobileInput.setEventListener(object : InputFieldEventListener {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit drops an error state left by a failed send.
                    mobileInput.setInputState(InputField.InputState.DEFAULT)
                    // The text is trimmed before the check, so surrounding spaces do not make a
                    // number invalid; a null s is passed on as null.
                    btnSendSms.isEnabled = LoginUtil.isValidPhoneNumber(s?.trim())
                }
            })
            mobileInput.requestFocus()
        }
    }
}
