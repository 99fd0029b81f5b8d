/*
 * Shows the error screen for a phone number that is not registered and offers three ways out, each
 * setting a tracking label before it navigates. The view binding is inflated and handed to the
 * base class before the base onCreateView runs. Then onViewCreated installs the custom toolbar
 * back item and the button listeners. The phone number shown in the message comes from the
 * navigation arguments. Every button leaves by popping back to loginFragment or past it; the
 * create-account button also presents the "createuser" route after its pop.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentSecurityCodeErrorBinding

class SecurityCodeErrorFragment : LoginBaseFragment<FragmentSecurityCodeErrorBinding>() {

    /**
     * This is resolved lazily from the fragment's arguments through
     * SecurityCodeErrorFragmentArgs.fromBundle. A missing or null phoneNumber throws on first
     * access.
     */
    val args: SecurityCodeErrorFragmentArgs by navArgs()

    // Label of the action the user picked; read by the tracking aspect when the screen stops.
    var trackingLabel = TRACKING_BACK

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentSecurityCodeErrorBinding =
            FragmentSecurityCodeErrorBinding.inflate(inflater, container, false)
        // The binding is handed over before the base onCreateView is called, and whatever view
        // that call produces is returned.
        setBinding(binding)
        return super<LoginBaseFragment>.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavItem()
        setupViews()
        setToolbarDividerVisible(false)
    }

    /**
     * Opting out of the default back item lets setupNavItem install its own back item in its
     * place.
     */
    override fun hasDefaultBackNavItem(): Boolean {
        return false
    }

    override fun onStop() {
        super.onStop()
    }

    fun setupViews() {
        binding.alertMessageBinding.run {
            tvDescription.text = getString(
                R.string.login_mobile_is_not_registered_description,
                args.phoneNumber,
            )
            btnCreateAccount.setOnClickListener {
                trackingLabel = TRACKING_CREATE_ACCOUNT_WITH_MOBILE
                // The sign-in button pops to loginFragment and keeps it. This button and the
                // not-now button use the inclusive pop instead, which takes loginFragment out as
                // well.
                this@SecurityCodeErrorFragment.navigator.popBackStackInclusive(R.id.loginFragment)
                this@SecurityCodeErrorFragment.navigator
                    .navigate(
                        "createuser",
                        navMode = NavMode.PRESENT
                    )
            }
            btnSignInAnotherAccount.setOnClickListener {
                trackingLabel = TRACKING_SIGN_IN_ANOTHER_ACCOUNT
                this@SecurityCodeErrorFragment.navigator.popBackStack(R.id.loginFragment, false)
            }
            btnNotLoginNow.setOnClickListener {
                trackingLabel = TRACKING_NOT_LOGIN_FORE_NOW
                this@SecurityCodeErrorFragment.navigator.popBackStackInclusive(R.id.loginFragment)
            }
        }
    }

    fun setupNavItem() {
        // The toolbar back item pops only to loginWithSmsFragment, a different target from the
        // buttons. It leaves trackingLabel untouched, so that exit is recorded as "back".
        getNavToolbar()?.setLeadingNavItems(listOf(NavToolbar.NavItem(
            icon = drawable(R.drawable.ic_back),
            onClick = {
                this@SecurityCodeErrorFragment.navigator.popBackStack(R.id.loginWithSmsFragment, false)
            },
            contentDescription = ContentDescription.NAV_BACK.value
        )))
    }

    private companion object {
        const val TRACKING_BACK = "back"
        const val TRACKING_CREATE_ACCOUNT_WITH_MOBILE = "Create Account with this mobile"
        const val TRACKING_SIGN_IN_ANOTHER_ACCOUNT = "Sign in another account"
        const val TRACKING_NOT_LOGIN_FORE_NOW = "Not login for now"
    }
}
