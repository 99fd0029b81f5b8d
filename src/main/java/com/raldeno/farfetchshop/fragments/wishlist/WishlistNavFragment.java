/*
 * Shows the wishlist as a swipeable pager whose page 0 holds every wishlist item and whose page 1
 * holds the presenter's sale-only subset, both filled by loadWishlist. Each tab is added the first
 * time its list has content. Loading starts in onActivityCreated, on retry from the error screen,
 * after a sign-in and on a wishlist reload event. The three event-bus handlers build AspectJ join
 * points from static parts prepared once in the static block, then call advise methods that run
 * the handler body first and log the event afterwards. The reloadOnResume flag links the sign-in
 * path to onResume.
 */
package com.raldeno.farfetchshop.fragments.wishlist;

import android.support.v4.util.Pair;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.branding.FFbTabLayout;
import com.raldeno.cms.CmsError;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.wishlist.WishlistPresenter;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.events.EventDescription;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.ShowBottomNav;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.logging.LogThis;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.viewpager.WishlistAdapter;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFControllableSwipeViewPager;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

@ShowBottomNav
public class WishlistNavFragment extends FFParentFragment<WishlistPresenter> implements WishlistNavCallback {

    public static final String TAG = "WishlistNavFragment";

    /**
     * Bound to the pager in onViewCreated; updateTabColors recolours the label of its tab at index
     * 1.
     */
    private FFbTabLayout tabLayout;
    /**
     * Paging stays off while there are no sale items and is turned on once page 1 is filled.
     */
    private FFControllableSwipeViewPager pager;
    /**
     * Shown only when WishlistManager reports zero items and the full-screen error view is not
     * visible.
     */
    private LinearLayout emptyLayout;
    /**
     * Created in onViewCreated, so collapseTab, loadWishlist and the item-change handler need the
     * view to exist first.
     */
    private WishlistAdapter adapter;
    /**
     * This flag is set by the sign-in handler and cleared in onResume or when a load completes. It is one-shot and affects
     * only the first resume after a sign-in.
     */
    private final AtomicBoolean reloadOnResume = new AtomicBoolean(false);

    public WishlistNavFragment() {
    }

    public static WishlistNavFragment newInstance() {
        return new WishlistNavFragment();
    }

    /**
     * Calls the adapter's removeItem, then moves the pager back to page 0.
     */
    public void collapseTab() {
        adapter.removeItem();
        pager.setCurrentItem(0);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_wishlist_fragment;
    }

