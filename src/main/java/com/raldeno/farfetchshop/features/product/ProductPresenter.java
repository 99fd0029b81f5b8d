/*
 * Backs the product detail screen. loadProductInfo fetches the product, its variant measurements
 * and merchant locations, and builds a ProductUIModel from them. It keeps that model in uiModel
 * and derives the selected measurement, the available sizes, the one-size flag and the price from
 * it. Many getters and tracking helpers read uiModel and availableProductSizes directly, so they
 * expect that load to have emitted first. Further RxJava streams load recommendations, contextual
 * messages, contacts, seller details, delivery estimates, fitting information, size predictions
 * and hero content, and each stores its result in a public field as a side effect. Feature
 * switches come from codeGuardsService, and analytics go to the ProductTrackingDispatcher built by
 * provideTracking.
 */
package com.raldeno.farfetchshop.features.product;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.util.Pair;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.branding.R;
import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.business.usescases.CalculatePaybackPointsUseCase;
import com.raldeno.common.Constants;
import com.raldeno.common.ContextProvider;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.rx.MerchantRx;
import com.raldeno.common.rx.ProductRx;
import com.raldeno.common.utils.GenderMappingExtensionsKt;
import com.raldeno.contentapi.api.interfaces.SearchContentAPI;
import com.raldeno.contentapi.models.bwcontents.DescriptionToolInfoDTO;
import com.raldeno.contentapi.models.homepage.homemodules.HeroDTO;
import com.raldeno.contentapi.models.homepage.homemodules.shared.CtaDTO;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.performance.ScreenPhase;
import com.raldeno.core.utils.DateUtils;
import com.raldeno.data.extensions.FFFilterValueExtensionsKt;
import com.raldeno.data.helpers.CodeGuardsRemoteTogglesHelper;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.data.model.search.FFFilterValue;
import com.raldeno.data.model.search.FFSearchQuery;
import com.raldeno.data.repositories.alpha.AlphaRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.data.repositories.benefits.BenefitsRepository;
import com.raldeno.data.repositories.configuration.ConfigurationRepository;
import com.raldeno.data.repositories.messsagingTool.MessagingToolRepository;
import com.raldeno.data.repositories.product.ProductRepository;
import com.raldeno.data.repositories.recommendations.RecommendationsRepository;
import com.raldeno.data.repositories.search.SearchRepository;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.data.repositories.user.UserRepository;
import com.raldeno.data.requests.ContentSearchRequest;
import com.raldeno.data.requests.CoreMediaContentRequest;
import com.raldeno.domain.helper.ImagesSizesHelper;
import com.raldeno.domain.helper.SearchQueryHelper;
import com.raldeno.domain.models.edd.EstimatedDeliveryDates;
import com.raldeno.domain.models.module.OpenModuleAction;
import com.raldeno.domain.providers.DefaultRandomUUIDGenerator;
import com.raldeno.domain.result.DomainResult;
import com.raldeno.domain.services.contracts.CodeGuardsService;
import com.raldeno.domain.usecase.ContactUsUseCase;
import com.raldeno.domain.usecase.CountryZoneUseCase;
import com.raldeno.domain.usecase.bag.AddToBagUseCase;
import com.raldeno.domain.usecase.contacts.GetContactsUseCase;
import com.raldeno.domain.usecase.contextualmessages.GetContextualMessageUseCase;
import com.raldeno.domain.usecase.contextualmessages.GetPDPContextualMessagesUseCase;
import com.raldeno.domain.usecase.creditsAndRewards.HasProductEligibleCreditUseCase;
import com.raldeno.domain.usecase.date.ParseDateUseCase;
import com.raldeno.domain.usecase.edd.GetEstimatedDeliveryDateUseCase;
import com.raldeno.domain.usecase.infoact.GetInfoActContactsUseCase;
import com.raldeno.domain.usecase.labels.IsFinalSaleProductUseCase;
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase;
import com.raldeno.domain.usecase.module.OpenModuleUseCase;
import com.raldeno.domain.usecase.price.GetFinalPriceUseCase;
import com.raldeno.domain.usecase.price.GetModalBestPriceUseCase;
import com.raldeno.domain.usecase.price.GetPriceComponentUseCase;
import com.raldeno.domain.usecase.price.business.PriceStrategy;
import com.raldeno.domain.usecase.product.GetHeroPremiumUseCase;
import com.raldeno.domain.usecase.product.GetProductNavigationDepartmentUseCase;
import com.raldeno.domain.usecase.product.IsProductInBagUseCase;
import com.raldeno.domain.usecase.product.IsProductOnSaleUseCase;
import com.raldeno.domain.usecase.product.sizePrediction.GetSizePredictionsUseCase;
import com.raldeno.domain.usecase.product.sizePrediction.GetSizePredictionsUseCaseData;
import com.raldeno.domain.usecase.returns.GetReturnsMessageUseCase;
import com.raldeno.domain.usecase.returns.GetReturnsTitleUseCase;
import com.raldeno.domain.usecase.returns.ReturnsTouchPoint;
import com.raldeno.domain.usecase.sizeGuide.GetStandardScaleUseCase;
import com.raldeno.domainmodels.anonymous.AnonymousMerchantInfo;
import com.raldeno.domainmodels.anonymous.AnonymousMerchantState;
import com.raldeno.domainmodels.bag.BagItem;
import com.raldeno.domainmodels.brand.Brand;
import com.raldeno.domainmodels.category.Category;
import com.raldeno.domainmodels.contactus.ContactUs;
import com.raldeno.domainmodels.content.Reference;
import com.raldeno.domainmodels.contextualmessages.ContextResultEntry;
import com.raldeno.domainmodels.contextualmessages.ContextualMessage;
import com.raldeno.domainmodels.contextualmessages.ContextualMessageResult;
import com.raldeno.domainmodels.contextualmessages.Hit;
import com.raldeno.domainmodels.contextualmessages.TouchPoint;
import com.raldeno.domainmodels.image.FashionModel;
import com.raldeno.domainmodels.image.Image;
import com.raldeno.domainmodels.image.ImageGroup;
import com.raldeno.domainmodels.label.Label;
import com.raldeno.domainmodels.merchant.Merchant;
import com.raldeno.domainmodels.price.PriceComponent;
import com.raldeno.domainmodels.price.PriceDisplayContext;
import com.raldeno.domainmodels.product.PriceComponentProductPrice;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.domainmodels.product.ProductPrice;
import com.raldeno.domainmodels.product.ProductVariant;
import com.raldeno.domainmodels.product.SizePredictions;
import com.raldeno.domainmodels.product.VariantSizeAttr;
import com.raldeno.domainmodels.recommendations.ProductRecommendations;
import com.raldeno.domainmodels.recommendations.Recommendations;
import com.raldeno.domainmodels.recommendations.strategies.RecommendationsStrategy;
import com.raldeno.domainmodels.search.productSummary.ProductSummary;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.raldeno.farfetchshop.features.home.mappers.tracking.ContentTrackingMapper;
import com.raldeno.farfetchshop.features.home.mappers.tracking.HomeChildrenTrackingMapperKt;
import com.raldeno.farfetchshop.features.home.uimodels.HeroShoppableUIModel;
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation;
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel;
import com.raldeno.farfetchshop.features.product.mappers.InfoActContactsUIModelMapperKt;
import com.raldeno.farfetchshop.features.product.uimodel.InfoActContactsUIModel;
import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModel;
import com.raldeno.farfetchshop.features.product.tracking.mappers.ProductRecommendationContentTrackingMapperKt;
import com.raldeno.farfetchshop.features.product.uimodel.SizeMapUiModel;
import com.raldeno.farfetchshop.helpers.ProductHelper;
import com.raldeno.farfetchshop.models.messagingtool.CardInformationUIModel;
import com.raldeno.farfetchshop.tracker.omnitracking.pdp.ProductTrackingDispatcher;
import com.raldeno.farfetchshop.tracker.omnitracking.pdp.ProductTrackingDispatcherKt;
import com.raldeno.farfetchshop.tracker.omnitracking.pdp.SelectedSizeTrackingProperties;
import com.raldeno.farfetchshop.usecases.GetProductVariantUseCase;
import com.raldeno.farfetchshop.usecases.subscriptions.SubscribeToAllPushesUseCase;
import com.raldeno.farfetchshop.utils.ErrorUtils;
import com.raldeno.farfetchshop.utils.ImageUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.mappers.merchant.MerchantMapperKt;
import com.raldeno.mappers.price.ProductPriceMapperKt;
import com.raldeno.mappers.contextualmessages.request.ProductTagSearchContextMapperKt;
import com.raldeno.mappers.product.ProductMapperKt;
import com.raldeno.mappers.search.SearchMapperKt;
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;
import com.raldeno.sdk.models.products.CategoryDTO;
import com.raldeno.sdk.models.products.FittingInformationDTO;
import com.raldeno.domainmodels.variants.VariantAttribute;
import com.raldeno.sdk.models.products.VariantMeasurementDTO;
import com.raldeno.sdk.models.products.OutfitDTO;
import com.raldeno.sdk.models.products.OutfitProductDTO;
import com.raldeno.sdk.models.search.FilterConstantsDTO;
import com.raldeno.sdk.models.search.SearchDTO;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.rx.RxNullChecker;
import com.raldeno.tracking.mappers.BestPriceTagListMapperKt;
import com.raldeno.tracking.mappers.CloseSelectorTrackingMapperKt;
import com.raldeno.tracking.mappers.OpenSelectorTrackingMapperKt;
import com.raldeno.tracking.mappers.TotalLineItemsValTrackingMapperKt;
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingActionArea;
import com.raldeno.tracking.models.subscriptions.SubscriptionsTrackingInteractionType;
import com.raldeno.tracking.mappers.TouchPointTrackingMapperKt;
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerActionAreas;
import com.raldeno.tracking.omnitracking.events.banner.InfoBannerFollowingEvents;
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent;
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel;
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId;
import com.raldeno.ui.image.ImageProvider;
import com.raldeno.ui.mappers.ProductTagUIModelMapperKt;
import com.raldeno.domainmodels.product.ProductSizeModel;
import com.raldeno.ui.models.ProductTagInfoUIModel;
import com.raldeno.ui.models.ProductTagUIModel;
import com.raldeno.ui.models.SizeGuideProductUIModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends BaseDataSource with the dispatcher type that provideTracking creates; getTracking() and
 * the inherited mTracking used below both refer to it.
 */
