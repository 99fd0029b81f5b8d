/*
 * Base screen fragment that wraps each subclass layout in a shared parent layout with a toolbar,
 * an optional pull-to-refresh layout and a hidden full-screen error view. onAttach stores the host
 * activity as FFActivityCallback and, when the host implements them, as the other callback
 * interfaces; onDetach clears them all, so most UI calls become no-ops once detached. Snackbars,
 * loading and the error view act only while the host reports this fragment as the last visible
 * one. RxJava 2 subscriptions made through addDisposable are cleared in onDestroyView.
 * ManagerRefreshedEvent handling runs through a hand-built join point that first offers a restart
 * dialog and then logs.
 */
package com.raldeno.farfetchshop.fragments;

import com.raldeno.effects.sideeffects.SideEffect;
import transformers.RxResultDualTransformer;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.transition.Transition;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.raldeno.auth.FFAuthentication;
import com.raldeno.auth.session.Session;
import com.raldeno.branding.FFbToolbar;
import com.raldeno.branding.FullScreenErrorView;
import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.cms.CmsError;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFFragment;
import com.raldeno.core.fragments.FFFragmentCallback;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.ActivityCallback;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.activities.LegacyActivityCallback;
import com.raldeno.farfetchshop.features.home.MainActivity;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.events.EventDescription;
import com.raldeno.farfetchshop.events.ManagerRefreshedEvent;
import com.raldeno.farfetchshop.features.access.onboarding.AccessOnBoardingActivity;
import com.raldeno.farfetchshop.fragments.bag.BagFragment;
import com.raldeno.farfetchshop.fragments.dialogs.FFForceDialog;
import com.raldeno.farfetchshop.fragments.dialogs.FFRetryDialog;
import com.raldeno.farfetchshop.fragments.products.SalesFragment;
import com.raldeno.farfetchshop.helpers.AccessHelper;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.guards.GuardType;
import com.raldeno.farfetchshop.repository.BagRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.logging.LogThis;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.provider.GsonProvider;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.tracking.navigation.TrackNavigation;
import com.raldeno.paymentsapi.models.userspayments.PaymentToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * T is the screen's data source type. The inherited mDataSource receives retry clicks,
 * navigate-away tags and dispatch calls from this class.
 */
