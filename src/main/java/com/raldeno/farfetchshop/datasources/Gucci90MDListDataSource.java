/*
 * Fetches the 90-minute-delivery filter values from a one-product search on a fixed brand id, then
 * selects, deselects and resyncs those values on an FFSearchQuery. The public
 * createListSearchQuery and selectDefault build AspectJ join points and pass them to static
 * around-methods. These run the real work (loadSearch or selectPreferredValue) and then, if
 * tracking is enabled, write the keys named by the method's @ListingViewCollect annotation into
 * ListingViewAspect's collected data. filterValues and search start null and are set once the
 * search resolves. selectPreferredValue returns early while filterValues is null or empty;
 * updateSelectedValues iterates filterValues without a null check, so callers should wait for the
 * search to finish.
 */
package com.raldeno.farfetchshop.datasources;

import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.datasources.callbacks.Gucci90MDListCallback;
import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.promises.SearchPromises;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.Search;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class Gucci90MDListDataSource extends BaseProductsListDataSource<Gucci90MDListCallback> {

    // filter value ids tried in order when choosing the default selection
    private int[] preferredValueIds = new int[]{20, 17, 114};

    /**
     * Package-visible so the search callbacks in this package can fill it. It stays null until the
     * search resolves.
     */
    ArrayList<FFFilterValue> filterValues = null;
    /**
     * The search result handed out by getSearch; null until the search resolves.
     */
    Search search = null;

    /**
     * Its only key, is90MDOnly, makes the around-method store is90MDOnly=true once the search has
     * been started.
     */
    @ListingViewCollect(value = {"is90MDOnly"})
    public void createListSearchQuery(int gender) {
        // The gender is boxed into the join point's arguments. createListSearchQueryPart is
        // already set by the static initializer before any instance exists.
        JoinPoint joinPoint = Factory.makeJP(createListSearchQueryPart, this, this, Conversions.intObject(gender));
        createListSearchQueryAround(this, gender, joinPoint, ListingViewAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * With this key, the around-method records the id of the first 90-minute-delivery value in
     * searchQuery after the default has been added to it.
     */
    @ListingViewCollect(value = {"initial90MDCityId"})
    public void selectDefault(@TrackParam(name = "initial90MDCityId") FFSearchQuery searchQuery) {
        // Same pattern as createListSearchQuery: build the join point from selectDefaultPart, then
        // delegate to the static around-method.
        JoinPoint joinPoint = Factory.makeJP(selectDefaultPart, this, this, searchQuery);
        selectDefaultAround(this, searchQuery, joinPoint, ListingViewAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The query's gender comes from SettingsManager, not from the parameter. The parameter is only
     * passed on to the done callback. The request is asynchronous, so filterValues is still unset
     * when this returns.
     */
    private void loadSearch(int gender) {
        FFSearchQuery fSQ = new FFSearchQuery(SettingsManager.getInstance().getApplicationGender());
        fSQ.addIntFilter(FilterConstants.Keys.BRANDS.toString(), Constants.GUCCI_BRAND_ID);

        // Gucci90MDSearchDoneCallback stores the result and fills filterValues;
        // Gucci90MDSearchFailCallback reports a failure through onError with true.
        SearchPromises.searchProducts(fSQ.getQuery(), 1, 1, fSQ.getSortCriteria(), fSQ.getSortDirection(), fSQ.getFilterMap())
                .done(new Gucci90MDSearchDoneCallback(this, gender))
                .fail(new Gucci90MDSearchFailCallback(this));
    }

    // Runs createListSearchQuery's body, then records the tracking values named by its @ListingViewCollect keys
    private static final Object createListSearchQueryAround(Gucci90MDListDataSource source, int gender, JoinPoint joinPoint,
            ListingViewAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs before any tracking. Since loadSearch only starts the request, the
        // tracking below sees state from before the search completes.
        source.loadSearch(gender);

        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // When tracking is off, the method still returns after the body has run. The result is
        // null in every path because the intercepted methods are void.
        if (method == null || !aspect.isTrackingEnabled()) return null;

        ListingViewCollect collect = method.getAnnotation(ListingViewCollect.class);
        if (collect == null) return null;

        // Each annotation key is handled on its own, and unknown keys fall to default and are
        // ignored. The same switch is repeated in selectDefaultAround, so a change to one key must
        // be made in both.
        for (String key : collect.value()) {
            switch (key) {
                case "listingSearchQuery": {
                    FFSearchQuery listingQuery = (FFSearchQuery) TrackerHelper.getTrackedField("listingSearchQuery", proceedingJoinPoint);
                    if (listingQuery != null) {
                        // An empty query string is skipped, so searchTitle keeps any value it
                        // already had.
                        if (listingQuery.getQuery() != null && !listingQuery.getQuery().isEmpty()) {
                            aspect.getCollectedData().put("searchTitle", listingQuery.getQuery());
                        }
                        if (listingQuery.getFilters() != null) {
                            for (String filterKey : listingQuery.getFilters().keySet()) {
                                List<FFFilterValue> values = listingQuery.getFilters().get(filterKey);
                                if (values == null || values.isEmpty()) continue;

                                // Filter keys are matched without regard to case, and only the
                                // first value of each filter is kept. For example, a CATEGORIES
                                // filter with values 136 and 137 stores categoryId 136.
                                if (filterKey.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
                                    aspect.getCollectedData().put("categoryId", values.get(0).getValue());
                                } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
                                    aspect.getCollectedData().put("boutiqueId", values.get(0).getValue());
                                } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
                                    aspect.getCollectedData().put("brandId", values.get(0).getValue());
                                } else if (filterKey.equalsIgnoreCase(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()))) {
                                    aspect.getCollectedData().put("setId", values.get(0).getValue());
                                }
                            }
                        }
                    }
                    ProductsListAdapter adapter = (ProductsListAdapter) TrackerHelper.getTrackedField("plpAdapter", proceedingJoinPoint);
                    if (adapter != null) {
                        // Stored as the adapter's item count minus 2; for example, 22 items gives
                        // "20".
                        aspect.getCollectedData().put("itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                    }
                    break;
                }
                case "initial90MDCityId": {
                    FFSearchQuery initialQuery = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "initial90MDCityId");
                    if (initialQuery != null) {
                        List<FFFilterValue> values = initialQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                        if (values != null) {
                            // Only the first value's id is stored as the initial city.
                            aspect.getCollectedData().put("initial90MDCityId", values.get(0).getId());
                        }
                    }
                    break;
                }
                case "refineBy90MD": {
                    FFSearchQuery refineQuery = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "refineBy90MD");
                    if (refineQuery == null) break;

                    List<FFFilterValue> values = refineQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                    if (values != null) {
                        // Once refineBy90MD has been recorded, later calls only replace the city
                        // list, and the flag keeps its first value.
                        if (aspect.getCollectedData().containsKey("refineBy90MD")) {
                            aspect.getCollectedData().put("refineBy90MDCity", values.toString());
                            break;
                        }
                        String initialCityId = (String) aspect.getCollectedData().get("initial90MDCityId");
                        // keeping only the initial city is not a refinement
                        if (initialCityId != null && values.size() == 1 && values.get(0).getId().equals(initialCityId)) break;

                        aspect.getCollectedData().put("refineBy90MDCity", values.toString());
                        aspect.getCollectedData().put("refineBy90MD", String.valueOf(true));
                        break;
                    }

                    // The query has no 90-minute-delivery values here. If an initial city or an
                    // earlier refinement was recorded, the filter counts as cleared and the city
                    // is stored as "n/a" with the flag "false"; if neither was recorded, nothing
                    // is stored.
                    String initialCityId = (String) aspect.getCollectedData().get("initial90MDCityId");
                    boolean refined = aspect.getCollectedData().containsKey("refineBy90MD");
                    if (initialCityId == null && !refined) break;

                    aspect.getCollectedData().put("refineBy90MDCity", "n/a");
                    aspect.getCollectedData().put("refineBy90MD", String.valueOf(false));
                    break;
                }
                case "didPressRefine": {
                    aspect.getCollectedData().put("didPressRefine", String.valueOf(true));
                    break;
                }
                case "is90MDOnly": {
                    aspect.getCollectedData().put("is90MDOnly", String.valueOf(true));
                    break;
                }
                case "listingWhislistPress": {
                    // The parameter annotated addedToWishlist is unboxed straight to boolean.
                    boolean added = (Boolean) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "addedToWishlist");
                    String count = (String) aspect.getCollectedData().get("addedToWishlistCount");
                    if (count == null) {
                        if (!added) {
                            aspect.getCollectedData().put("addedToWishlistCount", String.valueOf(1));
                        }
                        break;
                    }
                    // Traced through this code: a count of "3" with added true becomes "2"; "0"
                    // with added true stays "0"; any count with added false goes up by one. On the
                    // first event, added false stores "1" and added true stores nothing.
                    int wishlistCount = Integer.valueOf(count);
                    // A removal leaves a count of 0 unchanged; an addition always counts.
                    if (wishlistCount > 0 || !added) {
                        if (added) {
                            wishlistCount--;
                        } else {
                            wishlistCount++;
                        }
                        aspect.getCollectedData().put("addedToWishlistCount", String.valueOf(wishlistCount));
                    }
                    break;
                }
                case "entryType": {
                    SalesListBanner banner = (SalesListBanner) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "entryType");
                    if (banner != null) {
                        // The banner's price type name is stored in lower case using the default
                        // locale.
                        aspect.getCollectedData().put("entryType", banner.getPriceType().name().toLowerCase(Locale.getDefault()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return null;
    }

    // Runs selectDefault's body, then records the tracking values named by its @ListingViewCollect keys
    private static final Object selectDefaultAround(Gucci90MDListDataSource source, FFSearchQuery searchQuery, JoinPoint joinPoint,
            ListingViewAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only this body call differs from createListSearchQueryAround. It adds the chosen value
        // to searchQuery before tracking reads it.
        source.selectPreferredValue(searchQuery);

        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null || !aspect.isTrackingEnabled()) return null;

        ListingViewCollect collect = method.getAnnotation(ListingViewCollect.class);
        if (collect == null) return null;

        for (String key : collect.value()) {
            switch (key) {
                case "listingSearchQuery": {
                    FFSearchQuery listingQuery = (FFSearchQuery) TrackerHelper.getTrackedField("listingSearchQuery", proceedingJoinPoint);
                    if (listingQuery != null) {
                        if (listingQuery.getQuery() != null && !listingQuery.getQuery().isEmpty()) {
                            aspect.getCollectedData().put("searchTitle", listingQuery.getQuery());
                        }
                        if (listingQuery.getFilters() != null) {
                            for (String filterKey : listingQuery.getFilters().keySet()) {
                                List<FFFilterValue> values = listingQuery.getFilters().get(filterKey);
                                if (values == null || values.isEmpty()) continue;

                                if (filterKey.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
                                    aspect.getCollectedData().put("categoryId", values.get(0).getValue());
                                } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
                                    aspect.getCollectedData().put("boutiqueId", values.get(0).getValue());
                                } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
                                    aspect.getCollectedData().put("brandId", values.get(0).getValue());
                                } else if (filterKey.equalsIgnoreCase(Destination.Type.SET.toString().toLowerCase(Locale.getDefault()))) {
                                    aspect.getCollectedData().put("setId", values.get(0).getValue());
                                }
                            }
                        }
                    }
                    ProductsListAdapter adapter = (ProductsListAdapter) TrackerHelper.getTrackedField("plpAdapter", proceedingJoinPoint);
                    if (adapter != null) {
                        aspect.getCollectedData().put("itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                    }
                    break;
                }
                case "initial90MDCityId": {
                    FFSearchQuery initialQuery = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "initial90MDCityId");
                    if (initialQuery != null) {
                        List<FFFilterValue> values = initialQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                        if (values != null) {
                            aspect.getCollectedData().put("initial90MDCityId", values.get(0).getId());
                        }
                    }
                    break;
                }
                case "refineBy90MD": {
                    FFSearchQuery refineQuery = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "refineBy90MD");
                    if (refineQuery == null) break;

                    List<FFFilterValue> values = refineQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                    if (values != null) {
                        if (aspect.getCollectedData().containsKey("refineBy90MD")) {
                            aspect.getCollectedData().put("refineBy90MDCity", values.toString());
                            break;
                        }
                        String initialCityId = (String) aspect.getCollectedData().get("initial90MDCityId");
                        // keeping only the initial city is not a refinement
                        if (initialCityId != null && values.size() == 1 && values.get(0).getId().equals(initialCityId)) break;

                        aspect.getCollectedData().put("refineBy90MDCity", values.toString());
                        aspect.getCollectedData().put("refineBy90MD", String.valueOf(true));
                        break;
                    }

                    String initialCityId = (String) aspect.getCollectedData().get("initial90MDCityId");
                    boolean refined = aspect.getCollectedData().containsKey("refineBy90MD");
                    if (initialCityId == null && !refined) break;

                    aspect.getCollectedData().put("refineBy90MDCity", "n/a");
                    aspect.getCollectedData().put("refineBy90MD", String.valueOf(false));
                    break;
                }
                case "didPressRefine": {
                    aspect.getCollectedData().put("didPressRefine", String.valueOf(true));
                    break;
                }
                case "is90MDOnly": {
                    aspect.getCollectedData().put("is90MDOnly", String.valueOf(true));
                    break;
                }
                case "listingWhislistPress": {
                    boolean added = (Boolean) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "addedToWishlist");
                    String count = (String) aspect.getCollectedData().get("addedToWishlistCount");
                    if (count == null) {
                        if (!added) {
                            aspect.getCollectedData().put("addedToWishlistCount", String.valueOf(1));
                        }
                        break;
                    }
                    int wishlistCount = Integer.valueOf(count);
                    if (wishlistCount > 0 || !added) {
                        if (added) {
                            wishlistCount--;
                        } else {
                            wishlistCount++;
                        }
                        aspect.getCollectedData().put("addedToWishlistCount", String.valueOf(wishlistCount));
                    }
                    break;
                }
                case "entryType": {
                    SalesListBanner banner = (SalesListBanner) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                            proceedingJoinPoint.getArgs(), "entryType");
                    if (banner != null) {
                        aspect.getCollectedData().put("entryType", banner.getPriceType().name().toLowerCase(Locale.getDefault()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return null;
    }

    public List<FFFilterValue> getFilterValues() {
        // Returns the field itself, so changes to the list's elements or its selection flags act
        // on this data source's state.
        return filterValues;
    }

    public void selectFilterValue(FFSearchQuery searchQuery, FFFilterValue filterValue) {
        // A null query or value is ignored. Otherwise the value is flagged first and then added
        // under the 90-minute-delivery facet key.
        if (searchQuery == null || filterValue == null) return;

        filterValue.setSelected(true);
        searchQuery.addFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), filterValue);
    }

    private void selectPreferredValue(FFSearchQuery searchQuery) {
        // Nothing is selected until the search has filled at least one value.
        if (filterValues == null || filterValues.size() <= 0) return;

        FFFilterValue selected = null;
        // Example: if the values are 17 then 20 and the country is the United States, 20 is chosen
        // because it comes first in preferredValueIds. In any other country, 17 is chosen as the
        // first value.
        if (CountryManager.getInstance().isUnitedStates()) {
            for (int id : preferredValueIds) {
                for (FFFilterValue fv : filterValues) {
                    if (id == fv.getValue()) {
                        selected = fv;
                        break;
                    }
                }

                if (selected != null) {
                    break;
                }
            }
        }

        // Used when the country is not the United States or when no preferred id is present.
        if (selected == null) selected = filterValues.get(0);

        // The shared FFFilterValue object is flagged, so getFilterValues reflects the choice too.
        selected.setSelected(true);

        searchQuery.addFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), selected);
    }

    public void deselectFilterValue(FFSearchQuery searchQuery, FFFilterValue filterValue) {
        // Mirrors selectFilterValue: a null argument is ignored, otherwise the flag is cleared and
        // the value removed from the same facet key.
        if (searchQuery == null || filterValue == null) return;

        filterValue.setSelected(false);
        searchQuery.removeFilterValue(Facet.Type.NINETYMINUTESDELIVERY.toString(), filterValue);
    }

    /**
     * Package-visible so the search callbacks can reach the UI callback. The result may be null.
     */
    Gucci90MDListCallback getUICallback() {
        return mUICallback;
    }

    public Search getSearch() {
        return search;
    }

    public void updateSelectedValues(FFSearchQuery searchQuery) {
        if (searchQuery == null) return;

        // Every flag is cleared first, so values dropped from the query end up deselected.
        for (FFFilterValue value : filterValues) {
            value.setSelected(false);
        }

        List<FFFilterValue> values = searchQuery.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.toString());
        if (values != null) {
            for (FFFilterValue filterValue : filterValues) {
                for (FFFilterValue item : values) {
                    // Matching uses the int value, not object identity. For example, a query
                    // holding a value of 17 re-flags the list entry whose value is 17.
                    if (filterValue.getValue() == item.getValue())
                        filterValue.setSelected(true);
                }
            }
        }
    }

    static {
        // The two static-part fields below have no initializers, so the values assigned here are
        // kept even though their declarations come after this block.
        initStaticParts();
    }
    private static JoinPoint.StaticPart createListSearchQueryPart;
    private static JoinPoint.StaticPart selectDefaultPart;

    private static void initStaticParts() {
        Factory factory = new Factory("Gucci90MDListDataSource.java", Gucci90MDListDataSource.class);
        // Describes each intercepted method's signature (public, its class, parameter type and
        // name, void return) for the join points built in the public methods.
        createListSearchQueryPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "createListSearchQuery", "com.raldeno.farfetchshop.datasources.Gucci90MDListDataSource", "int", "gender", "", "void"), 41);
        selectDefaultPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectDefault", "com.raldeno.farfetchshop.datasources.Gucci90MDListDataSource", "com.raldeno.farfetchshop.utils.models.FFSearchQuery", "searchQuery", "", "void"), 99);
    }

}