public class ProductPresenter extends BaseDataSource<FFBaseCallback, ProductTrackingDispatcher> {
    /**
     * Loaded product state. While it is null, the guarded getters fall back: getProductMerchantId
     * gives -1, getProduct gives null, getPriceComponents gives an empty list and isOutOfStock
     * gives true.
     */
    public ProductUIModel uiModel;
    public FFContactUsInfo contactUsInfo;
    public ContactUs contactUs;
    public VariantMeasurementDTO variantMeasurement;
    /**
     * Size chosen through provideSizeId. buildProductUIModel uses it to pick the selected variant,
     * isOnWishlist uses it to check that exact size, and toggleProductWishlist passes it as the
     * size to toggle.
     */
    public String sizeId;
    /**
     * Set in loadProductInfo from ProductUtils.isOneSizeProduct. When true, toggleWishlistProduct
     * takes the sizeless path and productIsAlreadyInBag checks the bag without a size.
     */
    public boolean oneSize;
    public final SettingsRepository settingsRepository = DIFactory.getInstance(SettingsRepository.class);
    public final UserRepository userRepository = DIFactory.getInstance(UserRepository.class);
    public final SearchRepository searchRepository = DIFactory.getInstance(SearchRepository.class);
    public final ProductRepository productRepository = DIFactory.getInstance(ProductRepository.class);
    public final WishlistManager wishlistManager = DIFactory.getInstance(WishlistManager.class);
    public final BagRepository bagRepository = DIFactory.getInstance(BagRepository.class);
    public final MessagingToolRepository messagingToolRepository = DIFactory.getInstance(MessagingToolRepository.class);
    public final LocalizationRepository localizationRepository = DIFactory.getInstance(LocalizationRepository.class);
    public final RecommendationsRepository recommendationsRepository = DIFactory.getInstance(RecommendationsRepository.class);
    public final AlphaRepository alphaRepository = DIFactory.getInstance(AlphaRepository.class);
    public final ConfigurationRepository configurationRepository = DIFactory.getInstance(ConfigurationRepository.class);
    public final ImagesSizesHelper imagesSizesHelper = ImagesSizesHelper.getInstance();
    public final ContactUsUseCase contactUsUseCase = DIFactory.getInstance(ContactUsUseCase.class);
    public final CountryZoneUseCase countryZoneUseCase = CountryZoneUseCase.create();
    public final GetContactsUseCase getContactsUseCase = new GetContactsUseCase();
    public final GetEstimatedDeliveryDateUseCase estimatedDeliveryDateUseCase;
    public final GetInfoActContactsUseCase infoActContactsUseCase;
    public final GetProductVariantUseCase productVariantUseCase;
    public final CodeGuardsService codeGuardsService;
    /**
     * Two price component use cases built for different display contexts: PDP components are
     * stored on the model by setProductPrice, and added-to-bag ones are computed on demand by
     * getAddedToBagPriceComponents.
     */
    public final GetPriceComponentUseCase priceComponentUseCase;
    public final GetPriceComponentUseCase addedToBagPriceComponentUseCase;
    public final GetFinalPriceUseCase finalPriceUseCase;
    public final HasProductEligibleCreditUseCase eligibleCreditUseCase;
    public final GetReturnsTitleUseCase returnsTitleUseCase;
    public final GetReturnsMessageUseCase returnsMessageUseCase;
    public final GetSizePredictionsUseCase sizePredictionsUseCase;
    public final GetProductNavigationDepartmentUseCase navigationDepartmentUseCase;
    public final GetModalBestPriceUseCase modalBestPriceUseCase;
    public final IsFinalSaleProductUseCase finalSaleProductUseCase;
    public final GetMultilanguageExternalLinksUseCase multilanguageExternalLinksUseCase;
    public final IsProductInBagUseCase productInBagUseCase;
    public final AccessTiers accessTiers;
    /**
     * Merchant shown on the page, assigned by loadMerchant on success or by setCurrentMerchant. It
     * gates shouldShowMerchant, getSellerDetails, getEstimatedDeliveryDates and
     * trackProductShippingOptions, and feeds isAnonymousEnabled.
     */
    public Merchant currentMerchant;
    /**
     * Replaced by each successful getProductRecommendations call; that method also emits the list
     * held here when its final stage fails.
     */
    public ArrayList<ProductSummary> recommendations;
    /**
     * Outfit summaries written by getProductOutfit; getViewTheLookProducts and
     * isViewTheLookVisible read them.
     */
    public List<ProductSummary> productSummaries;
    /**
     * Cache for getFittingInformationRequest, which skips the request while this list is
     * non-empty.
     */
    public List<FittingInformationDTO> fittingInfo;
    /**
     * Entries keyed by merchant id. loadContextualMessages merges into this map with putAll, so
     * keys from earlier calls stay unless a later call overwrites the same merchant.
     */
    public HashMap<Integer, ContextResultEntry> contextualMessaging;
    public EstimatedDeliveryDates estimatedDeliveryDateInfo;
    public InfoActContactsUIModel infoActContacts;
    public int scrollY;
    /**
     * Stays -1 until setMerchantIDArgument is called, and is forwarded into the size guide model.
     */
    public int merchantIdArgument;
    /**
     * Reset to a new empty list on every successful requestMessage.
     */
    public List<CardInformationUIModel> messageBanners;
    /**
     * Starts from the settings application department. Size guide, size prediction, gender
     * conversion and content tracking all pass it on.
     */
    public int navigationDepartment;
    /**
     * When true, wishlist and share tracking report the "similar products" origin.
     */
    public Boolean isFromBagUnavailableRecommendations;
    /**
     * Id of the first recommendation result, set in getProductRecommendations. Recommendation
     * swipe, tap, wishlist and half-seen events use it as their ContentTrackingId, and it is an
     * empty string before recommendations load.
     */
    public String contentId;
    /**
     * first is the size label and second is the list of sizes. It stays null until loadProductInfo
     * loads the product, and the size guide, price comparison and size tracking methods dereference it.
     */
    public Pair<String, List<ProductSizeModel>> availableProductSizes;
    /**
     * Final list created empty. getSizePrediction sets the given merchant id on entries whose size
     * order matches the accepted prediction.
     */
    public final ArrayList<ProductSizeModel> productSizeBuffer;
    /**
     * Not assigned in the constructor, so it must be set before updateDisplayedProductSizes or
     * trackSelectSize run. updateDisplayedProductSizes keeps it sorted by size description, and
     * trackSelectSize indexes into it by position.
     */
    public List<ProductSizeModel> displayedProductSizes;
    @Nullable
    public SizePredictions sizePrediction;
    @Nullable
    public ProductTagUIModel productTagUIModel;
    /**
     * The hero shoppable module's content tracking id, set once the module loads.
     */
    public String heroContentId = "";
    @Nullable
    public HeroDTO heroShoppable;

    /**
     * Chooses which content type getDescriptionToolInfo asks for; the two requests differ only in
     * that code.
     */
    public enum DescriptionToolRequestType {
        PRODUCT_DESCRIPTION,
        PRODUCT_HIGHLIGHTS,
    }

    /**
     * Calling getLanguageLocale here works because field initializers such as
     * localizationRepository run before the constructor body.
     */
    public ProductPresenter() {
        // Both parsers read the same ISO timestamp pattern. This one formats to day and short
        // month for display, and the next one to a full date-time; both use the language locale.
        ParseDateUseCase dayMonthDateUseCase = new ParseDateUseCase(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "dd MMM",
                getLanguageLocale());
        ParseDateUseCase dateTimeUseCase = new ParseDateUseCase(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd HH:mm:ss",
                getLanguageLocale());
        estimatedDeliveryDateUseCase = new GetEstimatedDeliveryDateUseCase(alphaRepository, dayMonthDateUseCase, dateTimeUseCase);
        infoActContactsUseCase = new GetInfoActContactsUseCase();
        productVariantUseCase = new GetProductVariantUseCase();
        codeGuardsService = DIFactory.getInstance(CodeGuardsService.class);
        priceComponentUseCase = new GetPriceComponentUseCase(PriceDisplayContext.PDP.INSTANCE);
        addedToBagPriceComponentUseCase = new GetPriceComponentUseCase(PriceDisplayContext.AddedToBag.INSTANCE);
        finalPriceUseCase = new GetFinalPriceUseCase();
        eligibleCreditUseCase = new HasProductEligibleCreditUseCase();
        returnsTitleUseCase = DIFactory.getInstance(GetReturnsTitleUseCase.class);
        returnsMessageUseCase = DIFactory.getInstance(GetReturnsMessageUseCase.class);
        sizePredictionsUseCase = DIFactory.getInstance(GetSizePredictionsUseCase.class);
        navigationDepartmentUseCase = DIFactory.getInstance(GetProductNavigationDepartmentUseCase.class);
        modalBestPriceUseCase = DIFactory.getInstance(GetModalBestPriceUseCase.class);
        finalSaleProductUseCase = DIFactory.getInstance(IsFinalSaleProductUseCase.class);
        multilanguageExternalLinksUseCase = DIFactory.getInstance(GetMultilanguageExternalLinksUseCase.class);
        productInBagUseCase = DIFactory.getInstance(IsProductInBagUseCase.class);
        accessTiers = DIFactory.getInstance(AccessTiers.class);
        recommendations = new ArrayList<>();
        productSummaries = new ArrayList<>();
        fittingInfo = new ArrayList<>();
        contextualMessaging = new HashMap<>();
        infoActContacts = null;
        scrollY = 0;
        // -1 until setMerchantIDArgument supplies a value.
        merchantIdArgument = -1;
        messageBanners = new ArrayList<>();
        navigationDepartment = settingsRepository.getApplicationDepartment();
        isFromBagUnavailableRecommendations = false;
        contentId = "";
        productSizeBuffer = new ArrayList<>();
        sizePrediction = null;
    }

    @Override
    public ProductTrackingDispatcher provideTracking() {
        return new ProductTrackingDispatcher();
    }

    /**
     * -1 when no product has loaded yet.
     */
    public final int getProductMerchantId() {
        return (uiModel != null ? uiModel.getMerchantId() : -1);
    }

    public boolean isDubai() {
        return this.localizationRepository.isDubai();
    }

    public Boolean isDubai(String merchantCountryCode) {
        return this.localizationRepository.isDubai(merchantCountryCode);
    }

    public boolean isBrazil() {
        return this.localizationRepository.isBrazil();
    }

    public boolean isChina() {
        return this.localizationRepository.isChina();
    }

    public final boolean isOutOfStock() {
        // Reports out of stock when nothing is loaded, so callers treat a missing model like an
        // unavailable product.
        return uiModel == null || uiModel.isOutOfStock();
    }

    /*
     * MARK: - Objects
     */

    public String getCountryCode() {
        return this.localizationRepository.getCountryCode();
    }

    public String getCurrentCountry() {
        // Uppercases with Locale.ROOT so the result does not depend on the device locale; for
        // example "pt" becomes "PT".
        return getCountryCode().toUpperCase(Locale.ROOT);
    }


    public String getCurrencyCode() {
        return this.localizationRepository.getCurrencyCode();
    }

    public Locale getCurrencyLocale() {
        return this.localizationRepository.getCurrencyLocale();
    }

    public Locale getLanguageLocale() {
        return this.localizationRepository.getLanguageLocale();
    }

    @Nullable
    public final Product getProduct() {
        return uiModel != null ? uiModel.getProduct() : null;
    }

    @Nullable
    public final ProductPrice getProductPrice() {
        return uiModel != null ? uiModel.getProductPrice() : null;
    }

    public final List<PriceComponent> getPriceComponents() {
        // Returns an empty list without a model, so getBestPriceModalPrice passes the use case an
        // empty component list instead of failing.
        return uiModel != null ? uiModel.getPriceComponents() : Collections.emptyList();
    }

    @NotNull
    public String getBestPriceModalPrice() {
        return modalBestPriceUseCase.invoke(getPriceComponents());
    }

    @NotNull
    public List<com.raldeno.domainmodels.price.PriceTag> getPriceTagList() {
        // Both the model and its price must be present; otherwise the result is an empty list,
        // never null.
        if (uiModel != null && uiModel.getProductPrice() != null) {
            return uiModel.getProductPrice().getTags();
        }
        return Collections.emptyList();
    }

    public final Brand getBrand() {
        // Expects a loaded model with a product; there is no null guard here, and
        // loadHeroShoppable depends on it.
        return uiModel.getProduct().getBrand();
    }

    public List<PriceComponent> getAddedToBagPriceComponents() {
        // Requires a loaded uiModel. Without a price it returns an empty list; otherwise the price
        // is mapped and run through the added-to-bag display context.
        final ProductPrice productPrice = uiModel.getProductPrice();
        if (productPrice == null ) {
            return Collections.emptyList();
        }
        return this.addedToBagPriceComponentUseCase.invoke(ProductPriceMapperKt.asProductPrice(productPrice));
    }

    public final ProductVariant getProductVariant() {
        return uiModel != null ? uiModel.getProductVariant() : null;
    }

    public boolean isPreviewContentEnabled() {
        return this.settingsRepository.isPreviewContentEnabled();
    }

    public Observable<Product> getProductById(int productId) {
        // Converts the fetched product into the domain Product that the rest of this class works
        // with.
        return ProductRx.getProductById(productId, true).map(ProductMapperKt::toDomain);
    }

