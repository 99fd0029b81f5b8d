/*
 * Shows the user's wishlist, either as tabbed pages of a pager whose swiping can be turned on and
 * off, or as an empty state whose call to action opens the home screen. Loading starts when the
 * activity is created, on onReload and on sign-in, by asking WishlistManager to reload the
 * wishlist for the user's wishlist id. loadWishlistItems subscribes to the data source only when a
 * WishlistReloadedEvent arrives. Each result updates the loading indicator and then fills every
 * adapter page, shows the empty state or hands the error to the data source. Both event handlers
 * build a join point and go through a static advice method that runs the handler body and then
 * logs the tagged argument, while reloadPending is shared by the sign-in handler, onResume and the
 * load subscriber.
 */
package com.raldeno.farfetchshop.fragments.wishlist;

import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.cms.CmsError;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.wishlist.WishlistPresenter;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.home.HomeNavFragment;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.UserManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.rx.utils.RxResult;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.tracker.TrackerHelper;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.utils.events.EventDescription;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.events.WishlistReloadedEvent;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFTabLayout;
import com.raldeno.farfetchshop.views.viewpager.WishlistAdapter;
import com.raldeno.farfetchshop.views.widgets.viewpager.FFControllableSwipeViewPager;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.WishlistItem;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.toolkit.http.RequestError;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class WishlistFragment extends FFParentFragment<WishlistPresenter> {

    /**
     * Join points of the event handlers, used for logging through {@link LogAspect}.
     */
    private static JoinPoint.StaticPart signInEventStaticPart = null;
    private static JoinPoint.StaticPart wishlistReloadedEventStaticPart = null;

    /**
     * UI Components.
     */
    private FrameLayout contentLayout;
    private RelativeLayout emptyLayout;
    private FFTabLayout tabLayout;
    private FFControllableSwipeViewPager viewPager;

    /**
     * Set by the sign-in handler and cleared on the next onResume or when a load completes, so the
     * loading state is shown once after signing in while the reload is still pending.
     */
    private final AtomicBoolean reloadPending = new AtomicBoolean(false);

    static {
        // Runs once when the class loads, so both static parts exist before any handler builds a
        // join point from them.
        initStaticParts();
    }

    private static void initStaticParts() {
        // Each static part describes one onEventMainThread overload by modifiers, name, declaring
        // type, parameter type, parameter name and return type, so the advice can later get the
        // Method and its parameter annotations from the signature.
        Factory factory = new Factory("WishlistFragment.java", WishlistFragment.class);
        signInEventStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.wishlist.WishlistFragment",
                "com.raldeno.farfetchshop.events.SignInEvent", "event", "", "void"), 199);
        wishlistReloadedEventStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.wishlist.WishlistFragment",
                "com.raldeno.farfetchshop.events.WishlistReloadedEvent", "event", "", "void"), 205);
    }

    /**
     * @return A new instance of {@link WishlistFragment}.
     */
    public static WishlistFragment newInstance() {
        return new WishlistFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Components.
        contentLayout = (FrameLayout) view.findViewById(R.id.fragment_wishlist_content);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.fragment_wishlist_empty);
        tabLayout = (FFTabLayout) view.findViewById(R.id.fragment_wishlist_tabs);

        // The pager is looked up inside contentLayout, so it is hidden along with contentLayout
        // when the empty state is shown.
        viewPager = (FFControllableSwipeViewPager) contentLayout.findViewById(R.id.fragment_wishlist_view_pager);
    }

    @Override
    public void onReload() {
        refreshWishlist();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wishlist, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_wishlist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the wishlist's items into the UI.
        refreshWishlist();
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a sign-in, the loading indicator is shown once on the next resume and the flag is
        // cleared, so later resumes do not show it again.
        if (reloadPending.get()) {
            setLoading(true);
            reloadPending.set(false);
        }

        // Guarded because mActivityCallback may be null when the fragment resumes.
        if (mActivityCallback != null) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback, "wishlist_view");
        }
    }

    // Private Methods

    /**
     * As soon as it receives the wishlist's items, they are shown on the UI, by their type.
     */
    private void showWishlist(List<Pair<WishlistItem, Product>> wishlistItems) {

        contentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);

        // Prepares the viewPager.
        WishlistAdapter adapter;
        // The adapter is created on the first load and reused on later ones, so reloads only push
        // new items into the existing pages.
        if (viewPager.getAdapter() == null) {
            adapter = new WishlistAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
        } else {
            adapter = (WishlistAdapter) viewPager.getAdapter();
        }

        // Updates viewpager contents.
        for (int i = 0; i < adapter.getCount(); i++) {
            // Asking instantiateItem for each position reaches every page of the adapter, not only
            // the visible one, and each page is given the same full list of pairs.
            WishlistByTypeFragment f = (WishlistByTypeFragment) adapter.instantiateItem(viewPager, i);
            // A null result for a position skips that page.
            if (f != null) {
                f.addWishlistItemsToList(wishlistItems);
            }

        }

        updateHeaderCount();
        // The result is reported and the loading indicator is cleared only after the pages and the
        // header count are updated.
        onResult(false, "WishlistFragment");
        setLoading(false);
    }

    /**
     * Loads all the wishlist items and shows them on the UI.
     */
    private void loadWishlistItems() {

        // Without a data source nothing is subscribed and the screen keeps its current state.
        if (dataSource != null) {
            // Loads the wishlist.
            addDisposable(dataSource.loadWishlistItems()
                    .compose(RxUtils.resultTransformer())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(result -> {

                        // Every emission sets the indicator, which is true only for LOADING, so
                        // SUCCESS and ERROR both hide it; the pending flag is cleared on any
                        // emission, including LOADING.
                        setLoading(result.status == RxResult.Status.LOADING);
                        reloadPending.set(false);

                        // LOADING has no case here; its only effect is the setLoading call above.
                        switch (result.status) {

                            case SUCCESS:

                                // Shows the wishlist.
                                if (result.data != null && result.data.size() > 0) {
                                    showWishlist(result.data);
                                } else {
                                    showEmptyState();
                                }

                                break;

                            case ERROR:
                                // Errors are passed to the data source to handle and are not shown
                                // by this fragment.
                                dataSource.onError(result.error);
                                break;
                        }

                    }));
        }
    }


    /**
     * Empty state shows an image with an prominent CTA which will redirect the user to start shopping.
     */
    public void showEmptyState() {

        // Lock the UI.
        tabLayout.setVisibility(View.GONE);
        // Hiding contentLayout also hides the pager, because the pager lives inside it.
        contentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        updateEmptyImage();
        // The header count is read from WishlistManager, not from the result that led here.
        updateHeaderCount();

        // CTA.
        emptyLayout.findViewById(R.id.emptyLayoutMybagCTA).setOnClickListener(v -> {
            // Redirects to the home screen.
            getNavigator().navigateTo(HomeNavFragment.newInstance(), "HomeFragment");
        });
    }

    /**
     * Hides the tabs from the UI and prevents the swipe between tabs.
     */
    public void hideTabsAndLockPager() {
        // Tabs.
        viewPager.setCurrentItem(0);
        // The pager is moved to page 0 before the tabs are hidden and paging is turned off, so the
        // user is left on the first page with no way to switch.
        tabLayout.setVisibility(View.GONE);
        viewPager.setPagingEnabled(false);
    }

    /**
     * Shows the tabs on the UI.
     */
    public void showTabs() {

        // Tabs.
        tabLayout.setVisibility(View.VISIBLE);
        // setupWithViewPager rebuilds the tabs from the pager's adapter each time this runs, so
        // the text colour below is applied after the rebuild.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setPagingEnabled(true);

        //Customs tabs
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        // Walks the tab layout's view tree: it takes the first child of the tab layout and then
        // the second child of that, and gives black text only to the first TextView found there
        // before the loop stops.
        ViewGroup vgTab = (ViewGroup) vg.getChildAt(1);
        for (int j = 0; j < vgTab.getChildCount(); j++) {
            View tabViewChild = vgTab.getChildAt(j);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTextColor(ContextCompat.getColor(this.getContext(), R.color.black));
                break;
            }
        }

    }

    // EventBus

    /**
     * When there's a sign in event, it invalidates the page and triggers a refresh.
     * Runs in MainThread.
     *
     * @param event SignIn.
     */
    public void onEventMainThread(@TrackParam(name = "LOG_EVENT_OBJECT") SignInEvent event) {
        // Builds a join point with this fragment as both this and target and the event as its only
        // argument, then passes it to the advice both as a JoinPoint and cast to
        // ProceedingJoinPoint.
        JoinPoint point = Factory.makeJP(signInEventStaticPart, this, this, event);
        onSignInEventAdvice(this, event, point, LogAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * When the wishlist is reloaded (example: add/remove items), it reloads the wishlist items.
     * Runs in MainThread.
     *
     * @param event WishlistReloadedEvent.
     */
    public void onEventMainThread(@TrackParam(name = "LOG_EVENT_OBJECT") WishlistReloadedEvent event) {
        // Same path as the sign-in handler, using the static part built for the
        // WishlistReloadedEvent overload.
        JoinPoint point = Factory.makeJP(wishlistReloadedEventStaticPart, this, this, event);
        onWishlistReloadedEventAdvice(this, event, point, LogAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Runs the sign in handler and logs its tracked error or event parameter.
     */
    private static final Object onSignInEventAdvice(WishlistFragment fragment, SignInEvent event, JoinPoint point,
            LogAspect aspect, ProceedingJoinPoint proceedingPoint) {
        // The target class is read before the handler runs, and its simple name is used to tag any
        // logged request or CMS error.
        Class targetClass = proceedingPoint.getTarget().getClass();
        // The handler body runs before any logging, so a log entry is made only after the refresh
        // has been started.
        handleSignInEvent(fragment, event, proceedingPoint);
        // The Method comes from the signature in the static part, so its parameter annotations are
        // those of the matching onEventMainThread overload.
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null) {
            // Arguments are looked up by their TrackParam name, and an error found takes
            // precedence over the event; an error of any type other than RequestError or CmsError
            // is not logged.
            Object error = TrackerHelper.getAnnotatedArgument(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventObject = TrackerHelper.getAnnotatedArgument(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_EVENT_OBJECT");
            if (error != null) {
                if (error instanceof RequestError) {
                    LogAspect.logRequestError(aspect, targetClass.getSimpleName(), (RequestError) error);
                } else if (error instanceof CmsError) {
                    LogAspect.logCmsError(aspect, targetClass.getSimpleName(), (CmsError) error);
                }
            } else if (eventObject != null) {
                // The cast needs the tagged event to implement EventDescription; an object of
                // another type would throw a ClassCastException here.
                EventDescription description = (EventDescription) eventObject;
                AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getDescription());
            }
        }
        // The null return value is not used by either caller.
        return null;
    }

    /**
     * Runs the wishlist reloaded handler and logs its tracked error or event parameter.
     */
    private static final Object onWishlistReloadedEventAdvice(WishlistFragment fragment, WishlistReloadedEvent event,
            JoinPoint point, LogAspect aspect, ProceedingJoinPoint proceedingPoint) {
        Class targetClass = proceedingPoint.getTarget().getClass();
        // Unlike the sign-in path, this handler body loads the items without touching
        // reloadPending.
        handleWishlistReloadedEvent(fragment, event, proceedingPoint);
        Method method = ((MethodSignature) proceedingPoint.getSignature()).getMethod();
        if (method != null) {
            Object error = TrackerHelper.getAnnotatedArgument(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_ERROR_OBJECT");
            Object eventObject = TrackerHelper.getAnnotatedArgument(method.getParameterAnnotations(), proceedingPoint.getArgs(), "LOG_EVENT_OBJECT");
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

    private static final void handleSignInEvent(WishlistFragment fragment, SignInEvent event, JoinPoint point) {
        // The flag is set before the refresh, so if the fragment resumes before a load result
        // arrives, onResume shows the loading state.
        fragment.reloadPending.set(true);
        fragment.refreshWishlist();
    }

    private static final void handleWishlistReloadedEvent(WishlistFragment fragment, WishlistReloadedEvent event, JoinPoint point) {
        // Each reload event adds a new subscription to the data source's wishlist stream.
        fragment.loadWishlistItems();
    }

    // Use case: wishlist

    /**
     * Updates the header's number of items.
     */
    public void updateHeaderCount() {
        // The count comes from WishlistManager, not from the list passed to showWishlist.
        toolbar.setHeaderItemsCount(WishlistManager.getInstance().getWishlistItemsCount());
    }

    /**
     * Reloads the wishlist.
     */
    private void refreshWishlist() {
        // Nothing is reloaded when getUser() returns null or the user has no wishlist id, and the
        // screen then keeps its current state.
        if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getWishlistId() != null) {
            WishlistManager.getInstance().reloadWishlist((UserManager.getInstance().getUser()).getWishlistId());
        }
    }

    /**
     * Depending on the app theme, it will show a black or white image as the face of the wishlist's
     * empty state.
     */
    private void updateEmptyImage() {

        int theme = SettingsManager.getInstance().getTheme();
        ImageView img = (ImageView) emptyLayout.findViewById(R.id.emptyLayoutMyBagImage);

        // Theme 0 selects the _bk drawable and theme 1 the _wh one; any other value leaves the
        // image as it is.
        switch (theme) {

            case 0:
                img.setImageResource(R.drawable.ic_bg_wishlist_bk);
                break;

            case 1:
                img.setImageResource(R.drawable.ic_bg_wishlist_wh);
                break;
        }
    }

}
