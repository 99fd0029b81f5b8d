/*
 * Base product listing screen, generic over its data source. It shows a grid of product summaries
 * under a banner header, with a result count and a refine button, and pages more products in as
 * the list scrolls. The data source reports results back through the callback methods here, and
 * the adapter reports item and wishlist clicks. Five lifecycle methods, the product append and the
 * wishlist handlers each build an AspectJ join point and hand their real body, a static Impl
 * method, to ListingViewAspect or LogAspect, which collect tracking data or log after that body.
 * Queries are read from the fragment arguments in setupViews, passed to RefineActivity through
 * RefineManager and return through onActivityResult.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldeno.cms.CmsError;
import com.raldeno.cms.models.Banner;
import com.raldeno.cms.models.menu.Destination;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.RefineActivity;
import com.raldeno.farfetchshop.datasources.BaseProductsListDataSource;
import com.raldeno.farfetchshop.datasources.callbacks.ProductsListCallback;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFWebContentDialog;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewAspect;
import com.raldeno.farfetchshop.tracker.views.listing.ListingViewCollect;
import com.raldeno.farfetchshop.transitions.ProductDetailsTransition;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.utils.events.EventDescription;
import com.raldeno.farfetchshop.utils.listeners.ProductListAdapterListener;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.core.utils.listeners.EndlessRecyclerOnScrollListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.utils.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.models.banners.SalesListBanner;
import com.raldeno.farfetchshop.views.adapters.ProductsListAdapter;
import com.raldeno.farfetchshop.views.adapters.layouts.PreCachingGridLayoutManager;
import com.raldeno.farfetchshop.views.ff.FFProductListingPageCell;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFGridListItemDecoration;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.search.Facet;
import com.raldeno.sdk.models.search.FilterConstants;
import com.raldeno.sdk.models.search.ProductSummary;
import com.raldeno.sdk.models.search.Search;
import com.raldeno.toolkit.http.RequestError;


import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Subclasses pick the data source type T. mDataSource, mGlideRequest, mFFbToolbar,
 * mActivityCallback and getFragmentNavigator are inherited rather than declared here.
 */
public abstract class BaseProductsListFragment<T extends BaseProductsListDataSource> extends FFParentFragment<T> implements ProductsListCallback, ProductListAdapterListener {

    /**
     * Filled once by initStaticParts in the static initializer; each is passed to Factory.makeJP
     * by the method it describes.
     */
    private static JoinPoint.StaticPart onViewCreatedStaticPart = null;
    private static JoinPoint.StaticPart onStopStaticPart = null;
    private static JoinPoint.StaticPart onDestroyViewStaticPart = null;
    private static JoinPoint.StaticPart onHiddenChangedStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;
    private static JoinPoint.StaticPart addProductsToListStaticPart = null;
    private static JoinPoint.StaticPart onWishListClickStaticPart = null;
    private static JoinPoint.StaticPart wishlistItemChangeStaticPart = null;
    private static JoinPoint.StaticPart wishlistReloadedStaticPart = null;

    /**
     * View references bound in setupViews. They stay null until onViewCreated has run, so
     * setProgressVisible and updateResultCount need the view to exist.
     */
    protected ProgressBar progressBar;
    protected TextView resultCountView;
    protected Button refineButton;
    private RecyclerView recyclerView;
    /**
     * Created in setupViews with plp_columns_count columns; the span lookup in
     * BaseProductsListFragment$1 and onActivityCreated both read it.
     */
    protected PreCachingGridLayoutManager layoutManager;

    /**
     * Header view at adapter position 0; showBanner expands it and loads the banner HTML into it.
     */
    private WebView bannerWebView;

    /**
     * The "plpAdapter" tag is how TrackerHelper.getTrackedField finds this adapter for
     * itemsViewedCount; renaming the tag breaks that lookup.
     */
    @TrackField(value = "plpAdapter")
    protected ProductsListAdapter mAdapter;

    /**
     * First non-null Search seen by updateResultCount; openRefine hands it to RefineManager as the
     * original search object.
     */
    protected Search search;

    /**
     * Latest Search from updateResultCount. A refine result clears it, and reloadProducts loads
     * only while it is set.
     */
    protected Search searchResult;

    /**
     * Query used for loading and paging; applySearchQuery and a refine result replace it.
     */
    protected FFSearchQuery currentSearchQuery;

    /**
     * Tagged "listingSearchQuery" for tracking. It also supplies the gender filter for product
     * details and the original query for refine.
     */
    @TrackField(value = "listingSearchQuery")
    protected FFSearchQuery mOriginalSearchQuery;

    static {
        initStaticParts();
    }