    /**
     * Chains the calls: product, then variant measurements, then merchant locations, which
     * together build the UI model. doOnNext then stores the model and derives size and price state
     * from it. Afterwards the outfit is fetched, and defaultIfEmpty still emits the model when
     * there is no outfit. retry(1) resubscribes the whole chain once after an error, which repeats
     * every request. The million argument is the first key tried in the price map.
     */
    public Observable<ProductUIModel> loadProductInfo(int merchantId, int productId, int million) {
        return getProductById(productId).flatMap(productModel ->
                getFashionVariantMeasurements(productId)
                        .flatMap(variantMeasurements -> loadProductWithMerchantLocations(productModel, merchantId, variantMeasurements))
        ).doOnNext(productUIModel -> {
            // Must come first: setVariantMeasurement, getProduct, getProductVariant,
            // getProductImages and setProductPrice below all read uiModel.
            uiModel = productUIModel;
            // Runs before oneSize is computed, because isOneSizeProduct receives
            // getVariantMeasurement().
            setVariantMeasurement();
            // The use case returns a kotlin Pair, which is copied into the androidx Pair type of
            // availableProductSizes. The original kotlin Pair is still what product tracking
            // receives.
            kotlin.Pair<String, List<ProductSizeModel>> sizes = DIFactory.getInstance(com.raldeno.domain.usecase.product.GetProductSizesByMerchantUseCase.class).invoke(getProduct(), -1);
            availableProductSizes = new Pair<>(sizes.getFirst(), sizes.getSecond());
            oneSize = ProductUtils.isOneSizeProduct(getVariantMeasurement(), getProductVariant(), getProductImages());
            if (uiModel.getPriceMap() != null) {
                // The price keyed by million wins; otherwise the preferred merchant's price is
                // used. Example: with a price map {5: p5, 9: p9}, million 7 and preferred merchant
                // 9, the result is p9. When neither key is present, null is passed to
                // setProductPrice.
                ProductPrice productPrice =
                        uiModel.getPriceMap().get(million) != null ? uiModel.getPriceMap().get(million) : uiModel.getPriceMap().get(getProduct().getPreferedMerchantId());
                setProductPrice(productPrice);
            }
            // Tracking gets the product details only when a dispatcher exists. It receives the
            // preferred merchant id rather than million, along with the size pair just computed.
            if (getTracking() != null) getTracking().setProductDetails(getProduct(), getProductPrice(), getProduct().getPreferedMerchantId(), getPriceTagList(), sizes);
        }).flatMap(productUIModel -> getProductOutfit(productId).map(outfit -> productUIModel).defaultIfEmpty(productUIModel))
                .retry(1);
    }

    public final Observable<ProductUIModel> loadProductWithMerchantLocations(Product product, int merchantId, List<VariantMeasurementDTO> variantMeasurements) {
        // A positive merchant id fetches that merchant's locations. The first one becomes the
        // merchant location and the second is passed as merchant90MDLocation. For example, a
        // single location gives (location, null) and an empty list gives (null, null). Any other
        // id builds the model with merchant 0 and no locations.
        if (merchantId > 0) {
            return MerchantRx.getMerchantLocations(merchantId)
                    .map(locations -> new Pair<MerchantLocationDTO, MerchantLocationDTO>(
                            locations.isEmpty() ? null : locations.get(0),
                            locations.size() > 1 ? locations.get(1) : null))
                    .flatMap(merchantLocations -> buildProductUIModel(merchantId, product, merchantLocations.first,
                            merchantLocations.second, variantMeasurements));
        }
        return buildProductUIModel(0, product, null, null, variantMeasurements);
    }

    public final Observable<ProductUIModel> buildProductUIModel(int merchantId, Product product, MerchantLocationDTO merchantLocation,
                                                                MerchantLocationDTO merchant90MDLocation, List<VariantMeasurementDTO> variantMeasurements) {
        // The measured variant comes from the product and its measurements. The selected variant
        // comes from the merchant id and the sizeId field, so provideSizeId must run before
        // loading for a preselected size to take effect.
        ProductVariant sizeVariantModelWithVariantMeasurements = ProductUtils.getSizeVariantModelWithVariantMeasurements(product,
                variantMeasurements);
        Observable<RxNullChecker> measuredVariantObservable = Observable.just(new RxNullChecker(sizeVariantModelWithVariantMeasurements));
        Integer variantMerchantId = merchantId;
        String selectedSizeId = sizeId;
        ProductVariant productVariant = productVariantUseCase.invoke(product, variantMerchantId, selectedSizeId);
        // Both variants are wrapped in RxNullChecker because RxJava 3 rejects null items. zip of
        // two just sources emits exactly one model, which it builds synchronously.
        return Observable.zip(measuredVariantObservable, Observable.just(new RxNullChecker(productVariant)),
                (RxNullChecker measuredVariant, RxNullChecker selectedVariant) -> new ProductUIModel(product, merchantId,
                        merchantLocation, merchant90MDLocation, variantMeasurements,
                        (ProductVariant) measuredVariant.value, (ProductVariant) selectedVariant.value));
    }

    public Observable<List<VariantMeasurementDTO>> getFashionVariantMeasurements(int productId) {
        return ProductRx.getVariantsMeasurementsByProductId(productId);
    }

    public Observable<SearchDTO> getProductOutfit(int productId) {
        // The outfits list product ids; their summaries come from a search by id and feed view the look.
        return ProductRx.getOutfitById(productId).map(outfits -> {
            List<Integer> ids = new ArrayList<>();
            for (OutfitDTO outfit : outfits) {
                // Outfits with a null product list add no ids.
                if (outfit.getOutfits() != null) {
                    for (OutfitProductDTO outfitProduct : outfit.getOutfits()) {
                        ids.add(outfitProduct.getProductId());
                    }
                }
            }
            return ids;
        }).filter(ids -> !ids.isEmpty()).flatMap(ids -> {
            FFSearchQuery query = new FFSearchQuery();
            query.addFilterValuesList(FilterConstantsDTO.Keys.ID, FFFilterValueExtensionsKt.convertToFilterValues(ids));
            return searchRepository.searchProducts(query, 1, ids.size());
        }).doOnNext(outfit -> productSummaries = SearchMapperKt.toDomain(outfit).getProducts().getEntries());
    }

    public Observable<Pair<Merchant, List<MerchantLocationDTO>>> loadMerchantWithDeliveryTypeLocations(int merchantId) {
        // zip pairs the merchant with its location list and emits only once both sources have
        // emitted.
        return Observable.zip(MerchantRx.getMerchantById(merchantId).toObservable().map(MerchantMapperKt::toDomain),
                MerchantRx.getMerchantLocations(merchantId),
                Pair::create);
    }

    public Completable reloadBag() {
        // Returns the refresh for the caller to subscribe. refreshBag instead subscribes itself
        // and ignores errors.
        return bagRepository.requestBagRefresh(false, false);
    }

    public Observable<Merchant> loadMerchant(int merchantId) {
        // On failure it emits an empty Merchant instead of an error. currentMerchant is only
        // assigned on success.
        return MerchantRx.getMerchantById(merchantId).toObservable().map(MerchantMapperKt::toDomain).doOnNext(merchant -> this.currentMerchant = merchant).onErrorReturnItem(new Merchant());
    }

    public Single<ContextualMessageResult> requestMessage() {
        Single<ContextualMessageResult> messageResult;
        // Messages are requested only when both a product and a price are loaded. Otherwise an
        // empty ContextualMessageResult is emitted, so callers always get one result.
        if (getProduct() != null && getProductPrice() != null) {
            Product product = getProduct();
            ProductPrice productPrice = getProductPrice();
            messageResult = new GetPDPContextualMessagesUseCase(new DefaultRandomUUIDGenerator(), new IsProductOnSaleUseCase(),
                    new GetContextualMessageUseCase(messagingToolRepository)).invoke(product, productPrice);
        } else {
            messageResult = Single.just(new ContextualMessageResult());
        }
        // doOnError only reports the error as non-fatal; the error still reaches the subscriber.
        return messageResult
                .map(result -> result)
                .doOnSuccess(result -> messageBanners = new ArrayList<>())
                .doOnError(ErrorUtils::throwNonFatal);
    }

    public Single<Boolean> loadContextualMessages() {
        // Without a product there is nothing to match, so the result is false and no request is
        // sent.
        if (getProduct() == null) {
            return Single.just(false);
        }
        com.raldeno.domainmodels.contextualmessages.request.SearchContext searchContext =
                ProductTagSearchContextMapperKt.toProductTagSearchContext(getProduct(), 1);

        // observeOn comes before map, so the mapping, and the writes to productTagUIModel and
        // contextualMessaging, run on the main thread, while the request itself is subscribed on
        // io.
        return messagingToolRepository.requestMessage(searchContext)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(ErrorUtils::throwNonFatal)
                .map(result -> {
                    productTagUIModel = ProductTagUIModelMapperKt.asProductTagUIModel(result, searchContext, getLanguageLocale(), ContextProvider.getAppContext());
                    HashMap<Integer, ContextResultEntry> messageContext = new HashMap<>();
                    // Each hit maps to the merchant of the first matching context that has
                    // entries, and keeps only the results whose ids the hit lists. Example: hit
                    // context c1 has merchant 42 and results [A with another touch point, B with
                    // ProductTag], so 42 maps to B. With [A] only, 42 maps to A. If a later hit
                    // resolves to the same merchant, it overwrites the earlier one.
                    for (Hit hit : result.getHits()) {
                        Integer merchantId = searchContext.getContexts().stream()
                                .filter(context -> context.getId().equals(hit.getContextId()) && !context.getContextEntries().isEmpty())
                                .map(context -> context.getContextEntries().get(0).getMerchantId())
                                .findFirst().orElse(null);
                        List<ContextResultEntry> results = result.getResults().stream()
                                .filter(entry -> hit.getResultIds().contains(entry.getResultId()))
                                .collect(Collectors.toList());
                        // Contexts with no results, or with an unknown merchant, add nothing.
                        if (merchantId != null && !results.isEmpty()) {
                            // Prefer the product tag message, fall back to the first result
                            messageContext.put(merchantId, results.stream()
                                    .filter(entry -> TouchPoint.ProductTag.INSTANCE.equals(entry.getTouchPoint()))
                                    .findFirst()
                                    .orElse(results.get(0)));
                        }
                    }
                    contextualMessaging.putAll(messageContext);
                    // True only when at least one merchant got an entry in this call, whatever the
                    // map already held.
                    return !messageContext.isEmpty();
                });
    }


    /*
     * MARK: - Recommendations
     */

    public final ArrayList<Integer> getCategoryIds() {
        // Ids of every product category in list order, or an empty list when no categories are
        // known. getSizePrediction sends them as the category filter.
        ArrayList<Integer> categoryIds = new ArrayList<>();
        if (getProduct() == null || getProduct().getCategories() == null || getProduct().getCategories().isEmpty()) {
            return categoryIds;
        }
        for (com.raldeno.domainmodels.category.Category category : getProduct().getCategories()) {
            categoryIds.add(category.getId());
        }
        return categoryIds;
    }