    @Override
    public void loadWishlist() {
        showMainLoading(true);

        if (mDataSource != null) {
            // Each emission is an RxResult whose status drives the loader, the error screen and
            // the page contents; the subscription is handed to addDisposable.
            addDisposable(mDataSource.loadWishlistItems()
                    .compose(applyTransformationAndBind())
                    .map(result -> {
                        // The loader stays up only while the status is LOADING; any other status
                        // hides it.
                        showMainLoading(result.status == RxResult.Status.LOADING);

                        switch (result.status) {
                            case SUCCESS:
                                // A SUCCESS with an empty list adds no tab and leaves page 0
                                // untouched; subscribe later decides on the empty screen from the
                                // manager's count.
                                if (result.data != null && result.data.size() > 0) {
                                    // Example: first load, count 0, three items arrive; addItem
                                    // makes the count 1 and page 0 gets the three items. On later
                                    // loads the count is already at least 1, so no tab is added
                                    // again.
                                    if (adapter.getCount() == 0) {
                                        adapter.addItem();
                                    }

                                    WishlistByTypeFragment wishlistByTypeFragment = (WishlistByTypeFragment) adapter.instantiateItem(pager, 0);
                                    wishlistByTypeFragment.addWishlistItemsToList(result.data);
                                    showMainLoading(false);
                                    updateHeaderItemsCount();
                                }

                                break;

                            case ERROR:
                                showErrorScreen();
                                break;
                        }

                        // Null data, as in a LOADING or ERROR result, goes on as an empty list, so
                        // flatMap always receives a list.
                        return (result.data == null) ? new ArrayList<>() : (List) result.data;
                    })
                    .flatMap(productSummaries -> mDataSource.getOnlySaleProducts((List<Pair<WishlistItem, Product>>) productSummaries))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(productSummaries -> {
                        // With no sale items, paging is locked so the user stays on page 0; an
                        // existing page 1 is not removed.
                        if (productSummaries == null || productSummaries.size() <= 0) {
                            pager.setPagingEnabled(false);
                        } else {
                            // The second tab is added only when exactly one exists. Example: after
                            // the first load with sale items the count is 2, so later reloads skip
                            // addItem and only refill page 1.
                            if (adapter.getCount() == 1) {
                                adapter.addItem();
                            }

                            WishlistByTypeFragment wishlistByTypeFragment = (WishlistByTypeFragment) adapter.instantiateItem(pager, 1);
                            wishlistByTypeFragment.addWishlistItemsToList(productSummaries);
                            pager.setPagingEnabled(true);
                            // Runs only after page 1 exists, which is the tab updateTabColors
                            // looks for.
                            updateTabColors();
                        }
                    })
                    .doOnError(throwable -> showErrorScreen())
                    .subscribe(productSummaries -> {
                        // Cleared on each result and on error, so once a reload reports back, the
                        // next onResume no longer re-shows the loader.
                        reloadOnResume.set(false);
                        // Emptiness is judged from WishlistManager's count, not from the list just
                        // received.
                        if (WishlistManager.getInstance().getWishlistItemsCount() == 0) {
                            showEmptyScreen();
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }, throwable -> reloadOnResume.set(false)));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadWishlist();
    }

    @LogThis
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") @NonNull final SignInEvent event) {
        // Runs the handler through the logging advice
        JoinPoint joinPoint = Factory.makeJP(signInJoinPoint, this, this, event);
        adviseSignInEvent(this, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mDataSource must be non-null here; unlike loadWishlist, this method has no null check.
        mDataSource.onHidden(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the loader is re-shown here and no new load starts, because the sign-in handler has
        // already begun one.
        if (reloadOnResume.get()) {
            showMainLoading(true);
            reloadOnResume.set(false);
        }

        if (mActivityCallback != null) {
            // Lets in-app messaging open a URL tied to the wishlist_view screen; skipped when no
            // activity callback is attached.
            ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback, "wishlist_view");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        emptyLayout = view.findViewById(R.id.ff_wishlist_empty_layout);

        tabLayout = view.findViewById(R.id.tab_layout_wishlist);
        pager = view.findViewById(R.id.pager_wishlist);

        tabLayout.setupWithViewPager(pager);

        // Uses the child fragment manager, so the page fragments are children of this fragment.
        adapter = new WishlistAdapter(getChildFragmentManager());

        pager.setAdapter(adapter);

        Button wishlistEmptyButton = emptyLayout.findViewById(R.id.ff_wishlist_button);
        // The empty-state button sends the user home, if an activity callback is attached.
        wishlistEmptyButton.setOnClickListener(view1 -> {
            if (mActivityCallback != null) {
                mActivityCallback.redirectToHome();
            }
        });
    }

    @Override
    public void removeError() {
        super.removeError();
        // Retry path: clearing the error starts a fresh load.
        loadWishlist();
    }

    public void showEmptyScreen() {
        // The error screen takes precedence: while the error view is visible, the empty layout
        // stays hidden.
        if (mFullScreenErrorView.getVisibility() != View.VISIBLE) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showErrorScreen() {
        // Hiding the empty layout first keeps it and the error screen from showing at the same
        // time.
        emptyLayout.setVisibility(View.GONE);

        super.showError("");
    }

    public void updateHeaderItemsCount() {
        if (mFFbToolbar != null) {
            // Reads the count from WishlistManager and does nothing without a toolbar.
            mFFbToolbar.setHeaderItemsCount(WishlistManager.getInstance().getWishlistItemsCount());
        }
    }

    public void updateTabColors() {
        // Walks the first child of the tab layout, then that child's second child, the tab at
        // index 1. It returns quietly while that tab does not exist yet, for example before the
        // sale page has been added.
        if (tabLayout == null
                || tabLayout.getChildAt(0) == null
                || ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1) == null) {
            return;
        }

        final ViewGroup layoutTab = (ViewGroup) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);

        // Only the first TextView inside that tab is coloured; the loop stops after it.
        for (int i = 0; i < layoutTab.getChildCount(); i++) {
            final View childAt = layoutTab.getChildAt(i);
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.ff_red));
                break;
            }
        }
    }

    @LogThis
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") @NonNull final WishlistItemChangeEvent event) {
        JoinPoint joinPoint = Factory.makeJP(itemChangeJoinPoint, this, this, event);
        adviseWishlistItemChangeEvent(this, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @LogThis
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") @NonNull final WishlistReloadedEvent event) {
        JoinPoint joinPoint = Factory.makeJP(reloadedJoinPoint, this, this, event);
        adviseWishlistReloadedEvent(this, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Static initializers run in textual order, so this block runs before the field
        // declarations below. Those fields have no initializer and so keep the values set here;
        // giving them one would overwrite these values.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart signInJoinPoint;
    private static JoinPoint.StaticPart reloadedJoinPoint;
    private static JoinPoint.StaticPart itemChangeJoinPoint;

    private static void initJoinPoints() {
        // One Factory for the class builds a static part for each onEventMainThread overload, told
        // apart by its parameter type.
        Factory factory = new Factory("WishlistNavFragment.java", WishlistNavFragment.class);
        signInJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment", "com.raldeno.farfetchshop.events.SignInEvent", "event", "", "void"), 239);
        reloadedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment", "com.raldeno.farfetchshop.events.WishlistReloadedEvent", "event", "", "void"), 249);
        itemChangeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment", "com.raldeno.farfetchshop.events.WishlistItemChangeEvent", "event", "", "void"), 266);
    }

    /**
     * Body of the SignInEvent handler, reached only through adviseSignInEvent.
     */
    private static final void reloadAfterSignIn(WishlistNavFragment wishlistNavFragment, SignInEvent event, JoinPoint joinPoint) {
        // The flag is set before loading so that the next onResume re-shows the loader while the
        // reload started here is still pending.
        wishlistNavFragment.reloadOnResume.set(true);
        wishlistNavFragment.loadWishlist();
    }

    private static final void reloadWishlist(WishlistNavFragment wishlistNavFragment, WishlistReloadedEvent event, JoinPoint joinPoint) {
        // Any WishlistReloadedEvent reruns the full load with no other state change.
        wishlistNavFragment.loadWishlist();
    }

    /**
     * Shared pattern of the three advise methods: resolve the target class, run the handler body,
     * then look up the handler's parameter annotations and log an error value or the event
     * description. The return value is always null.
     */
    private static final Object adviseSignInEvent(WishlistNavFragment wishlistNavFragment, SignInEvent event, JoinPoint joinPoint, LogAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object targetObject = proceedingJoinPoint.getTarget();
        Class<?> targetClass = targetObject.getClass();

        // The handler body runs before any logging. It still runs if the method lookup below
        // fails, and an exception from it skips the logging.
        reloadAfterSignIn(wishlistNavFragment, event, proceedingJoinPoint);

        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();

        // Without a reflective Method there are no parameter annotations to read, so logging is
        // skipped; the body has already run.
        if (method == null) {
            return null;
        }

        Annotation[][] annotationsTable = method.getParameterAnnotations();
        Object[] parameterValues = proceedingJoinPoint.getArgs();

        // TrackerHelper matches parameter values to their TrackParam keys. The handlers here tag
        // only their event parameter, with LOG_EVENT_OBJECT.
        Object errorObject = TrackerHelper.getMethodParamValue(annotationsTable, parameterValues, "LOG_ERROR_OBJECT");
        Object eventObject = TrackerHelper.getMethodParamValue(annotationsTable, parameterValues, "LOG_EVENT_OBJECT");

        // An error value takes precedence over the event. An error that is neither a RequestError
        // nor a CmsError is not logged at all.
        if (errorObject != null) {
            if (errorObject instanceof RequestError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(aspectOf,
                        targetClass.getSimpleName(), (RequestError) errorObject);
            } else if (errorObject instanceof CmsError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(aspectOf,
                        targetClass.getSimpleName(), (CmsError) errorObject);
            }
        } else if (eventObject != null) {
            // The event must implement EventDescription or this cast throws; its description is
            // logged at DEBUG under the aspect's class.
            EventDescription eventDescription = (EventDescription) eventObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, aspectOf.getClass(), eventDescription.getEventDescription());
        }

        return null;
    }

    private static final void applyItemChange(WishlistNavFragment wishlistNavFragment, WishlistItemChangeEvent event, JoinPoint joinPoint) {
        // An id of -1 means the event names no product, and nothing happens.
        int productId = event.getProductId();

        if (productId != -1) {
            boolean success = true;

            // A failed change shows a single snack bar, however many pages there are.
            if (event.getError() != null) {
                success = false;
                wishlistNavFragment.showSnackBar(R.string.there_was_a_problem_removing_from_your_wishlist, 1);
            }

            // The adapter is read back from the pager, since this static method reaches the
            // fragment only through its parameter.
            WishlistAdapter currentAdapter = (WishlistAdapter) wishlistNavFragment.pager.getAdapter();

            // Every page is told about the product, since either list may hold it. Example: two
            // pages and an error give one snack bar and two onErrorRemoving calls.
            for (int i = 0; i < currentAdapter.getCount(); i++) {
                WishlistByTypeFragment wishlistByTypeFragment = (WishlistByTypeFragment) currentAdapter.instantiateItem(wishlistNavFragment.pager, i);

                if (success) {
                    wishlistByTypeFragment.onSuccessRemoving(productId);
                } else {
                    wishlistByTypeFragment.onErrorRemoving(productId);
                }
            }
        }
    }

    /**
     * Same sequence as adviseSignInEvent, with reloadWishlist as the handler body.
     */
    private static final Object adviseWishlistReloadedEvent(WishlistNavFragment wishlistNavFragment, WishlistReloadedEvent event, JoinPoint joinPoint, LogAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object targetObject = proceedingJoinPoint.getTarget();
        Class<?> targetClass = targetObject.getClass();

        reloadWishlist(wishlistNavFragment, event, proceedingJoinPoint);

        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();

        if (method == null) {
            return null;
        }

        Annotation[][] annotationsTable = method.getParameterAnnotations();
        Object[] parameterValues = proceedingJoinPoint.getArgs();

        Object errorObject = TrackerHelper.getMethodParamValue(annotationsTable, parameterValues, "LOG_ERROR_OBJECT");
        Object eventObject = TrackerHelper.getMethodParamValue(annotationsTable, parameterValues, "LOG_EVENT_OBJECT");

        if (errorObject != null) {
            if (errorObject instanceof RequestError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(aspectOf,
                        targetClass.getSimpleName(), (RequestError) errorObject);
            } else if (errorObject instanceof CmsError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(aspectOf,
                        targetClass.getSimpleName(), (CmsError) errorObject);
            }
        } else if (eventObject != null) {
            EventDescription eventDescription = (EventDescription) eventObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, aspectOf.getClass(), eventDescription.getEventDescription());
        }

        return null;
    }

    /**
     * Same sequence as adviseSignInEvent, with applyItemChange as the handler body.
     */
    private static final Object adviseWishlistItemChangeEvent(WishlistNavFragment wishlistNavFragment, WishlistItemChangeEvent event, JoinPoint joinPoint, LogAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object targetObject = proceedingJoinPoint.getTarget();
        Class<?> targetClass = targetObject.getClass();

        // The change reaches the pages before logging, so a failed method lookup does not stop the
        // UI update.
        applyItemChange(wishlistNavFragment, event, proceedingJoinPoint);

        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();

        if (method == null) {
            return null;
        }

        Annotation[][] annotationsTable = method.getParameterAnnotations();
        Object[] parameterValues = proceedingJoinPoint.getArgs();

        Object errorObject = TrackerHelper.getMethodParamValue(annotationsTable, parameterValues, "LOG_ERROR_OBJECT");
        Object eventObject = TrackerHelper.getMethodParamValue(annotationsTable, parameterValues, "LOG_EVENT_OBJECT");

        if (errorObject != null) {
            if (errorObject instanceof RequestError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(aspectOf,
                        targetClass.getSimpleName(), (RequestError) errorObject);
            } else if (errorObject instanceof CmsError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(aspectOf,
                        targetClass.getSimpleName(), (CmsError) errorObject);
            }
        } else if (eventObject != null) {
            EventDescription eventDescription = (EventDescription) eventObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, aspectOf.getClass(), eventDescription.getEventDescription());
        }

        return null;
    }
}
