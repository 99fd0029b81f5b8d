/*
 * Hosts the authentication screen and picks which child fragment fills
 * R.id.auth_fragment_container. On a first creation with activity extras and no authType nav
 * argument, the integer extra "AUTHENTICATION_MODE" picks either a tabbed layout or one fixed
 * child. Otherwise the tabs are built from navArgs.authType. The two tabs switch between a
 * password sign-in child and a create-account child, and each child is reused by its tag in
 * childFragmentManager. setNavigateAway updates this fragment and also forwards the value to the
 * presenter of the child found in the container.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.ds.navigation.DSTabLayout
import com.raldeno.branding.ds.navigation.setStyle
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.tracker.providers.ExitInteraction
import com.raldeno.ui.listeners.ConvenienceTabLayoutListener
import com.google.android.material.tabs.TabLayout

class AuthenticationFragment : FFParentFragment<AuthenticationPresenter>() {
    private lateinit var tabLayout: DSTabLayout
    private val navArgs: AuthenticationFragmentArgs by navArgs()

    /**
     * The create-account tab is the second tab added in initTabs, so it sits at position 1, after
     * INDEX_SIGN_IN at 0.
     */
    private val createAccountTabIndex = 1

    override fun getResourceLayout(): Int =
        R.layout.auth_fragment

    /**
     * Any authType other than TYPE_SIGN_IN starts on create account, including null and
     * TYPE_REGISTER; for example, null gives position 1.
     */
    private fun initTabs(authType: String?) {
        tabLayout.setTabIndicatorFullWidth(true)

        val tab1: TabLayout.Tab = tabLayout.newTab()
        tab1.text = getString(R.string.auth_sign_in)
        tabLayout.addTab(tab1)

        val tab2: TabLayout.Tab = tabLayout.newTab()
        tab2.text = getString(R.string.im_new_here)
        tabLayout.addTab(tab2)

        // The listener runs only after it is attached. Position 0 records a sign-in exit, and any
        // other position records the "new here" exit and also fires the create-account tracking
        // event before the child is swapped.
        tabLayout.addOnTabSelectedListener(object : ConvenienceTabLayoutListener() {
            override fun onPositionSelected(tabPosition: Int) {
                super.onPositionSelected(tabPosition)
                if (tabPosition == INDEX_SIGN_IN) {
                    mDataSource.setNavigateAway(ExitInteraction.SIGN_IN.value)
                } else {
                    mDataSource.setNavigateAway(ExitInteraction.IM_NEW_HERE.value)
                    mDataSource.trackCreateAccount()
                }

                showTabFragment(tabPosition)
            }
        })

        val tabPosition = if (authType == TYPE_SIGN_IN) INDEX_SIGN_IN else createAccountTabIndex
        // The style is applied only to the initially selected tab.
        tabLayout.selectTab(tabLayout.getTabAt(tabPosition))

        // The style is set after the tab is selected
        tabLayout.getTabAt(tabPosition)?.setStyle(com.raldeno.branding.R.style.ds_kicker)

        // The child is shown directly as well as through the listener, because selecting the tab
        // may not reach onPositionSelected. If it does reach it, showTabFragment finds the
        // fragment by tag and only shows it again.
        showTabFragment(tabPosition)
    }

    /**
     * Selecting the tab goes through the tab listener, so tracking and the child swap happen
     * there.
     */
    fun loadCreateAccount() {
        tabLayout.selectTab(tabLayout.getTabAt(createAccountTabIndex))
    }

    /**
     * The child's navigate-away value is set before the transaction. commitNow makes an added
     * fragment immediately findable by tag, which stops showTabFragment from adding a second copy.
     */
    private fun showChildFragment(fragment: BaseAuthenticationChildFragment<*>, tag: String?) {
        setNavigateAway(fragment.getNavigateAwayValue())
        childFragmentManager.beginTransaction().apply {
            // Every other child is hidden rather than removed, so a tab's fragment keeps its state
            // when the user switches back to it.
            childFragmentManager.fragments.filter { childFragment -> childFragment != fragment }
                .forEach {
                    hide(it)
                }
            if (fragment.isAdded) {
                show(fragment)
            } else {
                add(R.id.auth_fragment_container, fragment, tag)
            }
        }.commitNow()
    }

    private fun showTabFragment(tabPosition: Int) {
        val tag = when(tabPosition) {
            INDEX_SIGN_IN -> "SignInPasswordFragment"
            else -> "CreateAccountFragment"
        }

        // An existing child with this tag is reused, and a new instance is created only when none
        // is found.
        val fragment = childFragmentManager
            .findFragmentByTag(tag) ?: when(tabPosition) {
                INDEX_SIGN_IN -> SignInPasswordFragment.newInstance()
                else -> CreateAccountFragment.newInstance()
            }

        showChildFragment(fragment as BaseAuthenticationChildFragment<*>, tag)
    }

    override fun setNavigateAway(tag: String?) {
        super.setNavigateAway(tag)
        // If the container holds no BaseAuthenticationChildFragment, or its dataSource is not a
        // BaseAuthenticationPresenter, only the super call takes effect.
        val navigateAwayValue =
            (childFragmentManager.findFragmentById(R.id.auth_fragment_container) as? BaseAuthenticationChildFragment<*>)?.dataSource as? BaseAuthenticationPresenter
        navigateAwayValue?.setNavigateAway(tag)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tabLayout = view.findViewById(R.id.tabLayout)

        val extras = activity?.intent?.extras
        // Extras are read only on a fresh creation with no nav-arg authType. A restored fragment
        // goes to the else branch, where initTabs(null) opens the create-account tab.
        if(savedInstanceState == null && extras != null && navArgs.authType == null){

            // A missing extra defaults to 1, which takes the tabbed branch.
            val authenticationMode = extras.getInt(
                "AUTHENTICATION_MODE",
                1
            )

            mFFbToolbar.showHeaderItems(false)

            // The toolbar is hidden only for mode 10.
            mFFbToolbar.isGone = authenticationMode == 10

            (activity as AuthenticationActivity).authenticationMode = authenticationMode

            // A type of 0 opens the sign-in tab; any other value, including the default 1, opens
            // create account.
            val authenticationType = extras.getInt(
                "authenticationType",
                1
            )

            when(authenticationMode){
                1,
                2 -> initTabs(when (authenticationType) {
                    0 -> TYPE_SIGN_IN
                    else -> TYPE_REGISTER
                })
                3,
                4 -> {
                    mFFbToolbar.title = getString(R.string.sign_in_label)
                    tabLayout.visibility = View.GONE
                    showChildFragment(SingleSignInFragment.newInstance(), null)
                }
                // Mode 5 leaves the toolbar title and the tab layout untouched and never calls
                // initTabs.
                5 -> {
                    showChildFragment(SignInPasswordFragment.newInstance(true), null)
                }
                9 -> {
                    mFFbToolbar.title = getString(R.string.sign_in_invite_only_vip_private_sale_title)
                    tabLayout.visibility = View.GONE
                    showChildFragment(SignInPasswordFragment.newInstance(true), null)
                }
                10 -> {
                    tabLayout.visibility = View.GONE
                    mFFbToolbar.title = getString(R.string.sign_in_label)
                    showChildFragment(AutoSignInFragment.newInstance(), null)
                }

                11 -> {
                    tabLayout.visibility = View.GONE
                    mFFbToolbar.title = getString(R.string.sign_in_label)
                    // When no "Email" extra is present, no child fragment is shown.
                    extras.getString("Email")?.let {
                        showChildFragment(SignInOTPFragment.newInstance(it), null)
                    }
                }

                else -> initTabs(TYPE_SIGN_IN)
            }
        } else {
            initTabs(navArgs.authType)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(authType: String): AuthenticationFragment =
            AuthenticationFragment().also {
                // The auth type is stored under both TYPE_PARAM and "authType", and the latter key
                // is the one the navArgs property reads.
                it.arguments = Bundle().apply {
                    putString(TYPE_PARAM, authType)
                    putString("authType", authType)
                }
            }

        const val TAG = "AuthFragment"
        private const val INDEX_SIGN_IN = 0

        const val TYPE_PARAM = "TYPE_PARAM"
        const val TYPE_SIGN_IN = "SIGN_IN"
        const val TYPE_REGISTER = "REGISTER"
        const val TYPE_AUTO_SIGN_IN = "AUTO_SIGN_IN"
        const val TYPE_ACCESS_AUTH = "ACCESS_AUTH"
        const val TYPE_RE_AUTH = "RE_AUTH"
    }
}