    /**
     * Works out a department and gender. A genderId other than -1 is converted straight to a
     * department. Otherwise each root category (parent 0) sets the department and its gender, so
     * the last root in the list wins. The product id sent is null and the department stays -1 when
     * no model is loaded.
     */
    public Observable<ArrayList<ProductSummary>> getProductRecommendations(int recommendationsLimit, int genderId) {
        List<com.raldeno.domainmodels.category.Category> productCategories;
        int productDepartmentId = -1;

        if (uiModel != null) {
            // Requires uiModel with a product once this branch is taken.
            productCategories = uiModel.getProduct().getCategories();

            if (genderId != -1) {
                FFFilterValue convertedDepartment = configurationRepository.convertGenderToDepartment(new FFFilterValue(genderId));
                productDepartmentId = convertedDepartment.getValue();
            } else {
                for (com.raldeno.domainmodels.category.Category category : productCategories) {
                    if (category.getParentId() == 0) {
                        productDepartmentId = category.getId();
                        List<FFFilterValue> gender = configurationRepository.convertDepartmentsToGenders(FFFilterValueExtensionsKt.convertIntToFilterValues(productDepartmentId));
                        genderId = !gender.isEmpty() ? gender.get(0).getValue() : -1;
                    }
                }
            }

            // Walks down the tree: a category whose parent is the current department becomes the
            // new department, and this happens while iterating. Example: the list [10 (parent 0),
            // 20 (parent 10), 30 (parent 20)] ends at 30. Listed as [30, 20, 10], it ends at 20,
            // because 30 was seen before 20 became the department.
            for (com.raldeno.domainmodels.category.Category category : productCategories) {
                if (category.getParentId() == productDepartmentId) {
                    productDepartmentId = category.getId();
                }
            }
        }

        Recommendations recommendations =
                new Recommendations(RecommendationsStrategy.PDP_GENERIC_STRATEGY_NAME.getStrategyName(), null,
                        uiModel != null ? getProduct().getProductId() : null, null, recommendationsLimit, null, null,
                        productDepartmentId, GenderMappingExtensionsKt.toDepartmentGender(genderId));

        return recommendationsRepository.getProductRecommendations(recommendations)
                .map(result -> {
                    // Only the first result's products are used, and that result's id becomes
                    // contentId. Any error up to here, including one thrown while mapping ids,
                    // becomes an empty id list at the next onErrorReturnItem.
                    ArrayList<Integer> extractedRecos = new ArrayList<>();
                    if (!result.getResult().isEmpty() && result.getResult().get(0).getProducts() != null) {
                        contentId = result.getResult().get(0).getId();
                        for (ProductRecommendations.ProductItem item : result.getResult().get(0).getProducts()) {
                            extractedRecos.add(Integer.valueOf(item.getProduct().getId()));
                        }
                    }
                    return extractedRecos;
                })
                .onErrorReturnItem(new ArrayList<>())
                .flatMap(productIds -> productIds.isEmpty() ? Observable.just(new ArrayList<ProductSummary>()) :
                        searchRepository.searchProducts(recommendationsQuery(productIds), 1, productIds.size())
                                .map(search -> new ArrayList<ProductSummary>(SearchMapperKt.toDomain(search).getProducts().getEntries())))
                .doOnNext(products -> {
                    // The final onErrorReturnItem takes this.recommendations as evaluated when
                    // this method is called, so a later failure emits the list held at that
                    // moment, not one assigned afterwards.
                    this.recommendations = products;
                    getTracking().setContentTracking(ProductRecommendationContentTrackingMapperKt.mapTrackingContent(contentId));
                })
                .onErrorReturnItem(this.recommendations);
    }

    private FFSearchQuery recommendationsQuery(List<Integer> productIds) {
        FFSearchQuery query = new FFSearchQuery();
        // Every entry of RecommendationsSearchFilters, meaning the ids and the image size, becomes
        // a filter on the query.
        for (Map.Entry<String, List<FFFilterValue>> filter : new RecommendationsSearchFilters(this, productIds).entrySet()) {
            query.addFilterValuesList(filter.getKey(), filter.getValue());
        }
        return query;
    }

    /*
     * MARK: - Product Info For Size Guide
     */

    public SizeGuideProductUIModel createSizeGuideObject(String productTrackLabel, boolean isSingleSize, Constants.AppPage appPage) {
        // Builds the guide only for a loaded, multi-size product with images and sizes; otherwise
        // it returns null without tracking. The SCALE attribute is parsed with Integer.valueOf, so
        // a non-integer value throws NumberFormatException here. The productTrackLabel argument
        // goes only to tracking, and the model gets the label computed by ProductHelper.
        if (getProduct() != null && getProductImages() != null && !isOneSize() && getAvailableProductSizes() != null) {
            int scale = Integer.valueOf(ProductUtils.getProductVariantAttribute(getProduct(), VariantAttribute.VariantAttributeType.SCALE));
            trackViewSizeGuide(productTrackLabel);
            return buildProductInfoForSizeGuide(ProductHelper.getProductLabel(getProduct()),
                    getProductPrice(), navigationDepartment, isSingleSize, appPage, scale);
        }
        return null;
    }

    public SizeGuideProductUIModel buildProductInfoForSizeGuide(String productTrackLabel, ProductPrice productPrice, int navigationDepartment, Boolean isSingleSize, Constants.AppPage appPage, int scale) {
        // Dereferences the product, its brand and availableProductSizes, so all three must be
        // loaded.
        return new SizeGuideProductUIModel(
                getProduct().getId(),
                getProduct().getImages(),
                getProduct().getCategories(),
                getProduct().getBrand().getName(),
                productTrackLabel,
                productPrice,
                getProduct().getBrand().getId(),
                getProduct().getGender(),
                getProduct().getShortDescription(),
                getAvailableProductSizes().first,
                getAvailableProductSizes().second,
                getProduct().getCustomAttributes(),
                navigationDepartment,
                isSingleSize,
                getMerchantIDArgument(),
                scale,
                appPage
        );
    }

    /*
     * MARK: - Images
     */

    @Nullable
    public final ImageGroup getProductImages() {
        // Null unless the model, its product and that product's image group are all present.
        return uiModel != null && uiModel.getProduct() != null && uiModel.getProduct().getImages() != null ?
                uiModel.getProduct().getImages() :
                null;
    }

    @NotNull
    public List<Image> getProductImageList() {
        // An empty list when there is no image group, so callers can iterate without a null check.
        return getProductImages() == null ? Collections.emptyList() : getProductImages().getImages();
    }

    @NotNull
    public List<ImageProvider> getImageProviderList() {
        return getProductImages() == null ? Collections.emptyList() : ImageUtils.toImageProviderList(getProductImages());
    }

    /*
     *  Validation
     */

    public boolean isBestPriceEnabled() {
        return this.codeGuardsService.isBestPriceEnabled();
    }

    public boolean isPDPSellerDetailsEnabled() {
        return this.codeGuardsService.isPDPSellerDetailsEnabled();
    }

    public boolean isUseCoreMediaContactUsEnabled() {
        return this.codeGuardsService.isUseCoreMediaContactUsEnabled();
    }

    public boolean isSearchSpotlightEnabled() {
        return this.codeGuardsService.isSearchSpotlightEnabled();
    }

    public boolean isFFCreditsV1Enabled() {
        return this.codeGuardsService.isFFCreditsV1Enabled();
    }

    public boolean isBagPassingSizeToPDPEnabled() {
        return this.codeGuardsService.isBagPassingSizeToPDPEnabled();
    }

    public void featureMerchantEnabled(Function<Merchant, Unit> callback) {
        // RxJava's Function.apply declares Throwable, hence the catch. Failures in the check or in
        // the callback are reported as non-fatal and not rethrown.
        try {
            if (shouldShowMerchant()) {
                callback.apply(currentMerchant);
            }
        } catch (Throwable t) {
            ErrorUtils.throwNonFatal(t);
        }
    }

    public void featurePaybackLink(Function2<Integer, String, Unit> callback) {
        // With payback enabled, the callback gets the points computed from the final base price
        // and the localized link for the payback section. When it is disabled, the callback is not
        // called.
        if (this.codeGuardsService.isPaybackEnabled()) {
            CalculatePaybackPointsUseCase calculatePaybackPointsUseCase = new CalculatePaybackPointsUseCase();
            callback.invoke(calculatePaybackPointsUseCase.invoke(getFinalProductPrice()), getUrlForSection("/stories/payback"));
        }
    }

    public final double getFinalProductPrice() {
        ProductPrice productPrice = getProductPrice();
        // Without a price the result is 0.0, which the payback points calculation then receives.
        if (productPrice == null) {
            return 0.0;
        }
        PriceComponentProductPrice price = ProductPriceMapperKt.asProductPrice(productPrice);
        return finalPriceUseCase.invoke(PriceStrategy.BasePrice.INSTANCE, price);
    }

    /*
    *  Fashion Model and Measurements Information
     */

    @Nullable
    public FashionModel getFashionModelMeasurements() {
        ImageGroup imageGroup = getProductImages();
        if (imageGroup == null) {
            return null;
        }
        FashionModel fashionModel = imageGroup.getLiveModel();
        if (fashionModel == null) {
            return null;
        }
        // Keeps a measurement only when it has a non-empty description and a non-zero value.
        // Example: [Height 180, Waist 0, an empty description with 90] keeps only Height.
        List filteredMeasurements = fashionModel.getMeasurements().stream()
                .filter(measurement -> {
                    boolean hasDescription = !measurement.getDescription().isEmpty();
                    boolean hasValue = measurement.getValue() != 0D;
                    return hasDescription && hasValue;
                })
                .collect(Collectors.toList());

        // copy returns a new FashionModel with the filtered list, so the live model in the image
        // group keeps all its measurements.
        return fashionModel.copy(fashionModel.getId(), filteredMeasurements, fashionModel.getName());
    }

    public int getNavigationDepartment() {
        return this.navigationDepartment;
    }

    public final void setProductVariant(ProductVariant variant) {
        // Ignored when nothing is loaded.
        if (uiModel != null) {
            uiModel.setProductVariant(variant);
        }
    }

    public final void setProductPrice(ProductPrice productPrice) {
        if (uiModel != null) {
            uiModel.setProductPrice(productPrice);
            // Each price change recomputes the PDP price components, so the stored components
            // always match the stored price.
            List<PriceComponent> newPriceComponents = priceComponentUseCase.invoke(ProductPriceMapperKt.asProductPrice(productPrice));
            uiModel.setPriceComponents(newPriceComponents);
        }
    }

    @Nullable
    public ProductUIModel getUIModel() {
        return uiModel;
    }

    public void trackDelivery90CheckPostalCodeClicked() {
        this.getTracking().trackDelivery90CheckPostalCodeClicked();
    }

    public void trackDelivery90Dismiss() {
        this.getTracking().trackDelivery90DismissClicked();
    }

    public void trackPdpVisited() {
        this.getTracking().trackPdpVisited();
    }

    /**
     * Stores, as JSON in settings, a map from city name to the epoch seconds when the overlay was
     * last shown. Stored JSON that cannot be parsed is replaced by a new map holding only this
     * city. When the city is null, the map is written back unchanged. show90MDOverlay reads the
     * same map.
     */
    public void updateOverlayTime(MerchantLocationDTO merchantLocation) {
        if (merchantLocation != null && merchantLocation.getAddress() != null) {
            Map<String, Long> visibilityOverlayHashMap = new HashMap<>();
            String visibilityMapJson = settingsRepository.getDelivery90MOverlayVisibility();
            if (visibilityMapJson != null) {
                Type type = new Delivery90OverlayWriteTypeToken().getType();
                visibilityOverlayHashMap = (HashMap<String, Long>) JSONUtils.fromJsonOrNull(visibilityMapJson, type);
                if (visibilityOverlayHashMap == null) {
                    visibilityOverlayHashMap = new HashMap<>();
                }
            }
            if (merchantLocation.getAddress().getCity() != null) {
                visibilityOverlayHashMap.put(merchantLocation.getAddress().getCity().getName(), System.currentTimeMillis() / 1000L);
            }
            settingsRepository.setDelivery90MOverlayVisibility(GsonProvider.getInstance().toJson(visibilityOverlayHashMap));
        }
    }

    public boolean shouldShowSalesTag(int merchantId) {
        // Shows the sale tag only when there is a discount, the redirect flag is on, and the
        // merchant lacks a complete promotion tag. Example: discount 20, flag on and tag ("Promo",
        // "") gives true. Each true result also tracks a shop-all module load, so repeated calls
        // track repeatedly.
        if (getProductPrice() == null) {
            return false;
        }
        Pair<String, String> productSaleTag = getPromotionTagNameAndDescription(merchantId);
        boolean isWithoutPromotionTag = productSaleTag.first.isEmpty() || productSaleTag.second.isEmpty();
        boolean hasDiscount = getProductPrice().getDiscountInclTaxes() > 0;
        boolean redirectSalesFlag = codeGuardsService.isRedirectSalesEnabled();
        boolean shouldShowSalesTag = hasDiscount && redirectSalesFlag && isWithoutPromotionTag;

        if (shouldShowSalesTag) {
            mTracking.trackShopAllModuleLoad();
        }

        return shouldShowSalesTag;
    }

