/*
 * Shows the home screen as a RecyclerView of mixed unit types, with the HomePresenter
 * (mDataSource) supplying the units, the current gender, the wishlist state and the load-window
 * logic. onCreate sets up the loaders with the saved gender or the app gender. onViewCreated
 * builds the adapter and subscribes to unit updates, sign-in and network status. onActivityCreated
 * then starts the order-tracker stream and the first page load, and each page-0 load chains a
 * page-1 load. Clicks on units record a position for tracking and route to product lists, product
 * pages, order details, the access dashboard or deep links.
 */
package com.raldeno.farfetchshop.fragments.home;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.raldeno.core.activities.FFActivity;
import com.raldeno.core.tracking.TrackField;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.domain.models.FFProductSummary;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.datasources.home.HomePresenter;
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.events.WishlistItemChangeEvent;
import com.raldeno.farfetchshop.features.access.dashboard.AccessDashboardFragment;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.ShowBottomNav;
import com.raldeno.farfetchshop.fragments.dialogs.VersionUpdateDialog;
import com.raldeno.farfetchshop.fragments.listing.ProductsListFragment;
import com.raldeno.farfetchshop.fragments.listing.RecommendationsListFragment;
import com.raldeno.farfetchshop.fragments.orders.OrderDetailsFragment;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment;
import com.raldeno.farfetchshop.helpers.HomeHelper;
import com.raldeno.farfetchshop.helpers.NavigationHelper;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFBannerNavigation;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.views.homeview.HomeViewCollect;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.core.listeners.WindowScrollListener;
import com.raldeno.farfetchshop.utils.network.NetworkMonitor;
import com.raldeno.farfetchshop.views.adapters.FFMultiTypeAdapter;
import com.raldeno.farfetchshop.views.adapters.multitype.home.AccessUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.ChangeGenderUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.FeatureUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.HeroUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.OnHomeUnitClickListener;
import com.raldeno.farfetchshop.views.adapters.multitype.home.OrderTrackerUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.POSWidgetTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.ProductSetUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.ProductUnitTypeHolder;
import com.raldeno.farfetchshop.views.adapters.multitype.home.SignInUnitTypeHolder;
import com.raldeno.farfetchshop.views.viewpager.HomepageOrderTrackerPagerAdapter;
import com.raldeno.home.domain.models.FFChangeGenderUnit;
import com.raldeno.home.domain.models.FFHomeSignInUnit;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFPOSWidget;
import com.raldeno.sdk.models.order.Order;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Implements the click-listener interfaces so that every type holder, the order tracker pager and
 * the gender and sign-in units call back into this fragment, which then routes the click.
 */
