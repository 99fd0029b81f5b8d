/*
 * Loads a paged product listing for a search query and hands each page to the UI callback, while
 * tracking aspects record listing and Certona data around the load. loadProducts goes through
 * ListingViewAspect's around advice, which first runs loadProductsBody and then updates the
 * aspect's tracking data. loadProductsBody checks loadingInProgress and the page counters, then
 * fetchProducts requests the current page. The response reaches processSearchResults, which gives
 * a closure to CertonaDataCollectionAspect that ends in processSearchResultsBody. That method
 * stores the page count, advances mCurrentPage, appends products and clears the loading flag, so
 * the next loadProducts call can fetch the following page.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.models.Banner;
import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.datasources.callbacks.BaseProductsListCallback;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.promises.CmsPromises;
import com.raldeno.farfetchshop.promises.FFPromise;
import com.raldeno.farfetchshop.promises.SearchPromises;
import com.raldeno.farfetchshop.tracker.TrackField;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollection;
import com.raldeno.farfetchshop.tracker.data.CertonaDataCollectionAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;

public class BaseProductsListDataSource<T extends BaseProductsListCallback> extends FFParentDataSource<T> {

    /**
     * The 1-based page the next request asks for. processSearchResultsBody increments it after
     * each processed response, and resetPaging sets it back to 1.
     */
    @TrackField(name = "productListingCurrentPage")
    protected int mCurrentPage = 1;

    /**
     * Set when a load starts and cleared when results are processed or the request fails; while it
     * is set, loadProductsBody refuses to start another load.
     */
    private final AtomicBoolean loadingInProgress = new AtomicBoolean(false);

    /**
     * -1 means the page count is not known yet. The first processed response stores its page
     * count, and later responses leave it unchanged.
     */
    private int totalPagesCount = -1;

    /**
     * The annotation lists only refineBy90MD, so of the advice's switch cases only that one runs
     * for this method, reading the searchQuery argument.
     */
    @ListingViewCollect(value = {"refineBy90MD"})
    public boolean loadProducts(@TrackParam(name = "refineBy90MD") FFSearchQuery searchQuery) {
        // Builds a join point from the static part set up in the static initializer, then routes
        // the call through the around advice, which returns the body's result boxed.
        JoinPoint joinPoint = Factory.makeJP(loadProductsJoinPoint, this, this, searchQuery);
        return Conversions.booleanValue(loadProductsAroundAdvice(this, searchQuery, joinPoint, ListingViewAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Requests the banner for the key held by SettingsManager; on success the banner goes to the
     * callback.
     */
    public void loadBanner() {
        FFPromise.wrap(CmsPromises.getBanner(SettingsManager.getInstance().getBannerKey()))
                .done((DoneCallback<Banner>) banner -> {
                    // The callback is checked when the response arrives, so a null callback at
                    // that moment drops the banner.
                    if (mUICallback != null) {
                        mUICallback.showBanner(banner);
                    }
                })
                .fail((FailCallback<RequestError>) error -> {
                    // A failed banner request is ignored
                });
    }

    /**
     * Resets paging. Paging count / products will begin from the start.
     */
    public void resetPaging() {
        mCurrentPage = 1;
        // With the page count back to unknown, the next load counts as a first load: it shows full
        // loading and takes a fresh page count from its response.
        totalPagesCount = -1;
    }

    /**
     * Returns true only when a request was started. A load starts when no load is running and
     * either the page count is unknown or mCurrentPage has not passed it. For example, with 3
     * pages, loads for pages 1, 2 and 3 start; after the third response mCurrentPage is 4 and the
     * call returns false. A null callback returns false without touching the flag.
     */
    private static final boolean loadProductsBody(BaseProductsListDataSource source, FFSearchQuery searchQuery,
            JoinPoint joinPoint) {
        if (source.mUICallback != null) {
            boolean shouldLoad = false;

            if (source.totalPagesCount == -1) {
                shouldLoad = true;
            }

            if (!source.loadingInProgress.get() && (shouldLoad || source.mCurrentPage <= source.totalPagesCount)) {
                // Set before the request, so a second call arriving before the response is
                // refused.
                source.loadingInProgress.set(true);

                // A first load, with the page count unknown, calls showLoading; later pages call
                // showProgress instead.
                if (shouldLoad) {
                    ((BaseProductsListCallback) source.mUICallback).showLoading();
                } else {
                    ((BaseProductsListCallback) source.mUICallback).showProgress();
                }

                source.fetchProducts(searchQuery);
                return true;
            }
        }

        return false;
    }

    // Listing view tracking woven around loadProducts
    private static final Object loadProductsAroundAdvice(BaseProductsListDataSource source, FFSearchQuery searchQuery,
            JoinPoint joinPoint, ListingViewAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs first, so the tracking below sees the state after a load was started. The
        // boxed result is returned unchanged whatever the tracking does.
        Object result = Conversions.booleanObject(loadProductsBody(source, searchQuery, proceedingJoinPoint));
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // Tracking runs only when the aspect reports tracking enabled and the method's annotation
        // is found. Each listed key adds or updates entries in the aspect's shared tracking map.
        if (method != null && aspect.isTrackingEnabled()) {
            ListingViewCollect annotation = method.getAnnotation(ListingViewCollect.class);
            if (annotation != null) {
                for (String key : annotation.value()) {
                    switch (key) {
                        // Reads a tracked field rather than a parameter. The search text and the
                        // first value of each categories, boutiques, brands or set filter go into
                        // the map under fixed keys.
                        case "listingSearchQuery": {
                            FFSearchQuery trackedQuery = (FFSearchQuery) TrackerHelper.getTrackedField("listingSearchQuery",
                                    proceedingJoinPoint);
                            if (trackedQuery != null) {
                                if (trackedQuery.getQuery() != null && !trackedQuery.getQuery().isEmpty()) {
                                    aspect.getTrackingData().put("searchTitle", trackedQuery.getQuery());
                                }
                                if (trackedQuery.getSelectedFilters() != null) {
                                    for (String filterKey : trackedQuery.getSelectedFilters().keySet()) {
                                        List<FFFilterValue> values = trackedQuery.getSelectedFilters().get(filterKey);
                                        if (values != null && !values.isEmpty()) {
                                            // Filter keys are compared to the enum names ignoring
                                            // case, and only the first selected value of each
                                            // filter is recorded.
                                            if (filterKey.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
                                                aspect.getTrackingData().put("categoryId", values.get(0).getId());
                                                continue;
                                            }
                                            if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
                                                aspect.getTrackingData().put("boutiqueId", values.get(0).getId());
                                                continue;
                                            }
                                            if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
                                                aspect.getTrackingData().put("brandId", values.get(0).getId());
                                                continue;
                                            }
                                            if (filterKey.equalsIgnoreCase(Destination.Type.SET.toString()
                                                    .toLowerCase(Locale.getDefault()))) {
                                                aspect.getTrackingData().put("setId", values.get(0).getId());
                                            }
                                        }
                                    }
                                }
                            }
                            ProductsListAdapter adapter = (ProductsListAdapter) TrackerHelper.getTrackedField("plpAdapter",
                                    proceedingJoinPoint);
                            if (adapter != null) {
                                aspect.getTrackingData().put("itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                            }
                            break;
                        }
                        // Records the first 90-minute-delivery filter value as the starting city,
                        // which the refineBy90MD case later compares against.
                        case "initial90MDCityId": {
                            FFSearchQuery trackedQuery = (FFSearchQuery) TrackerHelper.getTrackedParam(
                                    method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "initial90MDCityId");
                            if (trackedQuery != null) {
                                List<FFFilterValue> values = trackedQuery.getFilterValues(
                                        Facet.Type.NINETYMINUTESDELIVERY.name());
                                if (values != null) {
                                    aspect.getTrackingData().put("initial90MDCityId", values.get(0).getId());
                                }
                            }
                            break;
                        }
                        // With 90-minute-delivery values present: if refineBy90MD is already
                        // recorded, only the city list is updated; else, if a starting city is
                        // recorded and the values are exactly that city, nothing changes;
                        // otherwise the list and true are stored. Without values, it stores "n/a"
                        // and false, but only when a starting city or an earlier refineBy90MD
                        // entry exists.
                        case "refineBy90MD": {
                            FFSearchQuery trackedQuery = (FFSearchQuery) TrackerHelper.getTrackedParam(
                                    method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "refineBy90MD");
                            if (trackedQuery != null) {
                                List<FFFilterValue> values = trackedQuery.getFilterValues(
                                        Facet.Type.NINETYMINUTESDELIVERY.name());
                                if (values != null) {
                                    if (aspect.getTrackingData().containsKey("refineBy90MD")) {
                                        aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                        break;
                                    }
                                    // For example, starting city "A" with values [A] leaves the
                                    // map unchanged, while [A, B] records the list and
                                    // refineBy90MD true.
                                    String initialCityId = (String) aspect.getTrackingData().get("initial90MDCityId");
                                    if (initialCityId != null) {
                                        if (values.size() == 1 && values.get(0).getId().equals(initialCityId)) {
                                            break;
                                        }
                                        aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                        aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                                        break;
                                    }
                                    aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                    aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                                    break;
                                }
                                String initialCityId = (String) aspect.getTrackingData().get("initial90MDCityId");
                                boolean containsKey = aspect.getTrackingData().containsKey("refineBy90MD");
                                if (initialCityId == null && !containsKey) {
                                    break;
                                }
                                aspect.getTrackingData().put("refineBy90MDCity", "n/a");
                                aspect.getTrackingData().put("refineBy90MD", String.valueOf(false));
                            }
                            break;
                        }
                        // didPressRefine and is90MDOnly are only ever set to true; this advice
                        // never sets them back.
                        case "didPressRefine": {
                            aspect.getTrackingData().put("didPressRefine", String.valueOf(true));
                            break;
                        }
                        case "is90MDOnly": {
                            aspect.getTrackingData().put("is90MDOnly", String.valueOf(true));
                            break;
                        }
                        case "listingWhislistPress": {
                            boolean addedToWishlist = (Boolean) TrackerHelper.getTrackedParam(
                                    method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "addedToWishlist");
                            // A count is created, at 1, only when the first event has
                            // addedToWishlist false. After that, false increments, and true
                            // decrements only while the count is above 0. For example:
                            // false→1, false→2, true→1, true→0, true→0, false→1.
                            String countText = (String) aspect.getTrackingData().get("addedToWishlistCount");
                            if (countText == null) {
                                if (!addedToWishlist) {
                                    aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(1));
                                }
                                break;
                            }
                            int count = Integer.valueOf(countText);
                            if (count > 0 || !addedToWishlist) {
                                if (addedToWishlist) {
                                    Map trackingData = aspect.getTrackingData();
                                    count--;
                                    trackingData.put("addedToWishlistCount", String.valueOf(count));
                                    break;
                                }
                                Map trackingData = aspect.getTrackingData();
                                count++;
                                trackingData.put("addedToWishlistCount", String.valueOf(count));
                            }
                            break;
                        }
                        // Stores the banner's price type name lower-cased with the default locale.
                        case "entryType": {
                            SalesListBanner banner = (SalesListBanner) TrackerHelper.getTrackedParam(
                                    method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "entryType");
                            if (banner != null) {
                                aspect.getTrackingData().put("entryType",
                                        banner.getPriceType().name().toLowerCase(Locale.getDefault()));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Checks the gender filter for the values 3, 0 and 1 in that order and returns the first one
     * selected, so a query holding both 0 and 3 gives 3. -1 means there is no query or none of
     * these values is selected.
     */
    public int getGenderFilter(FFSearchQuery searchQuery) {
        if (searchQuery != null) {
            if (searchQuery.hasFilterValue(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 3)) {
                return 3;
            } else if (searchQuery.hasFilterValue(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 0)) {
                return 0;
            } else if (searchQuery.hasFilterValue(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 1)) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * Forwards a page to the callback without a null check; processSearchResultsBody calls it only
     * after checking the callback. products can be null when no results came back.
     */
    protected void appendProducts(@TrackParam(name = "productListing") List<ProductSummary> products) {
        mUICallback.addProductsToList(products);
    }

    /**
     * Requests page mCurrentPage with 20 items per page. In ranking mode, meaning a
     * department-ranking sort with an id list, the results are reordered to the order of the ids.
     */
    protected void fetchProducts(FFSearchQuery searchQuery) {
        final Map<Integer, ProductSummary> productsMap = new LinkedHashMap<>();
        final boolean ranking = searchQuery != null && searchQuery.getSortCriteria().equals(FFSearchQuery.RANKING_DEPARTMENT_SORT) && searchQuery.getIds() != null;

        // Seeding the LinkedHashMap with the ids fixes their order. Results later fill those
        // slots, ids without a result stay null and are dropped, and returned products not in the
        // list are appended after them. For example, ids [5, 2, 9] with results [9, 7, 5] give [5,
        // 9, 7].
        if (ranking) {
            for (Integer id : searchQuery.getIds()) {
                productsMap.put(id, null);
            }
        }

        if (searchQuery != null) {
            FFPromise.wrap(SearchPromises.searchProducts(searchQuery.getQuery(), mCurrentPage, 20, searchQuery.getSortCriteria(),
                            searchQuery.getSortDirection(), searchQuery.getFilterMap()))
                    .then(searchResult -> {
                        if (searchResult != null && searchResult.getProducts() != null && ranking) {
                            for (ProductSummary productSummary : searchResult.getProducts().getEntries()) {
                                productsMap.put(productSummary.getId(), productSummary);
                            }

                            List<ProductSummary> productSummaryList = new ArrayList<>();
                            for (Map.Entry<Integer, ProductSummary> entry : productsMap.entrySet()) {
                                if (entry.getValue() != null) {
                                    productSummaryList.add(entry.getValue());
                                }
                            }

                            processSearchResults(searchResult.getProducts().getTotalPages(), searchResult.getProducts().
                                    getTotalItems(), productSummaryList, searchResult);

                        } else if (searchResult != null && searchResult.getProducts() != null) {
                            processSearchResults(searchResult.getProducts().getTotalPages(), searchResult.getProducts().
                                    getTotalItems(), searchResult.getProducts().getEntries(), searchResult);
                        } else {
                            // A null result or null products is processed as zero pages and zero
                            // items with a null list; on a first load this stores a page count of
                            // 0, so later loads stop.
                            processSearchResults(0, 0, null, searchResult);
                        }
                    })
                    .fail((FailCallback<RequestError>) error -> {
                        // On failure the flag is cleared but the page counters stay as they were,
                        // so the next load requests the same page again.
                        onError(error, true);
                        loadingInProgress.set(false);
                    });
        } else {
            // Without a query no request is made; empty results are processed at once, which also
            // clears the loading flag.
            processSearchResults(0, 0, null, null);
        }
    }

    /**
     * Runs as the body of processSearchResults once the Certona aspect proceeds. With a callback
     * present, it reports the result count, stores the page count only on the first response,
     * attaches endless scroll while processing page 1, advances the page and appends the products.
     * The loading flag is cleared even without a callback.
     */
    static final void processSearchResultsBody(BaseProductsListDataSource source, int pagesCount, int total,
            List products, Search resultObject, JoinPoint joinPoint) {
        if (source.mUICallback != null) {
            ((BaseProductsListCallback) source.mUICallback).updateResultCount(total, resultObject);

            if (source.totalPagesCount == -1) {
                source.totalPagesCount = pagesCount;
            }

            if (source.mCurrentPage == 1) {
                ((BaseProductsListCallback) source.mUICallback).attachEndlessScroll();
            }

            // Incremented before appending. The loading flag is still set at this point, so a load
            // requested during appendProducts is refused until the flag is cleared below.
            source.mCurrentPage++;

            source.appendProducts(products);
        }

        source.loadingInProgress.set(false);
    }

    @CertonaDataCollection(value = "Certona Product Listing")
    private void processSearchResults(int pagesCount, int total, @TrackParam(name = "productListing") List<ProductSummary> products,
            Search resultObject) {
        try {
            // The join point is built from the static part set in initJoinPoints and is stored as
            // the closure's last state slot.
            JoinPoint joinPoint = Factory.makeJP(processSearchResultsJoinPoint, this, this,
                    new Object[]{Conversions.intObject(pagesCount), Conversions.intObject(total), products, resultObject});
            CertonaDataCollectionAspect aspect = CertonaDataCollectionAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(pagesCount), Conversions.intObject(total), products, resultObject,
                    joinPoint};
            aspect.collect(new BaseProductsListDataSource$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * Creates the two static join point parts once, when the class is loaded; loadProducts and
     * processSearchResults both use them, and the static block below sets them before either can
     * run.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BaseProductsListDataSource.java", BaseProductsListDataSource.class);

        loadProductsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadProducts", "com.raldeno.farfetchshop.datasources.BaseProductsListDataSource",
                        "com.raldeno.farfetchshop.utils.models.FFSearchQuery",
                        "searchQuery",
                        "",
                        "boolean"),
                66);
        processSearchResultsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "processSearchResults", "com.raldeno.farfetchshop.datasources.BaseProductsListDataSource",
                        "int:int:java.util.List:com.raldeno.sdk.models.search.Search",
                        "totalPages:totalItems:productSummaryList:searchObject",
                        "",
                        "void"),
                163);
    }

    /**
     * Set once by initJoinPoints from the static block and only read after that.
     */
    private static JoinPoint.StaticPart loadProductsJoinPoint;
    private static JoinPoint.StaticPart processSearchResultsJoinPoint;

    static {
        initJoinPoints();
    }
}
