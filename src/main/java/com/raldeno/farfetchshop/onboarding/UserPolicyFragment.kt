/*
 * Shows the onboarding policy screen and stores the user's answer in the key-value store. The view
 * is built in code: the policy text from the view model with tappable links, an agree button that
 * saves acceptance and moves to the next onboarding destination, and a disagree button that
 * finishes the task's activities. The stored flag is read back through isPolicyAccepted.
 */
package com.raldeno.farfetchshop.onboarding

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.farfetchshop.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Whether the user accepted the policies on the onboarding policy screen. */
private var KeyValueStore.isUserPolicyAccepted: Boolean? by KeyValueStoreDelegate(false)

/**
 * The onboarding policy screen: the policy text with its policy links, to agree to (then onboarding
 * goes on) or to disagree with (then the app closes).
 */
class UserPolicyFragment : Fragment() {

    private val viewModel by viewModel<UserPolicyViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply {
                text = viewModel.userPolicyContentText
                // Without this movement method, links inside the text do not react to taps.
                movementMethod = LinkMovementMethod.getInstance()
            })
            addView(Button(context).apply {
                text = localizedString(R.string.pandakit_permission_agree)
                setOnClickListener { onAgree() }
            })
            addView(Button(context).apply {
                text = localizedString(R.string.pandakit_permission_disagree)
                // finishAffinity closes this activity and the ones below it in the same task.
                setOnClickListener { activity?.finishAffinity() }
            })
        }
    }

    private fun onAgree() {
        KeyValueStore.isUserPolicyAccepted = true
        findNavController().navigate(OnboardingManager.getNextDestinationId())
    }

    companion object {
        /**
         * The delegate yields a nullable value; comparing with true turns null into not accepted.
         */
        fun isPolicyAccepted(): Boolean = KeyValueStore.isUserPolicyAccepted == true
    }
}
