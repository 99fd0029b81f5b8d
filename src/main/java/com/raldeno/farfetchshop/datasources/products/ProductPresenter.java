/*
 * Holds the state behind a product detail page and exposes the Rx calls that fill it.
 * loadProductInfo fetches the product and its variant measurements, resolves a merchant, scans
 * that merchant's locations for 90-minute and same-day delivery, and assembles an FFProduct that
 * setProduct stores. Most getters read that stored FFProduct and fall back to null, -1, 0 or true
 * until it is set. setProduct runs through ProductViewAspect, whose advice calls assignProduct to
 * store the product and record the current user id so changedUser can spot a sign-in change. Other
 * methods build outfit and recommendation searches, add to the bag, remember per city when the
 * 90-minute overlay was last shown, and forward page events to the tracking model and analytics
 * dispatchers.
 */
package com.raldeno.farfetchshop.datasources.products;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.Nullable;
import androidx.core.util.Pair;

import com.raldeno.business.models.contacts.FFContactUsInfo;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.domain.helper.ImagesSizesHelper;
import com.raldeno.domain.usecase.ContactUsUseCase;
import com.raldeno.domain.usecase.price.SearchSalesPriceFilterUseCase;
import com.raldeno.core.utils.DateUtils;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SearchQueryManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.recommendations.Recommendations;
import com.raldeno.farfetchshop.models.ui.FFProduct;
import com.raldeno.farfetchshop.repository.BagRepository;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.rx.BagRx;
import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.farfetchshop.rx.ProductRx;
import com.raldeno.farfetchshop.rx.RecommendationsRx;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.tracker.trackingv2.pdp.ProductAppsFlyerEvents;
import com.raldeno.farfetchshop.tracker.trackingv2.pdp.ProductFirebaseEvents;
import com.raldeno.farfetchshop.tracker.trackingv2.pdp.ProductLocalyticsEvents;
import com.raldeno.farfetchshop.tracker.trackingv2.pdp.ProductOmniEvents;
import com.raldeno.farfetchshop.tracker.trackingv2.pdp.ProductTrackingDispatcher;
import com.raldeno.farfetchshop.tracker.trackingv2.pdp.ProductTrackingModel;
import com.raldeno.farfetchshop.tracker.views.productview.ProductViewAspect;
import com.raldeno.farfetchshop.tracker.views.productview.ProductViewCollect;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.RecommendationsUtils;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.mappers.legacy.LegacyModelMappers;
import com.raldeno.marketingapi.models.recommendations.ProductRecomendation;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.BagAddItemRequest;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.sdk.models.price.ProductPrice;
import com.raldeno.sdk.models.products.Composition;
import com.raldeno.sdk.models.products.Outfit;
import com.raldeno.sdk.models.products.OutfitProduct;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.ProductDTO;
import com.raldeno.sdk.models.products.ProductVariant;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.products.VariantMeasurement;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.rx.RxNullChecker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Instrumented
public class ProductPresenter extends BaseDataSource<FFBaseCallback, ProductTrackingDispatcher> {
    /**
     * Join point description of setProduct's execution, built once in the static initializer and
     * reused by every setProduct call to create its join point.
     */
    private static JoinPoint.StaticPart setProductStaticPart;
    private final LocalizationManager localizationManager = LocalizationManager.getInstance();
    private final SettingsManager settingsManager = SettingsManager.getInstance();
    private final ContactUsUseCase contactUsUseCase;
    /**
     * Product currently shown; null until loadProductInfo emits. The field itself is assigned only
     * in assignProduct, while the price, variant and measurement setters change the object it
     * points to.
     */
    private FFProduct ffProduct;
    /**
     * Measurement matching the selected variant; it changes only when setVariantMeasurement finds
     * a match.
     */
    private VariantMeasurement variantMeasurement;
    /**
     * Id of the user signed in when the product was stored; -1 means no product yet or no
     * signed-in user, the same fallback currentUserId uses.
     */
    private long productUserId = -1;
    /**
     * Kept only for callers; in this class it is read by the getter alone.
     */
    private List<ProductSummary> productSummaries;
    private String callerSource;

    {
        contactUsUseCase = ContactUsUseCase.getInstance();
    }

    private String getAppLanguage() {
        return localizationManager.getAppLanguage();
    }

