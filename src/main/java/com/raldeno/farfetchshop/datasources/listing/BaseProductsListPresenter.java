/*
 * Runs paged product searches for a listing screen and builds each page from the results.
 * loadCurrentPage emits the current query on a subject that observeSearchQuery exposes, and
 * loadPage fetches 20 products for mCurrentPage and turns them into a page through
 * buildListingPage and createResult. The loading flag, page counter, totalPages and restart
 * counter are shared state. Together they decide when a new request may start and whether a late
 * result is still wanted, so restartCount has to run before a changed query is reloaded. The class
 * also keeps the original and current queries, their one-item refine searches, favourite-designer
 * preferences, a POS widget and a saved flag for the shop-domestic prompt.
 */
package com.raldeno.farfetchshop.datasources.listing;

import android.content.Context;
import android.support.v4.util.Pair;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.domain.helper.ImagesSizesHelper;
import com.raldeno.domain.usecase.CountryZoneUseCase;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.helpers.UserPreferenceHelper;
import com.raldeno.farfetchshop.images.ImageUtils;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFFavouriteDesigner;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.ui.FFListingPage;
import com.raldeno.farfetchshop.models.userpreferences.FFUserPreference;
import com.raldeno.farfetchshop.repository.BenefitsRepository;
import com.raldeno.farfetchshop.repository.MerchantsRepository;
import com.raldeno.farfetchshop.repository.POSWidgetRepository;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.repository.UserPreferencesRepository;
import com.raldeno.farfetchshop.rx.ProductRx;
import com.raldeno.farfetchshop.rx.SearchRx;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.home.domain.models.FFPOSWidget;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FacetValue;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.sdk.provider.GsonProvider;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base class for listing presenters.
 * <p>
 * This presenter is responsible for handling the product listing lazy loading.
 */

