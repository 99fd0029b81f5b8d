package com.raldeno.homeslice.fragments

/** Refreshes the feedback collection. */
internal class DispatchActionCallback(private val fragment: HomeFragment) : () -> Unit {

    /**
     * Lets this object be passed where a () -> Unit is expected.
     */
    override fun invoke() {
        dispatchAction()
    }


    /** Refresh feedback collection items. */
    fun dispatchAction() {
        fragment.feedbackCollectionViewModel.refresh()
    }
}
