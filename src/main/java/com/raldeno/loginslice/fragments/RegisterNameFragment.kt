/*
 * Screen where the user enters a name to finish registration, using the username, password and
 * register mode passed in navigation args. Text edits keep the next button in step with name
 * validity, and losing focus shows success or error styling. Clicking next sends the args and
 * typed name to the view model's createUser. Two observers handle the results: one shows loading
 * and pops back by register mode, the other routes to the login or WeChat login page. The binding
 * must be set in onCreateView before onViewCreated wires views and observers.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentRegisterNameBinding
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.loginslice.tracking.RegisterNameFragmentAspect
import com.raldeno.loginslice.viewmodels.RegisterNameViewModel
import com.raldeno.pandakit.navigations.LoginParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.utils.isValidName
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

public class RegisterNameFragment : LoginBaseFragment<FragmentRegisterNameBinding>() {
    val args by navArgs<RegisterNameFragmentArgs>()
    /**
     * Built without synchronization on first access, which is in setupViews. A missing
     * registerMode arg falls back to a default RegisterMode().
     */
    val viewModel: RegisterNameViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel {
            parametersOf(args.registerMode ?: RegisterMode())
        }
    }

    /**
     * Enables next only when the current text passes isValidName, and runs on every text change.
     */
    fun updateNextButton() {
        val binding = this.binding
        binding.fabBar.isEnabled = binding.etUsername.editText.text.toString().isValidName()
    }

    /**
     * Focused or blank input always shows DEFAULT. After blur, a valid name shows SUCCESS, while
     * an invalid one shows ERROR with a message and keeps next disabled.
     */
    fun updateInputState(hasFocus: Boolean) {
        val binding = this.binding
        val name = binding.etUsername.editText.text.toString()
        if (hasFocus || name.isBlank()) {
            binding.etUsername.setInputState(InputField.InputState.DEFAULT)
        } else {
            if (name.isValidName()) {
                binding.etUsername.setInputState(InputField.InputState.SUCCESS)
            } else {
                binding.etUsername.setInputState(
                    InputField.InputState.ERROR,
                    localizedString(R.string.login_name_setting_too_long_wrong)
                )
                binding.fabBar.isEnabled = false
            }
        }
    }

    fun setupViews() {
        val binding = this.binding
        val inputField = binding.etUsername
        // Shows a done action on the keyboard instead of next or newline.
        inputField.editText.imeOptions = EditorInfo.IME_ACTION_DONE

        inputField.setInputState(InputField.InputState.DEFAULT)
        inputField.setEventListener(object : InputFieldEventListener {
            override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                updateInputState(hasFocus)
            }

            override fun onTextChanged(
                text: CharSequence?,
                start: Int,
                lengthBefore: Int,
                lengthAfter: Int
            ) {
                // Any edit resets SUCCESS or ERROR to DEFAULT, so feedback reappears only when
                // focus changes.
                inputField.setInputState(InputField.InputState.DEFAULT)
                updateNextButton()
            }
        })

        binding.tvStep.text = viewModel.stepLabel

        // Starts disabled until typed text passes validation.
        binding.fabBar.isEnabled = false
        binding.fabBar.text = viewModel.nextButtonText
        binding.fabBar.setOnClickListener {
            // hide keyboard
            showKeyboard(false)
            // Combines the username and pwd carried in from earlier screens with the typed name.
            viewModel.createUser(args.username, args.pwd, binding.etUsername.editText.text.toString())
        }
        // Tapping the background hides the keyboard and removes focus from the name field.
        this.binding.root.setOnClickListener {
            // hide keyboard
            showKeyboard(false)
            binding.etUsername.clearFocus()
        }
    }

    override fun shouldShowBackButton(): Boolean = false

    override fun isNavigationHidden(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Stores the binding before delegating, so the view returned by the base onCreateView
        // comes after the binding exists.
        setBinding(FragmentRegisterNameBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before observers, and both touch viewModel, so it is created here.
        setupViews()
        observeEvents()
        showKeyboard(true)
    }

    override fun onStop() {
        super.onStop()
    }

    fun observeEvents() {
        // A Loading result shows the overlay with its message, and any other result hides it.
        // Success then logs out and pops by mode, while Failure shows the error in a message bar.
        viewModel.resultLiveData.observe(viewLifecycleOwner, EventObserver {
            if (it is Result.Loading) {
                showLoading(false, it.message)
            } else {
                hideLoading(false)
            }
            if (it is Result.Success) {
                viewModel.logout()
                when (viewModel.mode) {
                    RegisterMode.Mode.NORMAL_REGISTER -> {
                        trackRegisterChannel(viewModel.channel)
                        // A normal register records the channel before popping to
                        // createUserFragment. WeChat bind pops to loginFragment, and other modes
                        // only log out.
                        navigator.pop(R.id.createUserFragment)
                    }
                    RegisterMode.Mode.WECHAT_BIND_REGISTER -> {
                        navigator.pop(R.id.loginFragment)
                    }
                    else -> { }
                }
            } else if (it is Result.Failure) {
                showMessageBar(it.error)
            }
        })

        viewModel.navigateLoginLiveData.observe(viewLifecycleOwner, EventObserver {
            // Pops to createUserFragment for every mode before presenting the next screen, with
            // the event payload passed on as its first argument.
            navigator.pop(R.id.createUserFragment)
            when (viewModel.mode) {
                RegisterMode.Mode.NORMAL_REGISTER -> {
                    navigator.navigate(getPageName(R.string.page_login), LoginParameter(
                        it,
                        if (viewModel.isMobile) LoginParameter.Mode.MOBILE_ALREADY_REGISTERED else LoginParameter.Mode.EMAIL_ALREADY_REGISTERED
                    ), navMode = NavMode.PRESENT)
                }
                RegisterMode.Mode.WECHAT_BIND_REGISTER -> {
                    navigator.navigate(
                        R.id.weChatLoginFragment,
                        NavMode.PRESENT,
                        WeChatLoginFragmentArgs(it).toBundle()
                    )
                }
                else -> {}
            }
        })
    }

    /**
     * Delegates to the tracking aspect's shared instance.
     */
    fun trackRegisterChannel(channel: RegisterMode.Channel) {
        RegisterNameFragmentAspect.aspectOf().trackRegisterChannel(channel)
    }
}
