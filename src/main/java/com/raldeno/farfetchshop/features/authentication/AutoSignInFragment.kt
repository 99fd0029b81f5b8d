/*
 * Shows the auto sign-in screen with an enable button and a later button, backed by a
 * SignInPasswordPresenter. When the view is created, it starts a tracking-info refresh that runs
 * in the background, and it attaches a click listener to each button. Both buttons use the same
 * listener type and differ only in the integer passed to it.
 */
package com.raldeno.farfetchshop.features.authentication

import android.os.Bundle
import android.view.View
import com.raldeno.branding.ds.action.DSButtonGhostDark
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.utils.ErrorUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class AutoSignInFragment : BaseAuthenticationChildFragment<SignInPasswordPresenter>() {
    private lateinit var enableButton: DSButtonPrimary
    private lateinit var laterButton: DSButtonGhostDark

    override fun getResourceLayout(): Int =
        R.layout.fragment_auto_sign_in

    override fun getSnackbarAnchorView(): View? = null

    override fun getFragmentTag() = TAG

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        enableButton = requireView().findViewById(R.id.enableButton)
        laterButton = requireView().findViewById(R.id.laterButton)

        // The refresh subscribes on the io scheduler and delivers on the main thread. An error is
        // reported as non-fatal in doOnError and then swallowed by the empty error handler, so it
        // never crashes the screen. The Disposable is handed to addDisposable.
        addDisposable(
            dataSource.updateTrackingInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError { throwable ->
                    ErrorUtils.throwNonFatal(throwable)
                }
                .subscribe({ }, { })
        )

        // The second argument, 0 for enable and 1 for later, is the only thing that tells the two
        // listeners apart.
        enableButton.setOnClickListener(AutoSignInClickListener(this, 0))
        laterButton.setOnClickListener(AutoSignInClickListener(this, 1))
    }

    /**
     * This fragment opts out of event bus registration.
     */
    override fun registerToEventBus(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(): AutoSignInFragment {
            return AutoSignInFragment()
        }

        const val TAG = "AutoSignInFragment"
    }
}
