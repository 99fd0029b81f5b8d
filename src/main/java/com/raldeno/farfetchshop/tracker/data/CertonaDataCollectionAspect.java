/*
 * Collects parameters for Certona tracking events around any method or constructor that carries
 * CertonaDataCollection. The around advice lets the annotated code run first. It then reads the
 * annotation's event name and gathers parameters from the call's arguments, from values read
 * through the join point, or from app-wide singletons such as the bag repository and wishlist
 * manager. It passes them to FFTracking.trackEvent. A single shared instance is built in a static
 * initializer and handed out by aspectOf, and collect and aroundDataCollection only delegate to
 * the advice.
 */
package com.raldeno.farfetchshop.tracker.data;

import android.util.SparseIntArray;

import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.repository.BagRepository;
import com.raldeno.farfetchshop.tracker.CertonaEvents;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class CertonaDataCollectionAspect {

    /**
     * Holds whatever the static initializer threw while constructing the instance, so aspectOf can
     * report it as the cause.
     */
    private static Throwable ajc$initFailureCause;
    /**
     * The one shared instance; it stays null if construction failed, which makes hasAspect return
     * false and aspectOf throw.
     */
    public static CertonaDataCollectionAspect ajc$perSingletonInstance = null;

    static {
        try {
            ajc$perSingletonInstance = new CertonaDataCollectionAspect();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Returns the shared instance, or throws NoAspectBoundException carrying the initializer's
     * failure cause when there is none.
     */
    public static CertonaDataCollectionAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.raldeno.farfetchshop.tracker.data.CertonaDataCollectionAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Separator for every id list built below; for example, product ids 12 and 34 are handed with
     * it to StringUtils.joinStringsWithDelimiter.
     */
    private final String delimiter = ";";

    /**
     * Matches execution of any method annotated with CertonaDataCollection, whatever its return
     * type, name or parameters.
     */
    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.data.CertonaDataCollection * *(..))")
    public void methodAnnotatedWithCertonaDataCollection() {
    }

    /**
     * Matches execution of annotated constructors; their signature is not a MethodSignature, so
     * the advice runs them but tracks nothing.
     */
    @Pointcut("execution(@com.raldeno.farfetchshop.tracker.data.CertonaDataCollection *.new(..))")
    public void constructAnnotatedWithCertonaDataCollection() {
    }

    @Around("methodAnnotatedWithCertonaDataCollection() || constructAnnotatedWithCertonaDataCollection()")
    public Object trackCertonaDataCollectionAdvice(ProceedingJoinPoint joinPoint) throws Throwable {
        // The annotated code runs before any collection, so values read afterwards reflect its
        // effects; if it throws, the exception propagates and no event is tracked.
        Object result = joinPoint.proceed();
        // In test builds the result is returned untouched and no tracking call is made.
        if (Constants.IS_TEST) {
            return result;
        }

        Method method = joinPoint.getSignature() instanceof MethodSignature
                ? ((MethodSignature) joinPoint.getSignature()).getMethod() : null;
        if (method != null) {
            // The pointcut only matches annotated executions, so getAnnotation finds the
            // annotation here; runtime retention is what makes it visible.
            String eventName = method.getAnnotation(CertonaDataCollection.class).value();
            // Starts empty; an event whose conditions below are not met is still tracked, just
            // without parameters.
            Map<String, String> params = new HashMap<>();

            switch (eventName) {
                case CertonaEvents.MY_ACCOUNT: {
                    String myAccount = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "myAccount");
                    // Only the account page path, compared ignoring case, is recorded; any other
                    // value leaves params empty.
                    if (myAccount != null && myAccount.equalsIgnoreCase("/useraccount.aspx")) {
                        params.put("myAccount", myAccount);
                    }
                }
                break;
                case CertonaEvents.NO_SEARCH: {
                    String noResultsFound = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "noResultsFound");
                    if (noResultsFound != null) {
                        params.put("noResultsFound", noResultsFound);
                    }
                }
                break;
                case CertonaEvents.PRODUCT_LISTING: {
                    // Listing ids are sent only when the current page equals 2; other pages track
                    // the event without a productListing parameter.
                    int pageIndex = 2;
                    String pageIndexField = "productListingCurrentPage";
                    String objectField = "productListing";

                    List<ProductSummary> results = (List<ProductSummary>) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), objectField);
                    // Read with TrackerHelper.getFieldValue from the join point rather than from
                    // the annotated call's arguments.
                    int currentPage = (Integer) TrackerHelper.getFieldValue(pageIndexField, joinPoint);
                    if (results != null && results.size() > 0 && currentPage == pageIndex) {
                        List<String> ids = new ArrayList<>();
                        for (int i = 0; i < results.size(); i++) {
                            ids.add(String.valueOf(results.get(i).getId()));
                        }
                        params.put("productListing", StringUtils.joinStringsWithDelimiter(ids, delimiter));
                    }
                }
                break;
                case CertonaEvents.SHOPPING_CART: {
                    // Bag contents come from the repository singleton, read after the annotated
                    // code ran, not from the call's arguments.
                    Bag bag = BagRepository.getInstance().getBag();
                    if (bag != null) {
                        List<BagItem> items = bag.getItems();
                        if (items != null && items.size() > 0) {
                            List<String> ids = new ArrayList<>();
                            for (BagItem item : items) {
                                // Null entries are skipped, so only ids of present items are
                                // joined.
                                if (item != null) {
                                    int id = item.getProductId();
                                    ids.add(String.valueOf(id));
                                }
                            }
                            params.put("shoppingBag", StringUtils.joinStringsWithDelimiter(ids, delimiter));
                        }
                    }
                }
                break;
                case CertonaEvents.SEARCH: {
                    String objectField = "keywordSearchResult";
                    Search search = (Search) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), objectField);
                    // Nothing is collected unless the search reports at least one item in total.
                    if (search != null && search.getProducts().getTotalItems() > 0) {
                        Page<ProductSummary> results = search.getProducts();
                        if (results.getEntries() != null) {
                            List<String> ids = new ArrayList<>();
                            for (ProductSummary product : results.getEntries()) {
                                ids.add(String.valueOf(product.getId()));
                            }
                            params.put("productListing", StringUtils.joinStringsWithDelimiter(ids, delimiter));
                        }

                        FFSearchQuery query;
                        // The code guard picks the query's source: the call's keywordSearch
                        // argument when enabled, otherwise a value read through the join point;
                        // searchTerm is added only if a query is found.
                        if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.SHOW_SEARCH_NAVIGATION)) {
                            query = (FFSearchQuery) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), "keywordSearch");
                        } else {
                            query = (FFSearchQuery) TrackerHelper.getFieldValue("keywordSearch", joinPoint);
                        }

                        if (query != null) {
                            params.put("searchTerm", query.getQuery());
                        }
                    }
                }
                break;
                case CertonaEvents.WISHLIST: {
                    String wishlistOrigin = "WishlistNavFragment";
                    String wishlist = "wishlist";
                    String currentWishlist = (String) TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), joinPoint.getArgs(), wishlist);
                    // Only calls whose wishlist argument equals WishlistNavFragment, ignoring
                    // case, collect wishlist ids.
                    if (currentWishlist != null && currentWishlist.equalsIgnoreCase(wishlistOrigin)) {
                        SparseIntArray wishlistItems = WishlistManager.getInstance().getWishlistItemsIds();
                        if (wishlistItems != null && wishlistItems.size() > 0) {
                            List<String> ids = new ArrayList<>();
                            for (int i = 0; i < wishlistItems.size(); i++) {
                                // The ids are the array's keys, so they come out in the ascending
                                // key order SparseIntArray keeps.
                                int id = wishlistItems.keyAt(i);
                                ids.add(String.valueOf(id));
                            }
                            params.put(wishlist, StringUtils.joinStringsWithDelimiter(ids, delimiter));
                        }
                    }
                }
                break;
                default:

                    break;
            }

            // Runs for every annotated method execution outside tests, including event names that
            // reach the default branch with empty params.
            FFTracking.trackEvent(eventName, params, 0.0, null);
        }

        return result;
    }

    /** Names the woven code uses for {@link #trackCertonaDataCollectionAdvice}. */
    public Object collect(ProceedingJoinPoint joinPoint) throws Throwable {
        return trackCertonaDataCollectionAdvice(joinPoint);
    }

    public Object aroundDataCollection(ProceedingJoinPoint joinPoint) throws Throwable {
        return trackCertonaDataCollectionAdvice(joinPoint);
    }
}