@Instrumented
public abstract class FFParentFragment<T extends BaseDataSource> extends FFFragment<T>
        implements FFBaseCallback, FFFragmentCallback, com.raldeno.farfetchshop.fragments.FFFragmentCallback, Transition.TransitionListener {

    /**
     * Argument key read by getToolbarTypeArgument, which returns -1 when the key or the arguments
     * are missing.
     */
    protected static final String TOOLBAR_NAV_TYPE = "TOOLBAR_NAV_TYPE";
    protected static final int DEBOUNCE_INTERVAL = 1000;

    // Static join point describing the execution of onEventMainThread
    private static JoinPoint.StaticPart onEventMainThreadStaticPart = null;

    protected FFbToolbar mFFbToolbar;
    protected FullScreenErrorView mFullScreenErrorView;
    /** Glide requests bound to this fragment's lifecycle, set in onCreate. */
    protected RequestManager mGlideRequest;
    /** The older name of mGlideRequest, set with it in onCreate. */
    protected RequestManager imageLoader;
    /** The older name of mDataSource, set from it in onCreate. */
    public T dataSource;
    /** The older name of mFFbToolbar, set with it in onViewCreated. */
    protected FFbToolbar toolbar;

    /** RxJava 2 subscriptions of the older screens, cleared with the view like the others. */
    private final io.reactivex.disposables.CompositeDisposable legacyDisposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Returns CompositeDisposable.add's result. The composite is only ever cleared, never
     * disposed, so it keeps accepting subscriptions across view recreation.
     */
    public boolean addDisposable(io.reactivex.disposables.Disposable disposable) {
        return legacyDisposables.add(disposable);
    }

    @Override
    public <S> RxResultDualTransformer<S> applyTransformationAndBind() {
        return new RxResultDualTransformer<>(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() rather than dispose() ends the bag-count and other subscriptions but leaves the
        // composite usable when the view is created again.
        legacyDisposables.clear();
    }

    /**
     * True from onTransitionStart until onTransitionEnd or onTransitionCancel. Pausing or resuming
     * the transition leaves it unchanged.
     */
    protected boolean mInEnterTransition = false;

    public FFActivityCallback mActivityCallback = null;
    /** The host as the older ActivityCallback, set and cleared with mActivityCallback. */
    public LegacyActivityCallback activityCallback = null;
    /** The older name of activityCallback, set and cleared with it. */
    protected LegacyActivityCallback listener = null;
    /**
     * Stays null unless isPullToRefreshEnabled returned true when the view was created;
     * setRefreshing checks for that.
     */
    private androidx.swiperefreshlayout.widget.SwipeRefreshLayout pullToRefreshLayout;
    /** The host's navigation, set and cleared with mActivityCallback. */
    protected com.raldeno.core.NavigationActivityCallback navigationCallback = null;

    /**
     * The parent passed to onCreateView, which may be null.
     */
    private ViewGroup mContainer;

    /**
     * Dropped in onStop, so it must be set again each time the screen is shown.
     */
    protected Animator.AnimatorListener mEnterAnimatorListener;

    static {
        // The static join point is built once, when the class loads, before any onEventMainThread
        // call can use it.
        initJoinPointStaticParts();
    }

    protected FFParentFragment() {}

    public void addEnterAnimatorListener(Animator.AnimatorListener listener) {
        mEnterAnimatorListener = listener;
    }

    @Override
    public void dismissNotification() {
        if (mActivityCallback != null)
            mActivityCallback.dismissNotification();
    }

    /**
     * Only a MainActivity host has a bottom navigation to toggle; with any other host this does
     * nothing.
     */
    protected void enableBottomNavigation(boolean activated) {
        if (mActivityCallback instanceof MainActivity) {
            ((MainActivity) mActivityCallback).enableBottomNavigation(activated);
        }
    }

    @Override
    public void finishActivityWithResult(Bundle bundle) {
        if (mActivityCallback != null) {
            mActivityCallback.finishActivityWithExtras(bundle);
        }
    }

    @Override
    public FFActivityCallback getActivityCallback() {
        // Clears the stored host once the fragment is no longer added, so later callers get null
        // even before onDetach runs.
        if (!isAdded()) {
            mActivityCallback = null;
        }
        return mActivityCallback;
    }

    @Nullable
    public ActivityCallback getParentActivity() {
        return isAdded() ? activityCallback : null;
    }

    /** The screen under this one in the host's stack, the one that opened it, or null. */
    @Nullable
    public FFParentFragment<?> getFragmentCallback() {
        // Assumes the parent manager's list is in the order the screens were added. For example,
        // with [A, B, C] and this being C, it returns B. For A (index 0), for a fragment not in
        // the list (-1), or when the previous entry is not an FFParentFragment, it returns null.
        java.util.List<Fragment> fragments = getParentFragmentManager().getFragments();
        int index = fragments.indexOf(this);
        return index > 0 && fragments.get(index - 1) instanceof FFParentFragment ? (FFParentFragment<?>) fragments.get(index - 1) : null;
    }

    /** A screen opened over this one confirmed its payment (null: the one saved in the checkout); returns here. */
    public void onPaymentConfirmed(@Nullable PaymentToken paymentToken) {
        if (activityCallback != null) {
            // Pops this screen by its own tag. Without a LegacyActivityCallback host, nothing
            // happens.
            activityCallback.popFragment(getFragmentTag(), 0);
        }
    }

    /** Shows the message as a snackbar of the given type. */
    public void showNotification(String message, int type) {
        if (mActivityCallback != null) {
            mActivityCallback.showSnackBar(message, type);
        }
    }

    /** Navigation through the host activity, or null once the fragment is no longer added. */
    @Nullable
    public FFNavigator getNavigator() {
        FFActivityCallback callback = getActivityCallback();
        // Creates a new FFNavigator on each call, wrapping the callback only while the fragment is
        // added.
        return callback != null ? new FFNavigator(callback) : null;
    }

    /** The older name of getNavigator. */
    @Nullable
    public FFNavigator getFragmentNavigator() {
        return getNavigator();
    }

    /** Shows the full-screen error with the message, or hides it. */
    public void showErrorView(boolean visible, String message) {
        if (visible) {
            showError(message);
        } else {
            removeError();
        }
    }

    /** Shows a toast of the given Toast length while the fragment is attached. */
    public void showToast(String message, int duration) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, duration).show();
        }
    }

    public void showToast(@StringRes int message, int duration) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, duration).show();
        }
    }

    public abstract int getResourceLayout();

    public ViewGroup getContainer() {
        return mContainer;
    }

    @Override
    public Object getEnterTransition() {
        return super.getEnterTransition();
    }

    @Override
    public String getFragmentTag() {//need to be overrided on child classes
        // The simple class name, unless a subclass overrides this. It is used for screen tracking
        // in onResume and for popping in onPaymentConfirmed.
        return getClass().getSimpleName();
    }

    public FFbToolbar getToolbar() {
        return mFFbToolbar;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    /** The screen layout is wrapped in a pull to refresh layout calling onRefresh when this is true. */
    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    /** Called on a pull to refresh; setRefreshing(false) ends it. */
    public void onRefresh() {
        setRefreshing(false);
    }

    /** Older screens hide the toolbar by returning false here. */
    protected boolean shouldShowToolbar() {
        return true;
    }

    /** Older screens hide the bottom navigation by returning false here. */
    protected boolean shouldShowBottomBar() {
        return true;
    }

    protected int getToolbarTypeArgument() {
        // Missing arguments and a missing key both give -1.
        int navType = -1;
        if (getArguments() != null) {
            navType = getArguments().getInt(TOOLBAR_NAV_TYPE, -1);
        }
        return navType;
    }

    public boolean hasBottomNavAccess() {

        ShowBottomNav showBottomNav = null;
        try {
            // Reads ShowBottomNav from the runtime class. Any exception is logged, and the
            // annotation then counts as absent, giving false.
            showBottomNav = getClass().getAnnotation(ShowBottomNav.class);
        } catch (Exception e) {
            AppLogger.getInstance().log(LogLevel.ERROR, getClass(), e);
        }

        if (showBottomNav != null) {
            return true;
        }

        return false;
    }

    @Override
    public boolean hasOwnTracking() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results that carry extras are handled. For request code 112, a SalesFragment is
        // added for the returned SalesGender, which defaults to 0.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Bundle dataBundle = data.getExtras();
            if (dataBundle != null) {
                switch (requestCode) {
                    case 112:
                        int salesGender = dataBundle.getInt("SalesGender", 0);
                        executeFragOperation(new FragOperation(FragOperation.OP.ADD, SalesFragment.newInstance(salesGender), "SalesFragment"));
                        break;
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement FFActivityCallback, or this cast throws. The other three
        // callbacks become null when the host lacks their interface.
        mActivityCallback = (FFActivityCallback) activity;
        activityCallback = activity instanceof LegacyActivityCallback ? (LegacyActivityCallback) activity : null;
        listener = activityCallback;
        navigationCallback = activity instanceof com.raldeno.core.NavigationActivityCallback ? (com.raldeno.core.NavigationActivityCallback) activity : null;
    }

    @Override
    public void showFragment(Fragment fragment, String toAddStack) {
        executeFragOperation(new FragOperation(FragOperation.OP.ADD, fragment, toAddStack));
    }

    /** The child shown last, or this fragment when it has none. */
    @Override
    public Fragment getTopFragment() {
        java.util.List<Fragment> children = getChildFragmentManager().getFragments();
        // With children [X, Y], Y is returned. With no children, this fragment is returned.
        return children.isEmpty() ? this : children.get(children.size() - 1);
    }

    @Override
    public void passArguments(Bundle arg) {
        // Merges into the existing arguments only. If the fragment has no arguments bundle, the
        // passed values are dropped.
        if (getArguments() != null && arg != null) {
            getArguments().putAll(arg);
        }
    }

    @Override
    public void setTitle(String title) {
        if (mFFbToolbar != null) {
            mFFbToolbar.setTitle(title);
        }
    }

    @Override
    public void showMessage(int title, int message) {
        // The title is not shown. The message appears as an ALERT snackbar.
        showSnackBar(message, FFSnackBar.ALERT);
    }

    @Override
    public void setLoading(boolean showLoading) {
        // An ActivityCallback host shows its own loading. Otherwise the loading goes through
        // showMainLoading, which depends on this being the last visible fragment.
        if (getActivity() instanceof ActivityCallback) {
            ((ActivityCallback) getActivity()).setLoading(showLoading);
        } else {
            showMainLoading(showLoading);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Refreshing also drives the loading indicator, so ending a refresh hides loading as well.
        setLoading(refreshing);
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setRefreshing(refreshing);
        }
    }

    /** A failure shows the action's message; a success needs no message. */
    @Override
    public void onResult(boolean hasSucceeded, String action) {
        setLoading(false);
        // A failure with an empty or null action shows nothing beyond hiding the loading.
        if (!hasSucceeded && !TextUtils.isEmpty(action)) {
            showSnackBar(action, FFSnackBar.ERROR);
        }
    }

    @Override
    public void showRetryDialog(boolean isHeavy, String action, FFRetryDialog.OnFullScreenRetryDialogClickListener listener) {
        // Without an ActivityCallback host, the listener is not used and the action text appears
        // in the full-screen error view instead.
        if (getActivity() instanceof ActivityCallback) {
            ((ActivityCallback) getActivity()).showRetryDialog(isHeavy, action, listener);
        } else {
            showError(action);
        }
    }

    public boolean onBackPress() {
        // Returns true when a snackbar notification was dismissed, meaning that back press was
        // consumed.
        return FFSnackBar.getInstance().dismissNotification();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Glide requests follow this fragment's lifecycle. dataSource is copied once here, so a
        // later change to mDataSource is not reflected in it.
        mGlideRequest = Glide.with(this);
        imageLoader = mGlideRequest;
        dataSource = mDataSource;
        // Registered again on every onCreate. It maps screen tags through
        // TrackerHelper.tagToScreen.
        TrackNavigation.setScreenTagListener(screenTag -> com.raldeno.farfetchshop.tracker.TrackerHelper.INSTANCE.tagToScreen(screenTag));

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The wrapper layout gets the subclass content first and then the error view. The error
        // view is added last, so it stacks above the content when visible.
        View view = inflater.inflate(R.layout.ff_parent_fragment, container, false);

        //add our main layout view
        ViewGroup main_layout = (ViewGroup) view;
        // Inflated against the container without attaching, so the content gets the container's
        // layout params but is placed inside the wrapper.
        View content = inflater.inflate(getResourceLayout(), container, false);
        if (isPullToRefreshEnabled()) {
            pullToRefreshLayout = new androidx.swiperefreshlayout.widget.SwipeRefreshLayout(inflater.getContext());
            pullToRefreshLayout.addView(content);
            // A swipe calls onRefresh, whose default ends the refresh at once through
            // setRefreshing(false).
            pullToRefreshLayout.setOnRefreshListener(this::onRefresh);
            content = pullToRefreshLayout;
        }
        main_layout.addView(content);

        mContainer = container;

        // add error view
        mFullScreenErrorView = new FullScreenErrorView(getContext());
        mFullScreenErrorView.setRetryButtonText(getString(R.string.dialog_onboarding_error_retry_button));
        mFullScreenErrorView.setErrorMessageText(getString(R.string.generic_please_try_again_error));
        // Retry is delegated to the data source. The view starts GONE until showError reveals it.
        mFullScreenErrorView.setErrorClickListener(view1 -> mDataSource.onRetryClicked());
        mFullScreenErrorView.setVisibility(View.GONE);
        main_layout.addView(mFullScreenErrorView);

        return view;
    }

    @Override
    public void onDetach() {
        // The references are cleared before super.onDetach, so any callback reached from there
        // already sees null hosts.
        mActivityCallback = null;
        activityCallback = null;
        listener = null;
        navigationCallback = null;
        super.onDetach();
    }

    /** Passes the side effects broadcast locally to onSideEffectReceive; a subclass registers it for its actions. */
    protected final android.content.BroadcastReceiver mSideEffectReceiver = new android.content.BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only SideEffect intents are passed on; other broadcasts are ignored.
            if (intent instanceof SideEffect) {
                onSideEffectReceive((SideEffect) intent);
            }
        }
    };

    @Override
    public void onDestroy() {
        // Runs while the fragment is still attached, because onDetach follows onDestroy, so
        // requireContext has a context here.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mSideEffectReceiver);
        super.onDestroy();
    }

    /** Hook for the side effects a subclass listens to; the base reacts to none. */
    protected void onSideEffectReceive(SideEffect sideEffect) {
    }

    /*
     * NOTE: For any subscriber of ManagerRefreshedEvent perform the show dialog logic by this way.
     */
    @LogThis
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") ManagerRefreshedEvent event) {
        // Builds a join point with this fragment as both this and target and with the event as the
        // only argument. The same object is then passed both as the plain join point and as the
        // proceeding one.
        JoinPoint joinPoint = Factory.makeJP(onEventMainThreadStaticPart, this, this, event);
        logRefreshedEventErrors(this, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Tells the data source which screen the user leaves for, before [dispatch] sends its tracking.
     */
    public void setNavigateAway(@Nullable String newTag) {
        // Ignored when no data source exists. It must come before dispatch for the tag to be part
        // of that tracking.
        if (mDataSource != null) {
            mDataSource.setNavigateAway(newTag);
        }
    }

    public void dispatch() {
        if (mDataSource != null) {
            mDataSource.onDispatch();
        }
    }

    @Nullable
    private String mNavigateFrom;

    /** Tag of the screen the user came from to this one, set by the stack navigation. */
    @Nullable
    public String getNavigateFrom() {
        return mNavigateFrom;
    }

    public void setNavigateFrom(@Nullable String navigateFrom) {
        mNavigateFrom = navigateFrom;
    }

    /** Loads the screen's data again; screens that hold data override it (or onReload, its older name). */
    public void reloadData() {
        onReload();
    }

    public void onReload() {
    }

    protected void onNavigationClick() {
        // Dismisses any notification first, then hands the back press to the host if it is still
        // added.
        dismissNotification();

        if (getActivityCallback() != null) {
            getActivityCallback().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Screens whose tag maps to an empty screen name are not tracked.
        String screenTag = com.raldeno.farfetchshop.tracker.TrackerHelper.INSTANCE.tagToScreen(getFragmentTag());
        if (!TextUtils.isEmpty(screenTag)){
            FFTracking.onFragmentResume(screenTag);
        }
    }

    @Override
    public void onStop() {
        // Hides the keyboard while the view is still present and drops the enter-animation
        // listener.
        showKeyBoard(false);
        mEnterAnimatorListener = null;
        super.onStop();
    }

    @Override
    public void onTransitionCancel(Transition transition) {
        mInEnterTransition = false;
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        mInEnterTransition = false;
    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }

    @Override
    public void onTransitionStart(Transition transition) {
        mInEnterTransition = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Making the root clickable must happen before children are stacked on top. Otherwise taps
        // would fall through to screens underneath.
        dismissNotification();
        // Consumes touch events in the parent so they don't get propagated to the stacked children
        view.setClickable(true);
        // This only disables the bottom navigation; nothing here turns it back on.
        if (!shouldShowBottomBar()) {
            enableBottomNavigation(false);
        }

        // The toolbar can be null if the layout has no toolbar with this id. The alias field
        // mirrors it.
        mFFbToolbar = (FFbToolbar) view.findViewById(R.id.ffb_toolbar);
        toolbar = mFFbToolbar;
        // Subscribes before the toolbar null check. Each update re-checks mFFbToolbar, and the
        // subscription ends in onDestroyView.
        observeBagItemCount();

        if (mFFbToolbar != null) {
            // A hidden toolbar still gets its listeners.
            if (!isToolbarEnabled() || !shouldShowToolbar()) {
                mFFbToolbar.setVisibility(View.GONE);
            }
            mFFbToolbar.setNavigationOnClickListener(view1 -> onNavigationClick());
            mFFbToolbar.setOnHeaderItemClickListener(v -> {
                if (v.getId() == R.id.ffb_shopping_bag_header_item) {
                    // The bag header opens BagFragment, anchored at the header bag icon's
                    // location.
                    executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                            BagFragment.newInstance(mFFbToolbar.getHeaderBagItemLocation(), false), "BagFragment"));
                }
            });

            // Only with the APP_TEST_OPTIONS code guard enabled: the invalidate item replaces the
            // current session with the one parsed from the test invalid_token.json.
            if (CodeGuardsManager.getInstance().isCodeGuardEnabled(GuardType.APP_TEST_OPTIONS)) {
                mFFbToolbar.inflateMenu(R.menu.app_test_options_menu);
                mFFbToolbar.setOnMenuItemClickListener(item -> {
                    if (item.getItemId() == R.id.invalidate_token) {
                        String invalid_token = JSONUtils.getJSONFile("test", "invalid_token.json");
                        FFAuthentication.getInstance().setSession(GsonProvider.getInstance().fromJson(invalid_token, Session.class));
                        return true;
                    } else
                        return false;
                });
            }
        }
    }

    private void observeBagItemCount() {

        // Updates are moved to the main thread because they change the toolbar view.
        Disposable disposable = BagRepository.getInstance().getBagItemCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bagItemCount -> {
                    if (mFFbToolbar != null) {
                        mFFbToolbar.setBagItemsCount(bagItemCount);
                    }
                });

        addDisposable(disposable);
    }

    @Override
    public void openActivity(Class activity, Bundle bundle, int flags) {
        if (mActivityCallback != null) {
            mActivityCallback.openActivity(activity, bundle, flags);
        }
    }

    @Override
    public void openActivityForResult(Class activity, Bundle bundle, int requestCode) {
        // The default entry and exit animations are fades.
        this.openActivityForResult(activity, bundle, requestCode, R.anim.fade_in, R.anim.fade_out);
    }

    public void openActivityForResult(Class<?> activity, Bundle bundle, int requestCode, @AnimRes int enterAnim, @AnimRes int exitAnim) {
        Intent intent = new Intent(getActivity(), activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The transition override needs mActivityCallback to be a BaseActivity, or the cast
        // throws.
        startActivityForResult(intent, requestCode);
        if (mActivityCallback != null) {
            ((BaseActivity) mActivityCallback).overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void openBrowser(String url) {
        if (mActivityCallback != null) {
            mActivityCallback.openBrowser(url);
        }
    }

    @Override
    public void removeError() {
        // Hides the error view only if it is currently visible.
        if (mFullScreenErrorView != null && mFullScreenErrorView.getVisibility() == View.VISIBLE) {
            mFullScreenErrorView.setVisibility(View.GONE);
        }
    }

    public void restartApplication() {
        restartApplicationWithBundle(null);
    }

    protected void restartApplicationWithBundle(Bundle extras) {
        // Starts StartActivity as a new task that clears the current one, then fades if an
        // activity is still available.
        openActivity(StartActivity.class, extras, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /*Tries to launch access onboarding page if it wasn't opened yet, also including Access type and requestCode
    * if it is a request For Result*/
    protected void showAccessOnboarding(Constants.AppPage appPage, int requestCode) {
        // A requestCode of -1 means no result is expected. The opened flag is saved after
        // launching, so the next check can skip it. Note that the startActivity used here goes
        // through the host callback.
        if (AccessHelper.showAccessOnBoarding()) {
            Intent accessIntent = new Intent(getContext(), AccessOnBoardingActivity.class);
            accessIntent.putExtra("FIRST_TIME", AccessHelper.isFirstTime());
            accessIntent.putExtra("APP_PAGE", appPage);

            if (requestCode != -1) {
                startActivityForResult(accessIntent, requestCode);
            } else {
                startActivity(accessIntent);
            }
            AccessHelper.saveAccessOnBoardingOpenedOnPreferences();
        }
    }

    @Override
    public void showError(final String message) {
        // Acts only for the last visible screen. A null or empty message falls back to the generic
        // try-again text.
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
            showKeyBoard(false);
            if (getView() instanceof ViewGroup && mFullScreenErrorView != null) {
                String text = message != null && !message.isEmpty() ? message : getResources().getString(R.string.ffcheckout_generic_please_try_again_error);
                mFullScreenErrorView.setErrorMessageText(text);
                mFullScreenErrorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showKeyBoard(final boolean isVisible) {
        View view = getView();
        if (view != null && getActivity() != null) {
            final InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null) {
                if (isVisible) {
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    @Override
    public void showMainLoading(final boolean isVisible) {
        // Ignored unless the host reports this as the last visible fragment.
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
            mActivityCallback.showMainLoading(isVisible);
        }
    }

    @Override
    public void showSnackBar(final String message, final int duration) {
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
            showKeyBoard(false);
            mActivityCallback.showSnackBar(message, duration);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Routed through the host, so the call does nothing once detached.
        if (mActivityCallback != null) {
            mActivityCallback.startActivity(intent);
        }
    }

    @Override
    public void finishActivityWithResult(int result) {
        if (mActivityCallback != null) {
            mActivityCallback.finishActivityWithResult(result);
        }
    }

    @Override
    public void showSnackBar(int message, int duration) {
        showSnackBar(getString(message), duration);
    }

    @Override
    public void showSnackBar(String message, int duration, View view) {
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
            showKeyBoard(false);
            mActivityCallback.showSnackBar(message, duration, view);
        }
    }

    @Override
    public void showError(@StringRes int resourceId) {
        showError(getResources().getString(resourceId));
    }

    @Override
    public void showSnackBar(int message, int duration, View view) {
        showSnackBar(getString(message), duration, view);
    }

    @Override
    public Fragment getCallbackFragment() {
        return this;
    }

    private static void initJoinPointStaticParts() {
        // Describes onEventMainThread as a public void method taking one ManagerRefreshedEvent
        // named event, for the join points built in it.
        Factory factory = new Factory("FFParentFragment.java", FFParentFragment.class);
        onEventMainThreadStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.FFParentFragment",
                        "com.raldeno.farfetchshop.events.ManagerRefreshedEvent", "event", "", "void"), 457);
    }

    private static final Object logRefreshedEventErrors(FFParentFragment fragment, ManagerRefreshedEvent event, JoinPoint joinPoint, LogAspect aspect,
                                                        ProceedingJoinPoint proceedingJoinPoint) {
        // The target's simple class name labels the logged errors.
        Class<?> targetClass = proceedingJoinPoint.getTarget().getClass();

        // The restart dialog comes before logging, so it is offered even when the method lookup
        // below returns early.
        showRebootDialog(fragment, event, proceedingJoinPoint);

        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            return null;
        }

        // Arguments are found by their TrackParam keys. RequestError and CmsError values go to the
        // aspect's matching log method. Otherwise an event argument is cast to EventDescription,
        // so it must be one, and logged at DEBUG.
        Object sdkError = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
        Object eventObject  = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(), proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");

        if(sdkError != null){
            if(sdkError instanceof RequestError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(aspect,
                        targetClass.getSimpleName(), (RequestError) sdkError);
            }else if(sdkError instanceof CmsError){
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(aspect,
                        targetClass.getSimpleName(), (CmsError) sdkError);
            }
        }else if(eventObject != null){

            EventDescription evt = (EventDescription) eventObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), evt.getEventDescription());

        }
        // The result is always null, and onEventMainThread ignores it.
        return null;

    }

    private static final void showRebootDialog(FFParentFragment fragment, ManagerRefreshedEvent event, JoinPoint joinPoint) {
        // The FFForceDialog check stops several fragments that get the same event from stacking
        // restart dialogs.
        if (event.isRebootRequired() && !FFForceDialog.isShowingDialog()) {
            String buttonText = fragment.getString(R.string.ok).toUpperCase(Locale.getDefault());

            String message;
            // A currency change names both country and currency code. Other reasons name only the
            // country.
            if (event.getReason().equals(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE)) {
                message = fragment.getString(R.string.currency_change_restart_msg,
                        LocalizationManager.getInstance().getCountryName(),
                        LocalizationManager.getInstance().getCurrencyCode());
            } else {
                message = fragment.getString(R.string.settings_change_restart_msg, LocalizationManager.getInstance().getCountryName());
            }

            // The OK button restarts the app through StartActivity.
            FFForceDialog.newInstance(message, buttonText, () ->
                    fragment.restartApplication())
                    .show(fragment.getFragmentManager(), "FFbAlertDialog");
        }
    }
}
