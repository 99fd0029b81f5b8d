/*
 * A base fragment for size guide screens, either showing a size table or falling back to contact
 * details. Loading starts on view creation and starts again on each removeError, through the
 * abstract loadSizeGuides. Results arrive through the loadSizeGuideNext, loadSizeGuideError and
 * loadSizeGuideComplete references, and they call showFallback to swap between the two root views.
 * The lateinit views must be assigned before any method that touches them runs. Email and phone
 * taps are tracked, and the phone call waits for a confirmation dialog.
 */
package com.raldeno.farfetchshop.features.sizeguide

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.utils.gone
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.common.extensions.createEmailIntent
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.bottomsheets.BottomSheetSimpleListFragment
import com.raldeno.farfetchshop.views.ff.FFSizeGuideTableView
import com.raldeno.sdk.models.sizeguides.SizeGuideDTO
import com.raldeno.toolkit.http.RequestError
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

abstract class BaseSizeGuideFragment<T : BaseSizeGuidePresenter<FFBaseCallback, out TrackingFragment>> : FFParentFragment<T>() {

    /**
     * showFallback swaps these two roots, so both must be assigned before it is first called, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var sizeGuideView: View
    lateinit var fallbackView: View

    lateinit var categoryButton: Button
    lateinit var leftScalePickerView: Button
    lateinit var rightScaleView: Button

    lateinit var availabilityLabel: TextView
    lateinit var annotationTextView: TextView
    lateinit var footerSizeGuide: LinearLayout
    lateinit var tableView: FFSizeGuideTableView

    /**
     * showFallback(true) looks these up again inside fallbackView each time it runs.
     */
    lateinit var phoneContact: TextView
    lateinit var contactUsCompose: ComposeView

    /**
     * This stays null until the fallback path binds it.
     */
    private var contactUsBottomSheet: ComposeView? = null

    /**
     * SOURCE retention keeps the annotation out of the compiled class; only its constants, one per
     * picker, are of use at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class SELECT_SIZE_GUIDE {
        companion object {
            const val CATEGORY = 0
            const val LEFT_SCALE = 1
            const val RIGHT_SCALE = 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Loading waits until the view exists because the results write into views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSizeGuides()
    }

    /**
     * A retry after an error reuses the first load path, so loadSizeGuides must cope with being
     * called more than once.
     */
    override fun removeError() {
        super.removeError()
        loadSizeGuides()
    }

    abstract fun loadSizeGuides()

    protected val loadingState = mutableStateOf(false)

    /**
     * callback runs only from onPositiveButtonClicked; the negative button triggers nothing here.
     */
    private fun showConfirmationDialog(message: String, callback: () -> Unit) {
        val positiveLabel = getString(com.raldeno.common.R.string.ok)
        val negativeLabel = getString(com.raldeno.common.R.string.cancel)
        val configuration = DSDialogConfiguration(message = message, positiveBtnText = positiveLabel, negativeBtnText = negativeLabel)
        val listener = object : ConvenienceAlertDialogListener() {
            override fun onPositiveButtonClicked() {
                callback()
            }
        }
        DSAlertDialog.newInstance(configuration, listener).show(parentFragmentManager, "DsAlertDialog")
    }

    /**
     * A null email becomes an empty string. If the email intent cannot be started, the catch shows
     * the leaving-app confirmation and hands the tap to OpenLinkCallback.
     */
    internal fun onEmailClick(email: String?) {
        trackingContactType("main", "email")
        try {
            activityCallback.startActivity(createEmailIntent(email.orEmpty()))
        } catch (e: Exception) {
            showConfirmationDialog(
                getString(R.string.leaving_app_confirmation),
                OpenLinkCallback(this, 0)
            )
        }
    }

