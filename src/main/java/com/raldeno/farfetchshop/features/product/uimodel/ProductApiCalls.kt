package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO
import com.raldeno.domain.models.edd.EstimatedDeliveryDates
import com.raldeno.domainmodels.contactus.ContactUs
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.sdk.models.search.ProductSummaryDTO
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable

/**
 * Pairs the UI modules a response fills with the request that fetches it. apiCall is a lambda, so
 * nothing is requested until it is invoked. onError defaults to a no-op.
 */
sealed class ProductApiCalls<T : Any>(
    val productUIModules: List<ProductUIModularParts>,
    val apiCall: () -> Observable<T>,
    val onError: () -> Unit = {},
) {

    class ProductInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ProductUIModel>
    ) : ProductApiCalls<ProductUIModel>(uiModules, function)

    class ProductOutfitsInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<SearchDTO>
    ) : ProductApiCalls<SearchDTO>(uiModules, function)

    class MerchantInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Merchant>
    ) : ProductApiCalls<Merchant>(uiModules, function)

    class EddInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<EstimatedDeliveryDates>
    ) : ProductApiCalls<EstimatedDeliveryDates>(uiModules, function)

    // Takes its own onError, so a failed recommendations call can run a handler. Subclasses that
    // omit one get the empty default.
    class ProductRecommendations(
        uiModules: List<ProductUIModularParts>,
        apiCall: () -> Observable<ArrayList<ProductSummaryDTO>>,
        onError: () -> Unit
    ) : ProductApiCalls<ArrayList<ProductSummaryDTO>>(uiModules, apiCall, onError)

    class CoreMediaContactInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ContactUs>
    ) : ProductApiCalls<ContactUs>(uiModules, function)

    // LoadingState, MessagingToolingPromotions, FittingInfo and SizePicker all emit Boolean, so
    // consumers must tell them apart by subclass, not by value type.
    class LoadingState(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>
    ) : ProductApiCalls<Boolean>(uiModules, function)

    // Result wraps the HeroDTO, so a failure can arrive as an emitted value rather than as an
    // Observable error.
    class HeroShoppable(
        uiModules: List<ProductUIModularParts>,
        apiCall: () -> Observable<Result<HeroDTO>>,
        onError: () -> Unit
    ) : ProductApiCalls<Result<HeroDTO>>(uiModules, apiCall, onError)

    class MessagingToolingPDPCallout(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ContextualMessageResult>
    ) : ProductApiCalls<ContextualMessageResult>(uiModules, function)

    class MessagingToolingPromotions(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>
    ) : ProductApiCalls<Boolean>(uiModules, function)

    class BannerMessageInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<ContextualMessageResult>
    ) : ProductApiCalls<ContextualMessageResult>(uiModules, function)

    class SellerDetails(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<InfoActContactsUIModel>
    ) : ProductApiCalls<InfoActContactsUIModel>(uiModules, function)

    class FittingInfo(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>
    ) : ProductApiCalls<Boolean>(uiModules, function)

    class SizePicker(
        uiModules: List<ProductUIModularParts>,
        function: () -> Observable<Boolean>
    ) : ProductApiCalls<Boolean>(uiModules, function)
}
