package com.raldeno.homeslice.fragments

/** Records close-notice analytics and dismisses the home screen notice. */
internal class DismissNoticeCallback(private val fragment: HomeFragment) : () -> Unit {

    override fun invoke() {
        dismissNotice()
    }


    /** Record close-notice analytics and dismiss it. */
    fun dismissNotice() {
        // The close action is tracked before the view model dismisses the notice.
        fragment.trackAction("close")
        fragment.homeViewModel.dismissNotice()
    }
}
