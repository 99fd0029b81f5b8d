/*
 * Shows a sign-in bottom sheet: its close button dismisses it and notifies any close listener, and
 * its sign-in button starts AuthenticationActivity for a result while the presenter reports the
 * user as signed out. A RESULT_OK reply under request code 482 goes back to whoever opened the
 * sheet through dismiss with a bundle, and onResume closes the sheet once the user is signed in.
 * Views are looked up in onCreateView and wired in onViewCreated, which Android calls afterwards.
 */
package com.raldeno.farfetchshop.features.authentication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import com.raldeno.branding.R
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.farfetchshop.core.AuthenticationActivity

class SignInSheetFragment : FFBottomSheetFragment<SignInSheetPresenter>() {

    /**
     * These stay null until onCreateView runs; the safe calls in onViewCreated skip a listener if
     * its view id is not found.
     */
    private var closeButton: AppCompatImageView? = null
    private var signInButton: AppCompatButton? = null

    companion object {

        const val PRODUCT_NOTIFICATION_FRAGMENT_LOG_IN_RESULT = "LOGIN RESULT"
        const val PRODUCT_NOTIFICATION_FRAGMENT_REQUEST_CODE = 482
        const val TAG = "SignInSheetFragment"

        fun newInstance(): SignInSheetFragment {
            return SignInSheetFragment()
        }

        /**
         * Does nothing when already signed in; otherwise the mode 1 and type 0 put in the extras
         * are the same pair passed to getFragmentTag, and that tag is recorded with
         * setNavigateAway before the activity starts.
         */
        private fun openAuthenticationIfLoggedOut(signInSheetFragment: SignInSheetFragment) {
            if (signInSheetFragment.mDataSource.isUserLoggedIn().not()) {
                val bundle = Bundle()
                bundle.putInt(
                    "AUTHENTICATION_MODE", 1
                )
                bundle.putInt(
                    "authenticationType",
                    0
                )
                bundle.putInt(
                    "authenticationType",
                    0
                )

                val intent = Intent(
                    signInSheetFragment.context,
                    AuthenticationActivity::class.java
                ).putExtras(bundle)

                val fragmentTag = AuthenticationActivity.getFragmentTag(
                    1,
                    0
                )

                signInSheetFragment.mDataSource.setNavigateAway(fragmentTag)
                signInSheetFragment.startActivityForResult(
                    intent,
                    PRODUCT_NOTIFICATION_FRAGMENT_REQUEST_CODE
                )
            }
        }

        /**
         * Dismisses first, then passes the dialog to closeListener if one is set.
         */
        private fun closeSheet(signInSheetFragment: SignInSheetFragment) {
            signInSheetFragment.dismiss()
            signInSheetFragment.closeListener?.onClose(signInSheetFragment.dialog)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or a cancelled result leave the sheet open; the stored value is
        // resultCode itself, which here is always Activity.RESULT_OK (-1).
        if (requestCode == PRODUCT_NOTIFICATION_FRAGMENT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Send result to who launched BottomSheet
                val result = bundleOf(PRODUCT_NOTIFICATION_FRAGMENT_LOG_IN_RESULT to resultCode)
                dismiss(result)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            com.raldeno.farfetchshop.R.layout.bottom_sheet_sign_in,
            container,
            false
        )

        closeButton = view.findViewById(com.raldeno.farfetchshop.R.id.bottom_sheet_sign_in_close)
        signInButton = view.findViewById(com.raldeno.farfetchshop.R.id.bottom_sheet_sign_in_button)

        return view
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetWithoutOverlayingBottomNav
    }

    override fun onResume() {
        // Checked before super.onResume, so a sheet resumed after signing in elsewhere closes
        // instead of staying visible.
        if (mDataSource.isUserLoggedIn()) {
            dismiss()
        }
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeButton?.setOnClickListener { closeSheet(this) }
        signInButton?.setOnClickListener { openAuthenticationIfLoggedOut(this) }
    }

}
