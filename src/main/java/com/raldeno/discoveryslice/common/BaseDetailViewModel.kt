/*
 * Keeps the state of a discovery detail screen. This covers layout heights in pixels, Compose
 * state for the like animation and visible item count, and StateFlows for the product strip, its
 * expansion and its selected cover. setDetail must supply a DiscoveryDetail before share
 * parameters or the common product list can be built. updateStlUiState picks the product strip
 * variant, toggleAndSelectCover flips expansion and moves the index within it, and toErrorMessage
 * maps load failures to user-facing text.
 */
package com.raldeno.discoveryslice.common

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appkit.utils.windowHeight
import com.raldeno.appservice.discovery.DiscoveryDetail
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.common.data.CommonSTLUiState
import com.raldeno.discoveryslice.common.data.DiscoveryRepository
import com.raldeno.discoveryslice.common.data.ProductsByImageSTLUiState
import com.raldeno.discoveryslice.common.data.STLUiState
import com.raldeno.discoveryslice.common.ui.LikeAnimationState
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException
import kotlin.math.roundToInt

open class BaseDetailViewModel(
    private val code: String,
    private val repo: DiscoveryRepository
) : ViewModel() {

    internal var detail: DiscoveryDetail? = null

    internal val eventLiveData = MutableLiveData(Event(Unit))

    /**
     * Heights are computed once when the view model is created, so later window size changes are
     * not reflected.
     */
    private val headerHeightPx = 232.dp2px
    private val stickyBarHeightPx = 72.dp2px
    /**
     * The collapsed height covers the header and the sticky bar together; the offset height is the
     * sticky bar plus 36dp.
     */
    private val collapsedHeightPx = headerHeightPx + stickyBarHeightPx
    private val offsetHeightPx = 36.dp2px + stickyBarHeightPx

    /**
     * The content area is the window height minus the header, rounded to whole pixels.
     */
    private val contentHeightPx = (windowHeight() - headerHeightPx).roundToInt()

    private val visibleItemCount = mutableIntStateOf(5)

    private val likeAnimationState = mutableStateOf(LikeAnimationState.STATIC)

    /**
     * Starts as a common state with no products until updateStlUiState runs.
     */
    private val stlUiState = MutableStateFlow<STLUiState>(CommonSTLUiState(emptyList()))
    private val stlUiStateFlow: StateFlow<STLUiState> = stlUiState.asStateFlow()

    private val currentIndex = MutableStateFlow(0)
    private val currentIndexFlow: StateFlow<Int> = currentIndex.asStateFlow()

    private val expandedState = MutableStateFlow(false)
    private val expandedStateFlow: StateFlow<Boolean> = expandedState.asStateFlow()

    /**
     * Open so a subclass can supply another repository; buildSocialShareParameter goes through
     * this method rather than repo.
     */
    open fun getDiscoveryRepository() = repo

    fun buildSocialShareParameter(isVideoContent: Boolean): SocialShareParameter? {
        // Returns null when no detail has been set.
        return detail?.let {
            getDiscoveryRepository().buildShareParameter(it, isVideoContent)
        }
    }

    fun updateStlUiState(
        isSimplePage: Boolean,
        covers: List<ArticleDataUiModel.CoverPageUiState>?,
    ) {
        // Uses the per-image variant only on a full page where at least one cover has products.
        // For example, covers [A with none, B with two] produce a state holding only [B]. A simple
        // page, null covers or covers without products fall back to the detail's product list,
        // which is empty if the detail or its products are null.
        if (!isSimplePage && covers?.any { !it.productsByImage.isNullOrEmpty() } == true) {
            val coverPageUiStatesFiltered = covers.filter { !it.productsByImage.isNullOrEmpty() }
            stlUiState.value = ProductsByImageSTLUiState(coverPageUiStatesFiltered)
        } else {
            val detail = this@BaseDetailViewModel.detail
            val items =
                detail?.products?.map { ProductItemUiModel.fromProductSummary(it) }
                    ?: emptyList()
            stlUiState.value = CommonSTLUiState(items)
        }
    }

    fun getCurrentIndexFlow() = currentIndexFlow
    fun getExpandedStateFlow() = expandedStateFlow
    fun getStlUiStateFlow() = stlUiStateFlow

    fun toggleAndSelectCover(
        source: STLSource,
        currentCover: ArticleDataUiModel.CoverPageUiState?
    ) {
        // Expansion flips on every call, whatever the current strip state is.
        expandedState.value = !expandedState.value
        when (val currentState = stlUiStateFlow.value) {
            is ProductsByImageSTLUiState -> {
                // From TOP the index follows the given cover within the filtered list. A cover
                // that is absent from it, including null, leaves the index unchanged, while any
                // other source resets the index to 0.
                if (source == STLSource.TOP) {
                    val index = currentState.covers.indexOf(currentCover)
                    if (index >= 0) {
                        setCurrentIndex(index)
                    }
                } else {
                    setCurrentIndex(0)
                }
            }

            else -> Unit
        }
    }

    fun openPDP(product: ProductItemUiModel, position: Int) {
        Navigator.current()
            .navigate(
                getPageName(R.string.page_product_detail),
                ProductDetailParameter(product.productId, product.merchantId),
            )
    }

    /**
     * A 404 or an error equal to InvalidDetailException gets the deleted-content message. Other
     * failures are judged by the device network state, and a null network type counts as offline.
     */
    fun toErrorMessage(ex: Exception): String = if (ex == InvalidDetailException ||
        (ex is HttpException && ex.code() == 404)
    ) {
        localizedString(R.string.discovery_detailpage_exception_delete)
    } else if (ex is NoInternetException) {
        ex.message
    } else {
        if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
            CommonException.Generic().message!!
        } else {
            NoInternetException().message
        }
    }

    fun getLikeAnimationState() = likeAnimationState
    fun getVisibleItemCount() = visibleItemCount

    fun getCollapsedHeight() = collapsedHeightPx
    fun getOffsetHeight() = offsetHeightPx
    fun getContentHeight() = contentHeightPx

    fun getEventLiveData() = eventLiveData

    fun emitEvent() {
        eventLiveData.postValue(Event(Unit))
    }

    fun setCurrentIndex(newIndex: Int) {
        currentIndex.value = newIndex
    }

    /**
     * Only replaces the reference; the strip state is rebuilt from it only when updateStlUiState
     * is called again.
     */
    fun setDetail(detail: DiscoveryDetail?) {
        this.detail = detail
    }
}
