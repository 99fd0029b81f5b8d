/*
 * Ties one product-page request to the UI modules that render its result. A caller builds a
 * subclass with its modules and a lambda that returns an Observable. getData invokes that lambda,
 * moves to the Android main thread, writes each emitted value into every module's data, then runs
 * each module's function in list order. The module list is mutable and is read at each emission,
 * so modules added before a value arrives also receive it.
 */
package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.domain.models.edd.EstimatedDeliveryDates
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.farfetchshop.features.product.ReloadUIModules
import com.raldeno.sdk.models.search.ProductSummaryDTO
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

/**
 * apiCall is invoked anew on each getData, so every call builds a fresh Observable.
 * concatMapIterable gets the list only after onEach has filled it, so all modules hold the value
 * before any function runs. With modules A and B and an emission v, A.data and B.data become v,
 * then A.function() and B.function() run in that order. A second emission v2 overwrites data on
 * the same objects. An empty module list emits nothing downstream.
 */
sealed class ProductApiCalls<T : Any>(
    uiModules: List<ProductUIModularParts>,
    val apiCall: () -> Observable<T>,
    val onError: () -> Unit = {},
) {
    /** Modules can still be added to a call after it is built (addUIModulesToRequest). */
    val productUIModules: MutableList<ProductUIModularParts> = uiModules.toMutableList()

    /** Runs the request, then each module's UI function with the emitted value, on the main thread. */
    fun getData(): Observable<ProductUIModularParts> =
        apiCall().observeOn(AndroidSchedulers.mainThread())
            .concatMapIterable { value -> productUIModules.onEach { it.data = value } }
            .doOnNext { it.function() }

    /** Refreshes the modules from data already loaded, without a request. */
    fun setupUIWithoutRequest() = ReloadUIModules.apply(this)

    // Subclasses add no members; each only fixes T to what its request emits, so callers tell the
    // calls apart by type.
    class ProductInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ProductUIModel>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<ProductUIModel>(uiModules, function, onError)

    class ProductOutfitsInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<SearchDTO>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<SearchDTO>(uiModules, function, onError)

    class MerchantInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Merchant>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<Merchant>(uiModules, function, onError)

    class EddInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<EstimatedDeliveryDates>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<EstimatedDeliveryDates>(uiModules, function, onError)

    // Here onError has no default, so callers must supply one; HeroShoppable does the same.
    class ProductRecommendations(
        uiModules: List<ProductUIModularParts>,
        apiCall: () -> Observable<ArrayList<ProductSummaryDTO>>,
        onError: () -> Unit
    ) : ProductApiCalls<ArrayList<ProductSummaryDTO>>(uiModules, apiCall, onError)

    class CoreMediaContactInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ContactUs>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<ContactUs>(uiModules, function, onError)

    // LoadingState, MessagingToolingPromotions, FittingInfo and SizePicker all emit Boolean, so
    // only the subclass distinguishes them.
    class LoadingState(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<Boolean>(uiModules, function, onError)

    // Emits Kotlin's Result, so modules receive the success or failure of the hero fetch as
    // ordinary data rather than as an Observable error.
    class HeroShoppable(
        uiModules: List<ProductUIModularParts>,
        apiCall: () -> Observable<Result<HeroDTO>>,
        onError: () -> Unit
    ) : ProductApiCalls<Result<HeroDTO>>(uiModules, apiCall, onError)

    class MessagingToolingPDPCallout(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ContextualMessageResult>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<ContextualMessageResult>(uiModules, function, onError)

    class MessagingToolingPromotions(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<Boolean>(uiModules, function, onError)

    class BannerMessageInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ContextualMessageResult>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<ContextualMessageResult>(uiModules, function, onError)

    class SellerDetails(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<InfoActContactsUIModel>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<InfoActContactsUIModel>(uiModules, function, onError)

    class FittingInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<Boolean>(uiModules, function, onError)

    class SizePicker(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>,
        onError: () -> Unit = {}
    ) : ProductApiCalls<Boolean>(uiModules, function, onError)
}
