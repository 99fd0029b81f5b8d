/*
 * Debug screen that, on each press of the send button, asks the presenter for POS widgets and
 * writes the loading state, the result list's text or the error message into a text view. The
 * click listener is set in onViewCreated. Each request's subscription is added to the parent's
 * composite disposable.
 */
package com.raldeno.farfetchshop.fragments.debug

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.View
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.extensions.plusAssign
import com.raldeno.core.utils.extensions.toV3
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.PosWidgetTestPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.utils.logging.AppLogger
import com.raldeno.home.domain.models.FFPOSWidget
import com.raldeno.sdk.logger.LogLevel
import com.raldeno.toolkit.rx.RxResult

class PosWidgetTestFragment : FFParentFragment<PosWidgetTestPresenter>(), FFBaseCallback {
    /**
     * Both widget getters look the view up again on every access through requireView, which throws
     * if called before the view is created or after it is destroyed.
     */
    private val requestResult: android.widget.TextView get() = requireView().findViewById(R.id.requestResult)
    private val sendButton: android.widget.Button get() = requireView().findViewById(R.id.sendButton)
    override fun getResourceLayout(): Int {
        return R.layout.fragment_pos_widget
    }

    companion object {
        @JvmField
        var TAG = "PosWidgetTestFragment"

        @JvmStatic
        fun newInstance(): Fragment {
            return PosWidgetTestFragment()
        }
    }
    private fun loadPOSWidget(){
        // The loading item is emitted first, so the text reads "Sending request" before any
        // response arrives. Each click starts another subscription, so repeated clicks run
        // requests side by side. Failures raised by the stream itself, rather than delivered as an
        // error result, only reach the logger and leave the text unchanged.
        val disposable = mDataSource.getPosWidget().toV3()
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading<List<FFPOSWidget>>())
                .subscribe({ resource ->
                    if (resource.data != null || resource.status != RxResult.Status.SUCCESS) {
                        // Success results with null data are dropped; loading and error
                        // results change the text even without data.
                        when (resource.status) {
                            RxResult.Status.SUCCESS -> requestResult.text = resource.data!!.toString()
                            RxResult.Status.ERROR -> requestResult.text = resource.requestError!!.message
                            RxResult.Status.LOADING -> requestResult.text = "Sending request"
                        }
                    }
                }, { throwable ->
                    AppLogger.getInstance().log(LogLevel.ERROR, TAG, "Error in POS Widget: ${throwable.message}")
                })
        mCompositeDisposable += (disposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendButton.setOnClickListener { loadPOSWidget() }
    }
}