    public Pair<Integer, Integer> getSalesTagStyle() {
        final String SALE_TAG_COLOR_KEY = "sales_tag_color";
        final String BLACK_COLOR_KEY = "brand4";
        final String RED_COLOR_KEY = "sale1";
        // Reads the remote option, case-insensitively: "brand4" and "sale1" each map to a pair of
        // color resources. Any other value, or a missing option, yields null.
        String brandText = CodeGuardsRemoteTogglesHelper.FeatureKey.REDIRECT_SALES_PDP.getOption(SALE_TAG_COLOR_KEY);

        if (brandText == null) {
            return null;
        } else if (brandText.equalsIgnoreCase(BLACK_COLOR_KEY)) {
            return new Pair<>(R.color.brand4, R.color.text1);
        } else if (brandText.equalsIgnoreCase(RED_COLOR_KEY)) {
            return new Pair<>(R.color.sale1, R.color.text3);
        }

        return null;
    }

    public void setCurrentMerchant(@NotNull Merchant currentMerchant) {
        this.currentMerchant = currentMerchant;
    }

    @Nullable
    public Merchant getCurrentMerchant() {
        return currentMerchant;
    }

    public Boolean shouldShowMerchant() {
        // Requires a merchant with a non-zero id and anonymous mode off.
        return currentMerchant != null && currentMerchant.getId() != 0 && !isAnonymousEnabled();
    }

    public void provideSizeId(@NotNull String sizeId) {
        this.sizeId = sizeId;
    }

    public boolean isProductOnWishList() {
        // Needs a loaded product.
        return isOnWishlist(getProduct().getId());
    }

    public boolean isProductIdOnWishList(Integer productId) {
        // A null id means the current product; the result is false when no product is loaded.
        if (productId == null) {
            productId = getProduct().getId();
        }
        return getProduct() != null && isOnWishlist(productId);
    }

    public boolean isOnWishlist(int productId) {
        // With sizeId set, only that exact size counts as on the wishlist; otherwise any entry for
        // the product does.
        return sizeId != null ? wishlistManager.isOnWishlist(productId, sizeId) : wishlistManager.isProductOnWishlist(productId);
    }

    public Completable toggleWishlistProduct(int productId, int merchantId, @Nullable String productSize, @Nullable String variantId) {
        // The sized toggle is used only when a size is given and the product is not one-size;
        // otherwise the sizeless toggle is used.
        if (productSize != null && !oneSize) {
            return wishlistManager.toggleWishlistProduct(productId, merchantId, productSize, variantId);
        } else {
            return wishlistManager.toggleWishlistSizelessProduct(productId, merchantId);
        }
    }

    /*
     * MARK: - Sales Management
     */

    public boolean isFinalSaleEnabled() {
        // Labels are inspected only when the non-returnable label guard is on, and a loaded
        // uiModel is required then.
        if (codeGuardsService.showNonReturnableLabel()) {
            List<Label> labels = uiModel.getProduct().getLabels();
            return this.finalSaleProductUseCase.invoke(labels);
        }
        return false;
    }

    /*
     * MARK: - Add Bag Item with Size
     */

    public Observable<BagItem> addBagItemWithSize(int merchantId, String sizeId, String scale) {
        // A null sizeId is replaced by a fixed default before parsing. Parse failures, such as
        // scale "abc", and any other synchronous exception are reported as non-fatal and returned
        // as an error Observable rather than thrown.
        try {
            if (sizeId == null) {
                sizeId = "17";
            }
            return AddToBagUseCase.INSTANCE.addItemToBag(merchantId, Integer.parseInt(sizeId), Integer.parseInt(scale),
                    getProduct().getId(), getProduct().getCustomAttributes());
        } catch (Exception exception) {
            ErrorUtils.throwNonFatal(exception);
            return Observable.error(exception);
        }
    }

    /*
     * MARK: - Product Sizes Management
     */

    public Pair<String, List<ProductSizeModel>> getAvailableProductSizes() {
        return availableProductSizes;
    }

    public List<String> getAllSizesDescription(int gender) {
        List<VariantSizeAttr> sizes = ProductUtils.getAllSizes(getProduct(), gender);
        List<String> sizesDescription = new ArrayList<>();
        // A null size list from ProductUtils yields an empty list.
        if (sizes != null) {
            for (VariantSizeAttr size : sizes) {
                sizesDescription.add(size.getSizeDescription());
            }
        }
        return sizesDescription;
    }

    public void updateDisplayedProductSizes(ProductSizeModel productSize) {
        // Adds the size only if it is absent by equals, then re-sorts by description ignoring
        // case, with null descriptions last. Example: [m, L] plus S gives [L, m, S].
        if (!displayedProductSizes.contains(productSize)) {
            displayedProductSizes.add(productSize);
            displayedProductSizes.sort(Comparator.comparing((ProductSizeModel size) -> size.getSizeAttr().getSizeDescription(),
                    Comparator.nullsLast(String::compareToIgnoreCase)));
        }
    }

    public boolean isOneSize() {
        return oneSize;
    }

    public void setVariantMeasurement() {
        // Picks the measurement whose attributes match the selected variant. If the model, the
        // list or the variant is missing, the previous value stays.
        if (this.uiModel != null && this.uiModel.getVariantMeasurementList() != null && this.uiModel.getProductVariant() != null) {
            this.variantMeasurement = ProductUtils.getCorrespondingVariantMeasurement(this.uiModel.getVariantMeasurementList(), this.uiModel.getProductVariant().getAttributes());
        }
    }

    public final VariantMeasurementDTO getVariantMeasurement() {
        return variantMeasurement;
    }

    public final List<VariantMeasurementDTO> getMeasurementsVariantList() {
        return this.uiModel != null ? this.uiModel.getVariantMeasurementList() : null;
    }

    public void updateProductSizesWithOutOfStockSize(Integer size) {
        // Requires availableProductSizes. When ProductUtils reports the size as out of stock, a
        // recommended out-of-stock size model is appended to a copy of the list. The label is kept
        // and the pair is replaced.
        if (ProductUtils.isSizeOutOfStock(availableProductSizes.second, size)) {
            String sizeLabel = availableProductSizes.first;
            if (getProduct() != null) {
                ProductSizeModel newSize = ProductUtils.getOutOfStockRecommendedProductSize(getProduct(), size);
                List<ProductSizeModel> availableSizes = new ArrayList<>(availableProductSizes.second);
                availableSizes.add(newSize);

                availableProductSizes = new Pair<>(sizeLabel, availableSizes);
            }
        }
    }

    public void updateProductVariant(int selectedSize, String merchantSizeId) {
        if (getProduct() != null) {
            // Recomputes the selected variant from the chosen size and the merchant size id;
            // without a product nothing changes.
            setProductVariant(productVariantUseCase.invoke(getProduct(), selectedSize, merchantSizeId));
        }
    }

    public void setMerchantIDArgument(int merchantIdArgument) {
        this.merchantIdArgument = merchantIdArgument;
    }

    public int getMerchantIDArgument() {
        return merchantIdArgument;
    }

    /*
     * MARK: - Contact Us Information
     */

    public Observable<FFContactUsInfo> loadContacts() {
        // Resolves the content zone for the country, then fetches the contacts for it. Any error
        // completes the stream without an item, leaving contactUsInfo as it was.
        String countryCode = localizationRepository.getCountryCode();
        return
                countryZoneUseCase.getContentZone(countryCode)
                        .flatMap(zoneName -> contactUsUseCase.invoke(isPreviewContentEnabled(), getCountryCode(), localizationRepository.getAppLanguage(), zoneName))
                        .onErrorResumeNext((throwable) -> Observable.empty())
                        .doOnNext(contactUsInfo -> this.contactUsInfo = contactUsInfo);
    }

    public Observable<InfoActContactsUIModel> getSellerDetails() {
        // Sends the request only with the seller details guard on and a known merchant; otherwise
        // the stream completes empty.
        if (isPDPSellerDetailsEnabled() && currentMerchant != null) {
            return infoActContactsUseCase.invoke(currentMerchant.getId())
                    .map(contacts -> {
                        // Only the first contact is used. An empty list stores and emits a blank
                        // model, so callers always get an item on success.
                        infoActContacts = contacts.isEmpty() ? new InfoActContactsUIModel() : InfoActContactsUIModelMapperKt.asUIModel(contacts.get(0));
                        return infoActContacts;
                    })
                    .doOnError(ErrorUtils::throwNonFatal)
                    .toObservable();
        } else {
            return Observable.empty();
        }
    }

    public InfoActContactsUIModel getInfoActContactsUIModel() {
        return infoActContacts;
    }

