/*
 * Builds the ordered list of home-screen units and drives lazy loading of those units as the user
 * scrolls. loadHomeUnits looks up the country's content zone and zips the CMS units with an
 * optional POS widget, which is placed first. It stores that list in homeUnits, then inserts the
 * shared order-tracker, sign-in or access unit just below the widget. initLoaders must run before
 * loading or listening, because loadManager sets up each unit and loads the ones getNextSubList
 * picks from windows pushed through updateLoadWindow. The click handlers and widget insertion run
 * their bodies inside TrackActionAspect closures, so each call is tracked.
 */
package com.raldeno.farfetchshop.datasources.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.raldeno.access.repository.AccessTiers;
import com.raldeno.auth.Authentication;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.data.emitters.AuthenticationEmitter;
import com.raldeno.data.requests.SearchQuery;
import com.raldeno.domain.usecase.CountryZoneUseCase;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.helpers.ClientHelper;
import com.raldeno.farfetchshop.managers.CMSManager;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.managers.VersionCheckResult;
import com.raldeno.farfetchshop.managers.VersionUpdateManager;
import com.raldeno.farfetchshop.managers.WishlistManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.repository.BenefitsRepository;
import com.raldeno.farfetchshop.repository.OrdersRepository;
import com.raldeno.farfetchshop.repository.POSWidgetRepository;
import com.raldeno.farfetchshop.repository.PersistenceDataStore;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.utils.Constants;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.farfetchshop.core.listeners.WindowScrollListener;
import com.raldeno.farfetchshop.utils.network.NetworkStatus;
import com.raldeno.home.domain.models.FFAccessUnit;
import com.raldeno.home.domain.models.FFHomeOrderTrackerUnit;
import com.raldeno.home.domain.models.FFHomeSignInUnit;
import com.raldeno.home.domain.models.FFHomeUnit;
import com.raldeno.home.domain.models.FFPOSWidget;
import com.raldeno.home.domain.usecase.HomeOperation;
import com.raldeno.home.domain.usecase.HomeUseCase;
import com.raldeno.home.domain.usecase.UnitLoadManager;
import com.raldeno.home.domain.usecase.loaders.FeatureUnitLoader;
import com.raldeno.home.domain.usecase.loaders.HeroUnitLoader;
import com.raldeno.home.domain.usecase.loaders.ProductSetUnitLoader;
import com.raldeno.home.domain.usecase.loaders.ProductUnitLoader;
import com.raldeno.home.domain.usecase.loaders.StoryTellingLoader;
import com.raldeno.sdk.models.login.user.User;
import com.raldeno.sdk.models.search.FilterConstants;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HomePresenter extends BaseDataSource<FFBaseCallback, TrackingFragment> {
    // Join point descriptors used to route the tracked methods through TrackActionAspect
    private static JoinPoint.StaticPart createAccountClickStaticPart = null;
    private static JoinPoint.StaticPart signInClickStaticPart = null;
    private static JoinPoint.StaticPart dismissSignInViewStaticPart = null;
    private static JoinPoint.StaticPart addPosWidgetStaticPart = null;

    /**
     * Receives visible-window snapshots from updateLoadWindow; as a PublishSubject it drops any
     * snapshot pushed before listenForHomeUnitUpdates has a subscriber.
     */
    private final PublishSubject<Pair<WindowScrollListener.VisibleWindow, List<FFHomeUnit>>> visibleWindowSubject = PublishSubject.create();
    /**
     * These unit instances are reused across every reload, so removeHomeUnit's indexOf and the
     * insertions in loadHomeUnits always refer to the same objects.
     */
    private final FFHomeSignInUnit signInUnit = new FFHomeSignInUnit();
    private final FFHomeOrderTrackerUnit orderTrackerUnit = new FFHomeOrderTrackerUnit();
    private final CodeGuardsManager codeGuardsManager = CodeGuardsManager.getInstance();

    /**
     * Replaced wholesale by each loadHomeUnits emission; hasPOSWidget and removeHomeUnit read
     * whichever list was stored last.
     */
    private List<FFHomeUnit> homeUnits = new ArrayList<>();
    private UnitLoadManager loadManager;
    /**
     * Set by initLoaders and flipped by switchGender.
     */
    private int homeGender;
    /**
     * Used by computeLoadSize until setNetworkStatus supplies the caller's instance.
     */
    private NetworkStatus networkStatus = new NetworkStatus();

    /**
     * The two debug flags are read once, when the presenter is constructed; changing them later
     * does not affect this use case.
     */
    private final HomeUseCase homeUseCase = HomeUseCase.create(
            PersistenceDataStore.getDebugSettingsStore().get("useCachedHomePage", false),
            PersistenceDataStore.getDebugSettingsStore().get("bwHomePageProductsMock", false));

    private final CountryZoneUseCase countryZoneUseCase = CountryZoneUseCase.create();
    private final AccessTiers accessTiers = AccessTiers.Companion.getInstance();
    /**
     * Captured at construction and refreshed only by reloadBenefits; loadZoneUnits reads the
     * current value on each load.
     */
    private String userBenefits = BenefitsRepository.getInstance().getUserBenefitsString();
    /**
     * Preview flag, language and country are read once at construction, so a later change takes
     * effect only in a new presenter.
     */
    private final boolean previewCmsEnabled = SettingsManager.getInstance().isPreviewCmsEnabled();
    private final String appLanguage = LocalizationManager.getInstance().getAppLanguage();
    private final String countryCode = LocalizationManager.getInstance().getCountryCode();

    private final Authentication authentication = FFAuthentication.getInstance();
    private final UserRepository userRepository = UserRepository.getInstance();

    static {
        // The descriptors must exist before any tracked method passes them to Factory.makeJP.
        initJoinPointStaticParts();
    }

    private static void initJoinPointStaticParts() {
        // Each signature lists modifiers, method name, declaring type, parameter types and names,
        // exceptions and return type, matching the tracked methods declared below.
        Factory factory = new Factory("HomePresenter.java", HomePresenter.class);
        createAccountClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateAccountClick",
                "com.raldeno.farfetchshop.datasources.home.HomePresenter", "java.lang.String", "selectedOption", "",
                "android.os.Bundle"), 368);
        signInClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onSignInClick", "com.raldeno.farfetchshop.datasources.home.HomePresenter",
                "java.lang.String", "selectedOption", "", "android.os.Bundle"), 379);
        dismissSignInViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDismissSignInViewClick",
                "com.raldeno.farfetchshop.datasources.home.HomePresenter", "java.lang.String", "selectedOption", "",
                "void"), 390);
        addPosWidgetStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addPosWidget", "com.raldeno.farfetchshop.datasources.home.HomePresenter",
                "com.raldeno.home.domain.models.FFPOSWidget:java.util.List", "widget:homeContent", "", "void"), 460);
    }

    /**
     * Scans from firstVisiblePosition and collects units that loadManager still wants loaded,
     * stopping when limit units are collected or the list ends. limit counts accepted units, so
     * skipped units extend the scan. Example: 100 units, window 2..5, loadSize 12 gives limit
     * min(100, 18) - 2 = 16; if index 3 is skipped, the scan runs through index 18. A first
     * position past the end yields an empty list. Requires initLoaders to have set loadManager.
     */
    @VisibleForTesting
    public List<FFHomeUnit> getNextSubList(int firstVisiblePosition, int lastVisiblePosition, int loadSize,
                                           List<FFHomeUnit> allUnits) {
        int skip = firstVisiblePosition;
        int limit = Math.min(allUnits.size(), lastVisiblePosition + loadSize + 1) - skip;
        List<FFHomeUnit> result = new ArrayList<>();
        while (skip < allUnits.size() && result.size() < limit) {
            FFHomeUnit unit = allUnits.get(skip);
            if (loadManager.shouldLoadUnit(unit)) {
                result.add(unit);
            }
            skip++;
        }
        return result;
    }

    // Number of units to preload, scaled by the current network quality
    private int computeLoadSize(@NonNull WindowScrollListener.VisibleWindow visibleWindow) {
        // A window of 3 visible units preloads 12 when the quality is 0, 48 when it is 2, and 24
        // for any other value; the float product is truncated toward zero.
        switch (networkStatus.getNetworkQuality()) {
            case 0:
                return (int) (visibleWindow.getSize() * 4.f);
            case 2:
                return (int) (visibleWindow.getSize() * 16.f);
            default:
                return (int) (visibleWindow.getSize() * 8.f);
        }
    }

    public void updateLoadWindow(WindowScrollListener.VisibleWindow visibleWindow, List<FFHomeUnit> homeUnits) {
        // Reaches only current subscribers of listenForHomeUnitUpdates; if none is subscribed, the
        // snapshot is lost.
        visibleWindowSubject.onNext(Pair.create(visibleWindow, homeUnits));
    }

    /**
     * Windows with a null part or an empty unit list are dropped. Each remaining window becomes
     * the units to load, and each unit is loaded through loadManager. flatMap merges results in
     * completion order, not list order. loadManager is bound when this method is called, so
     * initLoaders must come first; a null manager throws at once.
     */
    public Observable<HomeOperation> listenForHomeUnitUpdates() {
        return visibleWindowSubject.filter(pair -> pair.first != null && pair.second != null
                && pair.second.size() > 0)
                .flatMap(pair -> Observable.fromIterable(getNextSubList(pair.first.firstVisiblePosition,
                        pair.first.lastVisiblePosition, computeLoadSize(pair.first), pair.second)))
                .flatMap(loadManager::loadUnit);
    }

    public List<FFHomeUnit> getHomeUnits() {
        return homeUnits;
    }

    public int getHomeGender() {
        return homeGender;
    }

    public FFHomeSignInUnit getSignInUnit() {
        return signInUnit;
    }

    /**
     * Must run before loadHomeUnits and listenForHomeUnitUpdates, which both use loadManager. It
     * stores the gender, then registers one loader per unit kind, with UI strings resolved from
     * context. The price-filter map is a single instance shared by the recommendations and new-in
     * loaders.
     */
    public void initLoaders(Context context, int gender) {
        this.homeGender = gender;
        String moreText = context.getString(R.string.show_more);
        final Map<String, List<Integer>> customFilters = createPriceFilters();

        UnitLoadManager.Builder builder = new UnitLoadManager.Builder(homeGender)
                .addLoader(new HeroUnitLoader())
                .addLoader(new ProductUnitLoader(context, homeUseCase, moreText))
                .addLoader(new ProductSetUnitLoader(homeUseCase, moreText))
                .addLoader(new FeatureUnitLoader(homeUseCase))
                .addLoader(new BrandRecommendationLoader(homeUseCase, moreText,
                        context.getString(R.string.home_brand_recommendation_subtitle)))
                .addLoader(new FavouriteDesignersLoader(homeUseCase, moreText,
                        context.getString(R.string.home_favourite_designers_title),
                        context.getString(R.string.home_favourite_designers_subtitle)))
                .addLoader(new CategoryForYouLoader(homeUseCase, moreText,
                        context.getString(R.string.category_for_you)))
                .addLoader(new RecommendationsLoader(homeUseCase, moreText,
                        context.getString(R.string.home_certona_recommendations_title),
                        context.getString(R.string.home_certona_recommendations_subtitle),
                        customFilters,
                        UserRepository.getInstance().getCorrelationID()))
                .addLoader(new NewInLoader(homeUseCase, moreText,
                        context.getString(R.string.home_new_in_title),
                        context.getString(R.string.home_new_in_subtitle),
                        customFilters))
                .addLoader(new InYourWishlistLoader(homeUseCase, moreText,
                        context.getString(R.string.home_in_your_wishlist_title)));

        // The story-telling loader receives the benefits string held at this moment;
        // reloadBenefits later updates the StoryTellingLoader that the manager holds under its
        // lookup key.
        builder.addLoader(new StoryTellingLoader(homeUseCase,
                context.getString(R.string.access_all_exclusive_designers_cta),
                userBenefits, ClientHelper.hasRestrictedBrands()));

        loadManager = builder.build();
    }

    @NonNull
    private Map<String, List<Integer>> createPriceFilters() {
        // One entry, keyed by the price-type filter key, holding the home page's sale price filter
        // values.
        Map<String, List<Integer>> result = new HashMap<>();
        result.put(FilterConstants.Keys.PRICE_TYPE.toString(), PriceUtils.getSalesPriceFiltersForPage(Constants.AppPage.HOME));
        return result;
    }

    public boolean hasPOSWidget() {
        // False on an empty list; otherwise true only when the first unit's custom type is
        // posWidget, which is where loadZoneUnits inserts the widget.
        return homeUnits.size() > 0 && homeUnits.get(0).getCustomType().equals("posWidget");
    }

    /**
     * A content zone code of -1 is filtered out, so no list is emitted in that case. doOnNext
     * stores the list before map mutates it, and both hold the same list. So hasPOSWidget inside
     * map sees the widget, and the stored homeUnits also gains the inserted units. Each unit is
     * set up by loadManager, so initLoaders must run first.
     */
    public Observable<List<FFHomeUnit>> loadHomeUnits(int homeGender, int pageSize) {
        final int cmsGender = CMSManager.getInstance().getCMSgenderCode(homeGender);
        return RxUtils.fromRx3(countryZoneUseCase.getContentZone(countryCode))
                .filter(codeId -> codeId != -1)
                .flatMap(codeId -> loadZoneUnits(cmsGender, codeId, pageSize))
                .doOnNext(homeUnits -> this.homeUnits = homeUnits)
                .map(homeUnits -> {
                    for (FFHomeUnit unit : homeUnits) {
                        loadManager.setup(unit);
                    }
                    // Both insertions use the index below the widget, so when both apply the
                    // sign-in unit ends up above the tracker: with a widget, the tracker goes to
                    // 1, then sign-in goes to 1 and pushes the tracker to 2.
                    if (orderTrackerUnit.hasOrders()) {
                        homeUnits.add(posWidgetOffset(), orderTrackerUnit);
                    }
                    if (shouldShowSignInView()) {
                        homeUnits.add(getUnderPOSBannerUnitPosition(), signInUnit);
                    }
                    // The sign-in and access units never both appear, since one needs a signed-out
                    // user and the other a signed-in one; the access unit is also held back when
                    // the order tracker was added.
                    if (shouldShowAccessView()) {
                        if (!orderTrackerUnit.hasOrders()) {
                            homeUnits.add(getUnderPOSBannerUnitPosition(), getAccessUnit());
                        }
                    }
                    return homeUnits;
                });
    }

    /**
     * zip pairs each emission of the units source with one from the widget request. An empty
     * widget result leaves the list unchanged; otherwise the widget goes to index 0 before
     * loadHomeUnits sees the list.
     */
    private ObservableSource<List<FFHomeUnit>> loadZoneUnits(int cmsGender, Integer codeId, int pageSize) {
        return Observable.zip(
                homeUseCase.loadUnits(cmsGender, appLanguage, codeId, countryCode, userBenefits, previewCmsEnabled, pageSize),
                POSWidgetRepository.getInstance().posWidgetRequest(cmsGender, "HOMEPAGE", appLanguage, codeId, countryCode, userBenefits, previewCmsEnabled).toObservable(),
                (list, optional) -> {
                    if (!optional.isEmpty()) {
                        addPosWidget(optional.get(), list);
                    }
                    return list;
                });
    }

    @TrackAction("1038")
    private void addPosWidget(@TrackParam("posWidget") FFPOSWidget widget, List<FFHomeUnit> list) {
        // The insertion happens only when the tracking advice proceeds into the closure; the order
        // of the state array must match the slot casts in HomePresenter$AjcClosure7.
        try {
            JoinPoint joinPoint = Factory.makeJP(addPosWidgetStaticPart, this, this, widget, list);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, widget, list, joinPoint};
            aspect.trackEActionAdvice(new HomePresenter$AjcClosure7(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, propagates unchanged rather than
            // wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Putting the widget at index 0 is what hasPOSWidget and both offset methods rely on.
     */
    static final void insertPosWidget(HomePresenter homePresenter, FFPOSWidget widget, List list, JoinPoint joinPoint) {
        list.add(0, widget);
    }

    /**
     * 1 when a POS widget leads the list, else 0; loadHomeUnits inserts the sign-in and access
     * units at this index.
     */
    public int getUnderPOSBannerUnitPosition() {
        return hasPOSWidget() ? 1 : 0;
    }

    /**
     * Removes only the first occurrence and returns its former index, or -1 when the unit is not
     * in homeUnits, leaving the list unchanged.
     */
    private int removeHomeUnit(FFHomeUnit ffHomeUnit) {
        int itemPosition = homeUnits.indexOf(ffHomeUnit);
        if (itemPosition != -1) {
            homeUnits.remove(itemPosition);
        }
        return itemPosition;
    }

    /**
     * Requires a stored user, since getUser() is dereferenced for its id. On success it fills the
     * shared tracker unit and pairs it with its index below any widget. On error it removes the
     * tracker from homeUnits and pairs it with its former index, which is -1 if the tracker was
     * absent.
     */
    public Observable<Pair<Integer, FFHomeUnit>> loadOrderTrackerUnit() {
        return OrdersRepository.getInstance().loadActiveOrders(UserRepository.getInstance().getUser().getId())
                .map(orderVMS -> {
                    // An empty result sets state 3 without replacing orders the unit already
                    // holds.
                    if (orderVMS.isEmpty()) {
                        orderTrackerUnit.setState(3);
                    } else {
                        orderTrackerUnit.setOrders(orderVMS);
                        orderTrackerUnit.setState(2);
                    }
                    return Pair.<Integer, FFHomeUnit>create(posWidgetOffset(), orderTrackerUnit);
                })
                .onErrorReturn(throwable -> {
                    int itemPosition = removeHomeUnit(orderTrackerUnit);
                    orderTrackerUnit.setState(3);
                    return Pair.create(itemPosition, orderTrackerUnit);
                });
    }

    /**
     * Same value as getUnderPOSBannerUnitPosition; used where the order tracker is placed.
     */
    private int posWidgetOffset() {
        return hasPOSWidget() ? 1 : 0;
    }

    private boolean shouldShowSignInView() {
        // Shown only to signed-out users, and only until onDismissSignInViewClick saves the
        // launched flag; an unset flag reads as false.
        return !authentication.isSignIn() && !PersistenceDataStore.getSettingsStore().get("persistence:settings:launched_sign_in_view", false);
    }

    /**
     * The && chain short-circuits, so the user and name checks run before getAccessUnit needs
     * them; a logo of -1 also hides the view.
     */
    public boolean shouldShowAccessView() {
        return authentication.isSignIn()
                && accessTiers.shouldShowAccess()
                && userRepository.getUser() != null
                && userRepository.getUser().getName() != null
                && accessTiers.getBenefitTier().getLogo() != -1;
    }

    /**
     * Emits true for each sign-in change and false for any other change type; on error it emits a
     * single false and completes.
     */
    public Observable<Boolean> observeSignIn() {
        return AuthenticationEmitter.getInstance().observeAuthenticationChanges()
                .map(data -> data.type == AuthenticationEmitter.AuthType.SIGN_IN)
                .onErrorReturnItem(false);
    }

    /**
     * The body runs inside the tracking advice through HomePresenter$AjcClosure3, whose run
     * returns signInBundle's Bundle; the cast expects the advice to hand that result back.
     */
    @TrackAction("Home Sign in Module")
    public Bundle onSignInClick(@TrackParam("selectedOption") String selectedOption) {
        try {
            JoinPoint joinPoint = Factory.makeJP(signInClickStaticPart, this, this, selectedOption);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, selectedOption, joinPoint};
            return (Bundle) aspect.trackEActionAdvice(new HomePresenter$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Differs from createAccountBundle only in the authenticationType and
     * CHINA_AUTHENTICATION_MODE values.
     */
    static final Bundle signInBundle(HomePresenter homePresenter, String selectedOption, JoinPoint joinPoint) {
        Bundle data = new Bundle();
        data.putInt("authenticationType", 0);
        data.putInt("AUTHENTICATION_MODE", 1);
        data.putInt("CHINA_AUTHENTICATION_MODE", 6);
        return data;
    }

    /**
     * Follows the same tracking path as onSignInClick, through HomePresenter$AjcClosure1 into
     * createAccountBundle.
     */
    @TrackAction("Home Sign in Module")
    public Bundle onCreateAccountClick(@TrackParam("selectedOption") String selectedOption) {
        try {
            JoinPoint joinPoint = Factory.makeJP(createAccountClickStaticPart, this, this, selectedOption);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, selectedOption, joinPoint};
            return (Bundle) aspect.trackEActionAdvice(new HomePresenter$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final Bundle createAccountBundle(HomePresenter homePresenter, String selectedOption, JoinPoint joinPoint) {
        Bundle data = new Bundle();
        data.putInt("authenticationType", 1);
        data.putInt("AUTHENTICATION_MODE", 1);
        data.putInt("CHINA_AUTHENTICATION_MODE", 7);
        return data;
    }

    /**
     * Routed through HomePresenter$AjcClosure5; once the advice proceeds, markSignInViewLaunched
     * saves the flag that makes shouldShowSignInView false on later loads.
     */
    @TrackAction("Home Sign in Module")
    public void onDismissSignInViewClick(@TrackParam("selectedOption") String selectedOption) {
        try {
            JoinPoint joinPoint = Factory.makeJP(dismissSignInViewStaticPart, this, this, selectedOption);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, selectedOption, joinPoint};
            aspect.trackEActionAdvice(new HomePresenter$AjcClosure5(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void markSignInViewLaunched(HomePresenter homePresenter, String selectedOption, JoinPoint joinPoint) {
        PersistenceDataStore.getSettingsStore().save("persistence:settings:launched_sign_in_view", true);
    }

    /**
     * Refreshes the field that later loadZoneUnits calls send, and passes the new string to the
     * story-telling loader if one is registered; units already loaded are not rebuilt here. Needs
     * initLoaders to have run.
     */
    public void reloadBenefits() {
        userBenefits = BenefitsRepository.getInstance().getUserBenefitsString();
        if (loadManager.getLoaders().containsKey("multiExclusiveDesigners")) {
            StoryTellingLoader storyTellingLoader = (StoryTellingLoader) loadManager.getLoaders().get("multiExclusiveDesigners");
            storyTellingLoader.updateBenefits(userBenefits);
        }
    }

    /**
     * Changes the preload multiplier that computeLoadSize uses for later windows.
     */
    public void setNetworkStatus(@NonNull NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }


    public Observable<VersionCheckResult> checkVersionUpdate() {
        return VersionUpdateManager.Companion.checkVersionUpdate();
    }

    public void reloadWishlist() {
        // Does nothing when the repository holds no user.
        User user = UserRepository.getInstance().getUser();
        if (user != null) {
            WishlistManager.getInstance().reloadWishlist(user.getWishlistId());
        }
    }

    public String getUserBenefit() {
        return accessTiers.getBenefitTier().getTier();
    }

    public FFSearchQuery getFilters(FFHomeUnit homeUnit, int homeGender) {
        // Uses the unit's own search query when it has one, otherwise a query built only from the
        // given gender.
        SearchQuery query = homeUnit.getSearchQuery();
        if (query != null) {
            return new FFSearchQuery(query);
        }
        return new FFSearchQuery(homeGender);
    }

    public void isOnWishlist(int productId, int productVariantId) {
        // Toggles membership: removes the product when it is already on the wishlist, otherwise
        // adds it with the given variant.
        if (isProductByIdOnWishlist(productId)) {
            WishlistManager.getInstance().removeFromWishlist(-1, productId, "ProductsListFragment");
        } else {
            WishlistManager.getInstance().addToWishlist(-1, productId, productVariantId, "ProductsListFragment");
        }
    }

    public boolean isProductByIdOnWishlist(int productId) {
        return WishlistManager.getInstance().isOnWishlist(productId);
    }

    public boolean isCodeGuardEnabled(GuardType type) {
        return codeGuardsManager.isCodeGuardEnabled(type);
    }

    public FFAccessUnit getAccessUnit() {
        // Expects a stored user; loadHomeUnits calls this only after shouldShowAccessView has
        // checked the user and name.
        String title = getString(R.string.access_explore_your_rewards, userRepository.getUser().getName());
        return new FFAccessUnit(title, accessTiers.getBenefitTier().getLogo());
    }

    public void switchGender() {
        // Any value other than 0 becomes 0, so 0 becomes 1 and 1 becomes 0; the loaders are then
        // told the new gender.
        if (homeGender == 0) {
            homeGender = 1;
        } else {
            homeGender = 0;
        }

        loadManager.changeGender(homeGender);
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the cast is unchecked and the
        // original throwable escapes as it is; the method never returns, and its return type only
        // lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
