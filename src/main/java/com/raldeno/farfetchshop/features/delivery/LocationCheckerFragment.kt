/*
 * Lets the user type a location and checks whether a delivery method can reach it. The fragment
 * acts as the View for LocationCheckerPresenter. It forwards search submits and clear taps to the
 * presenter, which calls back clearQuery, showLocationResult, showMainLoading and showKeyBoard. A
 * tap on the result button posts a fragment result on the activity's fragment manager, holding
 * whether 90M delivery is enabled, then pops back. A main-thread Handler opens the keyboard after
 * a short delay, and onDestroyView removes that callback.
 */
package com.raldeno.farfetchshop.features.delivery

import android.annotation.SuppressLint
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.navigator.navigator
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.edittext.FFbEditText
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.extensions.getInteger
import com.raldeno.farfetchshop.views.ff.FFLocationCheckerResultView
import com.raldeno.sdk.models.delivery.DeliveryMethodDTO

class LocationCheckerFragment :
    FFParentFragment<LocationCheckerPresenter>(), LocationCheckerPresenter.View {
    override fun getResourceLayout(): Int = R.layout.content_location_checker

    companion object {
        const val LOCATION_DELIVERY_REQUEST_KEY = "LOCATION_DELIVERY_REQUEST_KEY"
        /**
         * Receivers read the flag by this key's string value, which differs from the constant
         * name.
         */
        const val REOPEN_90M_DIALOG = "DISMISS_90M_DIALOG"
    }

    override fun onDestroyView() {
        // Drops any pending keyboard callback so it cannot run against a destroyed view.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
        // Runs after super; the windowToken lookup inside is null-safe, so a missing view just
        // passes null.
        showKeyBoard(false)
    }

    override fun onNavigationClick() {
        super.onNavigationClick()
        showKeyBoard(false)
    }

    lateinit var searchInputText: FFbEditText

    lateinit var clearImage: ImageView

    lateinit var locationCheckerResultView: FFLocationCheckerResultView

    lateinit var loading: ProgressBar

    override val navArgs: LocationCheckerFragmentArgs by navArgs()

    /**
     * Another name for dataSource; both are used in this class.
     */
    private val presenter: LocationCheckerPresenter get() = dataSource

    var shouldReopen90mDialog: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchInputText = view.findViewById(R.id.search_input)
        clearImage = view.findViewById(R.id.search_clear_text)
        locationCheckerResultView =
            view.findViewById(R.id.location_checker_result_view)
        loading = view.findViewById(com.raldeno.branding.R.id.ff_progress_bar)
        // MULTIPLY tints the spinner's drawable with the branding text1 color.
        loading.indeterminateDrawable.setColorFilter(
            ContextCompat.getColor(
                requireContext(),
                com.raldeno.branding.R.color.text1
            ), PorterDuff.Mode.MULTIPLY
        )

        // The hint depends on the presenter's Dubai check, read once when the view is created.
        val hintStringResponse =
            if (dataSource.isDubai()) R.string.location_dubai_checker_hint else R.string.location_checker_hint

        searchInputText.setHint(hintStringResponse)

        // Set up click listeners
        clearImage.setOnClickListener {
            presenter.onClearQueryClicked()
        }
        // Any editor action, whatever its id, sends the current text to the presenter, and
        // returning true consumes it.
        searchInputText.setOnEditorActionListener { _, _, _ ->
            presenter.requestPredictions(searchInputText.text.toString())
            true
        }
        searchInputText.addTextChangedListener(object : TextWatcher {
            // The clear icon is shown only while there is text; clearQuery empties the text, so it
            // hides the icon through this watcher.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    clearImage.gone()
                } else {
                    clearImage.visible()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}
        })

        locationCheckerResultView.setLocationCheckerResultBtnOnClickListener {
            // With no current view item the flag is false, so the 90M dialog is not reopened.
            val shouldReopenDelivery90mDialog =
                locationCheckerResultView.viewItem?.isDelivery90MEnabled ?: false

            // The result goes on the activity's supportFragmentManager, so the listener must be
            // registered on that same manager.
            requireActivity().supportFragmentManager.setFragmentResult(
                LOCATION_DELIVERY_REQUEST_KEY,
                bundleOf(REOPEN_90M_DIALOG to shouldReopenDelivery90mDialog)
            )

            navigator.popBackStack()
        }
        // The delay is the platform's short animation time, read through getInteger, so the
        // keyboard opens after the screen transition.
        val delayMillis = android.R.integer.config_shortAnimTime.getInteger().toLong()

        handler.postDelayed(
            {
                showKeyBoard(true)
            }, delayMillis
        )
    }

    /**
     * Maps the delivery type from the navigation arguments to a DTO type through the presenter.
     */
    private fun resolveDeliveryMethodType(): DeliveryMethodDTO.DeliveryMethodDTOType {
        return dataSource
            .getDeliveryMethodType(
                navArgs.deliveryType
            )
    }

    override fun clearQuery() {
        searchInputText.text?.clear()
        // Also hides any earlier result, so a cleared search shows neither text nor verdict.
        locationCheckerResultView.hide()
    }

    override fun showLocationResult(deliveryType: DeliveryMethodDTO.DeliveryMethodDTOType, isDeliverable: Boolean) {
        // The same view shows the result for both outcomes, with the delivery type passed to each.
        if (isDeliverable) locationCheckerResultView.locationValid(deliveryType)
        else locationCheckerResultView.locationInvalid(deliveryType)
    }

    @SuppressLint("WrongConstant")
    override fun showKeyBoard(show: Boolean) {
        val imm = ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)

        if (show) {
            // Focus is requested first because showSoftInput works on the focused view.
            searchInputText.requestFocus()
            imm?.showSoftInput(
                searchInputText,
                InputMethodManager.SHOW_IMPLICIT
            )
        } else {
            imm?.hideSoftInputFromWindow(
                view?.windowToken,
                InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        }
    }

    override fun showMainLoading(show: Boolean) {
        if (show) {
            // Any old result is hidden while loading; hiding the spinner later does not bring it
            // back, so a new showLocationResult call must follow.
            locationCheckerResultView.hide()
            loading.visible()
        } else {
            loading.gone()
        }
    }
}
