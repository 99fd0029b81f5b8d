/*
 * Shows a design-system alert dialog built from a DSDialogConfiguration passed as a serialized
 * fragment argument. newInstance stores the configuration in the arguments bundle and the listener
 * on the instance. onCreateDialog later reads the configuration back and inflates the layout. It
 * hides an empty title or message, adds up to two styled buttons, and builds an AlertDialog with a
 * transparent, dimmed window. A button click dismisses the dialog and then calls the listener,
 * while a cancel goes through onCancel.
 */
package com.raldeno.branding.ds.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.text.HtmlCompat
import androidx.fragment.app.DialogFragment

import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonGhostDark
import com.raldeno.branding.ds.action.DSButtonGhostLight
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.action.DSButtonTertiary
import com.raldeno.branding.utils.gone
import com.google.android.flexbox.FlexboxLayout

class DSAlertDialog : DialogFragment() {
    /**
     * Set only by newInstance and kept in memory rather than in the arguments, so an instance the
     * framework recreates has it null; every call on it is null-safe.
     */
    private var listener: OnActionListener? = null
    /**
     * Button clicks dismiss the dialog without reaching here; only a cancel of the dialog reports
     * onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity())
        val root =
            requireActivity().layoutInflater.inflate(R.layout.ds_alert_dialog, null)
        val dialogBuilt: AlertDialog
        val buttonsList = root.findViewById<FlexboxLayout>(R.id.alert_dialog_buttons_layout)

        // A missing or wrongly typed argument falls back to the defaults: no title, no message, no
        // buttons, and dismissible.
        val configuration =
            (requireArguments().getSerializable(CONFIGURATION_PARAM) as? DSDialogConfiguration)
                ?: DSDialogConfiguration()

        root.findViewById<TextView>(R.id.alert_dialog_title).run {
            when (configuration.title.isEmpty()) {
                true -> {
                    gone()
                }

                else -> {
                    text = configuration.title
                }
            }
        }

        root.findViewById<TextView>(R.id.alert_dialog_message).run {
            val testIdStr = configuration.message
            // When isHtmlContent is set, the message is parsed in the legacy HTML mode, so markup
            // such as bold tags is rendered rather than shown as text.
            when (testIdStr.isEmpty()) {
                true -> {
                    gone()
                }

                else -> {
                    text = if (configuration.isHtmlContent) {
                        HtmlCompat.fromHtml(testIdStr, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    } else {
                        testIdStr
                    }
                }
            }
        }

        root.findViewById<TextView>(R.id.alert_dialog_message).run {
            // Any leftIcon of 0 or more is used as a drawable resource id on the left of the
            // message, with 12 dp of padding converted to pixels. The default -1 skips this step,
            // and the step runs even when the message view was hidden.
            if (configuration.leftIcon > -1) {
                setCompoundDrawablesWithIntrinsicBounds(configuration.leftIcon, 0, 0, 0)
                compoundDrawablePadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, this@DSAlertDialog.resources.displayMetrics
                ).toInt()
            }
        }

        // The negative button is added first, so it comes before the positive one in the flexbox;
        // null or empty text leaves it out.
        if (!configuration.negativeBtnText.isNullOrEmpty()) {
            createButton(configuration.negativeBtnStyle).apply {
                text = configuration.negativeBtnText
                buttonsList.addView(this)
                // A click dismisses the dialog, then notifies the listener.
                setOnClickListener {
                    dismiss()
                    listener?.onNegativeButtonClick()
                }
            }
        }

        // Empty positive text leaves this button out; if both texts are empty, the user can only
        // leave the dialog by cancelling it.
        if (configuration.positiveBtnText.isNotEmpty()) {
            createButton(configuration.positiveBtnStyle).apply {
                text = configuration.positiveBtnText
                buttonsList.addView(this)
                setOnClickListener {
                    dismiss()
                    listener?.onPositiveButtonClicked()
                }
            }
        }

        builder.setView(root)
        dialogBuilt = builder.create().apply {
            // Both the fragment flag and the dialog flags are turned off, so neither a back press
            // nor a touch outside cancels the dialog, and onCancel is not reached.
            if (!configuration.dismissible) {
                this@DSAlertDialog.isCancelable = false
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }

        // The transparent window background lets only the inflated layout's drawing show, and
        // dim-behind darkens the screen underneath.
        dialogBuilt.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBuilt.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

        return dialogBuilt
    }

    /**
     * The when has no else branch, so it covers each of the five button styles, and each button is
     * built with the fragment's context.
     */
    private fun createButton(style: DialogButtonStyle): AppCompatButton =
        when (style) {
            DialogButtonStyle.DS_PRIMARY -> DSButtonPrimary(requireContext())
            DialogButtonStyle.DS_SECONDARY -> DSButtonSecondary(requireContext())
            DialogButtonStyle.DS_TERTIARY -> DSButtonTertiary(requireContext())
            DialogButtonStyle.DS_GHOST_DARK -> DSButtonGhostDark(requireContext())
            DialogButtonStyle.DS_GHOST_LIGHT -> DSButtonGhostLight(requireContext())
        }

    companion object {
        const val TAG = "DsAlertDialog"
        private const val CONFIGURATION_PARAM = "CONFIG"

        /**
         * The configuration travels in the arguments under CONFIGURATION_PARAM and is read back in
         * onCreateDialog.
         */
        fun newInstance(
            dialogConfig: DSDialogConfiguration,
            listener: OnActionListener?
        ): DSAlertDialog {
            val frag = DSAlertDialog()
            val args = Bundle()
            args.putSerializable(CONFIGURATION_PARAM, dialogConfig)
            frag.listener = listener
            frag.arguments = args
            return frag
        }
    }
}