    public Observable<BagItem> addBagItemWithSize(int merchantId, @Nullable String size, @Nullable String scale) {
        // Zips three single-item observables so the user, size and scale are read together, builds
        // a request for one unit of the stored product from the given merchant, then adds it to
        // the user's bag. Requires a stored product. Size and scale are parsed with
        // Integer.valueOf, so a non-numeric string makes the zip function throw
        // NumberFormatException, which ends the stream with an error.
        return Observable.zip(
                Observable.just(new RxNullChecker<>(UserRepository.getInstance().getUser())),
                Observable.just(new RxNullChecker<>(size)),
                Observable.just(new RxNullChecker<>(scale)), (userChecker, sizeChecker, scaleChecker) -> {
                    BagAddItemRequest addRequest = new BagAddItemRequest();
                    addRequest.setProductId(ffProduct.product.getId());
                    addRequest.setMerchantId(merchantId);
                    addRequest.setQuantity(1);
                    addRequest.setSize(Integer.valueOf(sizeChecker.get()));
                    addRequest.setScale(Integer.valueOf(scaleChecker.get()));
                    addRequest.setCustomAttributes(ffProduct.product.getCustomAttributes());
                    return Pair.create(userChecker.get(), addRequest);
                })
                .flatMap(pair -> BagRx.addBagItem(pair.first.getBagId(), pair.second));
    }

    public final MerchantLocation get90MDMerchantLocation() {
        if (ffProduct != null) {
            return ffProduct.merchant90MDLocation;
        }

        return null;
    }

    public String getCountryCode() {
        return localizationManager.getCountryCode();
    }

    public String getCurrencyCode() {
        return localizationManager.getCurrencyCode();
    }

    public Locale getCurrencyLocale() {
        return localizationManager.getCurrencyLocale();
    }

    public String getCurrentCountry() {
        // Same code as getCountryCode, upper-cased with the root locale so the result does not
        // follow device locale casing rules (for example the Turkish dotted i).
        return localizationManager.getCountryCode().toUpperCase(Locale.ROOT);
    }

    public final double getFinalProductPrice() {
        // Passes the tax-inclusive price, the tax-exclusive price and the PDP page to
        // PriceUtils.getCorrectPrice, which picks the one to use; 0 when no product or price is
        // stored.
        ProductPrice productPrice = getProductPrice();

        if (productPrice != null) {
            return PriceUtils.getCorrectPrice(productPrice.getPriceInclTaxes(), productPrice.getPriceExclTaxes(), Constants.AppPage.PDP);
        } else {
            return 0;
        }
    }

    public final List<VariantMeasurement> getMeasurementsVariantList() {
        return ffProduct != null ? ffProduct.variantMeasurementList : null;
    }

    public List<FFFilterValue> getPriceFilters() {
        // Copies each sales price filter from the data-layer type into this module's
        // FFFilterValue, keeping only its value; a new use case is created on each call.
        List<FFFilterValue> filters = new ArrayList<>();
        for (com.raldeno.data.model.search.FFFilterValue value : new SearchSalesPriceFilterUseCase().invoke(Constants.AppPage.PDP, null)) {
            filters.add(new FFFilterValue(value.getValue()));
        }
        return filters;
    }

    public final Product getProduct() {
        return ffProduct != null ? ffProduct.product : null;
    }

    public final List<Pair<Composition.ProductPart, String>> getProductCompositions() {
        return ffProduct != null ? ffProduct.compositions : null;
    }

    public final ImageGroup getProductImages() {
        return ffProduct != null && ffProduct.product != null ? ffProduct.product.getImages() : null;
    }

    public final int getProductMerchantId() {
        return ffProduct != null ? ffProduct.merchantId : -1;
    }

