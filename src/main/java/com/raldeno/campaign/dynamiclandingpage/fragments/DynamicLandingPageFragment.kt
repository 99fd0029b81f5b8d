/*
 * Shows a dynamic landing page as a two-column grid. The navigation args' JSON is parsed into a
 * parameter, and the parameter builds the view model. The view model's row list feeds the adapter,
 * and its one-shot events either open a product page or leave this screen for a fallback deep
 * link. Adapter clicks come back through the listener methods: banner taps open their link here,
 * and product taps go to the view model. Content is loaded only while the view model has no rows,
 * and wish-list flags are rebuilt on every resume.
 */
package com.raldeno.campaign.dynamiclandingpage.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.campaign.R
import com.raldeno.campaign.dynamiclandingpage.adapters.DynamicLandingPageAdapter
import com.raldeno.campaign.dynamiclandingpage.adapters.DynamicLandingPageListener
import com.raldeno.campaign.dynamiclandingpage.models.DLPBannerItem
import com.raldeno.campaign.dynamiclandingpage.models.DLPProductUIModel
import com.raldeno.campaign.dynamiclandingpage.viewmodels.DynamicLandingPageViewModel
import com.raldeno.pandakit.navigations.DynamicLandingPageParameter
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.utils.getMoshi

private const val SPAN_COUNT = 2

class DynamicLandingPageFragment : Fragment(), DynamicLandingPageListener {

    private val args by navArgs<DynamicLandingPageFragmentArgs>()

    val parameter: DynamicLandingPageParameter? by lazy {
        // A missing or unparsable params string gives a null parameter instead of a crash, because
        // runCatching turns the parse exception into null.
        args.params?.let { runCatching { getMoshi().adapter(DynamicLandingPageParameter::class.java).fromJson(it) }.getOrNull() }
    }

    val viewModel by viewModels<DynamicLandingPageViewModel> {
        // The factory runs only when no view model exists yet for this fragment, so the parameter
        // is read into it once.
        viewModelFactory { initializer { DynamicLandingPageViewModel(parameter) } }
    }

    private val landingAdapter by lazy { DynamicLandingPageAdapter(this) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            adapter = landingAdapter
            layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Products take one of the two columns and sit side by side. Headers, banners
                    // and any position outside the item list span both columns.
                    override fun getSpanSize(position: Int) =
                        if (landingAdapter.items.getOrNull(position) is DLPProductUIModel) 1 else SPAN_COUNT
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiModels.observe(viewLifecycleOwner) { landingAdapter.items = it }
        viewModel.openProduct.observe(viewLifecycleOwner, EventObserver {
            navigator.navigate(getPageName(R.string.page_product_detail), ProductDetailParameter(it))
        })
        viewModel.openFallback.observe(viewLifecycleOwner, EventObserver {
            // The empty landing page is popped off the back stack first, and only then is the
            // fallback link opened.
            navigator.pop()
            Navigator.openUri(Uri.parse(it))
        })
        // A view model that survived, such as across a configuration change, already has rows, so
        // the page is not fetched again.
        if (viewModel.uiModels.value == null) viewModel.load()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on every resume makes wish-list changes made on other screens show up when
        // returning here.
        viewModel.refreshWishlistFlags()
    }

    override fun onBannerClick(item: DLPBannerItem, position: Int) {
        // Tapping a banner with no link does nothing.
        item.link?.let { Navigator.openUri(Uri.parse(it)) }
    }

    override fun onProductClick(uiModel: DLPProductUIModel, position: Int) = viewModel.onProductClick(uiModel, position)
}