@ShowBottomNav
public class HomeNavFragment extends FFParentFragment<HomePresenter>
        implements HomeNavCallback, OnHomeUnitClickListener, HomepageOrderTrackerPagerAdapter.OrderTrackerClickListener, FFChangeGenderUnit.OnChangeGenderUnitClickListener, FFHomeSignInUnit.OnSignInUnitClickListener {
    public static final String TAG = "HomeNavFragment";
    /**
     * Bundle key under which onSaveInstanceState stores the presenter's current gender, so that
     * onCreate can read it back.
     */
    private static final String HOME_GENDER_DATA = "HOME_GENDER_DATA";
    /**
     * Set to true on any ERROR result from loadHomeUnits and never set back to false in this
     * class.
     */
    @TrackField("isError")
    private boolean mHomeUnitWithError = false;
    /**
     * Position of the last clicked unit. It is written by setUnitPosition, onSignInClick and
     * onCreateAccountClick, and exposed through its tracking annotation.
     */
    @TrackField("homeUnitPosition")
    private int unitPosition;
    /**
     * Set once an exclusive-designers module arrives with state 2. It stays true for the life of
     * the fragment.
     */
    @TrackField("Exclusive Designers")
    private boolean mHasExclusiveDesignerModule;

    /**
     * Holds only the home-unit update subscription, apart from the streams passed to
     * addDisposable. A refresh can then clear and re-subscribe it without dropping the other
     * streams, and onDestroyView clears it.
     */
    private final CompositeDisposable mHomeNavFragmentCompositeDisposable = new CompositeDisposable();
    private RecyclerView mHomeRv;

    private FFMultiTypeAdapter mHomeAdapter;
    private ImageView mGenericPlaceHolderImg;
    /**
     * Last window reported by the scroll listener. It stays null until the first callback, and a
     * successful load reuses it so the presenter can update its load window for the new items.
     */
    private WindowScrollListener.VisibleWindow mVisibleWindow;

    @TrackField("navigationTarget")
    private FFBannerNavigation mFFNavigationTarget;

    /**
     * One gender unit reused across loads. Each successful load updates its gender and appends it
     * after the loaded units.
     */
    @TrackField("gender")
    private FFChangeGenderUnit mFFChangeGenderUnit;


    public static HomeNavFragment newInstance() {
        return new HomeNavFragment();
    }

    /**
     * A gender saved in state wins over the app setting, so a gender the user switched on this
     * screen survives re-creation. Loaders must be initialised with that gender before any stream
     * is subscribed in onViewCreated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app setting is the default. The getInt fallback also covers a saved bundle that
        // lacks the key.
        int homeGender = SettingsManager.getInstance().getApplicationGender();
        if (savedInstanceState != null) {
            homeGender = savedInstanceState.getInt(HOME_GENDER_DATA, SettingsManager.getInstance().getApplicationGender());
        }
        mDataSource.initLoaders(getContext(), homeGender);
        mFFChangeGenderUnit = new FFChangeGenderUnit(homeGender);

        // The target method has an empty body, so the call has an effect only through its
        // annotations.
        addUserBenefitTracking(mDataSource.getUserBenefit());
    }

    /**
     * Empty body: the annotations on the method and its parameter carry the value, and nothing
     * runs here.
     */
    @HomeViewCollect("userBenefits")
    private void addUserBenefitTracking(@TrackParam("userBenefits") final String userBenefit) {
    }

    @HomeViewCollect("exclusiveDesignersCarousel")
    private void trackExclusiveDesignersUnit() {
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_home;
    }

    @Override
    public void removeError() {
        super.removeError();
        // Reloads page 0 as a refresh, which also replaces the unit-update subscription.
        loadHomeUnits(true, 0);
    }

    @Override
    @SuppressLint("CheckResult")
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFFbToolbar != null) {
            mFFbToolbar.setLogo(R.drawable.raldeno_logo_full);
        }

        mHomeRv = view.findViewById(R.id.home_rv);
        mGenericPlaceHolderImg = view.findViewById(R.id.ff_generic_placeholder_imageView);

        // Change animations are off, so rebinding an item in place (such as notifyItemChanged(0)
        // on dismissing sign-in) does not cross-fade.
        mHomeRv.setHasFixedSize(true);
        ((SimpleItemAnimator) mHomeRv.getItemAnimator()).setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mHomeRv.setLayoutManager(layoutManager);
        // The lambda reads mHomeAdapter, which is set below. It works because scroll callbacks
        // arrive only after the adapter is attached.
        mHomeRv.addOnScrollListener(new WindowScrollListener(layoutManager,
                visibleWindow -> {
                    mVisibleWindow = visibleWindow;
                    mDataSource.updateLoadWindow(visibleWindow, mHomeAdapter.getItems());
                }));

        // One type holder per unit kind. Each holder gets this fragment as its click listener, and
        // the image-loading holders also get the shared Glide request.
        mHomeAdapter = new FFMultiTypeAdapter.Builder()
                .addTypeHolder(new POSWidgetTypeHolder(this))
                .addTypeHolder(new OrderTrackerUnitTypeHolder(mGlideRequest, this))
                .addTypeHolder(new ProductUnitTypeHolder(mGlideRequest, this))
                .addTypeHolder(new ProductSetUnitTypeHolder(mGlideRequest, this))
                .addTypeHolder(new FeatureUnitTypeHolder(mGlideRequest, this))
                .addTypeHolder(new HeroUnitTypeHolder(mGlideRequest, this))
                .addTypeHolder(new ChangeGenderUnitTypeHolder(this))
                .addTypeHolder(new SignInUnitTypeHolder(this))
                .addTypeHolder(new AccessUnitTypeHolder(this))
                .build();
        mHomeRv.setAdapter(mHomeAdapter);

        // Goes into the dedicated composite so that loadHomeUnits(true, …) can clear and replace
        // it.
        subscribeHomeUnitUpdates();
        subscribeSignIn();
        observeNetworkStatus();

        // The dialog casts the hosting activity to its interaction listener. The activity must
        // implement that interface, or the cast throws ClassCastException when the popup is due.
        mDataSource.checkVersionUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionCheckResult -> {
                    if (versionCheckResult.getShouldShowPopup()) {
                        VersionUpdateDialog.instance(versionCheckResult.getContent(),
                                versionCheckResult.getApkURL(),
                                (VersionUpdateDialog.OnVersionUpdateDialogInteractionListener) getActivity())
                                .show(getFragmentManager(),
                                        VersionUpdateDialog.getTAG());
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order-tracker stream is subscribed before the first load, so tracker results that
        // arrive during the load still reach the adapter.
        observeOrderTrackerUnit();
        loadHomeUnits(false, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mActivityCallback != null) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(mActivityCallback, "home_view");
        }

        // Marks the first launch on the first resume. On later resumes get returns true and the
        // save is skipped.
        if (!PersistenceDataStore.getSettingsStore().get("persistence:onboarding:app_has_been_launched", false)) {
            PersistenceDataStore.getSettingsStore().save("persistence:onboarding:app_has_been_launched", true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putInt(HOME_GENDER_DATA, mDataSource.getHomeGender());
        }
    }

    /**
     * Example: loadHomeUnits(false, 0) shows the placeholder. On SUCCESS with 5 units the gender
     * unit is inserted at index 5, and loadHomeUnits(false, 1) follows. Page 1 also emits LOADING
     * first, so the placeholder shows again until it answers. Its SUCCESS or ERROR does not chain
     * further, because nextPage is 1.
     */
    @Override
    public void loadHomeUnits(boolean isRefresh, int nextPage) {
        // Clearing before re-subscribing keeps two update streams from posting the same units
        // twice. isRefresh is passed on to the page-1 call, so a refresh clears and re-subscribes
        // a second time.
        if (isRefresh) {
            mHomeNavFragmentCompositeDisposable.clear();
            subscribeHomeUnitUpdates();
        }

        addDisposable(mDataSource.loadHomeUnits(mDataSource.getHomeGender(), nextPage)
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {
                    setPlaceholderVisible(result.status == RxResult.Status.LOADING);

                    switch (result.status) {
                        case SUCCESS:
                            // setItems replaces the adapter contents with this result's list.
                            mHomeAdapter.setItems(result.data);
                            if (result.data != null) {
                                mFFChangeGenderUnit.setGender(mDataSource.getHomeGender());
                                // The raw List cast gives the size of the loaded units, so the
                                // gender unit is inserted right after them.
                                mHomeAdapter.addItem(mFFChangeGenderUnit, ((List) result.data).size());
                            }
                            // Stays null until the user has scrolled, so the load window is only
                            // recomputed for a window that has already been reported.
                            if (mVisibleWindow != null) {
                                mDataSource.updateLoadWindow(mVisibleWindow, mHomeAdapter.getItems());
                            }
                            if (nextPage == 0) {
                                loadHomeUnits(isRefresh, 1);
                            }

                            break;
                        case ERROR:
                            mHomeUnitWithError = true;
                            // The setting defaults to true, so the full-screen error is shown only
                            // when the store holds false for this key. Page 1 is still requested
                            // after a page-0 error.
                            if (!PersistenceDataStore.getSettingsStore().get("preventHomepageErrors", true)) {
                                mDataSource.onFullScreenError(result.requestError);
                            }
                            if (nextPage == 0) {
                                loadHomeUnits(isRefresh, 1);
                            }
                            break;
                        default:
                            break;
                    }
                }));
    }

    /**
     * Any exception from the two visibility calls is caught and ignored, including when either
     * view reference is null.
     */
    private void setPlaceholderVisible(boolean isLoading) {
        try {
            mHomeRv.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            mGenericPlaceHolderImg.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
    }

    /**
     * The list fades out over the platform's long animation time, and the reload runs in
     * onAnimationEnd. The user therefore never sees the old units replaced mid-fade.
     */
    private void animateReloadHomeUnits() {
        final ViewPropertyAnimator animator = mHomeRv.animate();
        animator.alpha(0f)
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime))
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // animate() returns the same animator for this view. Without removing the
                        // listener, the fade-in's end would call onAnimationEnd again and reload
                        // in a loop.
                        animator.setListener(null);
                        mHomeRv.scrollToPosition(0);
                        // The list scrolls to the top and empties before the reload, so new units
                        // start from the first position.
                        mHomeAdapter.clear();
                        loadHomeUnits(true, 0);
                        mHomeRv.animate()
                                .alpha(1f)
                                .setDuration(getResources()
                                        .getInteger(android.R.integer.config_longAnimTime))
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                })
                .start();
    }

    private void observeNetworkStatus() {
        // Passes every network status change to the presenter. The subscription lives until the
        // fragment's disposables are released.
        addDisposable(NetworkMonitor.getInstance(requireActivity()).observeNetworkStatus()
                .subscribe(networkStatus -> mDataSource.setNetworkStatus(networkStatus))
        );
    }

    /**
     * Listens for order tracker unit results. Only a SUCCESS carrying both
     * a position and a unit is applied.
     */
    private void observeOrderTrackerUnit() {
        addDisposable(mDataSource.loadOrderTrackerUnit()
                .compose(applyTransformationAndBind())
                .subscribe(result -> {
                    switch (result.status) {
                        case SUCCESS:
                            // data is a pair: first is the adapter position and second is the unit
                            // to place there.
                            if (result.data != null && result.data.first != null && result.data.second != null) {
                                updateOrderTrackerUnit(result.data.first, result.data.second);
                            }
                            break;
                        default:
                            break;
                    }
                }));
    }

    private void subscribeHomeUnitUpdates() {
        mHomeNavFragmentCompositeDisposable.add(mDataSource.listenForHomeUnitUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(operation -> {
                    // Operation code 0 posts a unit and 1 removes one. Any other code is ignored.
                    switch (operation.getOperation()) {
                        case 0:
                            // unit added
                            checkExclusiveDesignersUnit(operation.getData());
                            mHomeAdapter.postItem(operation.getData());
                            break;
                        case 1:
                            // unit removed
                            mHomeAdapter.removeItem(operation.getData());
                            break;
                    }
                }));
    }

    /**
     * Only FFHomeUnit instances count. A unit must be an exclusive module and be in state 2 to set
     * the flag and fire the carousel tracking.
     */
    private void checkExclusiveDesignersUnit(Object unit) {
        FFHomeUnit homeUnit;
        if (unit instanceof FFHomeUnit) {
            homeUnit = (FFHomeUnit) unit;
            if (HomeHelper.isExclusiveModule(homeUnit)
                    && homeUnit.getState() == 2) {
                mHasExclusiveDesignerModule = true;
                trackExclusiveDesignersUnit();
            }
        }
    }

    /**
     * The request code is the one openAuthenticationScreen uses. The welcome message and access
     * onboarding appear only when the result extras carry SignIn set to true.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.AUTHENTICATION_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final Bundle extras = data.getExtras();
            if (extras != null && extras.getBoolean("SignIn")) {
                // Assumes the repository holds a user once sign-in has succeeded. getName() is
                // called on it without a null check.
                final String name = UserRepository.getInstance().getUser().getName();
                showSnackBar(String.format(getString(R.string.welcome_after_sign_in), name), 0);

                showAccessOnboarding(Constants.AppPage.HOME, -1);
            }
        }
    }

    /**
     * The gender is switched first, so the reload that runs after the fade-out requests units for
     * the new gender.
     */
    @Override
    @TrackAction("Home View v2 - Gender Switch")
    public void onChangeGenderUnitClick(@TrackParam("homeUnit") FFHomeUnit unit, int itemPosition) {
        mDataSource.switchGender();
        setUnitPosition(unit, itemPosition);
        animateReloadHomeUnits();
    }

    @Override
    public void onSignInClick() {
        // The recorded position is the presenter's under-banner position, not a click index,
        // because the sign-in callbacks get no position.
        this.unitPosition = mDataSource.getUnderPOSBannerUnitPosition();
        Bundle bundle = mDataSource.onSignInClick("signIn");
        openAuthenticationScreen(mDataSource.getSignInUnit(), bundle);
    }

    @Override
    public void onCreateAccountClick() {
        this.unitPosition = mDataSource.getUnderPOSBannerUnitPosition();
        Bundle bundle = mDataSource.onCreateAccountClick("createAccount");
        openAuthenticationScreen(mDataSource.getSignInUnit(), bundle);
    }

    @Override
    public void onDismissSignInViewClick() {
        mDataSource.onDismissSignInViewClick("dismiss");
        // Assumes the adapter holds at least one item, since get(0) on an empty list throws. The
        // POS widget at index 0 is rebound so it reflects the dismissal.
        if (mHomeAdapter.getItems().get(0) instanceof FFPOSWidget) {
            mHomeAdapter.notifyItemChanged(0);
        }
    }

    //HomeUnit callbacks
    @Override
    public void onUnitClick(FFHomeUnit unit, int unitPosition) {
        // Routing order: the POS widget and access custom types are checked first. A unit without
        // a navigation target then opens a home module, and any other unit follows its target as
        // an app link. getCustomType() must not be null, or equals throws.
        setUnitPosition(unit, unitPosition);
        if (unit.getCustomType().equals("posWidget")) {
            openPOSWidgetModule(unit);
        } else if (unit.getCustomType().equals("accessUnit")) {
            openAccessDashboard();
        } else if (StringUtils.isNullOrEmpty(unit.getNavigationTarget())) {
            openHomeModules(unit);
        } else {
            openModuleWithAppLink(unit);
        }
    }

    @HomeViewCollect("homeUnitClick")
    private void openHomeModules(@TrackParam("homeUnit") FFHomeUnit homeUnit) {
        // A null search type opens nothing. The recommendation and wishlist types have their own
        // screens, and any other value becomes a product search.
        String searchType = homeUnit.getSearchType();
        if (searchType != null) {
            switch (searchType) {
                case "certonaRecommendation":
                    //Recommendations
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                            RecommendationsListFragment.newInstance(getString(R.string.user_recommendations_label), Constants.AppPage.HOME, 1, -1, mDataSource.getHomeGender()),
                            "ProductsListFragment"));
                    break;
                case "inYourWishlist":
                    //Wishlist
                    executeFragOperation(new FragOperation(FragOperation.OP.REPLACE, WishlistNavFragment.newInstance(), "WishlistNavFragment"));
                    break;
                default:
                    // The presenter builds the filter query from the unit and the current gender,
                    // and the unit title becomes the list title.
                    FFSearchQuery query = mDataSource.getFilters(homeUnit, mDataSource.getHomeGender());
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductsListFragment.newInstance(homeUnit.getTitle(), query), "ProductsListFragment"));
                    break;
            }
        }
    }

    @Override
    @HomeViewCollect("productSummary")
    public void onProductSummaryClick(@TrackParam("productSummary") FFProductSummary ffProductSummary, ImageView imageView, @TrackParam("homeUnit") FFHomeUnit homeUnit) {
        // Passing -1 makes setUnitPosition look the unit up in the presenter's list, because this
        // callback carries no position.
        setUnitPosition(homeUnit, -1);
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, ProductFragment.newInstance(imageView, ffProductSummary.getMerchantId(), ffProductSummary.getId(), mDataSource.getHomeGender()), "ProductFragment"));
    }

    @Override
    public void onWishListClick(int merchantId, int productId) {
        // Only forwards the ids to the presenter. Error feedback arrives later through
        // onEventMainThread.
        mDataSource.isOnWishlist(merchantId, productId);
    }

    @Override
    @HomeViewCollect("homeUnitClick")
    public void onOrderClick(@NonNull Order order, int merchantId, @TrackParam("homeUnit") FFHomeUnit orderTrackerUnit, int itemPosition) {
        setUnitPosition(orderTrackerUnit, itemPosition);
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, OrderDetailsFragment.newInstance(order, merchantId), "OrderDetailsFragment"));
    }

    @TrackAction("Tap on Access banner in Home Section")
    private void openAccessDashboard() {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                AccessDashboardFragment.newInstance(com.raldeno.farfetchshop.utils.Constants.AppPage.HOME),
                "AccessDashboardFragment"));
    }

    @HomeViewCollect("homeUnitClick")
    private void openModuleWithAppLink(@TrackParam("homeUnit") FFHomeUnit homeUnit) {
        // The unit's navigation target is parsed as a URI and handled with the flag true. The
        // hosting activity must be a BaseActivity.
        DeepLinkHandler.getInstance().handleLink((BaseActivity) getActivity(), Uri.parse(homeUnit.getNavigationTarget()), true);
    }

    @TrackAction("1025")
    private void openPOSWidgetModule(@TrackParam("posWidget") FFHomeUnit homeUnit) {
        // Units that are not POS widgets are ignored.
        if (homeUnit instanceof FFPOSWidget) {
            FFPOSWidget posWidget = (FFPOSWidget) homeUnit;
            Uri deepLink = null;
            // A navigation target takes priority over a navigation context. The target is prepared
            // with the home gender, while the context path builds a new link instead.
            if (posWidget.getNavigationTarget() != null) {
                deepLink = Uri.parse(posWidget.getNavigationTarget());
                NavigationHelper.INSTANCE.prepareTermsAndConditionsDeepLink(deepLink, mDataSource.getHomeGender(), "HOMEPAGE", null, null);
            } else if (posWidget.getNavigationContext() != null) {
                deepLink = NavigationHelper.INSTANCE.createDeepLinkFromNavigationContext(posWidget, "HOMEPAGE", mDataSource.getHomeGender());
            }

            if (deepLink != null) {
                // The flag is true only when the link text does not start with "http".
                DeepLinkHandler.getInstance().handleLink(((FFActivity) getActivity()), deepLink, !deepLink.toString().startsWith("http"));
            }
        }
    }

    /**
     * Sign-in and create-account both use this request code, so onActivityResult handles both.
     */
    @HomeViewCollect("homeUnitClick")
    private void openAuthenticationScreen(@TrackParam("homeUnit") FFHomeUnit signInUnit, Bundle bundle) {
        openActivityForResult(AuthenticationActivity.class, bundle, Constants.AUTHENTICATION_REQUEST_CODE);
    }

    /**
     * Example: with -1, the presenter's units are scanned and the last equal unit's index wins.
     * Otherwise, without a POS widget, position 3 records 4. An order tracker clicked at position
     * 0 records 1, because the 0 is skipped. With a POS widget the given position is recorded as
     * is.
     */
    private void setUnitPosition(FFHomeUnit unit, int position) {
        if (position == -1) {
            List<FFHomeUnit> homeUnits = mDataSource.getHomeUnits();
            for (int i = 0; i < homeUnits.size(); i++) {
                if (homeUnits.get(i).equals(unit)) {
                    this.unitPosition = i;
                }
            }
        } else {
            if (unit.getCustomType().equals("orderTrackerUnit")) {
                this.unitPosition = 1;
            }
            if (!mDataSource.hasPOSWidget()) {
                if (position > 0) {
                    this.unitPosition = position + 1;
                }
            } else {
                this.unitPosition = position;
            }
        }
    }

    private void updateOrderTrackerUnit(Integer unitPosition, FFHomeUnit unit) {
        // State 2 inserts the unit at the given position and state 3 removes the item there. Other
        // states change nothing.
        switch (unit.getState()) {
            case 2:
                // When the access view should show, the item at the under-banner position is
                // removed before the insert, so the tracker takes its place.
                if (mDataSource.shouldShowAccessView()) {
                    mHomeAdapter.removeItem(mDataSource.getUnderPOSBannerUnitPosition());
                }
                mHomeAdapter.addItem(unit, unitPosition);
                // Scrolls to the top only if the first item is already visible, so the new unit
                // shows without pulling away a user who has scrolled down.
                if (mHomeRv.getLayoutManager() != null && ((LinearLayoutManager) mHomeRv.getLayoutManager()).findFirstVisibleItemPosition() == 0) {
                    mHomeRv.smoothScrollToPosition(0);
                }
                break;
            case 3:
                mHomeAdapter.removeItem(unitPosition);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the unit-update subscription before the view is destroyed, so no update posts
        // into the adapter of a gone view.
        mHomeNavFragmentCompositeDisposable.clear();
        super.onDestroyView();
    }

    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") WishlistItemChangeEvent event) {
        if (event != null && event.getError() != null) {
            // On a failed wishlist change, the presenter's current wishlist state picks the
            // message. A product not on the list gives the "adding" text, and one still on it
            // gives the "removing" text.
            if (!mDataSource.isProductByIdOnWishlist(event.getProductId())) {
                showSnackBar(R.string.there_was_a_problem_adding_to_your_wishlist, 1);
            } else {
                showSnackBar(R.string.there_was_a_problem_removing_from_your_wishlist, 1);
            }
        }
    }

    private void subscribeSignIn() {
        // Only true emissions pass. Each sign-in reloads the benefits and then refreshes the home
        // units from page 0.
        addDisposable(mDataSource.observeSignIn()
                .filter(isSignedIn -> isSignedIn)
                .doOnNext(isSignedIn -> {
                    mDataSource.reloadBenefits();
                    loadHomeUnits(true, 0);
                })
                .subscribe());
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
