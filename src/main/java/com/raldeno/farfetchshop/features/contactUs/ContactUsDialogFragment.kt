/*
 * Shows a bottom sheet with a footer message and two tappable rows, email and phone. The message
 * travels in the fragment arguments under "FooterMessage", but the click actions are held only in
 * fields. A caller must set those actions with setEmailAction and setPhoneAction. onCreateDialog
 * builds the dialog and keeps its BottomSheetBehavior, which onStart then forces open.
 * onCreateView looks up the row views, and onViewCreated binds the message and the click handlers
 * to them.
 */
package com.raldeno.farfetchshop.features.contactUs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ContactUsDialogFragment : FFBottomSheetFragment<ContactUsPresenter>() {
    companion object {
        const val TAG = "ContactUsDialogFragment"
        @JvmStatic
        fun newInstance(footerMessage: String): ContactUsDialogFragment {

            // Only the message goes into the arguments, so it survives fragment recreation; the
            // actions do not.
            return ContactUsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("FooterMessage", footerMessage)
                }
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetWithoutOverlayingBottomNav
    }

    /**
     * Set in onCreateDialog and read with !! in onStart, so onCreateDialog must run before
     * onStart.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, com.raldeno.farfetchshop.R.layout.contact_us_layout, null)
        dialog.setContentView(view)

        // The behavior is taken from the parent that BottomSheetDialog wraps around the content
        // view, not from the content view itself.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        bottomSheetBehavior!!.peekHeight = view.measuredHeight
        // Skipping the collapsed state means a dragged-down sheet goes straight to hidden.
        bottomSheetBehavior!!.skipCollapsed = true
        return dialog
    }

    lateinit var contactUs: TextView
    lateinit var emailButton: ConstraintLayout
    lateinit var phoneButton: ConstraintLayout
    /**
     * These stay null until a caller sets them, including after the fragment is recreated; a tap
     * then does nothing.
     */
    private var phoneAction : (()->Unit)? = null
    private var emailAction : (()->Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.raldeno.farfetchshop.R.layout.contact_us_layout, container, false).apply {
            contactUs = findViewById(com.raldeno.farfetchshop.R.id.contact_us_text)
            emailButton = findViewById(com.raldeno.farfetchshop.R.id.me_contact_email_button)
            phoneButton = findViewById(com.raldeno.farfetchshop.R.id.me_contact_phone_button)
        }
    }

    override fun onStart() {
        super.onStart()

        // Opens the sheet fully each time the fragment starts, whatever its peek height is.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a null value both end up as an empty message.
        contactUs.text = arguments?.getString("FooterMessage","") ?: ""
        emailButton.setOnClickListener {emailAction?.invoke()}
        phoneButton.setOnClickListener {phoneAction?.invoke()}
    }

    fun setEmailAction(action : () -> Unit) {
        emailAction = action
    }

    fun setPhoneAction(action : () -> Unit) {
        phoneAction = action
    }
}
