/*
 * Hosts a two-tab sign-in and create-account screen, replacing the child fragment in
 * auth_fragment_container whenever a tab is selected. Before each replacement, setNavigateAway and
 * dispatch reach the presenter of the child currently shown. The authType argument picks the
 * starting tab, and loadCreateAccount switches tabs later.
 */
package com.raldeno.farfetchshop.fragments.authentication

import android.os.Bundle
import android.view.View

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.authentication.AuthenticationPresenter
import com.raldeno.farfetchshop.datasources.authentication.BaseAuthenticationPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.utils.convenience.ConvenienceTabLayoutListener

class AuthenticationFragment : FFParentFragment<AuthenticationPresenter>() {
    /**
     * Resolved through requireView on each access, so it throws before the view exists or after it
     * is destroyed.
     */
    private val tabLayout: com.raldeno.branding.ds.navigation.DSTabLayout get() = requireView().findViewById(R.id.tabLayout)

    /**
     * These indexes match the order in which onViewCreated adds the two tabs.
     */
    private var signInTab = 0
    private val createAccountTab = 1

    companion object {

        const val AUTH_TYPE = "authType"
        const val TAG = "AuthFragment"

        /**
         * authType 0 starts on sign-in; any other value starts on create account.
         */
        fun newInstance(authType: Int): AuthenticationFragment {
            val args = Bundle()
            val fragment = AuthenticationFragment()
            args.putInt(AUTH_TYPE, authType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getResourceLayout(): Int = R.layout.auth_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFFbToolbar.showHeaderItems(false)
        tabLayout.addTab(tabLayout.newTab().apply {
            text = getString(R.string.auth_sign_in)
        })

        tabLayout.addTab(tabLayout.newTab().apply {
            text = getString(R.string.im_new_here)
        })

        // The presenter is told about the selection first, then the child fragment is replaced.
        tabLayout.addOnTabSelectedListener(object : ConvenienceTabLayoutListener() {
            override fun onPositionSelected(position: Int) {
                if (position == signInTab) {
                    mDataSource.signInClicked()
                } else {
                    mDataSource.trackCreateAccount()
                }
                showTabFragment(position)
            }
        })
        // A missing argument reads as 0, giving sign-in. The start fragment is then shown directly
        // instead of being left to the listener.
        val startTab = if (requireArguments().getInt(AUTH_TYPE, 0) == 0 ) {
            signInTab
        } else {
            createAccountTab
        }
        tabLayout.selectTab(tabLayout.getTabAt(startTab))
        showTabFragment(startTab)

    }

    /**
     * setNavigateAway and dispatch must run before the replace, because both find the outgoing
     * child through the container. On the first call the container is empty, so only
     * super.setNavigateAway does anything.
     */
    private fun showTabFragment(position: Int) {
        val fragmentToShow = if (position == signInTab) {
            SignInFragmentNew.newInstance()
        } else {
            CreateAccountFragmentNew.newInstance()
        }
        setNavigateAway(fragmentToShow.fragmentTag)
        dispatch()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.auth_fragment_container, fragmentToShow, tag)
            .commit()
    }

    override fun setNavigateAway(newTag: String?) {
        super.setNavigateAway(newTag)
        (currentChildFragment()?.dataSource as BaseAuthenticationPresenter?)?.onNavigateAway(newTag)
    }

    override fun dispatch() {
        (currentChildFragment()?.dataSource as BaseAuthenticationPresenter?)?.onDispatch()
    }

    private fun currentChildFragment(): BaseAuthenticationChildFragment<*>? {
        return childFragmentManager.findFragmentById(R.id.auth_fragment_container) as? BaseAuthenticationChildFragment<*>
    }

    /**
     * This only selects the tab; the fragment is swapped by the selection listener.
     */
    fun loadCreateAccount() {
        tabLayout.selectTab(tabLayout.getTabAt(createAccountTab))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
