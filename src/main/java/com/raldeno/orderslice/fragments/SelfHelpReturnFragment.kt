/*
 * Shows a bottom sheet saying a return is restricted, with a tappable link to the returns and
 * refunds policy and an optional live chat button. The view model's confirmed flag records how the
 * sheet was left: the chat button sets it to true before popping, and onDismiss clears it only
 * after the superclass call. This order lets the analytics aspect, which runs before onDismiss,
 * read the value first. The binding is inflated in onCreateView before the superclass builds the
 * view.
 */
package com.raldeno.orderslice.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.raldeno.appkit.automation.ContentDescription
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.OverlayFragment
import com.raldeno.appkit.ui.fragments.OverlayType
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setClickSpan
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.orderslice.R
import com.raldeno.orderslice.databinding.FragmentSelfHelpReturnBinding
import com.raldeno.orderslice.viewmodels.SelfHelpReturnViewModel
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.livechat.shouldShowLiveChatEntrance
import com.raldeno.pandakit.userpolicy.PolicyType
import com.raldeno.pandakit.userpolicy.openPolicy
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelfHelpReturnFragment : OverlayFragment<FragmentSelfHelpReturnBinding>(OverlayType.BOTTOM_SHEET) {

    val viewModel by viewModel<SelfHelpReturnViewModel>()

    /**
     * Only calls the superclass; the analytics aspect's advice targets this class's
     * onCreate(Bundle).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned before delegating, and the superclass's returned view is what this method
        // returns.
        binding = FragmentSelfHelpReturnBinding.inflate(inflater, container, false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Cleared after the aspect has read it, so the next dismissal counts as cancel unless the
        // chat button sets it again.
        viewModel.confirmed = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = localizedString(R.string.order_return_restriction_over5000_title)

        // Narrowed to the layout inflated in onCreateView so its views can be reached.
        val binding = this.binding as FragmentSelfHelpReturnBinding
        toolbar?.setTrailingNavItems(
            listOf(
                NavToolbar.NavItem(
                    drawable(R.drawable.ic_close),
                    onClick = { _ -> navigator.pop() },
                    contentDescription = ContentDescription.NAV_CLOSE.value,
                )
            )
        )

        binding.run {
            // Without a link movement method, the click span inside the text would not receive
            // taps.
            contentText.movementMethod = LinkMovementMethod.getInstance()
            contentText.text = SpannableString(localizedString(R.string.order_return_restriction_over5000_content)).apply {
                val spanText = localizedString(R.string.pandakit_returns_policy_label)
                // Tapping the span closes this sheet first, then opens the returns and refunds
                // policy.
                setClickSpan(
                    spanText = spanText,
                    needExpandAndResetText = false
                ) {
                    navigator.pop()
                    navigator.openPolicy(PolicyType.RETURNS_REFUNDS)
                }
            }
            // Hidden when the live chat entrance is off, though the click listener below is still
            // attached.
            onlineCsButton.isVisible = shouldShowLiveChatEntrance
            onlineCsButton.setOnClickListener {
                // Set before popping so that, when onDismiss runs, the aspect records customer
                // service instead of cancel.
                viewModel.confirmed = true
                navigator.pop()
                LiveChatManager.startChat(LiveChatEntranceEnum.ODP_CONTACT_US)
            }
        }
    }
}