    // Join point descriptions used by the woven tracking and logging aspects
    private static void initStaticParts() {
        Factory factory = new Factory("BaseProductsListFragment.java", BaseProductsListFragment.class);
        // Method names and parameter type strings must match the real methods, since the advice
        // resolves each Method from its signature to read annotations and skips tracking when that
        // fails.
        onViewCreatedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment",
                "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 98);
        onStopStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment", "",
                "", "", "void"), 165);
        onDestroyViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment",
                "", "", "", "void"), 180);
        onHiddenChangedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged",
                "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment", "boolean", "hidden", "",
                "void"), 187);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment", "",
                "", "", "void"), 218);
        addProductsToListStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addProductsToList",
                "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment", "java.util.List", "entries",
                "", "void"), 228);
        // The parameter types "int:int:int:boolean" must stay in step with
        // onWishListClickListener's signature.
        onWishListClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onWishListClickListener",
                "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment", "int:int:int:boolean",
                "position:itemId:merchantId:onWishlist", "", "void"), 344);
        wishlistItemChangeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread",
                "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment",
                "com.raldeno.farfetchshop.events.WishlistItemChangeEvent", "event", "", "void"), 368);
        wishlistReloadedStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread",
                "com.raldeno.farfetchshop.fragments.products.BaseProductsListFragment",
                "com.raldeno.farfetchshop.events.WishlistReloadedEvent", "event", "", "void"), 390);
    }

    /**
     * Builds the join point and runs the body and listing tracking through
     * addProductsToListAdvice. The annotation lists only "listingSearchQuery", so only that
     * tracking case runs here.
     */
    @Override
    @ListingViewCollect(value = "listingSearchQuery")
    public void addProductsToList(List<ProductSummary> entries) {
        JoinPoint point = Factory.makeJP(addProductsToListStaticPart, this, this, entries);
        addProductsToListAdvice(this, entries, point, ListingViewAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void addProductsToListImpl(BaseProductsListFragment fragment, List entries, JoinPoint point) {
        // Appends the entries, then hides the progress bar, clears the loading state and hides the
        // error view.
        fragment.mAdapter.addAll(entries, false);

        fragment.setProgressVisible(false);
        fragment.setLoading(false);

        // The error-view tag is this base class's simple name, not the subclass's.
        fragment.showErrorView(false, BaseProductsListFragment.class.getSimpleName());
    }

    // Runs the method body, then collects listing view tracking data
    private static final Object addProductsToListAdvice(BaseProductsListFragment fragment, List entries, JoinPoint point,
            ListingViewAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The body runs first, so the adapter count read below already includes the new entries.
        addProductsToListImpl(fragment, entries, proceedingPoint);
        // A null Method or disabled tracking skips collection, but the body has already run.
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && aspect.isTrackingEnabled()) {
            ListingViewCollect annotation = method.getAnnotation(ListingViewCollect.class);
            if (annotation != null) {
                // Each annotation key picks one case. The same switch appears in
                // onWishListClickListenerAdvice and BaseProductsListFragment$2, so a new key needs
                // handling in all three.
                for (String key : annotation.value()) {
                    switch (key) {
                        case "listingSearchQuery": {
                            // Reads mOriginalSearchQuery through its "listingSearchQuery" tag.
                            FFSearchQuery query = (FFSearchQuery) TrackerHelper.getTrackedField("listingSearchQuery", proceedingPoint);
                            if (query != null) {
                                // searchTitle is stored only for non-empty query text.
                                if (query.getQuery() != null && !query.getQuery().isEmpty()) {
                                    aspect.getTrackingData().put("searchTitle", query.getQuery());
                                }
                                if (query.getFilters() != null) {
                                    for (String filterKey : query.getFilters().keySet()) {
                                        List<FFFilterValue> values = (List) query.getFilters().get(filterKey);
                                        // For each filter key with a non-empty list, the first
                                        // value's text is stored under the id key the filter name
                                        // matches, ignoring case. For example, key "brands" with
                                        // values "12" and "34" stores brandId = "12"; keys that
                                        // match none are skipped.
                                        if (values != null && !values.isEmpty()) {
                                            if (filterKey.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
                                                aspect.getTrackingData().put("categoryId", values.get(0).getValueText());
                                            } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
                                                aspect.getTrackingData().put("boutiqueId", values.get(0).getValueText());
                                            } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
                                                aspect.getTrackingData().put("brandId", values.get(0).getValueText());
                                            } else if (filterKey.equalsIgnoreCase(Destination.Type.SET.toString()
                                                    .toLowerCase(Locale.getDefault()))) {
                                                aspect.getTrackingData().put("setId", values.get(0).getValueText());
                                            }
                                        }
                                    }
                                }
                            }
                            ProductsListAdapter adapter = (ProductsListAdapter) TrackerHelper.getTrackedField("plpAdapter", proceedingPoint);
                            if (adapter != null) {
                                // Stores the adapter's item count less 2, e.g. 22 items give "20".
                                aspect.getTrackingData().put("itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                            }
                            break;
                        }
                        case "initial90MDCityId": {
                            // Looks up the argument whose parameter is tagged "initial90MDCityId";
                            // addProductsToList has no such parameter.
                            FFSearchQuery query = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "initial90MDCityId");
                            if (query != null) {
                                List<FFFilterValue> values = query.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                                if (values != null) {
                                    // Only the first 90-minute-delivery value is kept as the
                                    // initial city.
                                    aspect.getTrackingData().put("initial90MDCityId", values.get(0).getValueText());
                                }
                            }
                            break;
                        }
                        case "refineBy90MD": {
                            FFSearchQuery query = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "refineBy90MD");
                            if (query != null) {
                                List<FFFilterValue> values = query.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                                if (values != null) {
                                    // Once refineBy90MD has been recorded, later selections only
                                    // refresh the city list.
                                    if (aspect.getTrackingData().containsKey("refineBy90MD")) {
                                        aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                    } else {
                                        String initialCityId = (String) aspect.getTrackingData().get("initial90MDCityId");
                                        if (initialCityId != null) {
                                            // With a known initial city, a selection counts as a
                                            // refine only when it differs from that city. For
                                            // example, initial "7" with only "7" selected records
                                            // nothing, while "7" and "9" store the list's string
                                            // form and refineBy90MD = "true".
                                            if (values.size() != 1 || !values.get(0).getValueText().equals(initialCityId)) {
                                                aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                                aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                                            }
                                        } else {
                                            aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                            aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                                        }
                                    }
                                } else {
                                    // No 90-minute filter now. If a city was known at first or a
                                    // refine was recorded, the filter is marked as removed with
                                    // "n/a" and "false".
                                    String initialCityId = (String) aspect.getTrackingData().get("initial90MDCityId");
                                    boolean containsKey = aspect.getTrackingData().containsKey("refineBy90MD");
                                    if (initialCityId != null || containsKey) {
                                        aspect.getTrackingData().put("refineBy90MDCity", "n/a");
                                        aspect.getTrackingData().put("refineBy90MD", String.valueOf(false));
                                    }
                                }
                            }
                            break;
                        }
                        case "didPressRefine": {
                            aspect.getTrackingData().put("didPressRefine", String.valueOf(true));
                            break;
                        }
                        case "is90MDOnly": {
                            // Set to "true" whenever the key is listed, whatever the arguments.
                            aspect.getTrackingData().put("is90MDOnly", String.valueOf(true));
                            break;
                        }
                        case "listingWhislistPress": {
                            // Unboxing needs the argument tagged "addedToWishlist" to be a
                            // Boolean.
                            boolean addedToWishlist = (Boolean) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "addedToWishlist");
                            String countValue = (String) aspect.getTrackingData().get("addedToWishlistCount");
                            // With no count yet, only a false flag starts it at "1". After that,
                            // false adds 1 and true subtracts 1 unless the count is already 0. For
                            // example, "3" then true gives "2", and "0" then true stays "0".
                            if (countValue == null) {
                                if (!addedToWishlist) {
                                    aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(1));
                                }
                            } else {
                                int count = Integer.valueOf(countValue);
                                if (count > 0 || !addedToWishlist) {
                                    if (addedToWishlist) {
                                        aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(count - 1));
                                    } else {
                                        aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(count + 1));
                                    }
                                }
                            }
                            break;
                        }
                        case "entryType": {
                            SalesListBanner banner = (SalesListBanner) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "entryType");
                            if (banner != null) {
                                // Lower-cases the banner's price type name under the default
                                // locale.
                                aspect.getTrackingData().put("entryType", banner.getPriceType().name().toLowerCase(Locale.getDefault()));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        // The advised method is void, so there is no result to return.
        return null;
    }

    /**
     * The LOG_EVENT_OBJECT tag marks this event as the object the logging advice prints after the
     * body.
     */
    public void onEventMainThread(@TrackParam(value = "LOG_EVENT_OBJECT") WishlistItemChangeEvent event) {
        JoinPoint point = Factory.makeJP(wishlistItemChangeStaticPart, this, this, event);
        onWishlistItemChangedAdvice(this, event, point, LogAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onWishlistItemChangedImpl(BaseProductsListFragment fragment, WishlistItemChangeEvent event, JoinPoint point) {
        // A null event does nothing; the advice still runs its logging.
        if (event == null) {
            return;
        }

        if (event.getItem() != null) {
            // The toast text depends on whether WishlistManager lists the event's item id at the
            // moment the event arrives.
            if (!WishlistManager.getInstance().isOnWishlist(event.getItemId())) {
                fragment.showToast(R.string.product_added_to_wishlist, 1);
            } else {
                fragment.showToast(R.string.product_removed_from_wishlist, 1);
            }

            // Position -1 means the row is unknown, so the whole list is refreshed instead of one
            // item.
            if (event.getPosition() != -1) {
                fragment.mAdapter.notifyItemChanged(event.getPosition());
            } else {
                fragment.mAdapter.notifyDataSetChanged();
            }
        } else {
            // An event without an item asks WishlistManager to reload the current user's wishlist;
            // the reload event is then handled by the WishlistReloadedEvent handler.
            WishlistManager.getInstance().reloadWishlist(UserManager.getInstance().getUser().getWishlistId());
        }
    }

    // Runs the method body, then logs the annotated error or event object
    private static final Object onWishlistItemChangedAdvice(BaseProductsListFragment fragment, WishlistItemChangeEvent event,
            JoinPoint point, LogAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The target's class is captured before the body; its simple name labels any logged error.
        Class targetClass = proceedingPoint.getTarget().getClass();
        onWishlistItemChangedImpl(fragment, event, proceedingPoint);
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null) {
            // Arguments are matched by their @TrackParam tags. No parameter here carries
            // LOG_ERROR_OBJECT, so a non-null event reaches the event branch.
            Object error = TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventObject = TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_EVENT_OBJECT");
            if (error != null) {
                if (error instanceof RequestError) {
                    LogAspect.logRequestError(aspect, targetClass.getSimpleName(), (RequestError) error);
                } else if (error instanceof CmsError) {
                    LogAspect.logCmsError(aspect, targetClass.getSimpleName(), (CmsError) error);
                }
            } else if (eventObject != null) {
                // The event must implement EventDescription, or this cast throws after the body
                // has already run.
                EventDescription description = (EventDescription) eventObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getDescription());
            }
        }
        return null;
    }

    /**
     * Same routing as the item-change handler: the body runs first, then LogAspect logging.
     */
    public void onEventMainThread(@TrackParam(value = "LOG_EVENT_OBJECT") WishlistReloadedEvent event) {
        JoinPoint point = Factory.makeJP(wishlistReloadedStaticPart, this, this, event);
        onWishlistReloadedAdvice(this, event, point, LogAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onWishlistReloadedImpl(BaseProductsListFragment fragment, WishlistReloadedEvent event, JoinPoint point) {

        if (event == null) {
            return;
        }

        // Any non-null reload event redraws every row so wishlist markers match the reloaded list.
        fragment.mAdapter.notifyDataSetChanged();
    }

    // Runs the method body, then logs the annotated error or event object
    private static final Object onWishlistReloadedAdvice(BaseProductsListFragment fragment, WishlistReloadedEvent event,
            JoinPoint point, LogAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // Logging mirrors onWishlistItemChangedAdvice: a tagged error is logged by type, otherwise
        // the tagged event's description is logged at DEBUG.
        Class targetClass = proceedingPoint.getTarget().getClass();
        onWishlistReloadedImpl(fragment, event, proceedingPoint);
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null) {
            Object error = TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventObject = TrackerHelper.getTrackedParam(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_EVENT_OBJECT");
            if (error != null) {
                if (error instanceof RequestError) {
                    LogAspect.logRequestError(aspect, targetClass.getSimpleName(), (RequestError) error);
                } else if (error instanceof CmsError) {
                    LogAspect.logCmsError(aspect, targetClass.getSimpleName(), (CmsError) error);
                }
            } else if (eventObject != null) {
                EventDescription description = (EventDescription) eventObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getDescription());
            }
        }
        return null;
    }

    @ListingViewCollect(value = "listingWhislistPress")
    @Override
    public void onWishListClickListener(int position, int itemId, int merchantId, @TrackParam(value = "addedToWishlist") boolean onWishlist) {
        // Ints and the boolean are boxed through Conversions so the join point's argument array
        // matches the parameter order the tag lookup uses.
        JoinPoint point = Factory.makeJP(onWishListClickStaticPart, this, this,
                new Object[]{Conversions.intObject(position), Conversions.intObject(itemId), Conversions.intObject(merchantId),
                        Conversions.booleanObject(onWishlist)});
        onWishListClickListenerAdvice(this, position, itemId, merchantId, onWishlist, point, ListingViewAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static final void onWishListClickListenerImpl(BaseProductsListFragment fragment, int position, int itemId,
            int merchantId, boolean onWishlist, JoinPoint point) {
        // An item already on the wishlist is removed by its item id. Otherwise the adapter item at
        // that position is added with its merchant id.
        if (onWishlist) {
            WishlistManager.getInstance().removeFromWishlist(position, itemId, "ProductsListFragment");
        } else {
            // The adapter check guards only the add path, since removal needs no adapter item.
            if (fragment.mAdapter != null) {
                WishlistManager.getInstance().addToWishlist(position, fragment.mAdapter.getItem(position), merchantId, "ProductsListFragment");
            }
        }
    }

    // Runs the method body, then collects listing view tracking data
    private static final Object onWishListClickListenerAdvice(BaseProductsListFragment fragment, int position, int itemId,
            int merchantId, boolean onWishlist, JoinPoint point, ListingViewAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The body runs first. This annotation lists only "listingWhislistPress", so of the switch
        // below only the wishlist-press count changes.
        onWishListClickListenerImpl(fragment, position, itemId, merchantId, onWishlist, proceedingPoint);
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null && aspect.isTrackingEnabled()) {
            ListingViewCollect annotation = method.getAnnotation(ListingViewCollect.class);
            if (annotation != null) {
                // Same key handling as addProductsToListAdvice; keep the copies in step.
                for (String key : annotation.value()) {
                    switch (key) {
                        case "listingSearchQuery": {
                            FFSearchQuery query = (FFSearchQuery) TrackerHelper.getTrackedField("listingSearchQuery", proceedingPoint);
                            if (query != null) {
                                if (query.getQuery() != null && !query.getQuery().isEmpty()) {
                                    aspect.getTrackingData().put("searchTitle", query.getQuery());
                                }
                                if (query.getFilters() != null) {
                                    for (String filterKey : query.getFilters().keySet()) {
                                        List<FFFilterValue> values = (List) query.getFilters().get(filterKey);
                                        if (values != null && !values.isEmpty()) {
                                            if (filterKey.equalsIgnoreCase(FilterConstants.Keys.CATEGORIES.name())) {
                                                aspect.getTrackingData().put("categoryId", values.get(0).getValueText());
                                            } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BOUTIQUES.name())) {
                                                aspect.getTrackingData().put("boutiqueId", values.get(0).getValueText());
                                            } else if (filterKey.equalsIgnoreCase(FilterConstants.Keys.BRANDS.name())) {
                                                aspect.getTrackingData().put("brandId", values.get(0).getValueText());
                                            } else if (filterKey.equalsIgnoreCase(Destination.Type.SET.toString()
                                                    .toLowerCase(Locale.getDefault()))) {
                                                aspect.getTrackingData().put("setId", values.get(0).getValueText());
                                            }
                                        }
                                    }
                                }
                            }
                            ProductsListAdapter adapter = (ProductsListAdapter) TrackerHelper.getTrackedField("plpAdapter", proceedingPoint);
                            if (adapter != null) {
                                aspect.getTrackingData().put("itemsViewedCount", String.valueOf(adapter.getItemCount() - 2));
                            }
                            break;
                        }
                        case "initial90MDCityId": {
                            FFSearchQuery query = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "initial90MDCityId");
                            if (query != null) {
                                List<FFFilterValue> values = query.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                                if (values != null) {
                                    aspect.getTrackingData().put("initial90MDCityId", values.get(0).getValueText());
                                }
                            }
                            break;
                        }
                        case "refineBy90MD": {
                            FFSearchQuery query = (FFSearchQuery) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "refineBy90MD");
                            if (query != null) {
                                List<FFFilterValue> values = query.getFilterValues(Facet.Type.NINETYMINUTESDELIVERY.name());
                                if (values != null) {
                                    if (aspect.getTrackingData().containsKey("refineBy90MD")) {
                                        aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                    } else {
                                        String initialCityId = (String) aspect.getTrackingData().get("initial90MDCityId");
                                        if (initialCityId != null) {
                                            if (values.size() != 1 || !values.get(0).getValueText().equals(initialCityId)) {
                                                aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                                aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                                            }
                                        } else {
                                            aspect.getTrackingData().put("refineBy90MDCity", values.toString());
                                            aspect.getTrackingData().put("refineBy90MD", String.valueOf(true));
                                        }
                                    }
                                } else {
                                    String initialCityId = (String) aspect.getTrackingData().get("initial90MDCityId");
                                    boolean containsKey = aspect.getTrackingData().containsKey("refineBy90MD");
                                    if (initialCityId != null || containsKey) {
                                        aspect.getTrackingData().put("refineBy90MDCity", "n/a");
                                        aspect.getTrackingData().put("refineBy90MD", String.valueOf(false));
                                    }
                                }
                            }
                            break;
                        }
                        case "didPressRefine": {
                            aspect.getTrackingData().put("didPressRefine", String.valueOf(true));
                            break;
                        }
                        case "is90MDOnly": {
                            aspect.getTrackingData().put("is90MDOnly", String.valueOf(true));
                            break;
                        }
                        case "listingWhislistPress": {
                            boolean addedToWishlist = (Boolean) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "addedToWishlist");
                            String countValue = (String) aspect.getTrackingData().get("addedToWishlistCount");
                            if (countValue == null) {
                                if (!addedToWishlist) {
                                    aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(1));
                                }
                            } else {
                                int count = Integer.valueOf(countValue);
                                if (count > 0 || !addedToWishlist) {
                                    if (addedToWishlist) {
                                        aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(count - 1));
                                    } else {
                                        aspect.getTrackingData().put("addedToWishlistCount", String.valueOf(count + 1));
                                    }
                                }
                            }
                            break;
                        }
                        case "entryType": {
                            SalesListBanner banner = (SalesListBanner) TrackerHelper.getTrackedParam(method.getParameterAnnotations(),
                                    proceedingPoint.getArgs(), "entryType");
                            if (banner != null) {
                                aspect.getTrackingData().put("entryType", banner.getPriceType().name().toLowerCase(Locale.getDefault()));
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Both queries go to RefineManager as mapped DTOs next to the original and latest Search
     * objects. Request code 1 must match the check in onActivityResult.
     */
    protected void openRefine() {
        RefineManager.getInstance().setOriginalSearchQuery(com.raldeno.mappers.legacy.LegacyModelMappers.asDTO(mOriginalSearchQuery, com.raldeno.farfetchshop.models.FFSearchQuery.class));
        RefineManager.getInstance().setOriginalSearchObject(search);
        RefineManager.getInstance().setCurrentSearchQuery(com.raldeno.mappers.legacy.LegacyModelMappers.asDTO(currentSearchQuery, com.raldeno.farfetchshop.models.FFSearchQuery.class));
        RefineManager.getInstance().setCurrentSearchObject(searchResult);
        openActivityForResult(RefineActivity.class, null, 1);
    }

    /**
     * Override hook for subclasses; setupViews calls it each time the view is created.
     */
    protected ProductsListAdapter createAdapter() {
        return new ProductsListAdapter(getContext(), mGlideRequest, this);
    }

    /**
     * Body of onViewCreated, reached through BaseProductsListFragment$AjcClosure1. The superclass
     * runs first so its view setup exists before this binds views.
     */
    static final void setupViews(BaseProductsListFragment fragment, View view, Bundle savedInstanceState, JoinPoint point) {
        fragment.super$onViewCreated(view, savedInstanceState);

        fragment.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        fragment.recyclerView = (RecyclerView) view.findViewById(R.id.productsList);
        // A fresh adapter is built on every view creation, so earlier rows are not carried over.
        fragment.mAdapter = fragment.createAdapter();

        fragment.mAdapter.clearFooter();

        fragment.resultCountView = (TextView) view.findViewById(R.id.searchResultsTitle);
        fragment.refineButton = (Button) view.findViewById(R.id.refineButton);

        Resources resources = fragment.getResources();

        int productBottomGutter = resources.getDimensionPixelSize(R.dimen.plp_thumb_offset);
        int colCount = resources.getInteger(R.integer.plp_columns_count);

        String pageName = fragment.getPageName();
        // Queries come from the arguments; applySearchQuery writes its queries back there, so a
        // recreated view picks up the latest ones.
        fragment.currentSearchQuery = fragment.getCurrentSearchQuery();
        fragment.mOriginalSearchQuery = fragment.getOriginalSearchQuery();

        if (fragment.mFFbToolbar != null) {
            fragment.mFFbToolbar.setTitle(pageName);
        }

        // Inflated with no parent. Added as a header, it takes position 0, which the span lookup
        // widens to the full row.
        fragment.bannerWebView = (WebView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.c_web_view_banner, null);

        if (fragment.bannerWebView != null) {
            fragment.mAdapter.addHeaderView(fragment.bannerWebView);
        }

        // The layout manager must exist before the span lookup and onActivityCreated read it.
        fragment.layoutManager = new PreCachingGridLayoutManager(fragment.getActivity(), colCount);
        fragment.layoutManager.setSpanSizeLookup(new BaseProductsListFragment$1(fragment));
        fragment.recyclerView.setLayoutManager(fragment.layoutManager);
        fragment.recyclerView.addItemDecoration(new FFGridListItemDecoration(productBottomGutter, productBottomGutter));
        fragment.recyclerView.setAdapter(fragment.mAdapter);
        // The refine button routes clicks through BaseProductsListFragment$2, which opens refine
        // and tracks the press.
        fragment.refineButton.setOnClickListener(new BaseProductsListFragment$2(fragment));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onViewCreatedStaticPart, this, this, view, savedInstanceState);
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            // The array order must match the indices BaseProductsListFragment$AjcClosure1 reads:
            // fragment, view, saved state, join point.
            Object[] state = {this, view, savedInstanceState, point};
            aspect.aroundViewCreated(new BaseProductsListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ rethrows any Throwable from the advice unchanged, checked ones included,
            // without wrapping.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs through BaseProductsListFragment$AjcClosure3 when the stop advice proceeds.
     */
    static final void onStopImpl(BaseProductsListFragment fragment, JoinPoint point) {
        fragment.super$onStop();
    }

    @Override
    public void onStop() {
        try {
            JoinPoint point = Factory.makeJP(onStopStaticPart, this, this);
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            // State order matches the indices BaseProductsListFragment$AjcClosure3 reads:
            // fragment, then join point.
            Object[] state = {this, point};
            aspect.aroundStop(new BaseProductsListFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    public void reloadProducts() {
        // Paging is reset even when nothing is loaded. After a refine result clears searchResult,
        // this resets paging but starts no load.
        mDataSource.resetPaging();
        if (searchResult != null) {
            mDataSource.loadProducts(currentSearchQuery);
        }
    }

    /**
     * Runs through BaseProductsListFragment$AjcClosure5 when the destroy-view advice proceeds.
     */
    static final void onDestroyViewImpl(BaseProductsListFragment fragment, JoinPoint point) {
        fragment.super$onDestroyView();
    }

    @Override
    public void onDestroyView() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyViewStaticPart, this, this);
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            Object[] state = {this, point};
            aspect.aroundDestroyView(new BaseProductsListFragment$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs through BaseProductsListFragment$AjcClosure7 with the unboxed hidden flag.
     */
    static final void onHiddenChangedImpl(BaseProductsListFragment fragment, boolean hidden, JoinPoint point) {
        fragment.super$onHiddenChanged(hidden);
    }

    @Override
    public void onHiddenChanged(@TrackParam(value = "hiddenChange") boolean hidden) {
        try {
            JoinPoint point = Factory.makeJP(onHiddenChangedStaticPart, this, this, Conversions.booleanObject(hidden));
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            // The flag is boxed twice: once into the join point's arguments and once into the
            // closure state at index 1.
            Object[] state = {this, Conversions.booleanObject(hidden), point};
            aspect.aroundHiddenChanged(new BaseProductsListFragment$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout getResourceLayout returns; attachToRoot is false, so the container
        // adds the view itself.
        return inflater.inflate(R.layout.fragment_product_list, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_product_list;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the refine screen's request code 1 with RESULT_OK changes state.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The new query replaces the current one, while mOriginalSearchQuery stays. The
                // list is emptied and paging reset, but no load starts here.
                currentSearchQuery = (FFSearchQuery) data.getExtras().getSerializable("CurrentSearchQuery");
                searchResult = null;
                mAdapter.clear();
                T dataSource = mDataSource;
                dataSource.resetPaging();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reads the display size to give the grid extra layout space the height of the screen,
        // e.g. 1920 on a 1080 by 1920 display. layoutManager must already exist, which
        // onViewCreated ensures.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        layoutManager.setExtraLayoutSpace(size.y);

        if (mDataSource != null) {
            mDataSource.loadBanner();

            // Products load only when the arguments held a query; loading is flagged before the
            // request is made.
            if (currentSearchQuery != null) {
                setLoading(true);
                mDataSource.loadProducts(currentSearchQuery);
            }
        }
    }

    /**
     * Runs through AjcClosure9 on every resume, so the "listing_view" in-app message is checked
     * again each time the screen returns.
     */
    static final void onResumeImpl(BaseProductsListFragment fragment, JoinPoint point) {
        fragment.super$onResume();

        if (fragment.mActivityCallback != null) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(fragment.mActivityCallback, "listing_view");
        }
    }

    @Override
    public void onResume() {
        try {
            JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
            ListingViewAspect aspect = ListingViewAspect.aspectOf();
            Object[] state = {this, point};
            // Same pattern as onStop, through BaseProductsListFragment$AjcClosure9.
            aspect.aroundResume(new BaseProductsListFragment$AjcClosure9(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /** Opens the listing banner's content in a dialog. */
    protected void onBannerClick(Banner banner) {
        FFWebContentDialog.newInstance(SettingsManager.getInstance().getBannerKey()).show(getChildFragmentManager(), FFWebContentDialog.TAG);
    }

    @Override
    public void showBanner(final Banner banner) {
        // Requires a non-null banner, a header view and non-empty HTML; otherwise the header is
        // left unexpanded.
        if (banner != null && bannerWebView != null && banner.getHtml().getBytes().length > 0) {
            int height = getResources().getDimensionPixelSize(R.dimen.plp_banner_height);

            // The header expands to plp_banner_height over the platform's medium animation time
            // before any content loads.
            Animator anim = AnimationUtils.expand(bannerWebView, height);

            anim.setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime));
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // HTML is loaded only after the expansion ends, so content never appears in a
                    // collapsed header.
                    bannerWebView.loadDataWithBaseURL(null, banner.getHtml(), "text/html", "UTF-8", null);

                    bannerWebView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Returning true consumes every touch, so the WebView does not handle
                            // its own taps or scrolling; only a finger lift opens the banner
                            // dialog.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                onBannerClick(banner);
                            }
                            return true;
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.start();
        }
    }

    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateResultCount(int productsCount, Search refineSearch) {
        // A null search leaves search, searchResult and the refine button as they were; the count
        // still updates.
        if (refineSearch != null) {

            // The first search result seen becomes the original search that refine compares
            // against.
            if (search == null) {
                setSearch(refineSearch);
            }

            searchResult = refineSearch;
            // The refine button appears once a search result exists.
            refineButton.setVisibility(View.VISIBLE);
        }

        if (resultCountView != null) {
            // Plural form chosen by count, e.g. 1 gives the singular form and 37 the plural, with
            // the number filled in.
            resultCountView.setText(getResources().getQuantityString(R.plurals.number_of_products, productsCount, productsCount));
            resultCountView.animate().alpha(1.f).setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime)).start();
        }
    }

    /**
     * Overridable hook; updateResultCount uses it to store the first search.
     */
    protected void setSearch(Search search) {
        this.search = search;
    }


    protected FFSearchQuery getCurrentSearchQuery() {
        // Needs arguments to be set; getArguments returns null when none were given.
        Bundle args = getArguments();
        return (FFSearchQuery) args.getSerializable("CURRENT_QUERY");
    }

    protected FFSearchQuery getOriginalSearchQuery() {
        Bundle args = getArguments();
        return (FFSearchQuery) args.getSerializable("ORIGINAL_QUERY");
    }

    public String getPageName() {
        Bundle args = getArguments();
        // Missing "PAGE_NAME" gives null, which setupViews then passes to the toolbar title.
        return args.getString("PAGE_NAME", null);
    }

    @Override
    public String getPageNameArgument() {
        return getPageName();
    }

    /** Asks the data source for the CMS banner shown above the listing. */
    @Override
    public void loadPOSBanner() {
        if (mDataSource != null) {
            mDataSource.loadBanner();
        }
    }

    /** Loads the listing of the query the arguments hold; false while there is none. */
    @Override
    public boolean handleInitialSearch() {
        if (currentSearchQuery == null || mDataSource == null) {
            return false;
        }
        mDataSource.loadProducts(currentSearchQuery);
        return true;
    }

    @Override
    public void attachEndlessScroll() {
        // Each call adds another scroll listener, so calling twice loads more than once per
        // threshold.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public boolean onLoadMore() {
                T dataSource = BaseProductsListFragment.this.mDataSource;
                // Returns the data source's result so the scroll listener knows whether a load
                // started.
                return dataSource.loadProducts(currentSearchQuery);
            }
        });
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }

    @Override
    public void applySearchQuery(FFSearchQuery query) {

        // A null query shows a zero count and stops loading without touching the stored queries.
        if (query != null) {

            // Two new FFSearchQuery objects are built from the query, so current and original are
            // separate instances.
            currentSearchQuery = new FFSearchQuery(query);
            mOriginalSearchQuery = new FFSearchQuery(query);

            // Written back to the arguments so getCurrentSearchQuery and getOriginalSearchQuery
            // return them after the view is recreated.
            getArguments().putSerializable("CURRENT_QUERY", currentSearchQuery);
            getArguments().putSerializable("ORIGINAL_QUERY", mOriginalSearchQuery);

            T dataSource = mDataSource;

            dataSource.loadProducts(currentSearchQuery);
        } else {
            updateResultCount(0, null);
            setLoading(false);
        }
    }

    @Override
    public void onItemClickListener(ProductSummary productSummary, FFProductListingPageCell cell, int positionOfProductInList) {
        // The list position is not used; only the product and its cell are.
        openProductDetails(productSummary, cell);
    }

    public void openProductDetails(ProductSummary entry, FFProductListingPageCell viewHolder) {
        // Without a navigator, the click does nothing.
        if (getFragmentNavigator() != null) {

            // Gender comes from the original query, not the refined one.
            Fragment fragment = ProductFragment.newInstance(null, entry.getMerchantId(), entry.getId(), mDataSource.getGenderFilter(mOriginalSearchQuery));

            // Enter and return transitions built from the cell's product view are set only on
            // Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                fragment.setEnterTransition(new ProductDetailsTransition(viewHolder.getProductView()));
                fragment.setReturnTransition(new ProductDetailsTransition(viewHolder.getProductView()));
            }

            getFragmentNavigator().showFragment(fragment, ProductFragment.class.getSimpleName());
        }
    }

    /**
     * T is inferred as RuntimeException at each call site, so checked Throwables pass through
     * unwrapped while the caller can still write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static Impl methods cannot use super, so these private bridges reach the superclass
     * implementations.
     */
    private void super$onViewCreated(View p0, Bundle p1) {
        super.onViewCreated(p0, p1);
    }

    private void super$onStop() {
        super.onStop();
    }

    private void super$onDestroyView() {
        super.onDestroyView();
    }

    private void super$onHiddenChanged(boolean p0) {
        super.onHiddenChanged(p0);
    }

    private void super$onResume() {
        super.onResume();
    }
}
