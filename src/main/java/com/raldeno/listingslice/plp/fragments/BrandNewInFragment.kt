/*
 * Displays a screen of new arrivals for a brand, using a layout that holds a skeleton image and a
 * Compose view. The navigation arguments are passed into the screen's own view model, while the
 * wishlist and promotion view models are shared at activity scope. Once the view exists, the
 * toolbar is set up and the view model's UI state is observed. On each state change the skeleton
 * is shown or hidden, and the Compose view either renders the loaded data or is cleared so that a
 * retry error can be shown.
 */
package com.raldeno.listingslice.plp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.compose.ImpressionRootNode
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.utils.PresentationStyle
import com.raldeno.appservice.common.accountRepo
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.FragmentBrandNewInBinding
import com.raldeno.listingslice.plp.compose.BrandNewInScreen
import com.raldeno.listingslice.plp.viewmodels.BrandNewInViewModel
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.fragments.WishListAnimationFragment
import com.raldeno.pandakit.navigations.SearchPageParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.promotion.PromoSharedViewModel
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BrandNewInFragment :
    WishListAnimationFragment<FragmentBrandNewInBinding>() {

    /**
     * Resolved lazily from the fragment's arguments, and first read when the view model below is
     * created.
     */
    private val navArgs by navArgs<BrandNewInFragmentArgs>()

    /**
     * Created on first access with the navigation arguments as its construction parameter, so it
     * must not be touched before the fragment has its arguments.
     */
    val brandNewInViewModel: BrandNewInViewModel by viewModel {
        parametersOf(
            navArgs
        )
    }

    /**
     * Scoped to the activity, so every fragment in the same activity that asks for it gets the
     * same instance.
     */
    private val wishlistSharedViewModel: WishlistSharedViewModel by activityViewModel()

    private val promoViewModel: PromoSharedViewModel by activityViewModel()

    private fun initView() {
        binding.root.setContentDesc(PandaKitContentDescription.PAGE_BRAND_NEW_IN.value)
        setTitle(localizedString(R.string.listing_newin_landing_title))
        // If there is no toolbar, the title is still set but no trailing items are added.
        toolbar?.let { toolbar ->
            toolbar.setBackgroundColor(colorInt(R.color.fill6))
            // The native-search flag is read inside the click lambda, so its value is taken at tap
            // time rather than when the toolbar is built.
            toolbar.setTrailingNavItems(
                listOf(
                    NavToolbar.NavItem(
                        drawable(R.drawable.ic_search),
                        onClickListener = {
                            toolbar.navigator.navigate(
                                getPageName(R.string.page_search),
                                SearchPageParameter(accountRepo.shouldGoToNativeSearch())
                            )
                        },
                        contentDescription = PandaKitContentDescription.NAV_SEARCH.value
                    ),
                    NavToolbar.NavItem(
                        iconResource = wishListIcon,
                        onClickListener = { toolbar.navigator.navigate(getPageName(R.string.page_wishlist)) },
                        contentDescription = PandaKitContentDescription.NAV_WISHLIST.value
                    )
                )
            )
        }
    }

    private fun observeEvents() {
        with(brandNewInViewModel) {
            // Bound to the view lifecycle, so updates stop once the view is destroyed and never
            // reach a binding that is gone.
            brandsNewInUiState.observe(viewLifecycleOwner, {
                when (it) {
                    is Result.Loading -> {
                        binding.ivSkeleton.visibility = View.VISIBLE
                    }
                    is Result.Success -> {
                        binding.ivSkeleton.visibility = View.GONE
                        // Every Success replaces the whole composition with the newly delivered
                        // data.
                        binding.composeView.setContent {
                            ImpressionRootNode(modifier = Modifier.fillMaxWidth()) {
                                BrandNewInScreen(
                                    brandNewInUiState = it.data,
                                    brandNewInViewModel = this@BrandNewInFragment.brandNewInViewModel,
                                    wishlistViewModel = wishlistSharedViewModel,
                                    promotionSharedViewModel = promoViewModel,
                                    onReload = { brandNewInViewModel.reload() }
                                )
                            }
                        }
                    }
                    is Result.Failure -> {
                        binding.ivSkeleton.visibility = View.GONE
                        // An empty content block clears any screen rendered earlier, so stale data
                        // does not stay behind the error.
                        binding.composeView.setContent {
                        }

                        // The retry calls getBrandsNewIn, and its result reaches the screen
                        // through this same observer.
                        showRetryError(
                            containerId = R.id.ff_container,
                            onRetry = { brandNewInViewModel.getBrandsNewIn() }
                        )
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so the background colour is in place before any view is created.
        presentationStyle = PresentationStyle(backgroundColor = colorInt(R.color.fill6))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set before the base implementation runs, because the view that call
        // returns becomes the fragment's root.
        setBinding(FragmentBrandNewInBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use the binding and the view lifecycle, which only exist from this point on.
        initView()
        observeEvents()
    }
}