    internal fun onPhoneNumberClick(phone: String?) {
        trackingContactType("main", "phone")
        // Falls back to the default customer service number
        val phoneValue = if (phone.isNullOrEmpty()) {
            "+44(0)2079460000"
        } else {
            phone
        }
        // The number is formatted to E.164 using the data source's country code.
        val formattedPhoneNumber =
            PhoneFormatUtils.formatNumberToE164(
                phoneValue,
                requireContext(),
                dataSource.countryCode
            )
        // The dialog text shows the raw phoneValue, while the callback receives the E.164 form for
        // the call.
        showConfirmationDialog(
            getString(R.string.phone_call_confirmation, phoneValue),
            CallPhoneCallback(this, formattedPhoneNumber)
        )
    }

    /**
     * The sheet is titled with size_guide_for, and its selection goes back to this fragment
     * through onResult.
     */
    fun showBottomSheetList(requester: Int, list: List<String>) {
        BottomSheetSimpleListFragment.newInstance(
            requester,
            getString(R.string.size_guide_for),
            list,
            -1
        ).apply {
            onResult = SizeGuideFragmentCallback(this@BaseSizeGuideFragment, 2)
        }.show(parentFragmentManager, BottomSheetSimpleListFragment.TAG)
    }

    fun showFallback(visible: Boolean) {
        // The contact and info views start hidden here and stay hidden until the contacts request
        // reports back through its callbacks.
        if (visible) {
            mFFbToolbar.title = getString(R.string.size_guide)
            phoneContact = fallbackView.findViewById(R.id.size_guide_fallback_contact)
            availabilityLabel = fallbackView.findViewById(R.id.size_guide_fallback_availability)
            contactUsCompose = fallbackView.findViewById(R.id.contact_us_compose)
            contactUsBottomSheet = fallbackView.findViewById(R.id.contact_us_bottom_sheet)

            phoneContact.gone()
            availabilityLabel.gone()
            requireView().findViewById<View>(R.id.size_guide_not_available_contact_info).gone()
            requireView().findViewById<View>(R.id.size_guide_not_available_info).gone()

            // uiSubscribe receives the success and error handlers plus showMainLoading for the
            // loading state. The subscription is registered with addDisposable.
            addDisposable(
                dataSource.loadCoreMediaContacts().uiSubscribe(
                    SizeGuideFragmentCallback(this, 0),
                    SizeGuideFragmentCallback(this, 1),
                    ::showMainLoading
                )
            )

            // Only one of the two roots is visible at a time, in either branch.
            sizeGuideView.visibility = View.GONE
            fallbackView.visibility = View.VISIBLE
        } else {
            sizeGuideView.visibility = View.VISIBLE
            fallbackView.visibility = View.GONE
        }
    }

    /**
     * Both contact handlers pass "main" as the action area.
     */
    abstract fun trackingContactType(actionArea: String, contactType: String)

    /** Shows the size guide when tables were found, the contacts fallback otherwise. */
    fun onSizeGuidesSuccess(sizeGuides: List<SizeGuideDTO>) = showFallback(sizeGuides.isEmpty())

    /** A failed load shows the contacts fallback. */
    fun onError(error: RequestError) = showFallback(true)

    /**
     * Returning a bound reference lets a caller pass the handler as a plain function, so an empty
     * list leads to showFallback(true).
     */
    fun loadSizeGuideNext(): (List<SizeGuideDTO>) -> Unit = ::onSizeGuidesSuccess

    fun loadSizeGuideError(): (RequestError) -> Unit = ::onError

    /** Reports the loading state of the size guide request. */
    fun loadSizeGuideComplete(): (Boolean) -> Unit = ::showMainLoading

    /**
     * Each pair is passed to the table's addRows as one row.
     */
    fun updateTableView(sizeTable: List<Pair<String?, String?>>) = tableView.addRows(sizeTable)

    /** The right picker shows the scale the table is converted to. */
    fun updatePrimaryScaleView(scale: String) {
        rightScaleView.text = scale
    }

    /** The left picker is shown, with its scale, only when the category has a second scale. */
    fun updateSecondaryScaleButtonView(leftScale: Pair<Boolean, String>) {
        leftScalePickerView.visibility = if (leftScale.first) View.VISIBLE else View.GONE
        leftScalePickerView.text = leftScale.second
    }
}
