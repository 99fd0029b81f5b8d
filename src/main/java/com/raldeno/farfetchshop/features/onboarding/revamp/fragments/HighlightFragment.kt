/*
 * Shared base for onboarding highlight pages that all inflate one common layout. onViewCreated
 * binds every view, pads the button bars for system insets, lets the subclass fill in content
 * through setupView, and then wires the four buttons to send ClickOnBoardingEvent values to the
 * onClick callback. Each time the page resumes, its image zooms slowly from 1.0 to 1.1 scale.
 * resetScaleUpAnimation snaps the image back to 1.0 so the zoom can play again the next time the
 * page is shown. setupLastPage switches the page to the final set of actions.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.ds.action.DSButtonTertiary
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.onboarding.revamp.ClickOnBoardingEvent
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightPresenter

abstract class HighlightFragment<T : HighlightPresenter> : FFParentFragment<T>() {

    override fun getResourceLayout(): Int {
        return R.layout.highlight_screen
    }

    lateinit var image: ImageView
    lateinit var title: TextView
    lateinit var description: TextView
    lateinit var itemsContainer: LinearLayout
    lateinit var overlay: View
    lateinit var bottomInformationContainer: LinearLayout

    lateinit var singleButtonContainer: LinearLayoutCompat
    lateinit var doubleButtonContainer: LinearLayoutCompat

    // buttons
    private lateinit var nextButton: DSButtonTertiary
    private lateinit var joinUsButton: DSButtonSecondary
    private lateinit var signInButton: DSButtonTertiary
    private lateinit var notNow: TextView

    protected lateinit var notificationsAllowCTA: Button
    protected lateinit var notificationsNotNowCTA: Button

    lateinit var notificationsGradientOverly: View


    /**
     * The image zooms from initialScale to targetScale, a 10% enlargement, over animationDuration
     * milliseconds, which is five seconds.
     */
    private val initialScale = 1.0f
    private val targetScale = 1.1f
    private val animationDuration = 5000L

    /**
     * Stays null until an owner sets it. Taps made while it is null are dropped by the safe calls
     * below.
     */
    var onClick: ((ClickOnBoardingEvent) -> Unit)? = null

    abstract fun setupView()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        image = view.findViewById(R.id.highlight_image)
        title = view.findViewById(R.id.highlight_title_text)
        description = view.findViewById(R.id.highlight_description_text)
        itemsContainer = view.findViewById(R.id.items_container)
        overlay = view.findViewById(R.id.overlay)
        bottomInformationContainer = view.findViewById(R.id.bottom_information_container)
        singleButtonContainer = view.findViewById(R.id.single_button_container)
        doubleButtonContainer = view.findViewById(R.id.double_button_container)
        notificationsGradientOverly = view.findViewById(R.id.notifications_gradient_overlay)

        nextButton = view.findViewById(R.id.highlight_next_button)
        joinUsButton = view.findViewById(R.id.highlight_join_button)
        signInButton = view.findViewById(R.id.highlight_sign_button)
        notNow = view.findViewById(R.id.highlight_not_now_button)

        notificationsNotNowCTA = view.findViewById(R.id.highlight_not_now_button_notification)
        notificationsAllowCTA = view.findViewById(R.id.highlight_allow_button_notifications)

        // Adds bottom padding equal to the system bar inset so the buttons sit above the
        // navigation bar. The insets are returned unchanged rather than consumed.
        ViewCompat.setOnApplyWindowInsetsListener(singleButtonContainer) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }

        ViewCompat.setOnApplyWindowInsetsListener(doubleButtonContainer) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(bottom = systemBars.bottom)
            insets
        }

        // Runs after all lateinit views are bound and before the click listeners are set, so
        // subclasses can change any view here, including calling setupLastPage.
        setupView()

        nextButton.setOnClickListener {
            onClick?.invoke(ClickOnBoardingEvent.NEXT)
        }
        joinUsButton.setOnClickListener {
            onClick?.invoke(ClickOnBoardingEvent.JOIN_US)
        }
        signInButton.setOnClickListener {
            onClick?.invoke(ClickOnBoardingEvent.SIGN_IN)
        }
        notNow.setOnClickListener {
            onClick?.invoke(ClickOnBoardingEvent.NOT_NOW)
        }
    }

    /**
     * The animation runs from the image's current scale. A page that was not reset would already
     * be at 1.1 and would not visibly zoom again.
     */
    override fun onResume() {
        super.onResume()
        image.animate()
            .scaleX(targetScale)
            .scaleY(targetScale)
            .setDuration(animationDuration)
            .start()
    }

    fun resetScaleUpAnimation() {
        // The check stops a call on a page whose view was never created from throwing
        // UninitializedPropertyAccessException.
        if (::image.isInitialized) {
            image.animate().cancel()
            image.scaleX = initialScale
            image.scaleY = initialScale
        }
    }

    /**
     * Hides the single next action and shows the join, sign-in and not-now actions. The buttons
     * must already be bound, so call this from setupView or later.
     */
    fun setupLastPage() {
        nextButton.gone()
        joinUsButton.visible()
        signInButton.visible()
        notNow.visible()
    }
}