public abstract class BaseProductsListPresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    /**
     * Set by loadPage and cleared by createResult, by a failed request or by restartCount; while
     * it is true, loadCurrentPage returns false.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);
    // Counts restartCount calls, so a page asked for before the last one can be told apart.
    private final AtomicInteger restarts = new AtomicInteger();
    /**
     * As a PublishSubject it hands each query only to subscribers that are already subscribed, so
     * an emission made before subscribing is lost.
     */
    private final PublishSubject<FFSearchQuery> searchQuerySubject = PublishSubject.create();
    private final CountryZoneUseCase countryZoneUseCase = CountryZoneUseCase.create();

    /**
     * The query the listing started with; the favourite code and the favourite designer are
     * derived from it, and loadRefineSearchObjects searches it next to the current query.
     */
    @TrackField("listingSearchQuery")
    private FFSearchQuery mOriginalSearchQuery;

    /**
     * The query that pages are loaded for; addFilterToSearchQueryAndReload changes this object in
     * place.
     */
    protected FFSearchQuery mCurrentSearchQuery;

    /**
     * One-based number of the next page to request; createResult increments it after each page is
     * built.
     */
    @TrackField("productListingCurrentPage")
    private int mCurrentPage = 1;

    /**
     * -1 means no page has been built since the last restartCount, which lets loadCurrentPage skip
     * the upper-bound check for the first page.
     */
    private int totalPages = -1;
    /**
     * Written by loadRefineSearchObjects; currentSearch can also be replaced or cleared through
     * updateCurrentSearch.
     */
    private Search originalSearch;
    private Search currentSearch;

    /**
     * Returns the first SHIPPING_FROM facet value equal to 170, paired with the facet type's name
     * as the filter key, which is the shape addFilterToSearchQueryAndReload takes. Returns null
     * when no facet matches.
     */
    public Pair<String, FFFilterValue> getRussiaDomesticQuery(Search search) {
        Pair<String, FFFilterValue> queries = null;
        for (Facet facet : search.getFacets()) {
            if (facet.getType() == Facet.Type.SHIPPING_FROM) {
                for (FacetValue value : facet.getValues()) {
                    if (value.getValue() == 170) {
                        queries = new Pair<>(facet.getType().toString(), new FFFilterValue(value));
                        return queries;
                    }
                }
            }
        }
        return queries;
    }

    /**
     * By default this emits nothing and completes; a subclass can override it to supply a query.
     */
    public Observable<FFSearchQuery> createOriginalSearchQuery() {
        // Create empty observable to do nothing.
        return Observable.empty();
    }

    /**
     * Checks the lower-cased gender key for the values 3, 0 and 1 in that order, and the first one
     * present wins. For example, a query holding both 0 and 3 gives 3. Returns -1 for a null query
     * or when none of the three is present.
     */
    private int findGenderFilter(FFSearchQuery currentSearchQuery) {
        if (currentSearchQuery != null) {
            if (currentSearchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 3)) {
                return 3;
            } else if (currentSearchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 0)) {
                return 0;
            } else if (currentSearchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 1)) {
                return 1;
            }
        }
        return -1;
    }

    /**
     * Gives a brand id only when the brands filter holds exactly one value. With zero or several
     * brands it returns -1, and so does a null query.
     */
    private int findBrandId(FFSearchQuery currentSearchQuery) {
        if (currentSearchQuery != null) {
            Map<String, List<FFFilterValue>> filters = currentSearchQuery.getFilters();
            if (filters.containsKey(FilterConstants.Keys.BRANDS.toString())) {
                List<FFFilterValue> brandList = filters.get(FilterConstants.Keys.BRANDS.toString());
                if (brandList.size() == 1) {
                    return brandList.get(0).getValue();
                }
            }
        }

        return -1;
    }

    /**
     * Derived from the gender of the original query, so -1 is passed when that query has no
     * matching gender value.
     */
    public String getFavouriteCode() {
        return UserPreferenceHelper.getFavouriteDesignerKey(findGenderFilter(getOriginalSearchQuery()));
    }

    public boolean isExclusiveBrand(FFFavouriteDesigner favouriteDesigner) {
        return favouriteDesigner.isExclusive();
    }


    /**
     * Only the first product is used. It is fetched, kept only if ImageUtils finds a model image
     * list, and the first image of that list is downloaded and checked. The result pairs that
     * check with the list. A null or empty product list completes without emitting.
     */
    public Observable<Pair<Boolean, List<Image>>> getFavouriteDesignerImage(List<ProductSummary> searchProducts,
                                                                            Context context) {

        return searchProducts == null || searchProducts.isEmpty() ? Observable.empty() :
                ProductRx
                        .getProductById(searchProducts.get(0).getId())
                        .filter(product -> ImageUtils.filterByModelImageList(product.getImages()) != null)
                        .map(product -> ImageUtils.filterByModelImageList(product.getImages()))
                        .map(modelImages -> new Pair<>(ImageUtils.isModelImage(ImageUtils
                                .getBitmapFromUrl(context, modelImages.get(0).getUrl())), modelImages));

    }

    /**
     * Only the presence of the "exclusive" key counts; its values are not read.
     */
    private boolean hasExclusiveFilter(FFSearchQuery query) {
        return query != null && query.getFilters().containsKey("exclusive");
    }


    /**
     * Returns null unless the original query names exactly one brand. Exclusivity is copied from
     * the original query's "exclusive" key.
     */
    public FFFavouriteDesigner createFavouriteDesigner(String name) {
        int brandId = findBrandId(getOriginalSearchQuery());
        boolean isExclusive = hasExclusiveFilter(getOriginalSearchQuery());
        if (brandId != -1) {
            FFFavouriteDesigner designer = new FFFavouriteDesigner(
                    brandId,
                    name
            );
            designer.setExclusive(isExclusive);
            return designer;
        }

        return null;
    }

    /**
     * A null or empty favourite code yields an error observable carrying IllegalArgumentException,
     * and no repository call is made.
     */
    public Observable<Boolean> addOrRemoveFavouriteDesigner(boolean isChecked, int brandId) {
        String mGlobalKey = getFavouriteCode();

        if (StringUtils.isNullOrEmpty(mGlobalKey)) {
            return Observable.error(() -> new IllegalArgumentException("Invalid Code"));
        }

        return isChecked ? UserPreferencesRepository.getInstance().addUserPreference(mGlobalKey, brandId) :
                UserPreferencesRepository.getInstance().removeUserPreference(mGlobalKey, brandId);
    }

    /**
     * A checked state is always allowed. Otherwise the stored favourites for the current code must
     * number below 50, so a count of 49 passes and 50 does not.
     */
    public boolean isAbleToAddFavourite(boolean isChecked) {
        return isChecked || UserPreferencesRepository.getInstance().getFavouriteDesignersSize(getFavouriteCode()) < 50;
    }

    public Observable<FFUserPreference> getUserPreferences() {
        return UserPreferencesRepository.getInstance().getUserPreferences();
    }

    /**
     * Its merchant list is not used by loadPage, which only waits for this to succeed before the
     * first page's search.
     */
    private Single<List<Merchant>> loadMerchants() {
        return MerchantsRepository.getInstance().getAllMerchants();
    }

    public FFSearchQuery getCurrentSearchQuery() {
        return mCurrentSearchQuery;
    }

    /**
     * Changes the current query in place. Clearing currentSearch drops refine data built for the
     * old filters. Counters are reset before loading so page 1 is fetched and totalPages is read
     * again. A page still loading for the old query is dropped when it arrives.
     */
    public void addFilterToSearchQueryAndReload(Pair<String, FFFilterValue> queries) {
        FFSearchQuery currentSearchQuery = getCurrentSearchQuery();
        // A current query must already be set, through setInitialSearchQuery or
        // updateCurrentSearchQuery, because the filter is added to that object.
        currentSearchQuery.addFilterValue(queries.first, queries.second);
        updateCurrentSearchQuery(currentSearchQuery);
        updateCurrentSearch(null);

        restartCount();
        loadCurrentPage();
    }

    public Observable<FFListingPage> loadPage(FFSearchQuery searchQuery) {
        // Only createResult, a failed request or restartCount clears this flag, so loadCurrentPage
        // refuses new requests until a page has been built, the request has failed or the count
        // has been restarted.
        loading.set(true);
        // Snapshot of the restart counter; the filter below compares it with the live value once
        // the response arrives.
        final int restart = restarts.get();

        // Page size is 20, and mCurrentPage is read now, when loadPage is called, not when the
        // observable is subscribed.
        Observable<FFListingPage> observable =
                SearchRx.searchProducts(
                        searchQuery.getQuery(),
                        mCurrentPage,
                        20,
                        searchQuery.getSortCriteria(),
                        searchQuery.getSortDirection(),
                        searchQuery.getAllQueryFilters()
                )
                // A page asked for before the last restartCount is for the query replaced then.
                .filter(search -> restart == restarts.get())
                .map(search -> buildListingPage(searchQuery, search));

        // The first page waits for the merchants to be loaded before searching.
        return (mCurrentPage == 1 ? loadMerchants().toObservable().flatMap(merchants -> observable) : observable)
                .doOnError(throwable -> loading.set(false));
    }

    /**
     * Runs only for responses that passed the restart check, and builds the page through
     * createResult, which advances the page counter.
     */
    private FFListingPage buildListingPage(FFSearchQuery searchQuery, Search search) {

        // For ranking-and-department sorting with sort ids, products are reordered to follow those
        // ids. For example, ids [5,2,9] and entries 2,7,5 give 5,2,7. Id 9 has no product and is
        // dropped, and 7 is not in the list, so it is appended. Unlike the other branch, this one
        // reads search without a null check.
        if (searchQuery.getSortCriteria().equals(FFSearchQuery.RANKING_AND_DEPARTMENT)
                && searchQuery.getSortIds() != null) {

            LinkedHashMap<Integer, ProductSummary> orderedResultSet = new LinkedHashMap<>();

            for (Integer sortId : searchQuery.getSortIds()) {
                orderedResultSet.put(sortId, null);
            }

            for (ProductSummary productSummary : search.getProducts().getEntries()) {
                orderedResultSet.put(productSummary.getId(), productSummary);
            }

            List<ProductSummary> result = new ArrayList<>();

            for (Map.Entry<Integer, ProductSummary> entry : orderedResultSet.entrySet()) {
                if (entry.getValue() != null) {
                    result.add(entry.getValue());
                }
            }

            return createResult(
                    search.getProducts().getTotalPages(),
                    search.getProducts().getTotalItems(),
                    result,
                    search
            );
        } else {
            // A null search or product set yields an empty page with zero totals and a null list.
            // If that is the first page, totalPages becomes 0, so later calls to loadCurrentPage
            // return false.
            return search != null && search.getProducts() != null ?
                    createResult(
                            search.getProducts().getTotalPages(),
                            search.getProducts().getTotalItems(),
                            search.getProducts().getEntries(), search) :
                    createResult(0, 0, null, search);
        }
    }


    /**
     * Returns true only when it emitted the query. For example, with totalPages 3, building page 3
     * moves mCurrentPage to 4, and later calls return false until restartCount runs.
     */
    public boolean loadCurrentPage() {
        boolean currentPageIsInitial = totalPages == -1;

        if (loading.get() || (!currentPageIsInitial && mCurrentPage > totalPages)) {
            return false;
        }

        searchQuerySubject.onNext(mCurrentSearchQuery);
        return true;
    }

    /**
     * Incrementing restarts makes any response still in flight fail loadPage's filter, and
     * clearing loading lets the next request start at once.
     */
    public void restartCount() {
        mCurrentPage = 1;
        totalPages = -1;
        restarts.incrementAndGet();
        loading.set(false);
    }

    /**
     * Changes the given query in place, removing any image-size filter and the "facets" key before
     * adding the image size closest to the listing-products request.
     */
    public void normalizeSearchQuery(FFSearchQuery searchQuery) {
        searchQuery.removeFilterKey(FilterConstants.Keys.IMAGES_SIZES.toString());
        searchQuery.removeFilterKey("facets");
        searchQuery.addImagesSizesFilter(ImagesSizesHelper.getInstance()
                .getClosestImageSize(ImagesSizesHelper.SearchQueryRequest.PLP_PRODUCTS));
    }

    /**
     * Does nothing without a current query; otherwise the usual loading and page-limit checks
     * still apply.
     */
    public void onFullScreeenDialogClick() {
        if (mCurrentSearchQuery != null) {
            loadCurrentPage();
        }
    }

    /**
     * Returns the subject itself, so callers receive every query that loadCurrentPage emits after
     * they subscribe.
     */
    public Observable<FFSearchQuery> observeSearchQuery() {
        return searchQuerySubject;
    }

    /**
     * Stores the reference as given, unlike setInitialSearchQuery, so later changes to the
     * caller's object show up here.
     */
    public void updateOriginalSearchQuery(FFSearchQuery searchQuery) {
        this.mOriginalSearchQuery = searchQuery;
    }

    public void updateCurrentSearchQuery(FFSearchQuery searchQuery) {
        this.mCurrentSearchQuery = searchQuery;
    }

    public FFSearchQuery getOriginalSearchQuery() {
        return mOriginalSearchQuery;
    }

    /**
     * -1 when the original query has none of the gender values 3, 0 or 1.
     */
    public int getOriginalSearchQueryNavigationGender() {
        return findGenderFilter(this.mOriginalSearchQuery);
    }

    /**
     * After a page is built, this is the number of the next page to request, not the page just
     * shown.
     */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Requests one item from page 1 for both queries, and zip waits for both responses. Both
     * queries must be set. As a side effect, the two results are stored for getOriginalSearch and
     * getCurrentSearch.
     */
    public Observable<Pair<Search, Search>> loadRefineSearchObjects() {
        return Observable.zip(
                SearchRx.searchProducts(
                        mOriginalSearchQuery.getQuery(),
                        1,
                        1,
                        mOriginalSearchQuery.getSortCriteria(),
                        mOriginalSearchQuery.getSortDirection(),
                        mOriginalSearchQuery.getAllQueryFilters()
                ), SearchRx.searchProducts(
                        mCurrentSearchQuery.getQuery(),
                        1,
                        1,
                        mCurrentSearchQuery.getSortCriteria(),
                        mCurrentSearchQuery.getSortDirection(),
                        mCurrentSearchQuery.getAllQueryFilters()
                ), (original, current) -> {
                    originalSearch = original;
                    currentSearch = current;
                    return Pair.create(original, current);
                }
        );

    }

    public Search getOriginalSearch() {
        return originalSearch;
    }

    public Search getCurrentSearch() {
        return currentSearch;
    }

    /**
     * addFilterToSearchQueryAndReload passes null here so refine data from the old filters is not
     * reused.
     */
    public void updateCurrentSearch(Search currentSearch) {
        this.currentSearch = currentSearch;
    }


    /**
     * The page is numbered with the counter before it is incremented. For example, a first
     * response reporting 5 pages sets totalPages to 5, builds page 1 and leaves mCurrentPage at 2,
     * and later totals are ignored until restartCount.
     */
    @ListingViewCollect("listingSearchQuery")
    private FFListingPage createResult(int totalPages, int totalItems,
                                       @TrackParam("productListing") List<ProductSummary> productSummaryList,
                                       Search searchObject) {
        // The total page count is only taken from the first loaded page.
        if (this.totalPages == -1) {
            this.totalPages = totalPages;
        }

        FFListingPage result = new FFListingPage(mCurrentPage, searchObject, totalItems, productSummaryList);
        mCurrentPage++;
        loading.set(false);

        return result;
    }


    /**
     * The Gson round trip creates two separate objects, so filters added in place to the current
     * query change neither the original nor the caller's object. A null argument leaves both
     * queries unchanged.
     */
    public void setInitialSearchQuery(FFSearchQuery searchQuery) {
        if (searchQuery != null) {
            String searchQueryString = GsonProvider.getInstance().toJson(searchQuery, FFSearchQuery.class);
            mOriginalSearchQuery = GsonProvider.getInstance().fromJson(searchQueryString, FFSearchQuery.class);
            mCurrentSearchQuery = GsonProvider.getInstance().fromJson(searchQueryString, FFSearchQuery.class);
        }
    }

    /**
     * Benefits, preview mode, language and country are read when this is called, not when the
     * observable is subscribed. A content zone of -1 ends the stream without a request, and a
     * response without a widget completes empty.
     */
    public Observable<FFPOSWidget> getPosWidget(FFSearchQuery searchQuery) {
        String benefitsString = BenefitsRepository.getInstance().getUserBenefitsString();
        boolean previewMode = SettingsManager.getInstance().isPreviewCmsEnabled();
        String appLanguage = LocalizationManager.getInstance().getAppLanguage();
        String countryCode = LocalizationManager.getInstance().getCountryCode();

        return RxUtils.fromRx3(countryZoneUseCase.getContentZone(countryCode))
                .filter(contentZone -> contentZone != -1)
                .flatMapSingle(contentZone -> POSWidgetRepository
                        .getInstance()
                        .posWidgetRequest(findGenderFilter(searchQuery), "PLP",
                                appLanguage, contentZone, countryCode, benefitsString, previewMode)

                 ).flatMap(widgetList ->
                        widgetList.isEmpty() ? Observable.empty() : showPosWidget(widgetList.get()));
    }

    // Emits the widget; the annotation reports the tracking action.
    @TrackAction("1038")
    private Observable<FFPOSWidget> showPosWidget(@TrackParam("posWidget") FFPOSWidget widget) {
        // Returning the widget through this annotated method means every emitted widget passes
        // through the tracking action.
        return Observable.just(widget);
    }

    /**
     * True only while the localisation is Russia and the saved flag, which defaults to false, has
     * not been set.
     */
    public boolean shouldShowShopDomesticView() {
        return LocalizationManager.getInstance().isRussia() &&
                !PersistenceDataStore.getSettingsStore().get("persistence:settings:launched_shop_domestic_view", false);
    }

    public void onDismissShopDomesticViewClick() {
        // After this flag is saved, shouldShowShopDomesticView returns false.
        PersistenceDataStore.getSettingsStore().save("persistence:settings:launched_shop_domestic_view", true);
    }
}
