/*
 * Shows a searchable list of countries, lets the user pick one and, after a confirmation dialog,
 * switches the app to that country and restarts it. onViewCreated binds the views, attaches two
 * text watchers (one filters the list, one scrolls back to the top after a pause in typing),
 * routes window insets to the companion helper and finally calls setupRecyclerView, which
 * subscribes to dataSource.mapAllCountries and fills the list. A tap on a row requests change data
 * for that row's country and opens a dialog whose positive button calls changeCountry and restarts
 * the app. The views and adapter are lateinit, so they must be bound in onViewCreated before
 * setupRecyclerView or onActivityCreated touch them. The main-thread handler and searchRunnable
 * are shared by the debounce watcher and onDestroy.
 */
package com.raldeno.farfetchshop.features.me.regionselection

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.FFbToolbar
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.branding.widgets.FFbSearchView
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.me.MeRegionsListPresenter
import com.raldeno.farfetchshop.features.me.regionselection.components.MeRegionsListAdapter
import com.raldeno.farfetchshop.features.me.regionselection.components.MeRegionsListViewHolder
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFFastScrollRecyclerView
import com.raldeno.toolkit.rx.RxResult
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class MeRegionsListFragment : FFParentFragment<MeRegionsListPresenter>() {

    private lateinit var searchView: FFbSearchView
    private lateinit var recyclerView: FFFastScrollRecyclerView
    private lateinit var regionsListAdapter: MeRegionsListAdapter
    /**
     * Debounce delay in milliseconds for the scroll-to-top runnable. Each keystroke restarts the
     * wait, so the scroll runs only after 350 ms without typing.
     */
    private val debounceDelay: Long = 350
    /**
     * Bound to the main looper so that posted runnables run on the UI thread and can touch the
     * RecyclerView.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as an empty runnable so removeCallbacks in afterTextChanged and onDestroy always has
     * a value to remove, even before anything is typed. It is replaced on every text change.
     */
    private var searchRunnable: Runnable = Runnable { }
    /**
     * Bound in onViewCreated. onActivityCreated gives it extra top padding when the
     * blocking-screen argument is set.
     */
    lateinit var countriesLayout: LinearLayout

    /**
     * isBlockingScreenAvailable is read both here in the fragment and by applyWindowInsets in the
     * companion.
     */
    private val navArgs: MeRegionsListFragmentArgs by navArgs()

    override fun getResourceLayout(): Int = R.layout.fragment_me_regions_list

    /**
     * Builds a new adapter and a new subscription on every call. It is called from onViewCreated
     * and again from removeError, so each retry reloads the list from scratch.
     */
    private fun setupRecyclerView() {
        regionsListAdapter = MeRegionsListAdapter(dataSource.getCurrentCountryId())
        recyclerView.setFastScrollAdapter(regionsListAdapter, false)
        regionsListAdapter.setRecyclerItemClickListener { position, viewHolder ->
            onRecyclerItemClick(position, viewHolder)
        }

        // hide the keyboard while the list is touched
        recyclerView.setOnTouchListener { _, _ ->
            showKeyBoard(false)
            // Returning false leaves the touch unconsumed, so the list still scrolls and rows
            // still receive clicks.
            false
        }
        // addDisposable ties the subscription to the fragment so it can be disposed with it.
        addDisposable(
            dataSource.mapAllCountries()
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .doOnError {
                    showMainLoading(false)
                    showFullScreenError(null)
                }.subscribe {
                    when (it.status) {
                        RxResult.Status.LOADING -> showMainLoading(true)
                        // A SUCCESS result with null data changes nothing here. Non-empty data in
                        // second is shown, and an empty or null list shows the error screen.
                        RxResult.Status.SUCCESS -> it.data?.let { pairData ->
                            if (pairData.second?.isNotEmpty() == true) {
                                // scroll to the current country once the items are laid out
                                val globalLayoutListener =
                                    object : ViewTreeObserver.OnGlobalLayoutListener {
                                        // onGlobalLayout fires on every layout pass. The check
                                        // waits until the adapter updates are applied, so the
                                        // scroll position is computed from the final item list.
                                        override fun onGlobalLayout() {
                                            if (!recyclerView.hasPendingAdapterUpdates()) {
                                                // Removing the listener keeps later layouts, for
                                                // example while filtering, from jumping back to the
                                                // current country.
                                                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(
                                                    this
                                                )
                                                val itemsDataList =
                                                    regionsListAdapter.getItems()
                                                recyclerView.scrollToPosition(
                                                    dataSource.getCurrentCountryPosition(
                                                        itemsDataList
                                                    )
                                                )
                                            }
                                        }
                                    }
                                // The listener is registered before addItems so that it catches
                                // the first layout that contains the new items.
                                recyclerView.viewTreeObserver
                                    .addOnGlobalLayoutListener(globalLayoutListener)
                                recyclerView.addItems(
                                    pairData.second,
                                    pairData.first
                                )
                                showMainLoading(false)
                            } else {
                                showMainLoading(false)
                                showFullScreenError(null)
                            }
                        }
                        RxResult.Status.ERROR -> {
                            showMainLoading(false)
                            showFullScreenError(null)
                        }
                    }
                }
        )
    }

    /**
     * onActivityCreated runs after onViewCreated, so countriesLayout is already bound here. In
     * blocking mode the bag icon is hidden and the list is pushed down by spacing_C24.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (navArgs.isBlockingScreenAvailable) {
            // If there is no toolbar, the padding step is skipped as well.
            mFFbToolbar?.let { toolbar ->
                (toolbar as FFbToolbar).apply {
                    hideBagItemsAndIcon()
                    countriesLayout.setPaddingRelative(
                        countriesLayout.paddingStart,
                        countriesLayout.resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt(),
                        countriesLayout.paddingEnd,
                        countriesLayout.paddingBottom
                    )
                }
            }
        }
    }

    override fun onBackPress(): Boolean {
        // searchView.clearFocus() makes the edit text lose focus, which hides the keyboard.
        searchView.clearFocus() // this is to force the current edit text view to lose focus and consequently hide the keyboard
        showKeyBoard(false)
        return super.onBackPress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending debounce runnable so it cannot scroll a list that belongs to a destroyed
        // fragment.
        handler.removeCallbacks(searchRunnable)
    }

    /**
     * Rows whose view holder has a null country do nothing. Each click starts its own change-data
     * request, and its result decides between the dialog and the error screen.
     */
    @SuppressLint("CheckResult")
    fun onRecyclerItemClick(clickPosition: Int, viewHolder: RecyclerView.ViewHolder?) {
        (viewHolder as MeRegionsListViewHolder).country?.let { country ->
            addDisposable(
                dataSource.getChangeCountryData(country)
                    .compose(applyTransformationAndBind())
                    .startWithItem(RxResult.loading())
                    .subscribe {
                        when (it.status) {
                            RxResult.Status.LOADING -> showMainLoading(true)
                            RxResult.Status.SUCCESS -> {
                                it.data?.let { data ->
                                    showMainLoading(false)
                                    val country = data.country
                                    val countryProperty = data.countryProperty
                                    // The dialog opens only when both the currency and
                                    // countryProperty are present. Otherwise the full-screen error
                                    // is shown.
                                    if (country.currency != null && countryProperty != null) {
                                        val dialogTitle = getString(R.string.change_region)
                                        val dialogMessage =
                                            getString(R.string.change_region_message)
                                        val dialogMessageWithLanguage =
                                            getString(R.string.change_region_language_message)
                                        // getChangeCountryMessage receives both templates together
                                        // with the change data and returns the final dialog text.
                                        val message = dataSource.getChangeCountryMessage(
                                            dialogMessage,
                                            dialogMessageWithLanguage,
                                            data
                                        )
                                        val buttonPositiveText =
                                            getString(com.raldeno.common.R.string.ok)
                                        val buttonStyle = DialogButtonStyle.DS_GHOST_DARK
                                        val buttonNegativeText =
                                            getString(com.raldeno.common.R.string.cancel)
                                        val config = DSDialogConfiguration(
                                            title = dialogTitle,
                                            message = message,
                                            positiveBtnText = buttonPositiveText,
                                            positiveBtnStyle = buttonStyle,
                                            negativeBtnText = buttonNegativeText,
                                            negativeBtnStyle = buttonStyle
                                        )
                                        val listener =
                                            object : ConvenienceAlertDialogListener() {
                                                // Captured when the dialog is built, so both
                                                // tracking calls report the alpha-2 code of the
                                                // country from this request's data.
                                                val countryAlpha2Code = data.country.alpha2Code

                                                override fun onPositiveButtonClicked() {
                                                    showMainLoading(true)
                                                    val isCountrySelected =
                                                        dataSource.changeCountry(
                                                            country,
                                                            countryProperty
                                                        )
                                                    // changeCountry returns a nullable Boolean and only
                                                    // true counts as success. False or null just hides
                                                    // the loader and leaves the user on this screen.
                                                    if (isCountrySelected == true) {
                                                        // On success the push subscription is synced and the
                                                        // confirmation is tracked before the keyboard is
                                                        // hidden and the app restarts.
                                                        dataSource.syncPushSubscription()
                                                        dataSource.trackConfirmChangeRegion(
                                                            countryAlpha2Code
                                                        )
                                                        showKeyBoard(false)
                                                        restartApplicationDifferentRegion(null)
                                                    } else {
                                                        showMainLoading(false)
                                                    }
                                                }

                                                // Cancelling only records the dismissal and changes
                                                // no state.
                                                override fun onNegativeButtonClick() {
                                                    dataSource.trackDismissChangeRegion(
                                                        countryAlpha2Code
                                                    )
                                                }
                                            }
                                        val elementDSAlertDialog =
                                            DSAlertDialog.newInstance(config, listener)
                                        // The dialog is shown through childFragmentManager, so it
                                        // belongs to this fragment.
                                        elementDSAlertDialog.show(
                                            childFragmentManager,
                                            "DsAlertDialog"
                                        )
                                    } else {
                                        showMainLoading(false)
                                        showFullScreenError(null)
                                    }
                                }
                            }
                            RxResult.Status.ERROR -> {
                                showMainLoading(false)
                                showFullScreenError(null)
                            }
                        }
                    }
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // recycler view
        recyclerView = requireView().findViewById<FFFastScrollRecyclerView>(R.id.regions_list_recyclerview)
        searchView = requireView().findViewById(R.id.regions_search_view)
        countriesLayout = requireView().findViewById(R.id.countriesLayout)
        recyclerView = view.findViewById(R.id.regions_list_recyclerview)
        recyclerView.isNestedScrollingEnabled = false

        // IME_ACTION_DONE makes the keyboard's action key close input instead of adding a newline.
        searchView.searchInputText.imeOptions = EditorInfo.IME_ACTION_DONE

        searchView.searchInputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Reads the field itself, trimmed, rather than the callback argument. For
                    // example, "  fr " is sent to filterCountriesList as "fr", and whitespace-only
                    // text counts as empty.
                    val incomingFilterText = searchView.searchInputText.text.trim()
                    if (incomingFilterText.isNotEmpty()) {
                        val filteredLists =
                            dataSource.filterCountriesList(incomingFilterText.toString())
                        // Clearing first makes the filtered result replace the list instead of
                        // being appended to it.
                        recyclerView.clear()
                        recyclerView.addItems(filteredLists.second, filteredLists.first)
                    } else {
                        // Empty text restores the unfiltered list. If unfilteredAdapterCountryList
                        // is null, the list is left as it is.
                        dataSource.unfilteredAdapterCountryList?.let {
                            recyclerView.clear()
                            recyclerView.addItems(it.second, it.first)
                        }
                    }
                }
            }
        )
        // touching outside the search field drops its focus and hides the keyboard
        view.setOnTouchListener { _, _ ->
            view.clearFocus()
            showKeyBoard(false)
            // Returning false lets the touch continue to child views.
            false
        }
        // The keyboard follows the focus of the field: it shows when the field gains focus and
        // hides when the field loses it.
        searchView.searchInputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            showKeyBoard(hasFocus)
        }
        searchView.searchInputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(text: Editable?) {
                    // Typing "ger" quickly cancels the runnables posted for "g" and "ge", so only
                    // one scroll runs, 350 ms after the "r".
                    handler.removeCallbacks(searchRunnable)
                    searchRunnable = Runnable {
                        // For blank text the runnable does nothing, because the first watcher has
                        // already restored the full list.
                        if (!text.isNullOrBlank()) {
                            recyclerView.scrollToPosition(0)
                        }
                    }
                    handler.postDelayed(
                        searchRunnable,
                        debounceDelay
                    )
                }
            }
        )

        // Every inset dispatch for the root view goes through applyWindowInsets in the companion.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
            applyWindowInsets(this@MeRegionsListFragment, v, windowInsets)
        }

        // Runs last, because it needs recyclerView and the adapter wiring bound above.
        setupRecyclerView()
    }

    override fun removeError() {
        super.removeError()
        // Retrying after an error rebuilds the adapter and subscribes to the country list again.
        setupRecyclerView()
    }

    /**
     * Restart the whole application to reload all resources for a new region
     */
    fun restartApplicationDifferentRegion(bundleToReload: Bundle?) {
        // The flag is set through dataSource before the restart.
        dataSource.setShowSelectCountryBottomSheet()
        restartApplicationWithBundle(bundleToReload)
        dataSource.updateAllClusters()
    }

    companion object {
        /**
         * Sets the bottom margin to the system-bar bottom inset. The top margin is the fixed
         * spacing_C24 in blocking mode with a toolbar, and the top inset otherwise. For example,
         * with top 63 and bottom 126 in normal mode, the margins become 63 and 126. Returning
         * CONSUMED stops the insets from reaching child views.
         */
        fun applyWindowInsets(
            fragment: MeRegionsListFragment,
            v: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )

            // The cast throws if the parent does not supply MarginLayoutParams.
            val params: ViewGroup.MarginLayoutParams = v.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = insets.bottom
            if (fragment.navArgs.isBlockingScreenAvailable && fragment.mFFbToolbar != null) {
                params.topMargin =
                    fragment.resources.getDimension(com.raldeno.branding.R.dimen.spacing_C24).toInt()
            } else {
                params.topMargin =
                    insets.top
            }
            // Assigning the layout params back requests a new layout, so the changed margins take
            // effect.
            v.layoutParams = params
            return WindowInsetsCompat.CONSUMED
        }
    }
}
