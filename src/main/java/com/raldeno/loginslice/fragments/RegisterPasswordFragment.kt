/*
 * Runs the password step of registration on top of PasswordFragment. It fills the shared layout
 * with this step's texts, and when the action button is pressed it sends the typed password,
 * together with the username and register mode it received, on to the name step. The view model is
 * created lazily with the incoming register mode, or a fresh RegisterMode when none was passed, so
 * navArgs must be readable by the time setupViews first touches viewModel. The toolbar's back item
 * jumps to the create-user screen instead of the previous entry.
 */
package com.raldeno.loginslice.fragments

import android.view.inputmethod.EditorInfo
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.loginslice.R
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.loginslice.viewmodels.RegisterPasswordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RegisterPasswordFragment : PasswordFragment() {

    override val backEnabled: Boolean = true
    private val navArgs: RegisterPasswordFragmentArgs by navArgs()
    val viewModel : RegisterPasswordViewModel by viewModel {
        // Only the view model gets this non-null fallback. The directions built below still pass
        // navArgs.registerMode, which may be null.
        parametersOf(navArgs.registerMode ?: RegisterMode())
    }

    override fun setupViews() {
        super.setupViews()

        with(binding) {
            passwordStepTitleOverview.text = localizedString(R.string.login_title_on_password_page)
            passwordStepSubtitleOverview.text =
                localizedString(R.string.login_description_on_password_page)
            passwordStepStatusView.text = viewModel.step

            // The keyboard offers a Done action on this field instead of a Next action.
            passwordStepContent.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            passwordStepActionBtn.setOnClickListener {
                // The password is read from the field at click time and is not checked here, so an
                // empty field sends an empty string onward.
                val action = RegisterPasswordFragmentDirections.actionRegisterPasswordFragmentToRegisterNameFragment(
                    navArgs.username, pwd = passwordStepContent.text.toString(), registerMode = navArgs.registerMode
                )
                navigator.navigate(action)
            }
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()

        // The fragment's back-pressed callback is switched off before popping. Passing false for
        // inclusive pops entries above createUserFragment and leaves it on the stack as the shown
        // screen.
        toolbar?.setLeadingNavItems(
            listOf(
                NavToolbar.NavItem(
                    icon = drawable(R.drawable.ic_back),
                    onClick = {
                        setBackPressedCallbackEnabled(false)

                        navigator.popBackStack(R.id.createUserFragment, false)
                    },
                    contentDescription = ContentDescription.NAV_BACK.value
                )
            )
        )
    }

    // Kept as a join point for the tracking aspects.
    override fun onStop() {
        super.onStop()
    }

}