    @SuppressWarnings("WeakerAccess")
    public Observable<Search> getProductOutfit(int productId) {
        return ProductRx.getOutfitById(productId)
                .flatMap(outfitsList -> {
                    Outfit latestOutfit;

                    if (outfitsList != null && !outfitsList.isEmpty()) {
                        latestOutfit = getLatestOutfit(outfitsList);
                    } else {
                        return Observable.empty();
                    }

                    if (latestOutfit == null || latestOutfit.getOutfits().isEmpty()) {
                        return Observable.empty();
                    }

                    List<OutfitProduct> outfitProducts = latestOutfit.getOutfits();
                    ArrayList<Integer> productIds = new ArrayList<>();
                    boolean isShownProductIdFound = false;
                    for (OutfitProduct outfitProduct : outfitProducts) {
                        int id = outfitProduct.getProductId();
                        productIds.add(id);
                        if (id == productId) {
                            isShownProductIdFound = true;
                        }
                    }

                    // Keeps the shown product in the search even when the outfit does not list it;
                    // e.g. outfit products 11 and 12 for product 10 give the ids 11, 12, 10.
                    if (!isShownProductIdFound) {
                        productIds.add(productId);
                    }

                    FFSearchQuery outfitSearch = SearchQueryManager.getInstance().getSearchQueryForFilterIds(Constants.AppPage.PDP, productIds, false);

                    if (outfitSearch != null) {
                        // Asks for the image size closest to the shop-the-look slot before running
                        // the search.
                        outfitSearch.addImagesSizesFilter(ImagesSizesHelper.getInstance()
                                .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PDP_SHOP_THE_LOOK));

                        return SearchRx.searchProducts(outfitSearch.getQuery(), 1, 20,
                                outfitSearch.getSortCriteria(), outfitSearch.getSortDirection(), outfitSearch.getAllQueryFilters());
                    }

                    return Observable.empty();
                });
    }

    /**
     * Sorts the caller's list in place by creation date, oldest first, and returns the last
     * element, so the newest outfit wins. Dates are parsed with the pattern
     * yyyy-MM-dd'T'HH:mm:ss.SSS'Z'; when either date of a pair fails to parse, the error is logged
     * and the pair compares as equal.
     */
    private Outfit getLatestOutfit(List<Outfit> outfitsList) {
        Outfit latestOutfit;
        // A single outfit is returned without parsing any dates.
        if (outfitsList.size() == 1) {
            latestOutfit = outfitsList.get(0);
        } else {
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());

            Collections.sort(outfitsList, (o1, o2) -> {
                try {
                    return formatter.parse(o1.getDateCreated()).compareTo(formatter.parse(o2.getDateCreated()));
                } catch (ParseException e) {
                    AppLogger.getInstance().log(LogLevel.ERROR, "ProductPresenter", e);
                }

                return 0;
            });
            latestOutfit = outfitsList.get(outfitsList.size() - 1);
        }
        return latestOutfit;
    }

    @SuppressWarnings("WeakerAccess")
    public Observable<List<ProductSummary>> getProductRecommendations(int productId, int gender) {
        return RecommendationsRx.getProductRecommendations(buildRecommendationsRequest(gender, productId))
                .map(productRecomendation -> {
                    List<Integer> productsIds = new ArrayList<>();
                    // A null or empty response, or a first entry without products, gives an empty
                    // id list, and that empty list still goes to the search.
                    if (productRecomendation != null && productRecomendation.size() > 0 && productRecomendation.get(0) != null
                            && productRecomendation.get(0).getProducts() != null) {
                        for (ProductRecomendation.ProductItem media : productRecomendation.get(0).getProducts()) {
                            productsIds.add(Integer.valueOf(media.getProduct().getId()));
                        }
                    }

                    return productsIds;
                })
                .flatMap(productIds -> {
                    FFSearchQuery recommendationsSearch = SearchQueryManager.getInstance().getSearchQueryForFilterIds(Constants.AppPage.PDP,
                            new ArrayList<>(productIds), false);
                    recommendationsSearch.addImagesSizesFilter(ImagesSizesHelper.getInstance()
                            .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PDP_GET_RECOMMENDATIONS));

                    return SearchRx.searchProducts(recommendationsSearch.getQuery(), 1, 10,
                            recommendationsSearch.getSortCriteria(), recommendationsSearch.getSortDirection(),
                            recommendationsSearch.getAllQueryFilters());
                }, ((productRecomendation, search) -> {
                    List<ProductSummary> productSummaryList = new ArrayList<>();
                    productSummaryList.addAll(search.getProducts().getEntries());

                    return productSummaryList;
                }));
    }

    public List<ProductSummary> getProductSummaries() {
        return productSummaries;
    }

    public final ProductPrice getProductPrice() {
        return ffProduct != null ? ffProduct.productPrice : null;
    }

    public final ProductVariant getProductVariant() {
        return ffProduct != null ? ffProduct.productVariant : null;
    }

    public final MerchantLocation getSameDayMerchantLocation() {
        if (ffProduct != null) {
            return ffProduct.merchantSameDayLocation;
        }

        return null;
    }

    public final VariantMeasurement getVariantMeasurement() {
        return variantMeasurement;
    }

    public final boolean isOutOfStock() {
        // No stored product counts as out of stock.
        return ffProduct == null || ffProduct.isOutOfStock;
    }

    public boolean isPreOrderEnabled() {
        return CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.PRE_ORDER);
    }

    /** The product's fulfillment date in the output format and the app language; "" when either is missing. */
    public String getPreOrderProductFulfillmentDate(Product product, String outputFormat) {
        // The fulfillment date is read from the DTO form of the product. When present, it is
        // parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and rewritten with outputFormat, both
        // formatters using the app's language locale.
        String fulfillmentDate = product != null ? LegacyModelMappers.asDTO(product, ProductDTO.class).getFulfillmentDate() : null;
        if (fulfillmentDate != null && outputFormat != null && !outputFormat.isEmpty()) {
            Locale locale = localizationManager.getLanguageLocale();
            return DateUtils.formatDateString(fulfillmentDate, new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale),
                    new SimpleDateFormat(outputFormat, locale));
        }
        return "";
    }

    public final boolean isVariantAttributesValid() {
        // True only when a variant is selected that has a price, a positive merchant id, a
        // positive quantity and at least one attribute, and no size, scale or scale-description
        // attribute lacks a value.
        return ffProduct != null
                && ffProduct.productVariant != null
                && ffProduct.productVariant.getPrice() != null
                && ffProduct.productVariant.getMerchantId() > 0
                && ffProduct.productVariant.getQuantity() > 0
                && ffProduct.productVariant.getAttributes() != null
                && ffProduct.productVariant.getAttributes().size() > 0
                && hasValuedSizeAttributes(ffProduct.productVariant.getAttributes());
    }

    public Observable<FFContactUsInfo> loadContacts() {
        // Contact details for the current country and app language; the preview CMS flag from
        // settings is passed through.
        return contactUsUseCase.loadContacts(settingsManager.isPreviewCmsEnabled(), getCountryCode(), getAppLanguage());
    }

    public Observable<Merchant> loadMerchant(int merchantId) {
        return MerchantRx.getMerchantById(merchantId);
    }

    public Observable<Pair<Merchant, List<MerchantLocation>>> loadMerchantWithDeliveryTypeLocations(int merchantId) {
        // Zips the merchant with at most two of its locations. A location with an enabled
        // 90-minute option is inserted at the front and one with an enabled same-day option is
        // appended, so a 90-minute location always comes before a same-day one. Matches are not
        // limited to one of each type: two 90-minute locations fill the list, and a single
        // location offering both types appears twice.
        return Observable.zip(MerchantRx.getMerchantById(merchantId), MerchantRx.getMerchantLocations(merchantId),
                (merchant, locations) -> {
                    List<MerchantLocation> merchantLocations = new ArrayList<>();
                    for (MerchantLocation location : locations) {
                        if (merchantLocations.size() == 2) { // Both filled with same-day and 90md locs
                            break;
                        }

                        if (location.getDeliveryOptions() != null && location.getDeliveryOptions().size() > 0) {
                            for (DeliveryOption deliveryOption : location.getDeliveryOptions()) {
                                if (deliveryOption != null && deliveryOption.isEnabled()
                                        && DeliveryOption.DeliveryType.NINETY_MINUTES == deliveryOption.getDeliveryType()) {
                                    // Index 0 puts a 90-minute location ahead of any same-day
                                    // location added earlier.
                                    merchantLocations.add(0, location);
                                }

                                if (deliveryOption != null && deliveryOption.isEnabled()
                                        && DeliveryOption.DeliveryType.SAME_DAY == deliveryOption.getDeliveryType()) {
                                    merchantLocations.add(location);
                                }

                                if (merchantLocations.size() == 2) {
                                    break;
                                }
                            }
                        }
                    }

                    return Pair.create(merchant, merchantLocations);
                });
    }

    public Observable<Product> loadProductInfo(int merchantId, int productId) {
        // Fetches the product and its variant measurements in parallel, resolves the merchant,
        // builds the FFProduct, stores it through setProduct and emits only the plain Product.
        // When merchantId is -1, the product's preferred merchant id is passed on.
        return Observable.zip(ProductRx.getProductById(productId), ProductRx.getVariantsMeasurementsByProductId(productId), Pair::create)
                .flatMap(productAndMeasurements -> {
                    Observable<FFProduct> product;
                    if (merchantId == -1) {
                        if (productAndMeasurements.first.getPreferedMerchantId() < 1) {
                            product = loadProductWithDelivery(productId, productAndMeasurements.first, productAndMeasurements.second);
                        }

                        product = loadProductWithDelivery(productAndMeasurements.first.getPreferedMerchantId(), productAndMeasurements.first,
                                productAndMeasurements.second);

                    } else {
                        product = loadProductWithDelivery(merchantId, productAndMeasurements.first, productAndMeasurements.second);
                    }
                    return product;
                }).doOnNext(this::setProduct).map(loaded -> loaded.product);
    }

    private Observable<FFProduct> loadProductWithDelivery(int merchantId, Product product, List<VariantMeasurement> variantsMeasurements) {
        // With a positive merchant id, scans that merchant's locations for the first location with
        // an enabled 90-minute option and the first with an enabled same-day option, then builds
        // the FFProduct with them. A zero or negative id skips the lookup and builds with merchant
        // id 0 and no locations.
        if (merchantId > 0) {
            return MerchantRx.getMerchantLocations(merchantId)
                    .map(locations -> {
                        MerchantLocation merchantSameDayLocation = null;
                        MerchantLocation merchantLocation = null;

                        for (MerchantLocation location : locations) {
                            if (merchantSameDayLocation != null && merchantLocation != null) { // Both filled with same-day and 90md locs
                                break;
                            }

                            // A location whose address is outside the current country ends the
                            // scan, so locations listed after it are not examined.
                            if (location.getAddress() != null && !(LocalizationManager.getInstance()
                                    .isCurrentCountry(location.getAddress().getCountry().getId()))) {
                                break;
                            }

                            if (location.getDeliveryOptions() != null && location.getDeliveryOptions().size() > 0) {
                                for (DeliveryOption deliveryOption : location.getDeliveryOptions()) {
                                    if (merchantLocation == null && deliveryOption != null && deliveryOption.isEnabled()
                                            && DeliveryOption.DeliveryType.NINETY_MINUTES == deliveryOption.getDeliveryType()) {
                                        merchantLocation = location;
                                    }

                                    if (merchantSameDayLocation == null && deliveryOption != null && deliveryOption.isEnabled()
                                            && DeliveryOption.DeliveryType.SAME_DAY == deliveryOption.getDeliveryType()) {
                                        merchantSameDayLocation = location;
                                    }

                                    if (merchantSameDayLocation != null && merchantLocation != null) {
                                        break;
                                    }
                                }
                            }
                        }

                        // first is the 90-minute location and second the same-day one; either may
                        // be null.
                        return Pair.create(merchantLocation, merchantSameDayLocation);
                    })
                    .flatMap(merchantLocations -> buildFFProduct(merchantId, product, merchantLocations.first, merchantLocations.second,
                            variantsMeasurements));
        } else {
            return buildFFProduct(0, product, null, null, variantsMeasurements);
        }
    }

    private Observable<FFProduct> buildFFProduct(int merchantId, Product product, MerchantLocation merchantLocation,
                                                 MerchantLocation merchantSameDayLocation, List<VariantMeasurement> variantsMeasurements) {
        return Observable.zip(Observable.just(new RxNullChecker<>(ProductUtils.getSizeVariantModelWithVariantMeasurements(product,
                variantsMeasurements))),
                Observable.just(new RxNullChecker<>(ProductUtils.getMerchantSmallPriceVariant(product, merchantId))), (sizesModel, productsListChecker) -> {

                    ArrayList<Pair<Composition.ProductPart, String>> compositions = new ArrayList<>();
                    if (product.getCompositions() != null) {
                        for (Composition c : product.getCompositions()) {
                            String compositionValue = c.getMaterial();
                            // A material written as a path keeps only its last segment; e.g.
                            // "Fabric -> Cotton" with value 80 splits into "Fabric " and "
                            // Cotton", trims to "Cotton" and becomes "Cotton 80%".
                            if (c.getMaterial().contains("->")) {
                                String[] splitMaterial = c.getMaterial().split("->");
                                compositionValue = splitMaterial[splitMaterial.length - 1].trim();
                            }

                            Composition.ProductPart part = c.getProductPart() != null ? c.getProductPart() : null;
                            compositions.add(new Pair<>(part, String.format("%s %s%%", compositionValue, c.getValue())));
                        }
                    }

                    return new FFProduct(product, merchantId, productsListChecker.isEmpty() ? null : productsListChecker.get(), compositions,
                            ProductUtils.isOutOfStock(product), merchantLocation, merchantSameDayLocation, variantsMeasurements,
                            productsListChecker.isEmpty() ? null : productsListChecker.get().getPrice());
                });
    }

    @SuppressWarnings("unused")
    public void purgeVariantsMeasurements(List<VariantMeasurement> measurements, List<ProductVariant> productVariantList) {
        List<VariantMeasurement> purgeMeasurements = new ArrayList<>();
        for (ProductVariant productVariant : productVariantList) {
            VariantMeasurement variantMeasurement = ProductUtils.getCorrespondingVariantMeasurement(measurements, productVariant.getAttributes());
            if (variantMeasurement != null) {
                purgeMeasurements.add(variantMeasurement);
            }
        }

        //noinspection ConstantConditions
        ffProduct.variantMeasurementList = purgeMeasurements;
    }

    public void refreshBagItemCount() {
        // Reloads the bag of the current user; requires a signed-in user.
        User user = UserRepository.getInstance().getUser();
        BagRepository.getInstance().reloadBag(user.getBagId());
    }

    public final void setProductPrice(ProductPrice productPrice) {
        // Does nothing until a product is stored; the same holds for setProductVariant.
        if (ffProduct != null) {
            ffProduct.productPrice = productPrice;
        }
    }

    public void setProductSummaries(List<ProductSummary> productSummaries) {
        this.productSummaries = productSummaries;
    }

    public final void setProductVariant(ProductVariant productVariant) {
        if (ffProduct != null) {
            ffProduct.productVariant = productVariant;
        }
    }

    public void setVariantMeasurement() {
        // Looks up the measurement for the selected variant's attributes. If the product, its
        // measurement list or the variant is missing, the previous value is kept, so call this
        // after setProductVariant.
        if (ffProduct != null && ffProduct.variantMeasurementList != null && ffProduct.productVariant != null) {
            variantMeasurement =
                    ProductUtils.getCorrespondingVariantMeasurement(ffProduct.variantMeasurementList, ffProduct.productVariant.getAttributes());
        }
    }

    public boolean show90MDOverlay(MerchantLocation merchantLocation) {
        // Returns false only when updateOverlayTime recorded this location's city within the last
        // 24 hours. Times are epoch seconds; e.g. a city recorded at 1000 stays hidden while now
        // is at most 1000 + 86400 = 87400. A missing location, address, city, stored entry or map,
        // or JSON that cannot be parsed, means the overlay is shown.
        if (merchantLocation == null || merchantLocation.getAddress() == null) {
            return true;
        }

        // Same key updateOverlayTime writes: a JSON map from city name to epoch seconds.
        String json = PersistenceDataStore.getSettingsStore().get("persistence:90MD:overlay", null);
        if (json == null) {
            return true;
        }

        TypeToken<HashMap<String, Long>> type = new TypeToken<HashMap<String, Long>>() {
        };

        HashMap<String, Long> overlays = JSONUtils.fromJsonOrNull(json, type.getType());

        if (overlays == null) {
            return true;
        }

        if (merchantLocation.getAddress().getCity() != null) {
            Long timeCachedOverlay = overlays.get(merchantLocation.getAddress().getCity().getName());

            if (timeCachedOverlay != null && timeCachedOverlay + 24 * 60 * 60 >= System.currentTimeMillis() / 1000L) {
                return false;
            }
        }

        return true;
    }

    /**
     * A successful add also goes to the product analytics providers; failures only to the omni event.
     */
    public void trackAddToBag(String actionArea, boolean hasError, @Nullable String errorMessage, int merchantId, @Nullable String source) {
        // The tracking dispatcher and its model may both be absent; in that case only the omni
        // event is sent.
        ProductTrackingModel model = mTracking != null ? mTracking.getModel() : null;
        if (!hasError && model != null) {
            model.setAddedToBag(true);
            // An explicit source takes priority; otherwise the one stored by trackCallerSource is
            // used, and that may itself be null.
            if (source == null) {
                source = callerSource;
            }
            ProductLocalyticsEvents.dispatchAddToBag(model, merchantId, source);
            ProductAppsFlyerEvents.INSTANCE.dispatchAddToBag(model, merchantId, source);
            ProductFirebaseEvents.dispatchAddToBag(model.getProductId(), model.getPriceCurrency(), model.getUnitSalePrice());
        }
        ProductOmniEvents.dispatchAddToBag(actionArea, hasError, errorMessage);
    }

    /** Remembers where the product page was opened from; add-to-bag events without a source of their own report it. */
    public void trackCallerSource(String source) {
        callerSource = source;
    }

    public void trackContactUs(String contactType) {
        // The contact type is written to the model when there is one, and the omni event is sent
        // either way.
        ProductTrackingModel model = mTracking != null ? mTracking.getModel() : null;
        if (model != null) {
            model.setContactType(contactType);
        }
        ProductOmniEvents.trackContactType(contactType);
    }

    public void trackMoveToWishlist() {
        // Without a tracking model nothing is recorded or sent.
        ProductTrackingModel model = mTracking != null ? mTracking.getModel() : null;
        if (model != null) {
            model.setAddedToWishlist(true);
            ProductOmniEvents.dispatchMoveToWishlist(model);
        }
    }

    public void trackOpenSizeSelector() {
        if (mTracking != null && mTracking.getModel() != null) {
            ProductOmniEvents.dispatchOpenSizeSelector(mTracking.getModel());
        }
    }

    /**
     * sizeUnavailableFor90m marks a size that the 90-minute delivery merchant cannot ship.
     */
    public void trackSelectSize(String sizeId, String scaleId, int merchantId, String sizeName, boolean sizeUnavailableFor90m) {
        // Without a tracking model the size choice is neither recorded nor sent.
        ProductTrackingModel model = mTracking != null ? mTracking.getModel() : null;
        if (model != null) {
            model.setSizeId(sizeId);
            model.setF90SizeUnavailable(sizeUnavailableFor90m);
            ProductOmniEvents.dispatchSelectSize(model, sizeName, scaleId, merchantId);
        }
    }

    public void trackViewSizeGuide() {
        ProductOmniEvents.dispatchViewSizeGuide();
    }

    public void trackSocialShare(int productId) {
        // The Localytics call receives the model even when it is null.
        ProductTrackingModel model = mTracking != null ? mTracking.getModel() : null;
        if (model != null) {
            model.setProductId(productId);
        }
        ProductLocalyticsEvents.trackSocialShare(model);
    }

    public void trackDesignerLabelTapped() {
        // The model passed may be null when there is no dispatcher or model.
        ProductLocalyticsEvents.trackDesignerLabelTapped(mTracking != null ? mTracking.getModel() : null);
    }

    public void trackShippingAndReturnsViewed() {
        // This method and the next two only set flags on the tracking model and send nothing
        // themselves; without a model they do nothing.
        if (mTracking != null && mTracking.getModel() != null) {
            mTracking.getModel().setShippingAndReturnsViewed(true);
        }
    }

    public void trackIsF90Item(boolean isF90Item) {
        if (mTracking != null && mTracking.getModel() != null) {
            mTracking.getModel().setF90Item(isF90Item);
        }
    }

    public void trackCheckLocationClick() {
        if (mTracking != null && mTracking.getModel() != null) {
            mTracking.getModel().setCheckLocationShipInfo(true);
        }
    }

    public void trackAddToBagAfterVTLInteraction() {
        // The VTL methods call the dispatcher directly, so they require it to be present.
        mTracking.dispatchOnAddToBagAfterVTLInteraction();
    }

    public void trackAddToBagThroughVTLProductSelection() {
        mTracking.dispatchOnAddToBagThroughVTLProductSelection();
    }

    public void trackVTLClickButton() {
        mTracking.dispatchOnTapVTLButton();
    }

    public void trackVTLScrollCarousel() {
        mTracking.dispatchOnScrollVTLCarousel();
    }

    public void trackVTLShowButton() {
        mTracking.dispatchOnShowVTLButton();
    }

    public void trackVTLSwipeCarousel() {
        mTracking.dispatchOnSwipeVTLCarousel();
    }

    public void updateOverlayTime(MerchantLocation merchantLocation) {
        // Stores the current epoch seconds for the location's city, keyed by city name, so
        // locations in the same city share one entry. A fresh map is used when nothing is stored
        // or the stored JSON does not parse. The map is saved back even when the city is missing
        // and nothing changed.
        if (merchantLocation == null || merchantLocation.getAddress() == null) {
            return;
        }

        String json = PersistenceDataStore.getSettingsStore().get("persistence:90MD:overlay", null);

        HashMap<String, Long> overlays;
        TypeToken<HashMap<String, Long>> type = new TypeToken<HashMap<String, Long>>() {
        };

        if (json != null) {
            overlays = JSONUtils.fromJsonOrNull(json, type.getType());

            if (overlays == null) {
                overlays = new HashMap<>();
            }
        } else {
            overlays = new HashMap<>();
        }

        if (merchantLocation.getAddress().getCity() != null) {
            overlays.put(merchantLocation.getAddress().getCity().getName(), System.currentTimeMillis() / 1000L);
        }

        Gson gson = GsonProvider.getInstance();
        // Serializes the map with the shared Gson instance through the instrumentation wrapper.
        String jsonToSave = GsonInstrumentation.toJson(gson, overlays);
        PersistenceDataStore.getSettingsStore().save("persistence:90MD:overlay", jsonToSave);
    }

    private Recommendations buildRecommendationsRequest(int gender, int productId) {
        // Asks for 100 recommendations for the product, the extended gender and the current
        // country. The user id is added only for a signed-in user who has an email or a phone
        // number.
        Recommendations.Builder recommendationsBuilder = new Recommendations.Builder("appandroid_pdp_product1_a");
        recommendationsBuilder.setHowMany(100);
        recommendationsBuilder.setGender(RecommendationsUtils.getExtendedGender(gender));
        recommendationsBuilder.setProductId(productId);

        recommendationsBuilder.setCountryCode(localizationManager.getCountryCode());

        if (UserRepository.getInstance().getUser() != null
                && (UserRepository.getInstance().getUser().getEmail() != null || UserRepository.getInstance().getUser().getPhoneNumber() != null)) {
            recommendationsBuilder.setIsUserID(true);
            recommendationsBuilder.setUserID(String.valueOf(UserRepository.getInstance().getUser().getId()));
        }

        return recommendationsBuilder.build();
    }

    @Override
    protected ProductTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new ProductTrackingDispatcher(lifecycle);
    }

    private boolean hasValuedSizeAttributes(List<VariantAttribute> attributes) {
        // Returns false as soon as a size, scale or scale-description attribute has a null value;
        // other attribute types are ignored, and an empty list passes.
        for (VariantAttribute variantAttribute : attributes) {
            if ((variantAttribute.getType().equals(VariantAttribute.VariantAttributeType.SIZE)
                    || variantAttribute.getType().equals(VariantAttribute.VariantAttributeType.SCALE)
                    || variantAttribute.getType().equals(VariantAttribute.VariantAttributeType.SCALE_DESCRIPTION))
                    && variantAttribute.getValue() == null) {
                return false;
            }
        }
        return true;
    }

    static {
        // The join point data has to exist before any setProduct call, so it is built when the
        // class loads.
        initJoinPointStaticParts();
        String.format("%.23s", ProductPresenter.class.getSimpleName());
    }

    private static void initJoinPointStaticParts() {
        // Describes setProduct to AspectJ as a method-execution join point with its declaring
        // type, parameter type, parameter name and void return.
        Factory factory = new Factory("ProductPresenter.java", ProductPresenter.class);
        setProductStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setProduct",
                        "com.raldeno.farfetchshop.datasources.products.ProductPresenter",
                        "com.raldeno.farfetchshop.models.ui.FFProduct", "product", "", "void"), 551);
    }

    // Routes the assignment through ProductViewAspect, which tracks the product view and then runs assignProduct
    @ProductViewCollect("product")
    private void setProduct(FFProduct product) {
        try {
            // A new join point for each call gives the advice this presenter as both this and
            // target, and the product as the only argument.
            JoinPoint joinPoint = Factory.makeJP(setProductStaticPart, this, this, product);
            ProductViewAspect aspect = ProductViewAspect.aspectOf();
            // The order must match what the closure's run reads: presenter, product, join point.
            Object[] closureState = {this, product, joinPoint};
            // The around advice controls whether the closure runs; unless it proceeds, ffProduct
            // and productUserId stay unchanged.
            aspect.productViewCollectEventAdvice(new ProductPresenter$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Throwables from the advice, checked ones included, propagate as they are, without
            // wrapping, even though setProduct declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    static final void assignProduct(ProductPresenter presenter, FFProduct product, JoinPoint joinPoint) {
        // Setting both fields together ties the stored product to the user it was loaded for.
        presenter.ffProduct = product;
        presenter.productUserId = currentUserId();
    }

    private static long currentUserId() {
        User user = UserRepository.getInstance().getUser();
        // -1 when no one is signed in, the same value productUserId starts with.
        return user != null ? user.getId() : -1;
    }

    /** Whether the signed-in user differs from the one the product was loaded for. */
    public boolean changedUser() {
        // E.g. a product loaded as guest (-1) followed by a sign-in as user 42 gives true; staying
        // signed out gives false.
        return productUserId != currentUserId();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
