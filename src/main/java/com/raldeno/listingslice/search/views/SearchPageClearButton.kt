/*
 * Shows a clear control that needs two taps: the first tap expands it to show its title, and a
 * second tap while it is expanded reports a clear request to the listener and collapses it. The
 * collapsed flag is the only state, and updateLayout turns it into padding and title visibility.
 * Each expansion starts a three-second coroutine on the main thread that collapses the control
 * again with an animated transition. All timer coroutines are children of one job, so cancelling
 * its children drops a pending collapse.
 */
package com.raldeno.listingslice.search.views

import android.content.Context
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ViewSearchClearButtonBinding

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchPageClearButton(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet), View.OnClickListener {

    private lateinit var binding: ViewSearchClearButtonBinding
    private val timerJob: CompletableJob = Job()
    /**
     * Main dispatcher, because the delayed collapse changes views and must run on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + timerJob)
    /**
     * Starts true, so the title is hidden and the end padding is zero until the first tap.
     */
    private var collapsed = true

    var eventListener: SearchPageClearEvent? = null

    init {
        binding =
            ViewSearchClearButtonBinding.inflate(LayoutInflater.from(context), this)
        updateLayout()
        setOnClickListener(this)
    }

    private fun updateLayout() {
        // The start padding is always spacing_S, and the end padding is added only while expanded,
        // which keeps the collapsed icon snug.
        setPadding(
            context.resources.getDimension(R.dimen.spacing_S).toInt(),
            0,
            if (collapsed) 0 else context.resources.getDimension(R.dimen.spacing_S).toInt(),
            0
        )

        binding.clearTitle.visibility = if (collapsed) GONE else VISIBLE
    }

    // Collapses the button again after three seconds.
    private fun restartTimer() {
        // Drops any pending collapse, so only one timer runs at a time. The parent job stays
        // active, so launch still works.
        timerJob.cancelChildren()
        scope.launch {
            delay(3000)
            collapsed = true
            // Must come before updateLayout so that the padding and visibility change is animated.
            TransitionManager.beginDelayedTransition(
                this@SearchPageClearButton, TransitionInflater.from(context)
                    .inflateTransition(R.transition.transition_search_clear)
            )
            updateLayout()
        }
    }

    override fun onClick(v: View?) {
        // A tap while collapsed only expands the control, so a single accidental tap never clears
        // anything.
        if (collapsed) {
            collapsed = false
            TransitionManager.beginDelayedTransition(
                this@SearchPageClearButton, TransitionInflater.from(context)
                    .inflateTransition(R.transition.transition_search_clear)
            )
            updateLayout()
            restartTimer()
        } else {
            // The listener is notified before collapsing. If no listener is set, the control still
            // collapses and nothing is reported.
            eventListener?.onClearRequested(this)
            // Stops the pending timer so it does not later run a second, redundant collapse
            // transition.
            timerJob.cancelChildren()
            collapsed = true
            updateLayout()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the parent job, so any pending collapse stops once the view leaves the window.
        timerJob.cancel()
    }

    interface SearchPageClearEvent {
        fun onClearRequested(button: SearchPageClearButton)
    }
}