    public Observable<ContactUs> loadCoreMediaContacts() {
        // The result is stored on the main thread because map follows observeOn. Errors complete
        // the stream without an item.
        return getContactsUseCase.invoke()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactUsDomain -> {
                    this.contactUs = contactUsDomain;
                    return contactUsDomain;
                })
                .toObservable()
                .onErrorResumeNext((throwable) -> Observable.empty());
    }

    public FFContactUsInfo getContactUsInfo() {
        return contactUsInfo;
    }

    public ContactUs getContactUs() {
        return contactUs;
    }

    public void updateTimePerformanceTracking(ScreenPhase phase) {
        getTracking().updateTimePerformanceTrackingPhase(phase);
    }

    @NotNull
    public String getTagName() {
        return getProduct() != null ? ProductHelper.getProductLabel(getProduct(), true) : "";
    }

    public String getPreOrderProductFulfillmentDate(Product product, String outputFormat) {
        // Returns an empty string unless the product, its fulfillment date and a non-empty output
        // format are all present. The input is read as a local timestamp without zone, and both
        // formats use the language locale.
        if (product != null && product.getFulfillmentDate() != null && outputFormat != null && !outputFormat.isEmpty()) {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", localizationRepository.getLanguageLocale());
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat, localizationRepository.getLanguageLocale());
            return DateUtils.formatDateString(product.getFulfillmentDate(), inputDateFormat, outputDateFormat);
        }
        return "";
    }

    public Single<DescriptionToolInfoDTO> getDescriptionToolInfo(int productId, int departmentId, ProductPresenter.DescriptionToolRequestType requestType) {

        // The request is keyed by product id in the description tool space, with preview or live
        // chosen by settings, plus department, country, app language and user benefits.
        ContentSearchRequest.Builder request = new ContentSearchRequest.Builder();
        request.setSpaceCode(SearchContentAPI.SpaceCode.DESCRIPTION_TOOL);
        request.setCode(String.valueOf(productId));

        // Set Environment
        SearchContentAPI.Environment environment = isPreviewContentEnabled() ? SearchContentAPI.Environment.PREVIEW : SearchContentAPI.Environment.LIVE;
        request.setEnvironmentCode(environment);

        request.setCategoryId(departmentId);

        request.setCountryCode(getCountryCode());
        request.setLanguageId(this.localizationRepository.getAppLanguage());
        request.setBenefitId(getBenefitId());

        switch (requestType) {
            case PRODUCT_DESCRIPTION:
                request.setContentTypeCode(SearchContentAPI.ContentType.PRODUCT_DESCRIPTION);
                // Errors become an empty DescriptionToolInfoDTO, so the zip in
                // getProductDescriptionAndHighlights still emits.
                return productRepository.getDescriptionToolInfo(request.build()).onErrorReturnItem(new DescriptionToolInfoDTO());
            case PRODUCT_HIGHLIGHTS:
                request.setContentTypeCode(SearchContentAPI.ContentType.PRODUCT_HIGHLIGHTS);
                return productRepository.getDescriptionToolInfo(request.build()).onErrorReturnItem(new DescriptionToolInfoDTO());
            default:
                return null;
        }
    }

    @NotNull
    public Observable<ProductUIModel> getProductDescriptionAndHighlights(int productId, int departmentId) {
        // Runs both requests and waits for both. The description takes the first entry with
        // newlines turned into <br> tags, so "Soft\nWarm" becomes "Soft<br>Warm". Highlights drop
        // null entries. uiModel must be loaded, since the zipper writes to it.
        return Single.zip(
                getDescriptionToolInfo(productId, departmentId, DescriptionToolRequestType.PRODUCT_DESCRIPTION),
                getDescriptionToolInfo(productId, departmentId, DescriptionToolRequestType.PRODUCT_HIGHLIGHTS),
                (descriptionInfoDTO, highlightsInfoDTO) -> {
                    if (descriptionInfoDTO != null && !descriptionInfoDTO.getDescriptions().isEmpty() && descriptionInfoDTO.getDescriptions().get(0) != null) {
                        uiModel.setDescription(descriptionInfoDTO.getDescriptions().get(0).replace("\n", "<br>"));
                    }
                    if (highlightsInfoDTO != null && !highlightsInfoDTO.getDescriptions().isEmpty()) {
                        uiModel.setHighlights(highlightsInfoDTO.getDescriptions().stream().filter(Objects::nonNull).collect(Collectors.toList()));
                    }
                    return uiModel;
                }).toObservable();
    }

    @NotNull
    public final String getProductDescription() {
        // Prefers the description-tool text set by getProductDescriptionAndHighlights, then the
        // product's own description, then an empty string; a loaded model is required.
        if (getUIModel().getDescription() != null && !getUIModel().getDescription().isEmpty()) {
            return getUIModel().getDescription();
        } else if (getProduct().getDescription() != null) {
            return getProduct().getDescription();
        }

        return "";
    }

    public final List<String> getProductHighlights() {
        // An empty list unless highlights were loaded and are non-empty.
        if (getUIModel().getHighlights() != null && !getUIModel().getHighlights().isEmpty()) {
            return getUIModel().getHighlights();
        }
        return Collections.emptyList();
    }

    public EstimatedDeliveryDates getEstimatedDeliveryDateInfo() {
        return estimatedDeliveryDateInfo;
    }

    public Observable<EstimatedDeliveryDates> getEstimatedDeliveryDates() {
        // No estimate is requested without a product, with the delivery estimate guard off, for
        // pre-order or beauty products, or without a merchant. In those cases the stream completes
        // empty and the cached info is unchanged.
        if (getProduct() == null || !codeGuardsService.isEddPdpEnabled() || ProductUtils.isPreOrder(getLabels()) || isBeautyProduct()) {
            return Observable.empty();
        } else if (currentMerchant != null) {
            return estimatedDeliveryDateUseCase.execute(currentMerchant).doOnSuccess(t -> this.estimatedDeliveryDateInfo = t)
                    .doOnError(ErrorUtils::throwNonFatal).toObservable();
        } else {
            return Observable.empty();
        }
    }

    public boolean isBeautyProduct() {
        if (getProduct() == null) {
            return false;
        } else {
            // Domain categories are converted to CategoryDTO, with null as the last field, for the
            // business helper.
            return com.raldeno.business.helpers.ProductHelper.isBeautyProduct(getProduct().getCategories().stream()
                    .map(category -> new CategoryDTO(category.getId(), category.getName(), category.getParentId(), null))
                    .collect(Collectors.toList()));
        }
    }

    @NotNull
    public final List<Label> getLabels() {
        // Requires a loaded product; a null label list becomes an empty list.
        if (getProduct().getLabels() != null) {
            return getProduct().getLabels();
        } else {
            return Collections.emptyList();
        }
    }

    public final boolean hasDifferentSizePrices() {
        double priceInclTaxes = -1;

        // The first size with a preferred-merchant price sets the baseline, and sizes without such
        // a price are skipped. Example: [100, none, 100, 120] returns true at 120, and [100, none]
        // returns false.
        for (ProductSizeModel product : availableProductSizes.second) {
            ProductPrice productPrice = product.getPriceMap().get(product.getPreferredMerchantId());

            if (productPrice == null) {
                continue;
            }

            if (priceInclTaxes == -1) {
                priceInclTaxes = productPrice.getPriceInclTaxes();
            }

            if (productPrice.getPriceInclTaxes() != priceInclTaxes) {
                return true;
            }
        }

        return false;
    }

    public List<ProductSummary> getRecommendations() {
        return recommendations;
    }

    public List<ProductSummary> getViewTheLookProducts() {
        // Drops the current product from the outfit summaries, so the list shows only other items.
        if (getProduct() == null) {
            return getProductSummaries();
        }
        return getProductSummaries()
                .stream()
                .filter(outfitProduct -> outfitProduct.getId() != getProduct().getId())
                .collect(Collectors.toList());
    }

    public List<ProductSummary> getProductSummaries() {
        return productSummaries;
    }

    public HashMap<Integer, ContextResultEntry> getContextualMessaging() {
        return contextualMessaging;
    }

    public List<FittingInformationDTO> getFittingInfo() {
        return fittingInfo;
    }

    public String getBenefitId() {
        return DIFactory.getInstance(BenefitsRepository.class).getUserBenefitsString();
    }

    public long getUserId() {
        return userRepository.getUser().getId();
    }

    public void refreshBag() {
        bagRepository.requestBagRefresh(false, false).onErrorComplete().subscribe();
    }

    @NotNull
    public String getReturnsPolicyTitle() {
        return returnsTitleUseCase.invoke(ReturnsTouchPoint.PDPReturnsTouchPoint.INSTANCE);
    }

    @NotNull
    public String getReturnsPolicyMessage() {
        return returnsMessageUseCase.invoke(ReturnsTouchPoint.PDPReturnsTouchPoint.INSTANCE);
    }

    public Observable<Boolean> getFittingInformationRequest() {
        // Already-cached information completes without an item. Otherwise the list is stored and
        // the stream emits whether it is non-empty, with errors mapped to false.
        if (fittingInfo != null && !fittingInfo.isEmpty()) {
            return Observable.empty();
        }
        Product product = getProduct();
        if (product != null) {
            int productId = product.getId();
            return productRepository.getFittingInformation(productId)
                    .doOnSuccess(information -> fittingInfo = information)
                    .map(information -> information != null && !information.isEmpty())
                    .onErrorReturn(error -> false)
                    .toObservable();
        } else {
            return Observable.empty();
        }
    }

    public boolean isViewTheLookVisible() {
        List<ProductSummary> productsSummaries = getProductSummaries();

        Product product = getProduct();

        // Taken together, the conditions reduce to: a loaded product and at least two summaries.
        // The current product counts toward that size, so [current, other] is visible even though
        // getViewTheLookProducts returns one item.
        return productsSummaries != null
                && product != null
                && !productsSummaries.isEmpty()
                && (productsSummaries.size() != 1 || productsSummaries.get(0).getId() != product.getId())
                && productsSummaries.size() > 1;
    }

    public void setIsFromBagUnavailableRecommendations(Boolean isFromBagUnavailableRecommendations) {
        this.isFromBagUnavailableRecommendations = isFromBagUnavailableRecommendations;
    }

    public Boolean getIsFromBagUnavailableRecommendations() {
        return isFromBagUnavailableRecommendations;
    }

    public void trackSaleInfo() {
        // Tracked only when a bag is loaded.
        if (bagRepository.getBag() != null) {
            getTracking().trackDidHavePromotion(TotalLineItemsValTrackingMapperKt.toTotalLineItemsVal(bagRepository.getBag()));
        }
    }

    public void trackPreOrderCloseAction() {
        getTracking().trackPreOrderCloseAction();
    }

    public void trackPreOrderGotItAction() {
        getTracking().trackPreOrderGotItAction();
    }

    public void trackCheckLocationClick() {
        getTracking().setCheckLocationShipInfo();
    }

    public void trackRecommendationsSwipedForward() {
        // Recommendation content events are keyed by contentId, which stays empty until
        // recommendations load.
        getTracking().getContentTrackingManager().getEventTrigger().onNext(new ContentTrackingEvent.SwipeForwardTrackingEvent(new ContentTrackingId(this.contentId)));
    }

    public void trackRecommendationsSwipedBackward() {
        getTracking().getContentTrackingManager().getEventTrigger().onNext(new ContentTrackingEvent.SwipeBackwardTrackingEvent(new ContentTrackingId(this.contentId)));
    }

    public void trackProductRecommendationTapped(){
        getTracking().getContentTrackingManager().getEventTrigger().onNext(new ContentTrackingEvent.ModuleTappedTrackingEvent(new ContentTrackingId(contentId)));
    }

    public void trackMoveToWishlistRecommendedProduct(int id) {
        OTExtendedContract.WishListInteraction interactionType;
        // Reports Remove when the id is not on the wishlist at call time and Add when it is. The
        // wishlist check follows isProductIdOnWishList, so it is false, and Remove is reported,
        // while no product is loaded.
        interactionType = !isProductIdOnWishList(id) ? OTExtendedContract.WishListInteraction.Remove : OTExtendedContract.WishListInteraction.Add;

        getTracking()
                .getContentTrackingManager()
                .getEventTrigger()
                .onNext(new ContentTrackingEvent.WishlistTrackingEvent(
                        new ContentTrackingId(contentId),
                        id,
                        interactionType
                ));
    }

    public void trackShowRecommendations() {
        getTracking().getContentTrackingManager().getEventTrigger().onNext(new ContentTrackingEvent.HalfSeenTrackingEvent(new ContentTrackingId(this.contentId)));
    }

    public void trackSizeUnit(String interaction) {
        // Needs at least two characters. Example: "CM" gives "cm" and "Inches" gives "in".
        String shortInteraction = interaction.substring(0, 2).toLowerCase();
        getTracking().trackSizeUnit(shortInteraction);
    }

    public void trackInteractionWithRewardCreditExplanationBottomSheet(@NotNull OTExtendedContract.CreditsAndRewardsBottomSheetInteractionType creditsAndRewardsBottomSheetInteractionType) {
        getTracking().trackInteractionWithRewardCreditExplanationBottomSheet(creditsAndRewardsBottomSheetInteractionType);
    }

    public void trackContactUs(String contactUsDetail, String contactUsType) {
        getTracking().trackContactUs(contactUsDetail, contactUsType);
    }

    public void trackTapSizeChip(String currentSizeUnit) {
        getTracking().trackTapSizeChip(currentSizeUnit);
    }

    public void trackClickVTL() {
        getTracking().dispatchOnClickVTL();
    }

    public void trackVTLAddToWishlist(int productId, double unitSalePrice, String priceCurrency) {
        getTracking().trackModuleAddToWishlist(productId, unitSalePrice, priceCurrency);
    }

    public void trackVTLRemoveFromWishlist(int productId) {
        getTracking().trackModuleRemoveFromWishlist(productId);
    }

    public void trackShowBestPriceBottomSheet(ProductSummary product) {
        getTracking().trackShowBestPriceBottomSheet(BestPriceTagListMapperKt.toBestPriceTagListTracking(product));
    }

    public void trackBestPriceBottomSheetInteraction(ProductSummary product, String interactionType) {
        getTracking().trackBestPriceBottomSheetInteraction(
                BestPriceTagListMapperKt.toBestPriceTagListTracking(product), interactionType);
    }

    public void trackOpenPreOwnedBottomSheet(String actionArea) {
        getTracking().trackOpenPreOwnedBottomSheet(actionArea);
    }

    public void trackViewSizeGuide(String productTrackLabel) {
        getTracking().trackViewSizeGuide(productTrackLabel);
    }

    public void trackViewTheLook(int position) {
        getTracking().setViewTheLook(position);
    }

    public void trackDeliveryAndReturnsViewed() {
        getTracking().setShippingAndReturnsViewed();
    }

    public void trackDeliveryAndReturnsExpand() {
        getTracking().trackDeliveryAndReturnsExpand();
    }

    public void trackDeliveryAndReturnsCollapse() {
        getTracking().trackDeliveryAndReturnsCollapse();
    }

    public void trackAboutTheBrandAction(boolean collapsed) {
        getTracking().trackAboutTheBrand(collapsed);
    }

    public void trackToggleSizeAndFit(boolean isExpanded) {
        // Reports "collapse" when the section is currently expanded and "expand" otherwise.
        String action = isExpanded ? "collapse" : "expand";
        getTracking().trackToggleSizeAndFit(action);
    }

    public String getUrlForSection(String urlSection) {
        return multilanguageExternalLinksUseCase.invoke(urlSection);
    }

    public boolean shouldShowSizeAndFit() {
        // Shown when either the variants or the model image data carry measurements; never without
        // a product.
        Product product = getProduct();

        if (product == null) {
            return false;
        }

        boolean shouldShowSizeAndFitFromVariants = ProductUtils.hasProductVariantsWithMeasurements(product);
        boolean shouldShowSizeAndFitFromModel = ProductUtils.hasModelWithMeasurements(product);

        return shouldShowSizeAndFitFromVariants || shouldShowSizeAndFitFromModel;
    }

    /**
     * The overlay shows when the location or address is missing, nothing is stored, the JSON
     * cannot be parsed, the city is null, or the city has no stored time. A stored time suppresses
     * it for 86400 seconds. Example: stored 1000 and now 90000 gives 87400 < 90000, so it shows
     * again; with now 50000 it stays hidden.
     */
    public boolean show90MDOverlay(MerchantLocationDTO merchantLocationDTO) {
        if (merchantLocationDTO == null || merchantLocationDTO.getAddress() == null) {
            return true;
        }
        String visibilityMapJson = settingsRepository.getDelivery90MOverlayVisibility();
        if (visibilityMapJson != null) {
            Type type = new Delivery90OverlayTypeToken().getType();
            HashMap<String, Long> visibilityOverlayHashMap = (HashMap<String, Long>) JSONUtils.fromJsonOrNull(visibilityMapJson, type);
            if (visibilityOverlayHashMap == null) {
                return true;
            }
            if (merchantLocationDTO.getAddress().getCity() == null) {
                return true;
            }
            //Checks if the overlay has been shown before
            Long time = visibilityOverlayHashMap.get(merchantLocationDTO.getAddress().getCity().getName());
            if (time != null) {
                // checks if a day has passed since the overlay was shown
                return time + 86400L < System.currentTimeMillis() / 1000L;
            }
            return true;
        }
        return true;
    }

    public boolean has90MD() {
        return get90MDMerchantLocation() != null;
    }

    public final MerchantLocationDTO get90MDMerchantLocation() {
        // The 90-minute location is the second merchant location captured when the model was
        // built; it is null without a model.
        if (this.uiModel != null) {
            return uiModel.getMerchant90MDLocation();
        } else {
            return null;
        }
    }

    public final boolean hasVariantMeasurements() {
        // True only when the selected measurement exists and lists at least one measurement.
        return variantMeasurement != null && variantMeasurement.getMeasurements() != null &&
                variantMeasurement.getMeasurements().size() > 0;
    }

    public final boolean hasProductVariants() {
        return getProductVariant() != null && getProductVariant().getMeasurements() != null &&
                getProductVariant().getMeasurements().size() > 0;

    }

    public final Boolean productHasVariantsMeasurements() {
        // Checks the whole measurement list from the model, which is null when nothing is loaded,
        // rather than the selected measurement.
        return ProductUtils.hasVariantsMeasurementsWithMeasurements(getMeasurementsVariantList());
    }


    @JvmOverloads
    public void trackFitInformationAndProdMeasurements(String productTrackLabel) {
        getTracking().trackFittingInformationAndOrProductMeasurementsAreAvailable(productTrackLabel, productHasVariantsMeasurements());
    }


    public void trackIsF90Item(boolean isF90Item) {
        getTracking().setF90Item(isF90Item);
    }

    public void trackLoadEDD() {
        getTracking().trackLoadEDD();
    }

    public void trackSizeChangedEDD() {
        getTracking().trackChangedSizeEDD();
    }

    public void trackProductShippingOptions(EstimatedDeliveryDates estimatedDeliveryDates) {

        Product product = getProduct();
        // Needs both a product and a merchant. The androidx size pair is turned back into a kotlin
        // Pair, or passed as null when sizes are not loaded.
        if (product != null && currentMerchant != null) {
            Pair<String, List<ProductSizeModel>> sizes = getAvailableProductSizes();
            getTracking().setProductShippingOptions(product, getProductPrice(), currentMerchant.getId(), estimatedDeliveryDates,
                    sizes != null ? new kotlin.Pair<>(sizes.first, sizes.second) : null);
        }
    }

    public void trackPDPBannerTouchArea(Boolean isMerchantMessage, String messageType) {
        getTracking().trackTapPDPBannerMessage(isMerchantMessage, messageType);
    }

    public void trackPDPBannerTouchAreaNew(@NotNull TouchPoint touchPoint, @NotNull String merchantName, @NotNull InfoBannerFollowingEvents followingEvents) {
        if (getTracking() != null && touchPoint != null) {
            // The touch point is mapped to a banner action area before tracking.
            InfoBannerActionAreas actionAreas = ProductTrackingDispatcherKt.toInfoBannerActionArea(touchPoint);
            getTracking().trackTapBannerMessageNew(actionAreas, merchantName, followingEvents);
        }
    }

    public ContextualMessage getPromotionProductDetail(int merchantId) {
        // The merchant id must be one that loadContextualMessages stored; for other ids get
        // returns null and the dereference throws.
        return getContextualMessaging().get(merchantId).getContextualMessage();
    }

    public Pair<String, String> getPromotionTagNameAndDescription(int merchantId) {
        ProductTagInfoUIModel tagInfo = getProductTagInfoForMerchant(merchantId);
        // Returns ("", "") when no tag info exists for the merchant, which shouldShowSalesTag
        // reads as no promotion tag.
        return tagInfo != null ? new Pair<>(tagInfo.getTitle(), tagInfo.getDescription()) : new Pair<>("", "");
    }

    public void trackAddToBag(String productTrackLabel, boolean isSingleSize, String sizeScale, int productId, String sizeScaleDescription, Integer sizeId) {
        // sizeId is a position in the available sizes list. Values of zero or less become 0, so -1
        // reads the first size, and the position must be within the list. The size counts as
        // recommended when its order equals the prediction's order.
        if (sizeId <= 0) {
            sizeId = 0;
        }

        if (getAvailableProductSizes().second != null && !getAvailableProductSizes().second.isEmpty()) {
            ProductSizeModel productSizeUIModelSelected = getAvailableProductSizes().second.get(sizeId);
            boolean isRecommendedSize = false;
            if (productSizeUIModelSelected != null && (productSizeUIModelSelected.getSizeAttr() != null && productSizeUIModelSelected.getSizeAttr().getSizeOrder() != null)) {
                isRecommendedSize = isRecommendedSizeSelected(productSizeUIModelSelected.getSizeAttr().getSizeOrder());
            }
            getTracking().trackAddToBag(productTrackLabel, false, null, isRecommendedSize,
                    productSizeUIModelSelected != null && productSizeUIModelSelected.getVariantId() != null ? productSizeUIModelSelected.getVariantId() : "");
        }

    }

    public final boolean isRecommendedSizeSelected(int recommendedSelectedSize) {
        // -1 never matches; any other order must equal the stored prediction's order, so nothing
        // is recommended before getSizePrediction succeeds.
        if (recommendedSelectedSize == -1) {
            return false;
        }
        return sizePrediction != null && recommendedSelectedSize == sizePrediction.getOrder();
    }

    public void trackOpenSizeSelector(
            String productTrackLabel,
            Integer sizeId
    ) {
        // Positions of zero or less read the first size for the price check, but -1 is still
        // reported as no selection. Example: -1 checks index 0 and reports -1, while -5 reports 0.
        // Nothing is tracked when the chosen size has no preferred-merchant price.
        Integer selectedSizeId = (sizeId > 0) ? sizeId : 0;

        if (getAvailableProductSizes().second == null || getAvailableProductSizes().second.isEmpty()) {
            return;
        }

        ProductSizeModel productSizeUIModelSelected = getAvailableProductSizes()
                .second.get(selectedSizeId);
        if (productSizeUIModelSelected.getPreferredMerchantSizePrice() == null) {
            return;
        }

        getTracking().trackOpenSizeSelector(productTrackLabel, OpenSelectorTrackingMapperKt.toOpenSizeSelector(getProduct(),
                new kotlin.Pair<>(getAvailableProductSizes().first, getAvailableProductSizes().second), sizeId != -1 ? selectedSizeId : -1, sizePrediction));
    }

    public void trackSelectSize(SelectedSizeTrackingProperties properties) {
        // Indexes displayedProductSizes, the sorted list shown to the user, not
        // availableProductSizes. Positions of zero or less become 0, and a size without a
        // preferred-merchant price is not tracked.
        int selectedSizeId = properties.getSizeSelected();
        selectedSizeId = selectedSizeId > 0 ? selectedSizeId : 0;

        if (displayedProductSizes == null || displayedProductSizes.isEmpty()) {
            return;
        }

        ProductSizeModel selectedProductSizeUIModel = displayedProductSizes.get(selectedSizeId);
        ProductPrice productPrice = selectedProductSizeUIModel.getPriceMap()
                .get(selectedProductSizeUIModel.getPreferredMerchantId());

        if (productPrice == null) {
            return;
        }

        getTracking().trackSelectSize(properties, productPrice);
    }

    public void trackCloseSizeSelector(String productTrackLabel, Integer sizeId) {
        // Positions of zero or less become 0; nothing is tracked when the size list is empty or
        // the chosen size has no size attribute.
        sizeId = (sizeId > 0) ? sizeId : 0;

        if (getAvailableProductSizes().second == null || getAvailableProductSizes().second.isEmpty()) {
            return;
        }

        ProductSizeModel productSizeUIModelSelected = getAvailableProductSizes()
                .second.get(sizeId);

        if (productSizeUIModelSelected == null || productSizeUIModelSelected.getSizeAttr() == null) {
            return;
        }

        getTracking().trackCloseSizeSelector(productTrackLabel, CloseSelectorTrackingMapperKt.toCloseSizeSelector(getProduct(),
                new kotlin.Pair<>(getAvailableProductSizes().first, getAvailableProductSizes().second), sizeId, sizePrediction));
    }

    public void trackInYourBagOrGoToBag(String productTrackLabel, String scale) {
        getTracking().trackInYourBagOrGoToBag(productTrackLabel, scale);
    }

    public void trackTapNonReturnableTag() {
        getTracking().trackTapNonReturnableTag();
    }

    public void trackTapNonReturnablePolicy() {
        getTracking().trackTapNonReturnablePolicy();
    }

    public void trackTapNonReturnableGotIt() {
        getTracking().trackTapNonReturnableGotIt();
    }

    public void trackTapNonReturnableClose() {
        getTracking().trackTapNonReturnableClose();
    }

    public void trackTapNonReturnableOutside() {
        getTracking().trackTapNonReturnableOutside();
    }

    public void trackComponentList(@NotNull List<Map<String, String>> componentList) {
        getTracking().setComponentList(componentList);
    }

    public void trackShowSellerDetailsBottomSheet(String brandName) {
        getTracking().trackShowSellerDetailsBottomSheet(brandName);
    }

    public void trackPaybackTermsAndConditions(@NotNull String method, @NotNull String baseUrlPath) {
        getTracking().trackPaybackTermsAndConditions(method, baseUrlPath);
    }

    public void trackMoveToWishlist(Constants.AppPage appPage) {
        // The intent is "add" when the product is not yet on the wishlist. The origin is "similar
        // products" only when the page was opened from the bag's unavailable recommendations.
        boolean isIntentToAdd = !isProductOnWishList();
        if (isFromBagUnavailableRecommendations) {
            getTracking().trackMoveToWishlist(isIntentToAdd, appPage, "similar products", getSelectedVariantId());
        } else {
            getTracking().trackMoveToWishlist(isIntentToAdd, appPage, null, getSelectedVariantId());
        }
    }

    private String getSelectedVariantId() {
        // Empty string when no variant is selected.
        return getProductVariant() != null ? getProductVariant().getVariantId() : "";
    }

    public FFSearchQuery setupSaleRedirectQuery(com.raldeno.domainmodels.category.Category category) {
        // Builds a search query for the single given category, for the sale redirect.
        return SearchQueryHelper.buildSingleCategorySearchQuery(Constants.AppPage.SEARCH, category.getId(), true);
    }

    public void trackShopAllModuleOpen() {
        mTracking.trackShopAllModuleOpen();
    }

    public void trackSwipeGallery() {
        getTracking().trackSwipeGallery();
    }

    public void trackShareButtonClicked() {
        if (isFromBagUnavailableRecommendations) {
            getTracking().trackShareButtonClicked("similar products");
        } else {
            getTracking().trackShareButtonClicked(null);
        }
    }

    @Nullable
    public Category getProductCategoryByParent(int categoryId) {
        // Returns the first category whose parent is the given id; failing that, the first
        // non-root category; otherwise null. Example: for [A parent 0, B parent 10, C parent 20],
        // id 20 gives C and id 99 gives B.
        if (getProduct() != null) {
            List<Category> productCategories = getProduct().getCategories();

            for (Category category : productCategories) {
                if (category.getParentId() == categoryId) {
                    return category;
                }
            }
            for (Category category : productCategories) {
                if (category.getParentId() != 0) {
                    return category;
                }
            }
        }
        return null;
    }

    public Completable getSizePrediction(int productId, int merchantId) {
        // Asks for predictions for this product only, with its category ids, the tailor-eligible
        // categories from the guard service, and the navigation department.
        GetSizePredictionsUseCaseData request = new GetSizePredictionsUseCaseData(
                Collections.unmodifiableList(Collections.singletonList(productId)),
                getCategoryIds(),
                codeGuardsService.getTailorEligibleCategories(),
                navigationDepartment
        );

        return sizePredictionsUseCase.invoke(request)
                .flatMapCompletable(result -> {
                    // A non-success result counts as no predictions, and only the first prediction
                    // is considered.
                    List<SizePredictions> predictions = result instanceof DomainResult.Success
                            ? ((DomainResult.Success<List<SizePredictions>>) result).getData() : Collections.emptyList();
                    SizePredictions prediction = predictions.isEmpty() ? null : predictions.get(0);
                    // The prediction is accepted only when its order matches an available size's
                    // order. Example: order 3 with size orders [1, 2, 3] is stored, and matching
                    // buffered sizes get merchantId as their preferred merchant. With [1, 2], or
                    // with no sizes loaded, the Completable fails with a bare Throwable, so a
                    // missing prediction and a mismatch look the same to callers.
                    if (prediction != null && prediction.getOrder() != null && availableProductSizes != null && availableProductSizes.second.stream()
                            .anyMatch(size -> prediction.getOrder().equals(size.getSizeAttr().getSizeOrder()))) {

                        sizePrediction = prediction;
                        for (ProductSizeModel model : productSizeBuffer) {
                            if (prediction.getOrder().equals(model.getSizeAttr().getSizeOrder())) {
                                model.setPreferredMerchantId(merchantId);
                            }
                        }
                        return Completable.complete();
                    }
                    return Completable.error(new Throwable());
                });
    }

    public Observable<List<SizeMapUiModel>> getStandardSizes(int gender,
                                                             @NotNull String currentSize,
                                                             @NotNull List<String> sizes) {
        // Converts the use case's standard scale result into UI models.
        return GetStandardScaleUseCase
                .getStandardSizes(gender, currentSize, sizes)
                .map(SizeMapMapperKt::asSizeMapUiModels);
    }

    public Boolean isAnonymousEnabled() {
        // The sets hold at most the current merchant and the product's brand. Anonymous mode needs
        // the global guard, plus either pre-purchase anonymity or a helper state for this brand
        // and merchant other than DISABLED. A loaded product needs a non-null brand.
        final HashSet<AnonymousMerchantInfo> anonMerch = new HashSet<>();
        final HashSet<Integer> brands = new HashSet<>();
        if (currentMerchant != null) {
            anonMerch.add(new AnonymousMerchantInfo(currentMerchant.getId(), currentMerchant.getName()));
        }
        if (getProduct() != null) {
            brands.add(getProduct().getBrand().getId());
        }
        return codeGuardsService.isAnonymousEnabled() &&
                (codeGuardsService.isAnonymousPrePurchaseEnabled() ||
                        CodeGuardsRemoteTogglesHelper.isAnonymousBrandMerchantDisabled(brands, anonMerch) != AnonymousMerchantState.DISABLED);
    }

    public ProductUIModel getProductUIModel() {
        return uiModel;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    public Completable toggleProductWishlist(int productId) {
        // The product's merchant id is -1 when nothing is loaded, and the variant id is null when
        // no variant is selected.
        return toggleWishlistProduct(productId, getProductMerchantId(), sizeId, getProductVariant() != null ? getProductVariant().getVariantId() : null);
    }

    public boolean productIsAlreadyInBag(@Nullable String variantId) {
        // Passes a null product id when nothing is loaded, and the one-size flag so the bag check
        // can ignore size.
        return productInBagUseCase.invoke(getProduct() != null ? getProduct().getId() : null, variantId, isOneSize());
    }

    public Single<ContextualMessageResult> requestPDPInfoCards() {
        return requestMessage();
    }

    public boolean isReviewAddToBagFlowEnabled() {
        return codeGuardsService.isReviewAddToBagFlowEnabled();
    }

    /** With the review flow on, only bronze and silver access tiers still get the added-to-bag sheet. */
    public boolean shouldNotOpenAddedToBagBottomSheet() {
        // With the review flag off, the result is false for every tier.
        String tier = accessTiers.getBenefitTier().getTier();
        return isReviewAddToBagFlowEnabled() && !"bronze-access".equals(tier) && !"silver-access".equals(tier);
    }

    public boolean isPreOwnedEnabled() {
        // These three guards come from a different CodeGuardsService type, resolved through
        // DIFactory on each call.
        return DIFactory.getInstance(com.raldeno.codeguards.CodeGuardsService.class).isPreOwnedPDPEnabled();
    }

    public boolean isAutoAppliedPromoEnabled() {
        return DIFactory.getInstance(com.raldeno.codeguards.CodeGuardsService.class).isAutoAppliedPromoEnabled();
    }

    public boolean isPremiumBrandsPDPEnable() {
        return DIFactory.getInstance(com.raldeno.codeguards.CodeGuardsService.class).isPremiumBrandsPDPEnabled();
    }

    @Nullable
    public ProductTagInfoUIModel getProductTagInfoForMerchant(int merchantId) {
        // Null before contextual messages load or when the merchant has no tag.
        return productTagUIModel != null ? productTagUIModel.getProductTagByMerchant().get(merchantId) : null;
    }

    public List<ProductSummary> getRecommendedProductsList() {
        return recommendations;
    }

    public void trackBestPriceBottomSheetInteraction(String interactionType) {
        if (getProduct() != null && getProductVariant() != null) {
            getTracking().trackBestPriceBottomSheetInteraction(
                    BestPriceTagListMapperKt.toBestPriceTagListTracking(getProduct(), getProductVariant()), interactionType);
        }
    }

    public void trackMoveToWishlistRecommendedProduct(int id, double price) {
        trackMoveToWishlistRecommendedProduct(id);
    }

    public void trackMoveToWishlistHeroShoppableProduct(int id, double price) {
        // Hero wishlist events use heroContentId and report Add when the id is on the wishlist at
        // call time.
        getTracking().getContentTrackingManager().getEventTrigger().onNext(new ContentTrackingEvent.WishlistTrackingEvent(
                new ContentTrackingId(heroContentId), id,
                isProductIdOnWishList(id) ? OTExtendedContract.WishListInteraction.Add : OTExtendedContract.WishListInteraction.Remove));
    }

    public int getGender() {
        // Converts the navigation department into a gender id through configuration.
        return configurationRepository.departmentToGenderConversion(navigationDepartment);
    }

    public Observable<OpenModuleAction> openModule(String title, @Nullable CtaDTO cta, @Nullable Reference reference) {
        // Opens the module without an extra argument in the last position.
        return new OpenModuleUseCase().invoke(title, cta, reference, null);
    }

    public Single<Boolean> subscribeToAllPushes(Activity activity, @Nullable ActivityResultLauncher<String> requestPermissionLauncher, Context context) {
        return new SubscribeToAllPushesUseCase().invoke(activity, requestPermissionLauncher, context);
    }

    /**
     * The premium brand's hero shoppable module, looked up by the product's brand id.
     */
    public Observable<Result<HeroDTO>> loadHeroShoppable() {
        // Requires a loaded product, since getBrand dereferences it. The request also carries
        // country, app language, user benefits and the preview flag.
        CoreMediaContentRequest.Builder request = new CoreMediaContentRequest.Builder();
        request.setCode(String.valueOf(getBrand().getId()));
        request.setCountryCode(getCountryCode());
        request.setLanguageCode(localizationRepository.getAppLanguage());
        request.setBenefits(getBenefitId());
        request.setPreviewEnabled(isPreviewContentEnabled());
        return DIFactory.getInstance(GetHeroPremiumUseCase.class).invoke(request.build()).toObservable();
    }

    public void loadHeroTracking(HeroShoppableUIModel hero) {
        // Stores the id that hero swipe, show and wishlist events use, then registers the single
        // hero for content tracking.
        heroContentId = hero.getId();
        getTracking().setContentTracking(ContentTrackingMapper.INSTANCE.mappingTrackingContent(
                Collections.singletonList(hero), navigationDepartment, configurationRepository));
    }

    /**
     * Operation codes are HomeOperation's: loaded, empty or failed. A null id or module is ignored.
     */
    public void updateTracking(@Nullable String id, @Nullable LoaderModuleUIModel module, int operation) {
        if (id == null || module == null) {
            return;
        }
        // The tracking id includes the split module index. Operation values other than the three
        // handled here do nothing.
        ContentTrackingId trackingId = new ContentTrackingId(id, module.getSplitModuleIndex());
        if (operation == HomeOperation.UPDATE) {
            List<ContentChildrenModuleModel> children = new ArrayList<>();
            HomeChildrenTrackingMapperKt.mapModuleChildrenContent(module, children, navigationDepartment, configurationRepository);
            getTracking().setModuleLoadedState(trackingId, children, module.getRecommendationId());
        } else if (operation == HomeOperation.DELETE_MISSING_CONTENT) {
            getTracking().setModuleIdleState(trackingId);
        } else if (operation == HomeOperation.DELETE_ERROR) {
            getTracking().setModuleErrorState(trackingId);
        }
    }

    public void trackHeroSwiped(boolean forward) {
        ContentTrackingId trackingId = new ContentTrackingId(heroContentId);
        // forward selects a swipe-forward event, otherwise a swipe-backward one, both keyed by
        // heroContentId.
        getTracking().getContentTrackingManager().getEventTrigger().onNext(forward
                ? new ContentTrackingEvent.SwipeForwardTrackingEvent(trackingId)
                : new ContentTrackingEvent.SwipeBackwardTrackingEvent(trackingId));
    }

    public void trackPushPermission() {
        // Always reports a Yes interaction in the PDP callout area.
        getTracking().trackInteractWithSubscriptionComponent(SubscriptionsTrackingActionArea.PDPCallout, SubscriptionsTrackingInteractionType.Yes);
    }

    public void trackShowHero() {
        getTracking().getContentTrackingManager().getEventTrigger().onNext(new ContentTrackingEvent.HalfSeenTrackingEvent(new ContentTrackingId(heroContentId)));
    }
}
