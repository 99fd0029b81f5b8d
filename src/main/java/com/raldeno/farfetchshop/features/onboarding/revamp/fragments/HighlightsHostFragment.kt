/*
 * Runs a two-page onboarding pager inside the start flow. Page changes restyle the indicator,
 * welcome text and close button, and report page views through the presenter's dataSource. Clicks
 * from the adapter's pages either advance the pager, open AuthenticationActivity or end the start
 * screen. Back presses step back one page until the first page, which records an exit and pops the
 * navigation stack. A successful authentication result also ends the start screen.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.raldeno.branding.pdp.FFbPageIndicatorStatic
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.AuthenticationActivity
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.onboarding.revamp.ClickOnBoardingEvent
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightsHostPresenter
import com.raldeno.farfetchshop.features.onboarding.revamp.HighlightsOnPageChangeCallback
import com.raldeno.farfetchshop.features.onboarding.revamp.adapters.BaseHighlightsAdapter
import com.raldeno.farfetchshop.features.onboarding.revamp.adapters.ShortExperienceHighlightsPagerAdapter
import com.raldeno.farfetchshop.features.start.StartActivity
import com.raldeno.farfetchshop.utils.ErrorUtils

class HighlightsHostFragment : FFParentFragment<HighlightsHostPresenter>() {

    private lateinit var pageIndicator: FFbPageIndicatorStatic
    private lateinit var viewPager: ViewPager2
    private lateinit var closeButton: ImageButton
    private lateinit var welcomeText: TextView

    /**
     * Starts at -1 so the first applyPageStyle(0) call is never skipped by the same-page check.
     */
    private var selectedPage: Int = -1
    /**
     * Page count shared by the indicator, the offscreen page limit and the last-page test for
     * NEXT.
     */
    private val totalHighlights: Int = 2
    /**
     * -1 marks that no page view has been reported yet.
     */
    private var lastPageViewed = -1

    /**
     * Overwritten with the adapter's tag for each page that is reported.
     */
    var currentFragmentTag: String = "HighlightStepOneFragment"
    var nextFragmentTag: String = "HighlightStepTwoFragment"

    /**
     * Loads the transition's animation so that work can run once it ends. If loading throws, for
     * example when nextAnim is 0 and no resource exists, the default from super is used and no
     * listener is attached.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return try {
            val animation = AnimationUtils.loadAnimation(activity, nextAnim)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    if (enter) { // open anim complete
                        // Only after the enter animation finishes are both pages kept alive, which
                        // defers building the offscreen page until the transition is over.
                        viewPager.offscreenPageLimit = totalHighlights
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
            animation
        } catch (ex: Exception) {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.pageIndicator = view.findViewById(R.id.pageIndicator)
        this.viewPager = view.findViewById(R.id.viewPager)
        this.closeButton = view.findViewById(R.id.close_image_view)
        this.welcomeText = view.findViewById(R.id.welcome_text)

        // Restyles and reports each selected page. Also resets the scale-up animation of the page
        // being left, through the adapter.
        val onPageChangedCallback = object : HighlightsOnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                applyPageStyle(position)
                sendChildFragmentsPageViews(position)
            }

            override fun onHideFragment(lastPosition: Int) {
                (viewPager.adapter as BaseHighlightsAdapter).resetScaleUpAnimationByPosition(
                    lastPosition
                )
            }
        }

        viewPager.adapter = ShortExperienceHighlightsPagerAdapter(requireActivity(), ::handleClick)
        viewPager.registerOnPageChangeCallback(onPageChangedCallback)
        // Styles the first page directly because the pager's callback may not have fired yet. The
        // selectedPage guard makes a later callback for page 0 a no-op.
        applyPageStyle(0)

        // Bound to viewLifecycleOwner, so the callback is removed with the view. On page 0 it
        // records the exit and pops the navigation stack; on any other page it moves back one
        // page.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewPager.currentItem == 0) {
                    dataSource.setExitInteraction("SplashLanguageFragment")
                    findNavController().popBackStack()
                } else {
                    viewPager.currentItem = viewPager.currentItem - 1
                }
            }
        })

        closeButton.setOnClickListener { finishStartScreen() }
    }

    /**
     * Passed to the adapter, which calls it with the event for the button tapped on a page.
     */
    private fun handleClick(event: ClickOnBoardingEvent) {
        when (event) {
            // On the last page, currentItem 1 plus 1 equals totalHighlights (2), so the screen
            // finishes. On page 0 the pager moves to page 1.
            ClickOnBoardingEvent.NEXT -> if (viewPager.currentItem + 1 == totalHighlights) finishStartScreen() else viewPager.currentItem = viewPager.currentItem + 1

            ClickOnBoardingEvent.JOIN_US -> {
                dataSource.setExitInteraction("sign_up")
                // Request code 110 is what onActivityResult checks. authenticationType is 1 here
                // and 0 for SIGN_IN; both use mode 1.
                openActivityForResult(
                    AuthenticationActivity::class.java,
                    Bundle().apply {
                        putInt("authenticationType", 1)
                        putInt("AUTHENTICATION_MODE", 1)
                    },
                    110
                )
            }
            ClickOnBoardingEvent.SIGN_IN -> {
                dataSource.setExitInteraction("sign_in")
                openActivityForResult(
                    AuthenticationActivity::class.java,
                    Bundle().apply {
                        putInt("authenticationType", 0)
                        putInt("AUTHENTICATION_MODE", 1)
                    },
                    110
                )
            }
            ClickOnBoardingEvent.NOT_NOW -> {
                dataSource.setExitInteraction("not now")
                finishStartScreen()
            }
            // Push buttons are only tracked; neither changes the page or ends the screen.
            ClickOnBoardingEvent.NOT_NOW_PUSH -> dataSource.trackTapPushButtonOnBoarding(false)
            ClickOnBoardingEvent.ALLOW_PUSH -> dataSource.trackTapPushButtonOnBoarding(true)
        }
    }

    /**
     * The first call always reports page 0, whatever position it was given. Later calls report
     * only when the position differs from the last one. Example: 0 reports page 0; then 1 reports
     * page 1; selecting 1 again reports nothing, but lastPageViewed is still updated.
     */
    private fun sendChildFragmentsPageViews(position: Int) {
        if (lastPageViewed == -1) {
            currentFragmentTag = (viewPager.adapter as BaseHighlightsAdapter)
                .getFragmentTagByPosition(0)
            dataSource.updatePageView(currentFragmentTag, 0)
            lastPageViewed = 0
        } else {
            if (position != lastPageViewed) {
                viewPager.adapter?.getItemId(position)
                // Tag lookup and reporting run inside ErrorUtils.ignoreExceptions, so a failure
                // here does not stop lastPageViewed from being updated below.
                ErrorUtils.ignoreExceptions {
                    currentFragmentTag = (viewPager.adapter as BaseHighlightsAdapter)
                        .getFragmentTagByPosition(position)
                    dataSource.updatePageView(currentFragmentTag, position)
                }
            }
            lastPageViewed = position
        }
    }

    override fun getResourceLayout(): Int = R.layout.highlights_host_screen

    /**
     * Same logic as the dispatcher callback. It returns false on page 0 so the caller handles back
     * itself, and true when it stepped back a page.
     */
    override fun onBackPress(): Boolean {
        return if (viewPager.currentItem == 0) {
            dataSource.setExitInteraction("SplashLanguageFragment")
            false
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
            true
        }
    }

    /**
     * Does nothing unless the activity callback is a StartActivity.
     */
    private fun finishStartScreen() {
        (mActivityCallback as? StartActivity)?.apply {
            onStartFinished(true)
        }
    }

    /**
     * Returns early when the page is already styled. Page 0 uses brand1 for the active dash and
     * the welcome text; every other page uses brand5 and text3. The cross icon is the same in both
     * branches.
     */
    private fun applyPageStyle(page: Int) {
        if (selectedPage == page) {
            return
        }
        selectedPage = page

        if (page == 0) {
            pageIndicator.configurePageIndicator(
                totalHighlights,
                FFbPageIndicatorStatic.PageIndicatorType.Dash(
                    com.raldeno.branding.R.color.brand1,
                    com.raldeno.branding.R.color.brand3
                ),
                true
            )
            welcomeText.setTextColor(ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.brand1))
            closeButton.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    com.raldeno.branding.R.drawable.ds_icon_cross
                )
        } else {
            pageIndicator.configurePageIndicator(
                totalHighlights,
                FFbPageIndicatorStatic.PageIndicatorType.Dash(
                    com.raldeno.branding.R.color.brand5,
                    com.raldeno.branding.R.color.brand3
                ),
                true
            )
            welcomeText.setTextColor(ContextCompat.getColor(requireContext(), com.raldeno.branding.R.color.text3))
            closeButton.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    com.raldeno.branding.R.drawable.ds_icon_cross
                )
        }

        pageIndicator.setSelectedPage(page)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK for request 110, the code both authentication launches use, ends the
        // start screen. super is called in every case.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK)
            finishStartScreen()
        super.onActivityResult(requestCode, resultCode, data)
    }
}
