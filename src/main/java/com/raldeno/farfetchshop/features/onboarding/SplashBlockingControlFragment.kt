/*
 * Full-screen blocking message shown during splash. It swallows back presses, fills its texts from
 * the BlockingMessage navigation argument, and has its button ask the update manager to complete
 * an update. Views are looked up in onViewCreated, so the lateinit fields must not be read before
 * then.
 */
package com.raldeno.farfetchshop.features.onboarding

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.helpers.AppUpdateHelper

class SplashBlockingControlFragment :
    FFParentFragment<SplashBlockingControlPresenter>() {

    override fun getResourceLayout(): Int = R.layout.splash_control_layout

    private lateinit var firstMessageView: TextView
    private lateinit var secondMessageView: TextView
    private lateinit var ctaButton: DSButtonPrimary

    private val navArgs by navArgs<SplashBlockingControlFragmentArgs>()

    /**
     * Keys looked up in the argument's messages map.
     */
    private val FIRST_MESSAGE_KEY = "firstMessage"
    private val SECOND_MESSAGE_KEY = "secondMessage"
    private val CTA_KEY = "cta"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        firstMessageView = requireView().findViewById(R.id.firstMessage)
        secondMessageView = requireView().findViewById(R.id.secondMessage)
        ctaButton = requireView().findViewById(R.id.button)

        // An enabled callback consumes every back press. It is registered with viewLifecycleOwner,
        // so it is removed when this view is destroyed.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Ignore Back Press by Not delegating it up
            }
        }
        (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            callback
        )

        // Each message is written and made visible only when present and non-empty. Otherwise the
        // view keeps whatever state the layout gives it.
        navArgs.blockingMessage.messages.run {
            val firstMessage = this[FIRST_MESSAGE_KEY]
            if (firstMessage != null && firstMessage.isNotEmpty()) {
                firstMessageView.text = firstMessage
                firstMessageView.visible()
            }

            val secondMessage = this[SECOND_MESSAGE_KEY]
            if (secondMessage != null && secondMessage.isNotEmpty()) {
                secondMessageView.text = secondMessage
                secondMessageView.visible()
            }

            val cta = this[CTA_KEY]
            // Unlike the messages, an empty CTA string is still applied and blanks the label. A
            // missing key keeps the layout's text.
            if (cta != null) {
                ctaButton.text = cta
            }
        }

        ctaButton.setOnClickListener {
            AppUpdateHelper.appUpdateManager.completeUpdate()
        }
    }
}
