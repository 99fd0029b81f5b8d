/*
 * Shows a bottom sheet with email and phone contact choices and a footer text. newInstance stores
 * the footer in the arguments bundle, and onCreateDialog builds the sheet and keeps its
 * BottomSheetBehavior. onStart expands the sheet, and onActivityCreated fills in the footer and
 * wires both containers. A tap on a container closes the sheet and then runs the callback the host
 * gave through setEmailAction or setPhoneAction, if one was set.
 */
package com.raldeno.farfetchshop.fragments.dialogs.contactUs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.core.fragments.FFBottomSheetFragment
import com.raldeno.farfetchshop.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ContactUsDialogFragment : FFBottomSheetFragment<ContactUsPresenter>() {
    /**
     * Must be set through setPhoneAction and setEmailAction before the user taps a container, or
     * the click does nothing. They are not kept in arguments, so a recreated fragment loses them.
     */
    private lateinit var emailAction: () -> Unit
    private lateinit var phoneAction: () -> Unit

    override fun onStart() {
        super.onStart()

        // Relies on onCreateDialog having already set bottomSheetBehavior earlier in the dialog
        // lifecycle; the expanded state opens the sheet at full height rather than at its peek
        // height.
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.contact_us_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val footer = requireView().findViewById<TextView>(R.id.footerMessage)
        // Reads the text stored by newInstance; with no arguments or no such key, the footer gets
        // empty text rather than null.
        footer.text = arguments?.getString(FOOTER_MESSAGE, "") ?: ""

        requireView().findViewById<ConstraintLayout>(R.id.emailContainer).setOnClickListener {
            dismiss()
            // The isInitialized check stops a tap from throwing when the host has set no callback;
            // the sheet still closes in that case.
            if (::emailAction.isInitialized) emailAction.invoke()
        }

        requireView().findViewById<ConstraintLayout>(R.id.phoneNumberContainer).setOnClickListener {
            dismiss()
            if (::phoneAction.isInitialized) phoneAction.invoke()
        }
    }

    fun setPhoneAction(action: () -> Unit) {
        phoneAction = action
    }

    fun setEmailAction(action: () -> Unit) {
        emailAction = action
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val view = View.inflate(context, R.layout.contact_us_dialog, null)
        dialog.setContentView(view)
        // The behavior comes from the content view's parent, the sheet container the dialog wraps
        // it in; skipCollapsed makes a drag down hide the sheet without stopping at the collapsed
        // state.
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View).also {
            it.peekHeight = view.measuredHeight
            it.skipCollapsed = true
        }

        return dialog
    }

    companion object {
        const val TAG = "ContactUsDialogFragment"

        private const val FOOTER_MESSAGE = "FooterMessage"

        @JvmStatic
        fun newInstance(footerMessage: String) = ContactUsDialogFragment().apply {
            arguments = Bundle().also {
                it.putString(FOOTER_MESSAGE, footerMessage)
            }
        }
    }
}
