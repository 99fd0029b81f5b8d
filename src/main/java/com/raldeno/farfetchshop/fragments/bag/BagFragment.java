/*
 * Shows the shopping bag. It loads the bag together with an exchange rate, groups the items by
 * merchant into headers that hold item rows, and drives a price summary, a select-all box and one
 * action button from per-item check boxes whose state lives in ShoppingBagSession. Lifecycle
 * calls, item removal, sign-in events, bag setup and error reporting pass through aspect advices,
 * which get a closure and call back into static bodies here. Item edits arrive from the presenter
 * as BagOperations that executeBagOperation runs and handleOperationResult applies. A pending or
 * just-completed sign-in makes setupBagBody go on to checkout or onboarding.
 */
package com.raldeno.farfetchshop.fragments.bag;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.support.v4.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldeno.auth.FFAuthentication;
import com.raldeno.branding.FFbBottomSummary;
import com.raldeno.branding.FFbGroupHeader;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.FFbDetailsSection;
import com.raldeno.checkout.broadcast.CheckoutBroadcastCallback;
import com.raldeno.checkout.broadcast.CheckoutBroadcastReceiver;
import com.raldeno.checkout.ui.CheckoutActivity;
import com.raldeno.checkout.ui.models.CheckoutError;
import com.raldeno.checkout.ui.models.FFCheckoutBagData;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.cms.CmsError;
import com.raldeno.contentapi.models.countryProperties.CountryProperty;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.tracking.TrackerHelper;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.AuthenticationActivity;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.ui.animations.AnimationUtils;
import com.raldeno.farfetchshop.datasources.bag.BagPresenter;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.events.EventDescription;
import com.raldeno.farfetchshop.events.SignInEvent;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.fragments.products.ProductFragment;
import com.raldeno.farfetchshop.fragments.products.ProductSizeGuideFragment;
import com.raldeno.farfetchshop.fragments.sheets.BottomSheetSimpleListFragment;
import com.raldeno.farfetchshop.fragments.sheets.SelectSizeSheetFragment;
import com.raldeno.farfetchshop.helpers.AccessHelper;
import com.raldeno.farfetchshop.helpers.ShippingHelper;
import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.MerchantGroup;
import com.raldeno.farfetchshop.models.ProductSize;
import com.raldeno.farfetchshop.models.VariantSizeAttr;
import com.raldeno.farfetchshop.models.ui.bag.FFBag;
import com.raldeno.farfetchshop.models.ui.bag.operations.BagOperation;
import com.raldeno.farfetchshop.repository.ConfigurationRepository;
import com.raldeno.farfetchshop.repository.UserRepository;
import com.raldeno.farfetchshop.tracker.FFTracking;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionAspect;
import com.raldeno.farfetchshop.tracker.customdimensions.CustomDimensionTrack;
import com.raldeno.farfetchshop.tracker.logging.LogAspect;
import com.raldeno.farfetchshop.tracker.logging.LogThis;
import com.raldeno.farfetchshop.tracker.views.bagview.BagViewAspect;
import com.raldeno.farfetchshop.tracker.views.bagview.BagViewCollect;
import com.raldeno.farfetchshop.transitions.bag.BagTransition;
import com.raldeno.common.Constants;
import com.raldeno.farfetchshop.utils.DeviceUtils;
import com.raldeno.farfetchshop.utils.ListUtils;
import com.raldeno.farfetchshop.utils.PriceUtils;
import com.raldeno.farfetchshop.utils.ProductUtils;
import com.raldeno.farfetchshop.utils.ShoppingBagSession;
import com.raldeno.farfetchshop.utils.SizeUtils;
import com.raldeno.farfetchshop.utils.StringUtils;
import com.raldeno.farfetchshop.utils.listeners.DebounceClickListener;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.farfetchshop.views.ff.FFBagItemView;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.products.Product;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.RxResult;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BagFragment extends FFParentFragment<BagPresenter> {

    public static final String TAG = "BagFragment";
    /**
     * Request code for the onboarding screen that setupBagBody opens after a sign-in; an OK result
     * for it makes onActivityResult call startCheckout.
     */
    public static final int BAG_MERGED_ONBOARDING_ACTIVITY_REQUEST = 700;
    /**
     * Request code that startCheckout uses for CheckoutActivity; onActivityResult forwards any
     * error extra in an OK result to the presenter.
     */
    public static final int CHECKOUT_ACTIVITY_REQUEST_CODE = 482;

    // Join points used by the woven aspects
    private static JoinPoint.StaticPart onViewCreatedJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onStopJoinPoint;
    private static JoinPoint.StaticPart onDestroyViewJoinPoint;
    private static JoinPoint.StaticPart onHiddenChangedJoinPoint;
    private static JoinPoint.StaticPart onItemRemovedJoinPoint;
    private static JoinPoint.StaticPart onEventJoinPoint;
    private static JoinPoint.StaticPart setupBagJoinPoint;
    private static JoinPoint.StaticPart reportBagErrorJoinPoint;

    /**
     * Bottom action button. Its tag holds the string resource id last set by createButtonAnimator,
     * and the click handler in initViews reads that tag to choose between going home and checkout.
     */
    private Button actionButton;
    private FFbBottomSummary bottomSummary;
    private View emptyLayout;
    private LinearLayout groupContainer;
    /**
     * Set by a signed-in SignInEvent before the bag reloads. dispatchResume shows the main loader
     * while it is set, and setupBagBody clears it once it has chosen between checkout and
     * onboarding.
     */
    private final AtomicBoolean signInPending = new AtomicBoolean(false);
    /**
     * Sign-in state read from the restored instance state, or null. setupBagBody compares it with
     * the current state and then resets it to null, so a restore is considered only once.
     */
    @Nullable
    private AtomicBoolean savedSignInState;
    /**
     * Rebuilt by each non-empty setupBagBody. It stays null until then, which forEachItemCheckBox
     * treats as having no items.
     */
    private List<MerchantGroup<BagItem>> merchantGroups;
    /**
     * Registered in onCreate and unregistered in onDestroy, so checkout callbacks reach this
     * fragment for its whole lifetime, including while its view is destroyed.
     */
    private final CheckoutBroadcastReceiver checkoutReceiver = new CheckoutBroadcastReceiver();
    /**
     * Mirrors the select-all box. It is flipped on that box's click and recomputed from the item
     * boxes by syncSelectAllCheckBox.
     */
    private boolean selectAllChecked = true;
    private CheckBox selectAllCheckBox;
    private FFbDetailsSection russiaInfoSection;
    private FFbDetailsSection fullReturnsSection;
    //------ Selected positions in the size and quantity sheets
    private int selectedItemPosition = -1;
    private int selectedQuantityPosition = -1;
    /**
     * Written by bindGroupHeader while it builds the header text of a merchant that has no special
     * label.
     */
    private String countryName;
    /**
     * Fade-out target in showEmptyBag; setupBagBody restores its visibility and full alpha when
     * the bag has items.
     */
    View bagView;

    static {
        // Runs once when the class loads, so every join-point static part exists before the first
        // lifecycle call builds a join point from it.
        initJoinPoints();
    }

    /**
     * Builds one static join-point part per advised method. Each part carries the method name,
     * declaring type, parameter types and names, and return type; Factory.makeJP later joins a
     * part with the live target and arguments.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("BagFragment.java", BagFragment.class);
        onViewCreatedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewCreated", "com.raldeno.farfetchshop.fragments.bag.BagFragment",
                        "android.view.View:android.os.Bundle", "view:savedInstanceState", "", "void"), 249);
        onResumeJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.raldeno.farfetchshop.fragments.bag.BagFragment", "", "",
                        "", "void"), 294);
        onStopJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.raldeno.farfetchshop.fragments.bag.BagFragment", "", "", "",
                        "void"), 310);
        onDestroyViewJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.raldeno.farfetchshop.fragments.bag.BagFragment", "",
                        "", "", "void"), 332);
        onHiddenChangedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.raldeno.farfetchshop.fragments.bag.BagFragment",
                        "boolean", "hidden", "", "void"), 338);
        onItemRemovedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemRemovedFromBag",
                        "com.raldeno.farfetchshop.fragments.bag.BagFragment",
                        "int:int:com.raldeno.farfetchshop.models.ui.bag.FFBag:java.lang.String",
                        "bagGroupId:bagItemId:ffBag:callerSourceId", "", "void"), 419);
        onEventJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMainThread", "com.raldeno.farfetchshop.fragments.bag.BagFragment",
                        "com.raldeno.farfetchshop.events.SignInEvent", "event", "", "void"), 430);
        setupBagJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("22", "setupBag", "com.raldeno.farfetchshop.fragments.bag.BagFragment",
                        "com.raldeno.farfetchshop.models.ui.bag.FFBag", "ffBag", "", "void"), 549);
        reportBagErrorJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reportBagError", "com.raldeno.farfetchshop.fragments.bag.BagFragment",
                        "com.raldeno.toolkit.http.RequestError", "requestError", "", "void"), 1077);
    }

    /**
     * Convenience overload that stores no extra params string.
     */
    public static BagFragment newInstance(int[] cellLocation, boolean isAddedToBag) {
        return newInstance(cellLocation, isAddedToBag, null);
    }

    public static BagFragment newInstance(int[] cellLocation, boolean isAddedToBag, String params) {
        // Arguments survive recreation; isAddedToBag reads ADDED_TO_BAG back during
        // dispatchResume.
        BagFragment fragment = new BagFragment();
        Bundle args = new Bundle();
        args.putBoolean("ADDED_TO_BAG", isAddedToBag);
        args.putString("", params);
        fragment.setArguments(args);
        // Without a cell location the fragment keeps its default transitions.
        if (cellLocation != null) {
            //enter and return transitions start from the location of the clicked cell
            fragment.setEnterTransition(new BagTransition(cellLocation, false));
            fragment.setReturnTransition(new BagTransition(cellLocation, true));
        }
        return fragment;
    }

    @Override
    public boolean hasBottomNavAccess() {
        return false;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_shopping_bag;
    }

    /**
     * Hands every BagOperation the presenter emits to executeBagOperation; addDisposable tracks
     * the subscription.
     */
    private void observeOperations() {
        addDisposable(
                mDataSource.getOperationsObs().subscribe(this::executeBagOperation));
    }

    /**
     * Mirrors operation progress on the affected row, on the main thread. Each pair holds an int
     * code and a BagOperation, and the row is found by merchant group id and bag item id.
     */
    private void observeUiOperations() {
        addDisposable(
                mDataSource.getUiOperationObs().observeOn(AndroidSchedulers.mainThread()).subscribe(
                        operationPair -> {

                            BagOperation operation = (BagOperation) operationPair.second;
                            final FFBagItemView itemView =
                                    findBagItemView(operation.getMerchantGroupId(),
                                            operation.getBagItemId());

                            if (itemView != null) {
                                // Code 0 shows the row's progress with the operation's loading
                                // message, and any other code hides it. For example, a pair (2,
                                // op) hides the row progress and then runs the error branch below.
                                if ((int) operationPair.first == 0) {
                                    itemView.showRowProgress(operation.getLoadingMessage(), true);
                                } else {
                                    itemView.hideRowProgress();
                                }
                            }

                            //this is the operation that includes all the error handling and user
                            // interaction in case of failure
                            if ((int) operationPair.first == 2) {
                                // An external error goes to the presenter's general error
                                // handling; otherwise the operation's own message is shown in a
                                // snackbar anchored to the summary.
                                if (operation.hasExternalError()) {
                                    mDataSource.onError(operation.getError());
                                } else {
                                    showSnackBar(operation.getErrorMessage(), 1, bottomSummary);
                                }
                            }
                        })
        );
    }

    /**
     * Builds a join point for this call and hands BagViewAspect a closure holding the fragment,
     * view, bundle and join point. The advice runs the closure, which calls initViews, and any
     * throwable from the advice is rethrown unchanged.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onViewCreatedJoinPoint, this, this, view, savedInstanceState);
            BagViewAspect.aspectOf()
                         .onCreateViewAdvice(new BagFragment$AjcClosure1(new Object[]{this, view,
                                 savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onViewCreated, run by the BagViewAspect advice.
     */
    static final void initViews(BagFragment fragment, View view, Bundle savedInstanceState, JoinPoint joinPoint) {
        // Superclass setup runs first. Every view lookup must come before addSelectAllCheckBox and
        // the two observers, because those use bottomSummary and groupContainer.
        fragment.superOnViewCreated(view, savedInstanceState);

        fragment.bagView = view.findViewById(R.id.bag_view);
        fragment.emptyLayout = view.findViewById(R.id.ff_bag_empty_layout);
        fragment.fullReturnsSection = view.findViewById(R.id.ffb_full_returns);
        fragment.russiaInfoSection = view.findViewById(R.id.ffb_russia_info);

        // In Russia both sections are filled, because initRussiaInfoSection also sets up the full
        // returns section; elsewhere only the full returns section is shown.
        if (LocalizationManager.getInstance().isRussia()) {
            fragment.initRussiaInfoSection();
        } else {
            fragment.initFullReturnsSection();
        }

        // The empty-state button goes home only when an activity callback is attached; otherwise
        // the click does nothing.
        fragment.emptyLayout.findViewById(R.id.ff_bag_button).setOnClickListener(v -> {
            if (fragment.mActivityCallback != null) {
                fragment.mActivityCallback.redirectToHome();
            }
        });
        fragment.bottomSummary = view.findViewById(R.id.ffb_bag_summary);
        fragment.groupContainer = view.findViewById(R.id.bag_group_container);
        fragment.actionButton = view.findViewById(R.id.bag_action_button);
        // Presenter snackbars are anchored to the summary, the same anchor this fragment uses for
        // its own snackbars.
        fragment.mDataSource.setSnackBarAnchorView(fragment.bottomSummary);

        //remember, the observeOperation is subscribing for any call made to the presenter level
        //which is managing the bag data, that includes error handling
        fragment.actionButton.setOnClickListener(new DebounceClickListener(v -> {
            // Debounced, so rapid taps act once. The tag is the string resource id set by
            // createButtonAnimator, and any other id does nothing.
            final int actionId = (int) v.getTag();
            if (actionId == R.string.fragment_bag_start_shopping) {
                fragment.getActivityCallback().redirectToHome();
            } else if (actionId == R.string.fragment_bag_checkout_button) {
                fragment.proceedToCheckout();
            }
        }));

        // Order matters: the select-all box joins the summary layout, and then both operation
        // streams subscribe once the views they touch exist.
        fragment.addSelectAllCheckBox();
        fragment.observeOperations();
        fragment.observeUiOperations();
    }

    /**
     * Builds the select-all check box in code and appends it to the summary's linear layout. A
     * click on it sets every item box to the toggled value and then recomputes the summary.
     */
    private void addSelectAllCheckBox() {
        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.bs_select_all);
        checkBox.setTextAppearance(R.style.M);
        checkBox.setButtonDrawable(R.drawable.selector_checkbox);

        // 5 dp of padding on every side, converted to pixels for the device density.
        int paddingSmall = SizeUtils.dpToPx(5);
        checkBox.setPadding(paddingSmall, paddingSmall, paddingSmall, paddingSmall);

        checkBox.setOnClickListener(v -> {
            // This toggles the field instead of reading the box, so the field and the box must
            // stay in step; syncSelectAllCheckBox writes both.
            selectAllChecked = !selectAllChecked;

            // The item boxes use change listeners, so each box flipped here also adds or removes
            // its item in ShoppingBagSession before updateBagSummary reads that session.
            forEachItemCheckBox(checkBox1 -> checkBox1.setChecked(selectAllChecked));

            updateBagSummary();
        });

        selectAllCheckBox = checkBox;

        bottomSummary.getSummaryLinearLayout().addView(selectAllCheckBox,
                new LinearLayout.LayoutParams((ViewGroup.LayoutParams.WRAP_CONTENT),
                        (ViewGroup.LayoutParams.WRAP_CONTENT)));
    }

    /**
     * Only RESULT_OK results are handled; a cancelled checkout or onboarding leaves the bag as it
     * is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CHECKOUT_ACTIVITY_REQUEST_CODE:
                    // Checkout may return an error extra. When present, it is passed as a
                    // Serializable to the presenter's error handling, and a result without extras
                    // does nothing.
                    Bundle b = data.getExtras();
                    if (b != null) {
                        if (data.hasExtra(CheckoutActivity.Companion.getDATA_ERROR())) {
                            Serializable serializable =
                                    b.getSerializable(CheckoutActivity.Companion.getDATA_ERROR());
                            mDataSource.onError(serializable);
                        }
                    }
                    break;
                case BAG_MERGED_ONBOARDING_ACTIVITY_REQUEST:
                    // An OK result from the onboarding opened by setupBagBody goes straight on to
                    // checkout.
                    startCheckout();
                    break;
                default:
            }
        }
    }

    /**
     * Registers for checkout broadcasts as soon as the fragment is created; the callbacks below
     * react to checkout events, and onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        checkoutReceiver.register(getContext(), new CheckoutBroadcastCallback() {
            @Override
            public void onCheckoutCountryChanged(Country country) {
                // A null country is ignored; otherwise changeCountry loads its properties and may
                // restart the app with the bag open.
                if (country != null) {
                    changeCountry(country);
                }
            }

            @Override
            public void onCheckoutExperienceFinished() {
                if (mActivityCallback != null) {
                    mActivityCallback.redirectToHome();
                }
            }

            @Override
            public void onCheckoutHadToFinishUnexpectedly(CheckoutError checkoutError) {
                // Only logged at debug level; the bag is not reloaded here.
                AppLogger.getInstance()
                         .log(LogLevel.DEBUG, BagFragment.TAG,
                                 String.format("Exited Checkout forcefully! Message: %1$s",
                                         checkoutError.getMessage()));
            }

            @Override
            public void onCheckoutInAppOrderConfirmation() {
                if (mActivityCallback != null) {
                    ExternalIntentManager
                                   .handleInAppMessagingOpenUrl(mActivityCallback,
                                           "order_confirmation");
                }
            }

            @Override
            public void onCheckoutOrderPlaced() {
                // A placed order changes the bag, so the bag is loaded again.
                loadBag();
            }

            @Override
            public void onCheckoutPushOrderConfirmation() {
                // Tracking happens only when the recorded application source is the push
                // notification source.
                if (SettingsManager.getInstance()
                                   .getApplicationSource()
                                   .equals("Push notification")) {
                    //Add PIO tracking for InApp Purchases when clicked Complete Your Purchase push
                    RaldenoShopApp.getApplication().trackInAppPurchasesEvdeNor();
                }
            }

            // Opens authentication in session-validation mode, using the request code that
            // checkout supplied so the result comes back under that code.
            @Override
            public void onCheckoutSessionValidation(int userActionRequestCode) {
                Intent i = new Intent(getActivity(), AuthenticationActivity.class);
                Bundle b = new Bundle();
                b.putInt("AUTHENTICATION_MODE", 3);
                i.putExtras(b);

                startActivityForResult(i, userActionRequestCode);
            }

            @Override
            public void onCheckoutUnauthorized(int userActionRequestCode) {
                // The decision on how to handle an unauthorized checkout is left to the presenter,
                // with the same request code.
                mDataSource.shouldProceedWithErrorHandling(userActionRequestCode);
            }
        });
    }

    /**
     * Restores the sign-in state saved by onSaveInstanceState, so that setupBagBody can tell
     * whether the user signed in while the fragment was away.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Checking get first separates a missing key from a stored false, which getBoolean alone
        // would both report as false.
        if (savedInstanceState != null && savedInstanceState.get("SIGN_IN_STATE") != null) {
            savedSignInState = new AtomicBoolean();
            savedSignInState.set(savedInstanceState.getBoolean("SIGN_IN_STATE"));
        }
    }

    /**
     * Records whether the user is signed in at save time; the restored value is compared after the
     * next bag load.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("SIGN_IN_STATE",
                FFAuthentication.getInstance().isSignIn());
    }

    /**
     * The first bag load happens once the activity exists; later loads come from sign-in, order
     * placement and error retry.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBag();
    }

    /**
     * Same pattern as onViewCreated: the advice receives a closure, and running it calls
     * dispatchResume.
     */
    @Override
    public void onResume() {
        try {
            BagViewAspect.aspectOf()
                         .onResumeAdvice(new BagFragment$AjcClosure3(new Object[]{this, Factory.makeJP(onResumeJoinPoint, this,
                                 this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onResume, run by the BagViewAspect advice.
     */
    static final void dispatchResume(BagFragment fragment, JoinPoint joinPoint) {
        fragment.superOnResume();
        // While a sign-in is still waiting for its bag reload, the main loader stays visible on
        // return.
        if (fragment.signInPending.get()) {
            fragment.showMainLoading(true);
        }
        // The add-to-bag trigger fires only when the fragment was opened with ADDED_TO_BAG set;
        // the bag-view trigger fires on every resume.
        if (fragment.isAddedToBag()) {
            ExternalIntentManager.handleInAppMessagingOpenUrl(fragment.mActivityCallback, "add_to_bag");
        }
        ExternalIntentManager.handleInAppMessagingOpenUrl(fragment.mActivityCallback, "bag_view");
    }

    /**
     * Routes through BagViewAspect's stop advice; dispatchStop only calls the superclass.
     */
    @Override
    public void onStop() {
        try {
            BagViewAspect.aspectOf()
                         .onStopAdvice(new BagFragment$AjcClosure5(new Object[]{this, Factory.makeJP(onStopJoinPoint, this,
                                 this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dispatchStop(BagFragment fragment, JoinPoint joinPoint) {
        fragment.superOnStop();
    }

    /**
     * Routes through BagViewAspect's destroy-view advice; dispatchDestroyView only calls the
     * superclass.
     */
    @Override
    public void onDestroyView() {
        try {
            BagViewAspect.aspectOf()
                         .onDestroyViewAdvice(new BagFragment$AjcClosure7(new Object[]{this, Factory.makeJP(onDestroyViewJoinPoint, this,
                                 this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dispatchDestroyView(BagFragment fragment, JoinPoint joinPoint) {
        fragment.superOnDestroyView();
    }

    /**
     * The flag is boxed twice: once for the closure's state, which the closure unboxes again, and
     * once as the join point's argument for the advice.
     */
    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        try {
            BagViewAspect.aspectOf()
                         .onHiddenChangeAdvice(new BagFragment$AjcClosure9(new Object[]{this,
                                 Conversions.booleanObject(hidden),
                                 Factory.makeJP(onHiddenChangedJoinPoint, this, this,
                                         Conversions.booleanObject(hidden))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void dispatchHiddenChanged(BagFragment fragment, boolean hidden, JoinPoint joinPoint) {
        fragment.superOnHiddenChanged(hidden);
    }

    /**
     * Pairs with the registration in onCreate, and is done before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        checkoutReceiver.unregister();
        super.onDestroy();
    }

    /**
     * Clearing an error retries by reloading the whole bag.
     */
    @Override
    public void removeError() {
        super.removeError();
        loadBag();
    }

    /**
     * Tracked as a delete action. The advice gets a closure with the boxed ids, the bag and the
     * source, and the join point carries the same four arguments; running the closure calls
     * dispatchItemRemoved, which starts the row's collapse.
     */
    @TrackAction("Delete from Bag")
    public void onItemRemovedFromBag(int merchantGroupId, @TrackParam("bagItemId") int bagItemId, FFBag ffBag, @TrackParam("source") String callerSourceId) {
        try {
            TrackActionAspect.aspectOf()
                             .trackEActionAdvice(new BagFragment$AjcClosure11(new Object[]{this,
                                     Conversions.intObject(merchantGroupId),
                                     Conversions.intObject(bagItemId), ffBag,
                                     callerSourceId,
                                     Factory.makeJP(onItemRemovedJoinPoint, this, this,
                                             new Object[]{
                                                     Conversions.intObject(merchantGroupId),
                                                     Conversions.intObject(bagItemId),
                                                     ffBag, callerSourceId})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Body of onItemRemovedFromBag, run by the TrackActionAspect advice.
     */
    static final void dispatchItemRemoved(BagFragment fragment, int merchantGroupId, int bagItemId, FFBag ffBag,
                                          String callerSourceId, JoinPoint joinPoint) {
        // Only the view side happens here; handleOperationResult updates the merchant group data
        // after this call returns.
        fragment.removeBagItemView(merchantGroupId, bagItemId, ffBag);
    }

    /**
     * Calls the log advice directly, with a join point for this call; the advice runs
     * handleSignInEvent before it logs.
     */
    @LogThis
    public void onEventMainThread(@TrackParam("LOG_EVENT_OBJECT") @NonNull SignInEvent event) {
        JoinPoint joinPoint = Factory.makeJP(onEventJoinPoint, this, this, event);
        logSignInEventAdvice(this, event, joinPoint, LogAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Signed-out events are ignored. A sign-in marks checkout as pending and reloads the bag, and
     * the resulting setupBagBody decides between checkout and onboarding.
     */
    private static void handleSignInEvent(BagFragment fragment, SignInEvent event, JoinPoint joinPoint) {
        if (event.isSignedIn()) {
            fragment.signInPending.set(true);
            fragment.loadBag();
        }
    }

    /**
     * LogAspect advice around onEventMainThread.
     */
    private static Object logSignInEventAdvice(BagFragment fragment, SignInEvent event, JoinPoint joinPoint,
                                               LogAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The target's class is read first for the log tag. The handler runs before any reflective
        // lookup, so a missing method skips only the logging.
        Class<?> targetClass = proceedingJoinPoint.getTarget().getClass();
        handleSignInEvent(fragment, event, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            return null;
        }
        // Parameters are matched by their TrackParam tag; onEventMainThread tags its event with
        // LOG_EVENT_OBJECT and tags nothing with LOG_ERROR_OBJECT.
        Object errorObject = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
        Object eventObject = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
        if (errorObject != null) {
            if (errorObject instanceof RequestError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(aspect,
                        targetClass.getSimpleName(), (RequestError) errorObject);
            } else if (errorObject instanceof CmsError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(aspect,
                        targetClass.getSimpleName(), (CmsError) errorObject);
            }
        } else if (eventObject != null) {
            EventDescription description = (EventDescription) eventObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getEventDescription());
        }
        return null;
    }

    /**
     * Fetches the shipping fee tip and shows it in a dialog. The stream starts with a loading
     * result so the main loader appears at once, and the next result hides it.
     */
    private void showShippingFeeTip() {
        addDisposable(mDataSource.loadShippingFeeTip()
                .toObservable()
                .compose(applyTransformationAndBind())
                .startWith(RxResult.loading())
                .subscribe(result -> {
                    showMainLoading(result.status == RxResult.Status.LOADING);
                    if (result.status == RxResult.Status.LOADING) {
                        return;
                    }
                    // Content falls back to empty when data is missing or the status is not
                    // SUCCESS, so the dialog still opens with its title after a failure.
                    String content = "";
                    if (result.data != null) {
                        content = result.data.getContent();
                    }

                    if (result.status != RxResult.Status.SUCCESS) {
                        content = "";
                    }

                    DialogFragment productSizeGuideFragment = ShippingFeeTipFragment.Companion.newInstance(getString(R.string.bag_shipping_fee_tip_title), content);

                    // Without a fragment manager the dialog is not shown.
                    if (getFragmentManager() != null) {
                        productSizeGuideFragment.show(getFragmentManager(), "ShippingFeeTipFragment");
                    }
                }));
    }

    /**
     * The Russia section is centred in the same way as the full returns section, which is then set
     * up as well.
     */
    private void initRussiaInfoSection() {
        russiaInfoSection.setDetailsSection(getString(R.string.bag_container_russia_info_title), getString(R.string.bag_container_russia_info_content));
        russiaInfoSection.setVisibility(View.VISIBLE);

        russiaInfoSection.setTitleTextGravity(Gravity.CENTER);
        russiaInfoSection.setContentTextGravity(Gravity.CENTER);

        // initialize default full return section.
        initFullReturnsSection();
    }

    /**
     * Proceed to checkout.
     */
    private void proceedToCheckout() {
        // Signed-out users go to authentication first. A later signed-in SignInEvent sets
        // signInPending and reloads the bag, so setupBagBody can continue to checkout.
        if (!FFAuthentication.getInstance().isSignIn()) {
            Bundle bundle = new Bundle();
            bundle.putInt("AUTHENTICATION_MODE", 1);
            bundle.putInt("authenticationType", 0);

            getActivityCallback().openActivity(AuthenticationActivity.class, bundle);
        } else {
            startCheckout();
        }
    }

    /**
     * Update the bag summary with the selected items.
     */
    private void updateBagSummary() {
        // Totals only the items that have a shown check box and are present in ShoppingBagSession.
        // The box listeners keep the session in step with the boxes, so this matches the checked
        // rows.
        List<BagItem> bagItemList = new ArrayList<>();
        forEachItemCheckBox(checkBox -> {
            if (checkBox.getTag() instanceof BagItem) {
                BagItem bagItem = (BagItem) checkBox.getTag();
                if (ShoppingBagSession.INSTANCE.contains(bagItem.getId())) {
                    bagItemList.add(bagItem);
                }
            }
        });

        // The first value feeds the tax line and the second the total, both computed for the
        // selected items only.
        Pair<String, String> pair = mDataSource.getTaxAndPrice(bagItemList);
        // In China the tax line gets a question icon that opens the shipping fee tip; elsewhere
        // there is no icon.
        if (LocalizationManager.getInstance().isChina()) {
            bottomSummary.setTaxesInfo(pair.first, ContextCompat.getDrawable(getContext(), R.drawable.icon_question_tip));
            bottomSummary.setTaxesIconClickListener(v -> showShippingFeeTip());
        } else {
            bottomSummary.setTaxesInfo(pair.first, null);
        }
        // With no item selected, checkout is disabled; for example, unchecking the last checked
        // row greys out the button.
        actionButton.setEnabled(!bagItemList.isEmpty());
        // The CNY total is passed to the summary together with the price.
        String priceCNY = mDataSource.getTotalPriceCNY(bagItemList);
        bottomSummary.setTotalValue(null, pair.second, priceCNY);
    }

    /**
     * Fades the bag list out and moves the summary away together over 250 ms, linearly. The empty
     * layout shows and the action button is removed at once.
     */
    private void showEmptyBag() {
        Animator fadeAnimation = AnimationUtils.createFadeOutAnimation(bagView);
        Animator summaryAnimation = createSummaryAnimator(false);
        List<Animator> animatorList = new ArrayList<>(3);
        // Either animator can be null, for example when the summary is already hidden, so only the
        // existing ones join the set.
        ListUtils.addIfNotNull(animatorList, fadeAnimation);
        ListUtils.addIfNotNull(animatorList, summaryAnimation);

        emptyLayout.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.GONE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * Start the checkout Activity.
     */
    private void startCheckout() {

        // Checkout reads preview content when the preview CMS setting is on, and live content
        // otherwise.
        com.raldeno.contentapi.api.interfaces.SearchContentAPI.Environment cmsType = (SettingsManager.getInstance().isPreviewCmsEnabled()) ? com.raldeno.contentapi.api.interfaces.SearchContentAPI.Environment.PREVIEW : com.raldeno.contentapi.api.interfaces.SearchContentAPI.Environment.LIVE;

        List<BagItem> items = new ArrayList<>();

        // Checked rows are gathered by their tagged bag items and logged.
        forEachItemCheckBox((checkBox -> {
            Object object = checkBox.getTag();
            if (object instanceof BagItem && checkBox.isChecked()) {
                items.add((BagItem) object);
            }
        }));

        AppLogger.log(BagFragment.TAG, items.toString());

        // Bundles user, bag, locale, currency, tax and duty settings, API configurations, a key
        // string resource and the content environment into the object CheckoutActivity receives.
        FFCheckoutBagData checkoutBagData = FFCheckoutBagData.newBuilder()
                .withUserId(UserRepository.getInstance().getUser().getId())
                .withBagId(UserRepository.getInstance().getUser().getBagId())
                .withCountryId(LocalizationManager.getInstance().getCountryId())
                .withUserEmail(UserRepository.getInstance().getUser().getEmail())
                .withAdvertisingId(DeviceUtils.getAndroidId(getContext()))
                .withCountryCode(LocalizationManager.getInstance().getCountryCode())
                .withCountryName(LocalizationManager.getInstance().getCountryName())
                .withCurrencyCode(LocalizationManager.getInstance().getCurrencyCode())
                .withCurrencyCulture(LocalizationManager.getInstance().getCurrencyCulture())
                .withAppLanguage(LocalizationManager.getInstance().getAppLanguage())
                .withTaxDutiesSetting(DIFactory.getInstance(com.raldeno.data.repositories.configuration.ConfigurationRepository.class).getTaxDutiesSetting())
                .withDutiesMode(DIFactory.getInstance(com.raldeno.data.repositories.configuration.ConfigurationRepository.class).getDutiesMode())
                .withPaymentsApiConfig(RaldenoShopApp.getApplication().getPaymentsApiConfigs())
                .withEcommerceApiConfig(RaldenoShopApp.getApplication().getApiConfigs())
                .withContentApiConfig(RaldenoShopApp.getApplication().getContentApiConfigs())
                .withOnSessionValidation((Fragment fragment, int userActionRequestCode) -> {
                    // Checkout calls this with its own fragment and request code; authentication
                    // opens in session-validation mode, matching onCheckoutSessionValidation.
                    Intent intent = new Intent(fragment.getContext(),
                            AuthenticationActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("AUTHENTICATION_MODE", 3);
                    intent.putExtras(bundle);
                    fragment.startActivityForResult(intent, userActionRequestCode);
                })
                .withWeChatKey(getContext().getString(R.string.wechat_id_key))
                .withPreviewValue(cmsType)
                .build();

        // Starting for a result lets onActivityResult pick up a checkout error. The cast to
        // BaseActivity applies a fade in place of the default transition.
        if (mActivityCallback != null) {
            Intent intent = new Intent(getContext(), CheckoutActivity.class);
            intent.putExtra("CHECKOUT_DATA", checkoutBagData);
            startActivityForResult(intent, CHECKOUT_ACTIVITY_REQUEST_CODE);
            ((BaseActivity) mActivityCallback).overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }

    /**
     * Initialize full returns section in Bag screen.
     */
    private void initFullReturnsSection() {
        // Fills and centres the full returns section and makes it visible.
        fullReturnsSection.setDetailsSection(getString(R.string.bag_container_full_returns_title),
                getString(R.string.bag_container_full_returns_content));
        fullReturnsSection.setVisibility(View.VISIBLE);

        fullReturnsSection.setTitleTextGravity(Gravity.CENTER);
        fullReturnsSection.setContentTextGravity(Gravity.CENTER);
    }

    /**
     * Sync the select all check box with the item check boxes and refresh the summary.
     */
    private void syncSelectAllCheckBox() {
        // Starts true and drops to false at the first unchecked row. For rows that are checked,
        // unchecked and checked, the box ends unchecked; with no rows it stays checked. Both the
        // field and the box are written, which keeps the toggle in addSelectAllCheckBox correct.
        selectAllChecked = true;

        forEachItemCheckBox(checkBox -> {
            if (!checkBox.isChecked()) {
                selectAllChecked = false;
            }
        });

        selectAllCheckBox.setChecked(selectAllChecked);
        updateBagSummary();
    }

    /**
     * Loads the bag together with the exchange rate for the current currency, zipped into pairs. A
     * failing rate lookup is replaced by -1.0, so it cannot turn the zip into an error. A loading
     * pair is emitted first, and results are handled on the main thread.
     */
    public void loadBag() {
        addDisposable(Observable.zip(mDataSource.getCNYExchange(
                LocalizationManager.getInstance().getCurrencyCode())
                        .onErrorResumeNext(Observable.just(-1.0)),
                mDataSource.loadBag()
                        .compose(BagFragment.this.applyTransformationAndBind()),
                Pair::create).subscribeOn(Schedulers.io())
                .startWith(Pair.create(null, RxResult.loading()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bagDataPair -> {
                    // Only the second element, the bag result, is read here.
                    RxResult<FFBag> result = (RxResult<FFBag>) bagDataPair.second;

                    showMainLoading(result.status == RxResult.Status.LOADING);
                    switch (result.status) {
                        case SUCCESS:
                            // Only a SUCCESS carrying an FFBag builds the screen; a null payload
                            // leaves the current views as they are.
                            if (result.data != null && FFBag.class.isInstance(result.data)) {
                                final FFBag receivedFFBag = (FFBag) result.data;
                                setupBag(receivedFFBag);
                            }
                            break;
                        case ERROR:
                            // Errors show the full-screen error and are then logged through
                            // reportBagError.
                            mDataSource.onFullScreenError(result.requestError);
                            reportBagError(result.requestError);
                            break;
                    }
                })
        );
    }

    /**
     * Annotated for bag-view collection and for custom dimension 2. The call goes to BagViewAspect
     * with a closure; running it calls dispatchCustomDimension, which runs setupBagBody inside the
     * custom dimension advice.
     */
    @CustomDimensionTrack(2)
    @BagViewCollect("bagReadyToConsume")
    private synchronized void setupBag(@TrackParam("bagReadyToConsume") @NonNull FFBag ffBag) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setupBagJoinPoint, this, this, ffBag);
            BagViewAspect.aspectOf()
                         .bagViewCollectEventAdvice(new BagFragment$AjcClosure17(new Object[]{this, ffBag,
                                 joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs the setupBag body inside the CustomDimensionAspect advice.
     */
    static final void dispatchCustomDimension(BagFragment fragment, FFBag ffBag, JoinPoint joinPoint) {
        // Reached from inside the bag view advice; it adds the custom dimension advice as a second
        // layer around the body.
        customDimensionAdvice(fragment, ffBag, joinPoint, CustomDimensionAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * CustomDimensionAspect advice around setupBag: runs the body, then sets the custom dimensions
     * listed in the method's annotation.
     */
    private static Object customDimensionAdvice(BagFragment fragment, FFBag ffBag, JoinPoint joinPoint,
                                                CustomDimensionAspect aspect,
                                                ProceedingJoinPoint proceedingJoinPoint) {
        // The body runs before any dimension is set, so dimensions are recorded only after the
        // screen is built.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        setupBagBody(fragment, ffBag, proceedingJoinPoint);
        Method method = signature.getMethod();
        if (method != null) {
            CustomDimensionTrack annotation = method.getAnnotation(CustomDimensionTrack.class);
            if (annotation != null) {
                // Each listed dimension is set from the current app state. With setupBag annotated
                // with 2, only dimension 2, the current date, is set.
                for (int dimension : annotation.value()) {
                    switch (dimension) {
                        case 0:
                            FFTracking.setCustomDimension(0,
                                    StringUtils.nonLocalizedGenderText(SettingsManager.getInstance().getApplicationGender()));
                            break;
                        case 1:
                            FFTracking.setCustomDimension(1,
                                    LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT));
                            break;
                        case 2:
                            FFTracking.setCustomDimension(2, FFTracking.getCurrentDate());
                            break;
                        // Dimension 3, the last login date, is set only for a signed-in user.
                        case 3:
                            if (FFAuthentication.getInstance().isSignIn()) {
                                FFTracking.setCustomDimension(3,
                                        FFTracking.getDateFromMilis(UserRepository.getInstance().lastLoginTimestamp()));
                            }
                            break;
                        case 4:
                            // Dimension 4 needs a user object; without one it is skipped.
                            if (UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(4,
                                        UserRepository.getInstance().getUser().getCountryCode()
                                                .toUpperCase(Locale.ROOT));
                            }
                            break;
                        case 5:
                            FFTracking.setCustomDimension(5, LocalizationManager.getInstance().getCurrencyCode());
                            break;
                        case 7:
                            FFTracking.setCustomDimension(7, FFTracking.getCurrentDate());
                            break;
                        case 8:
                            FFTracking.setCustomDimension(8, SettingsManager.getInstance().getApplicationSource());
                            break;
                        case 10:
                            // Dimension 10, the user id, needs both a sign-in and a user object.
                            if (FFAuthentication.getInstance().isSignIn() && UserRepository.getInstance().getUser() != null) {
                                FFTracking.setCustomDimension(10,
                                        String.valueOf(UserRepository.getInstance().getUser().getId()));
                            }
                            break;
                        case 14:
                            FFTracking.setCustomDimension(14,
                                    String.valueOf(FFAuthentication.getInstance().isSignIn()));
                            break;
                        case 15:
                            FFTracking.setCustomDimension(15, String.valueOf(true));
                            break;
                        // Numbers without a case, such as 6, 9 or 11 to 13, are ignored.
                        default:
                            break;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the bag screen from a loaded bag, then decides what follows a sign-in or a changed
     * bag, and finally updates the toolbar count and the select-all box.
     */
    private static void setupBagBody(BagFragment fragment, FFBag ffBag, JoinPoint joinPoint) {
        // Returns before touching any view when no activity callback is attached.
        if (fragment.getActivityCallback() == null) {
            return;
        }

        AppLogger.log(BagFragment.TAG, "Starting bag setup");

        // Merchant country ids already seen in this pass, used to spot two merchants that ship
        // from one country.
        final List<Integer> countryIds = new ArrayList<>();
        final Bag bag = ffBag.getBag();

        // A null bag or a zero count shows the empty state; the sign-in handling below still runs.
        if (bag == null || bag.getCount() == 0) {
            fragment.showEmptyBag();
        } else {
            // This runs before merchantGroups is rebuilt, so it reads the previous groups and
            // views. syncSelectAllCheckBox at the end recomputes the summary against the new views.
            fragment.updateBagSummary();
            // Undoes a previous empty state: showEmptyBag faded this view out and showed the empty
            // layout.
            fragment.bagView.setVisibility(View.VISIBLE);
            fragment.bagView.setAlpha(1f);
            fragment.emptyLayout.setVisibility(View.GONE);
            if (fragment.groupContainer != null) {
                // Old headers are removed so that repeated loads do not stack groups.
                fragment.groupContainer.removeAllViews();

                //iterating over the bag items seeking to find out which merchants they are related
                //a bag might contain multiple merchants, that should be handled and only then shown
                fragment.merchantGroups = fragment.mDataSource.groupBagData(bag, ffBag.getMerchants());

                final String repeatedCountryMessage =
                        fragment.getResources().getString(R.string.shipping_same_country_warning_msg);

                for (MerchantGroup<BagItem> merchantGroup : fragment.merchantGroups) {
                    final int groupItemCount = merchantGroup.getItemsFromMerchant().size();
                    final FFbGroupHeader groupHeader = new FFbGroupHeader(fragment.getContext());

                    fragment.bindGroupHeader(groupHeader, merchantGroup, ffBag.getMerchants());

                    // For example, with merchant countries 10, 20 and 10, the third group finds 10
                    // already listed and sets the repeated-country disclaimer on the summary.
                    if (countryIds.contains(merchantGroup.getMerchantCountryId())) {
                        fragment.bottomSummary.setPrivacyDisclaimerMessage(repeatedCountryMessage);
                    } else {
                        countryIds.add(merchantGroup.getMerchantCountryId());
                    }

                    for (int itemPosition = 0; itemPosition < groupItemCount; itemPosition++) {
                        BagItem bagItem = merchantGroup.getItemsFromMerchant().get(itemPosition);
                        // Null items and items without a product are logged and skipped, so a
                        // group can show fewer rows than its item count.
                        if (bagItem == null) {
                            AppLogger.log(BagFragment.TAG, "Bag Error: Bag item was null");
                            continue;
                        }
                        //assume that the bag item is populated with additional relevant data, now
                        //we proceed to extract its Product (that can't be retrieved from the
                        // merchantGroup)
                        Product product = ffBag.getProducts().get(bagItem.getId());
                        if (product == null) {
                            AppLogger.log(BagFragment.TAG, "Bag Error: Product was null");
                            continue;
                        }
                        FFBagItemView itemView = new FFBagItemView(fragment.getContext());

                        fragment.bindBagItemView(ffBag, merchantGroup.getMerchantId(), bagItem, product,
                                itemView);

                        //the last item of a group has no separating line
                        if (itemPosition == groupItemCount - 1) {
                            itemView.hideSeparatingLine();
                        }

                        // Rows are added to their header, and the header is added to the container
                        // after all its rows.
                        groupHeader.addToGroup(itemView);
                    }

                    fragment.groupContainer.addView(groupHeader);
                }
            }

            // Slides in the checkout button and the summary; each animation is skipped when its
            // view already shows the requested state.
            fragment.playButtonAnimation(R.string.fragment_bag_checkout_button);
            fragment.playSummaryAnimation(true);
        }

        // True only when the saved state said signed out and the user is signed in now, for
        // example after signing in while the fragment was being recreated.
        boolean signInJustCompleted =
                fragment.savedSignInState != null && !fragment.savedSignInState.get() && FFAuthentication.getInstance()
                        .isSignIn();
        fragment.savedSignInState = null;
        // Removed items take priority. In that case the pending flag is cleared and the removal
        // notice and onboarding are shown instead of checkout.
        if (ffBag.hadChanges()) {
            fragment.signInPending.set(false);
            fragment.showErrorSnackBar(R.string.notification_items_in_bag_removed);
            fragment.showAccessOnboarding(Constants.AppPage.BAG, -1);
        } else if (fragment.signInPending.get() || signInJustCompleted) {
            fragment.signInPending.set(false);
            // A merged bag shows onboarding and a synced notice instead of checkout.
            if (fragment.mDataSource.wasBagMerged()) {
                fragment.showAccessOnboarding(Constants.AppPage.BAG, -1);
                fragment.showErrorSnackBar(R.string.notification_items_in_bag_synced);
            } else {
                // With items in the bag, checkout starts at once unless access onboarding must be
                // shown. That onboarding returns through BAG_MERGED_ONBOARDING_ACTIVITY_REQUEST,
                // which then starts checkout.
                if (bag != null && bag.getCount() > 0) {
                    if (!AccessHelper.showAccessOnBoarding()) {
                        fragment.startCheckout();
                    } else {
                        fragment.showAccessOnboarding(Constants.AppPage.BAG,
                                BAG_MERGED_ONBOARDING_ACTIVITY_REQUEST);
                    }
                }
            }
        }

        // Runs for empty and non-empty bags alike.
        fragment.mFFbToolbar.setHeaderItemsCount(ffBag.getBagItemsCount());
        // Recomputes the select-all box and the summary against the rows built above.
        fragment.syncSelectAllCheckBox();
    }

    /**
     * Logs a bag load error: the log advice runs the body and then reads the RequestError back
     * through its LOG_ERROR_OBJECT tag.
     */
    @LogThis
    private void reportBagError(@TrackParam("LOG_ERROR_OBJECT") RequestError requestError) {
        JoinPoint joinPoint = Factory.makeJP(reportBagErrorJoinPoint, this, this, requestError);
        logReportBagErrorAdvice(this, requestError, joinPoint, LogAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    private static void reportBagErrorBody(BagFragment fragment, RequestError requestError, JoinPoint joinPoint) {
    }

    /**
     * LogAspect advice around reportBagError.
     */
    private static Object logReportBagErrorAdvice(BagFragment fragment, RequestError requestError,
                                                  JoinPoint joinPoint, LogAspect aspect,
                                                  ProceedingJoinPoint proceedingJoinPoint) {
        // Same logging steps as logSignInEventAdvice. Here the parameter carries LOG_ERROR_OBJECT,
        // so a RequestError is logged as an SDK error and a CmsError as a CMS error.
        Class<?> targetClass = proceedingJoinPoint.getTarget().getClass();
        reportBagErrorBody(fragment, requestError, proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            return null;
        }
        Object errorObject = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                proceedingJoinPoint.getArgs(), "LOG_ERROR_OBJECT");
        Object eventObject = TrackerHelper.getMethodParamValue(method.getParameterAnnotations(),
                proceedingJoinPoint.getArgs(), "LOG_EVENT_OBJECT");
        if (errorObject != null) {
            if (errorObject instanceof RequestError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logSdkError(aspect,
                        targetClass.getSimpleName(), (RequestError) errorObject);
            } else if (errorObject instanceof CmsError) {
                LogAspect.ajc$inlineAccessMethod$com_raldeno_farfetchshop_tracker_logging_LogAspect$com_raldeno_farfetchshop_tracker_logging_LogAspect$logCmsError(aspect,
                        targetClass.getSimpleName(), (CmsError) errorObject);
            }
        } else if (eventObject != null) {
            EventDescription description = (EventDescription) eventObject;
            AppLogger.getInstance().log(LogLevel.DEBUG, aspect.getClass(), description.getEventDescription());
        }
        return null;
    }

    /**
     * Bind bag info to the view
     */
    private void bindGroupHeader(FFbGroupHeader groupHeader, MerchantGroup<BagItem> merchantGroup,
                                 SparseArray<Merchant> merchants) {
        // Fills a merchant group header: a special label when the group has a name resource,
        // otherwise the merchant's country and item count, then the shipping estimate and the
        // country flag.
        int count = merchantGroup.getQuantityFromMerchant();
        int messageResourceId = merchantGroup.getMerchantNameResourceId();

        // Using the merchant id as the tag lets findGroupHeader locate this header later.
        groupHeader.setTag(merchantGroup.getMerchantId());

        // Any value other than -1 selects the special label built by ShippingHelper; -1 builds the
        // text from the merchant data instead.
        if (messageResourceId != -1) {
            //showing specific messages when dealing with specific merchant cases

            groupHeader.setGroupHeaderText(
                    ShippingHelper.brazilShippingLabel(getContext(), messageResourceId,
                            merchantGroup));

        } else {
            Merchant merchant = merchants.get(merchantGroup.getMerchantId());
            countryName = merchant.getAddress().getCountry().getName();
            // In China, a tenant-owned merchant's country name gets an owned-by-tenant suffix.
            if (LocalizationManager.getInstance().isChina() && merchant.isOwnedByTenant()) {
                countryName =
                        countryName + " " + getContext().getString(R.string.is_owned_by_tenant) + " ";
            }

            // With a quantity of zero, the header text is not set here.
            if (count > 0) {
                //showing messages with the number of products inside a group (coming from the
                // same merchant)
                ShippingHelper.setFlatRateShipping(getContext(),
                        merchantGroup.getFlateRateShipping());
                groupHeader.setGroupHeaderText(
                        ShippingHelper.constructMerchantGroupHeaderText(getContext(), countryName,
                                count));
            }
        }
        ShippingHelper.setEstimatedShippingValue(getContext(),
                merchantGroup.getEstimatedShippingString(Constants.AppPage.BAG));
        groupHeader.setGroupHeaderIcon(
                ShippingHelper.getFlagForCountryId(merchantGroup.getMerchantCountryId()));
    }

    /**
     * Bind bag item view
     */
    private void bindBagItemView(FFBag ffBag, int merchantId, BagItem bagItem, Product product,
                                 FFBagItemView bagItemView) {

        // Sizes offered by this item's merchant, converted from the androidx pair to the pair type
        // that the row and the size sheet take; null stays null.
        androidx.core.util.Pair<String, List<ProductSize>> sizes =
                ProductUtils.getProductSizesByMerchant(product, bagItem.getMerchantId());
        Pair<String, List<ProductSize>> sizePair = sizes == null ? null : new Pair<>(sizes.first, sizes.second);
        //since the sizePair might be null in some cases, the setup depends on its verification
        bagItemView.setup(bagItem, sizePair, mGlideRequest);

        // Removal asks for confirmation first.
        bagItemView.setRemoveItemClickListener(
                view -> confirmItemDelete(merchantId, bagItem));

        bagItemView.setImageClickListener(view -> openProductDetail((ImageView) view, bagItem));

        // Changing size needs a size pair with more than one size and a product valid to show; for
        // example, a one-size product keeps the button disabled.
        final boolean changeSizeAllowed =
                sizePair != null && sizePair.second.size() > 1 && ProductUtils.isProductValidToShow(
                        product);
        //meaning that we MIGHT be able to keep modifying the sizes stored in our bag

        bagItemView.setSizeButtonEnabled(changeSizeAllowed);

        if (changeSizeAllowed) {
            bagItemView.setSizeButtonClickListener(view -> {
                showSizeSheet(ffBag, merchantId, bagItem, product, sizePair);

            });
        }

        // Parsed from the item's attributes; its size and scale ids feed the stock lookup below.
        final VariantSizeAttr attr = new VariantSizeAttr(bagItem.getAttributes());

        // Items without attributes leave the quantity button as setup left it.
        if (bagItem.getAttributes() != null && bagItem.getAttributes().size() > 0) {
            // Quantity can change only when more than one unit is available for this size and
            // scale and the product is valid to show. For example, 3 in stock enables the button
            // and 1 does not.
            boolean changeQuantityAllowed =
                    mDataSource.getAvailableQuantityForProductSize(product, bagItem,
                            Integer.valueOf(attr.getSizeId()), Integer.valueOf(attr.getScaleId())) > 1
                            && ProductUtils.isProductValidToShow(product);

            bagItemView.setQuantityButtonEnabled(changeQuantityAllowed);

            if (changeQuantityAllowed) {
                bagItemView.setQuantityButtonClickListener(
                        view -> showQuantitySheet(ffBag, merchantId, bagItem, product));
            }
        }
        CheckBox checkBoxIten = bagItemView.getItemCheckBox();
        // Tagging the box with the bag item is how forEachItemCheckBox finds this box again.
        checkBoxIten.setTag(bagItem);
        // Keeps ShoppingBagSession in step with the box, both for user taps and for setChecked
        // calls.
        checkBoxIten.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                ShoppingBagSession.INSTANCE.addItemId(bagItem.getId());
            } else {
                ShoppingBagSession.INSTANCE.removeItemId(bagItem.getId());
            }
        });
        // Only clicks resync the select-all box. setChecked does not fire click listeners, so
        // setupBagBody syncs once after all rows are built.
        checkBoxIten.setOnClickListener(v -> syncSelectAllCheckBox());
        // Restores the box from the session after the listener is set; any change this fires
        // writes back the value the session already holds.
        checkBoxIten.setChecked(ShoppingBagSession.INSTANCE.contains(bagItem.getId()));

    }

    /**
     * Visits the check box of every item in every merchant group, found in the container by its
     * bag item tag. Items with no row are skipped, and a null or empty group list visits nothing.
     */
    private void forEachItemCheckBox(ItemCheckBoxIterationListener listener) {
        if (merchantGroups != null && !merchantGroups.isEmpty()) {
            for (MerchantGroup<BagItem> merchantGroup : merchantGroups) {
                List<BagItem> bagItemList = merchantGroup.getItemsFromMerchant();

                for (BagItem bagItem : bagItemList) {
                    CheckBox checkBox = groupContainer.findViewWithTag(bagItem);
                    if (checkBox != null) {
                        listener.apply(checkBox);
                    }
                }
            }
        }
    }

    /**
     * Open PDP for a bag item.
     */
    private void openProductDetail(ImageView view, BagItem bagItem) {
        // Opens the product page for this item's merchant and product, passing the tapped image
        // view and the app's current gender.
        executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                ProductFragment.newInstance(view, bagItem.getMerchantId(), bagItem.getProductId(),
                        SettingsManager.getInstance().getApplicationGender()),
                "ProductFragment"));
    }

    /**
     * Show quantity select sheet to items from bag.
     */
    private void showQuantitySheet(FFBag ffBag, int merchantId, BagItem bagItem, Product product) {

        // Without a quantity list no sheet opens.
        List<String> quantityStrings =
                mDataSource.getQuantityStringsForProduct(bagItem, product);

        if (quantityStrings != null) {
            // The presenter is told which item is being edited before the sheet opens, so the
            // onQuantityChanged call in handleQuantityResult applies to that item.
            mDataSource.onBagItemUpdate(bagItem, merchantId, ffBag.getProducts().get(
                    bagItem.getId()));
            BottomSheetSimpleListFragment fragment =
                    BottomSheetSimpleListFragment.newInstance(3,
                            getString(R.string.select_quantity), quantityStrings,
                            selectedQuantityPosition);

            if (fragment != null && getFragmentManager() != null) {
                fragment.setListener(this::handleQuantityResult);
                fragment.show(getFragmentManager(), BottomSheetSimpleListFragment.TAG);
            }
        }
    }

    /**
     * Show size select sheet to items from bag.
     */
    private void showSizeSheet(FFBag ffBag, int merchantId, BagItem bagItem, Product product,
                               Pair<String, List<ProductSize>> sizePair) {
        // As with quantities, the presenter records the edited item first; both the size change
        // and the size guide in handleSizeResult use it. The sheet's price is chosen by PriceUtils
        // from the item's prices with and without taxes for the bag page.
        mDataSource.onBagItemUpdate(bagItem, merchantId,
                ffBag.getProducts().get(bagItem.getId()));
        SelectSizeSheetFragment fragment =
                SelectSizeSheetFragment.newInstance(bagItem.getMerchantId(),
                        product,
                        sizePair.first,
                        sizePair.second,
                        PriceUtils.getCorrectPrice(
                                bagItem.getPrice().getPriceInclTaxes(),
                                bagItem.getPrice().getPriceExclTaxes(),
                                Constants.AppPage.BAG
                        ),
                        false
                        , false
                        , Constants.AppPage.BAG
                        , selectedItemPosition,
                        SettingsManager.getInstance().getApplicationGender()
                );

        // Without a fragment manager the sheet is not shown, although the presenter already has
        // the edited item.
        if (fragment != null && getFragmentManager() != null) {
            fragment.setListener(this::handleSizeResult);
            fragment.show(getFragmentManager(), "SelectSizeSheetFragment");
        }
    }

    private void handleQuantityResult(Bundle bundle) {
        // Result 3 from the sheet carries a zero-based index. For example, index 2 becomes
        // quantity 3, and 2 is kept as the preselected position for the next sheet.
        if (bundle.getInt("result", -1) == 3) {
            //running treatment to change quantity of items from the bag
            int quantity = bundle.getInt("ITEM_SELECTED", -1) + 1;
            selectedQuantityPosition = bundle.getInt("ITEM_SELECTED");
            mDataSource.onQuantityChanged(quantity);
        }
    }

    private void handleSizeResult(Bundle bundle) {
        int requestCode = bundle.getInt("result", -1);
        switch (requestCode) {
            // Result 0 is a size choice: the ids arrive as strings and are parsed, and the chosen
            // row position is kept for the next sheet.
            case 0:
                int sizeId = Integer.valueOf(bundle.getString("SizeId"));
                int scaleId = Integer.valueOf(bundle.getString("ScaleId"));
                selectedItemPosition = bundle.getInt("ItemSelected");
                mDataSource.onSizeChanged(sizeId, scaleId);
                break;
            // Result 1 opens the size guide for the product the presenter is editing, using its
            // scale attribute id; nothing happens when there is no such product.
            case 1:
                final Product productToUpdate = mDataSource.getProductToUpdate();
                if (productToUpdate != null) {
                    final String strAttributeId = ProductUtils.getProductVariantAttribute(productToUpdate,
                            VariantAttribute.VariantAttributeType.SCALE);
                    final int attributeId = Integer.valueOf(strAttributeId);

                    executeFragOperation(new FragOperation(FragOperation.OP.ADD,
                            ProductSizeGuideFragment.newInstance(
                                    productToUpdate.getBrand().getName(),
                                    productToUpdate.getShortDescription(),
                                    productToUpdate.getImages().getImages(),
                                    productToUpdate.getCategories(), productToUpdate.getBrand()
                                            .getId(), attributeId, productToUpdate.getGender(),
                                    SettingsManager.getInstance().getApplicationGender()),
                            "ProductSizeGuideFragment"));
                }
                break;
        }
    }

    /**
     * Execute a bag operation and handle its result.
     */
    private void executeBagOperation(BagOperation operation) {
        // Runs one operation through the presenter. A success with a payload goes to
        // handleOperationResult, and an error goes to onBagError together with the original
        // operation.
        addDisposable(mDataSource.executeOperation(operation)
                .compose(BagFragment.this.applyTransformationAndBind())
                .subscribe(result -> {
                    switch (result.status) {
                        case SUCCESS:
                            if (result.data != null) {
                                handleOperationResult((BagOperation) result.data);
                            }
                            break;
                        case ERROR:
                            mDataSource.onBagError(operation, result.requestError);
                            break;
                    }
                }));
    }

    /**
     * Find for a specific item inside the group of items belonging to a merchant group
     */
    @Nullable
    private FFBagItemView findBagItemView(int merchantGroupId, int itemId) {
        // Finds the group header by merchant group id, then the row inside it by item id; returns
        // null when either is missing.
        if (groupContainer != null) {
            FFbGroupHeader groupHeader = findGroupHeader(merchantGroupId);
            if (groupHeader != null) {
                return (FFBagItemView) groupHeader.getGroupItemById(itemId);
            }
        }
        return null;
    }

    /**
     * Update the item inside its merchant group
     */
    private void updateMerchantItem(int merchantGroupId, BagItem merchantItem, boolean wasRemoved) {
        // Only the first group with a matching merchant id is updated.
        for (MerchantGroup<BagItem> merchantGroup : merchantGroups) {
            if (merchantGroupId == merchantGroup.getMerchantId()) {
                merchantGroup.updateItem(merchantItem, wasRemoved);

                break;
            }
        }
    }

    /**
     * Update bag summary and its related views
     */
    private void refreshBagSummary(FFBag ffBag) {
        // A null bag changes nothing. An empty bag shows the empty state and a zero toolbar count;
        // otherwise the summary and the count are refreshed.
        if (ffBag != null) {
            Bag bag = ffBag.getBag();
            if (bag == null || bag.getCount() == 0) {
                showEmptyBag();
                mFFbToolbar.setHeaderItemsCount(0);
            } else {
                updateBagSummary();
                mFFbToolbar.setHeaderItemsCount(bag.getCount());
            }
        }
    }

    /**
     * Refresh a group header after any possible operations related to items inside that group
     */
    private void refreshGroupHeader(int merchantGroupId, FFBag ffBag) {
        // Rebinds the header only when it still exists, its group is found, and that group still
        // has a quantity above zero.
        if (ffBag == null) {
            return;
        }
        FFbGroupHeader groupHeader = findGroupHeader(merchantGroupId);
        MerchantGroup<BagItem> targetMerchantGroup = null;

        for (MerchantGroup<BagItem> merchantGroup : merchantGroups) {
            if (merchantGroup.getMerchantId() == merchantGroupId) {
                targetMerchantGroup = merchantGroup;
                break;
            }
        }
        if (groupHeader != null && targetMerchantGroup != null
                && targetMerchantGroup.getQuantityFromMerchant() > 0) {
            bindGroupHeader(groupHeader, targetMerchantGroup, ffBag.getMerchants());
        }
    }

    /**
     * Handle operation result.
     *
     * @param operation the operation result.
     */
    private void handleOperationResult(@NonNull BagOperation operation) {
        // Ignores results once the activity callback is gone; a result without a bag is ignored
        // too.
        if (getActivityCallback() == null) {
            return;
        }

        final FFBag updatedFFBag = operation.getBag();
        if (updatedFFBag != null) {
            final FFBagItemView itemView = findBagItemView(operation.getMerchantGroupId(),
                    operation.getBagItemId());

            switch (operation.getOperation()) {
                // Operation 0 rebinds the existing row with the updated bag, then updates the
                // group data, the summary and the header. Without the row or its product nothing
                // changes.
                case 0:
                    if (itemView != null) {
                        final BagItem bagItem = operation.getBagItem();
                        final Product product = updatedFFBag.getProduct(bagItem.getId());

                        if (product != null) {
                            bindBagItemView(updatedFFBag, operation.getMerchantGroupId(), bagItem,
                                    product, itemView);

                            updateMerchantItem(operation.getMerchantGroupId(), bagItem, false);

                            //updating bag summary information
                            refreshBagSummary(updatedFFBag);

                            refreshGroupHeader(operation.getMerchantGroupId(), updatedFFBag);
                        }
                    }
                    break;
                // Operation 1 goes through the tracked removal entry point, which starts the
                // collapse. The group data is updated right after, before the animation ends and
                // collapseBagItem reads it.
                case 1:
                    onItemRemovedFromBag(operation.getMerchantGroupId(), operation.getBagItemId(),
                            updatedFFBag,
                            BagFragment.TAG);
                    updateMerchantItem(operation.getMerchantGroupId(), operation.getBagItem(),
                            true);
                    break;
            }
        }
    }

    /**
     * Collapse the removed item's view, or its whole group when it is the last item there, and
     * then remove it
     */
    private void removeBagItemView(int merchantGroupId, int itemId, @Nullable FFBag ffBag) {
        // When the item is the only one in its group, the whole header collapses; otherwise just
        // the row collapses.
        if (groupContainer != null) {
            final FFbGroupHeader groupHeader = findGroupHeader(merchantGroupId);
            if (groupHeader != null) {
                Animator itemCollapse;
                if (groupHeader.getGroupHeaderItemsCount() == 1) {
                    itemCollapse = AnimationUtils.createCollapseAnimator(groupHeader, 0);
                } else {
                    itemCollapse =
                            AnimationUtils.createCollapseAnimator(groupHeader.getGroupItemById(itemId), 0);
                }
                if (itemCollapse != null) {
                    itemCollapse.setDuration(
                            getResources().getInteger(android.R.integer.config_mediumAnimTime));
                    itemCollapse.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        // End and cancel both finish the removal, so a cancelled animation still
                        // removes the row.
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            collapseBagItem(ffBag, merchantGroupId, itemId);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                            collapseBagItem(ffBag, merchantGroupId, itemId);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    });
                    itemCollapse.start();
                }
            }
        }
    }

    /**
     * Remove the item view once its collapse animation is over and refresh the related views
     */
    private synchronized void collapseBagItem(@Nullable FFBag ffBag, int merchantGroupId,
                                              int itemId) {
        // Stops once the activity callback is gone, the header is missing, or no bag was passed.
        if (getActivityCallback() == null) {
            return;
        }

        FFbGroupHeader groupHeader = findGroupHeader(merchantGroupId);
        if (groupHeader == null || ffBag == null) {
            return;
        }

        if (groupHeader.getGroupHeaderItemsCount() > 0) {
            FFBagItemView itemView = findBagItemView(merchantGroupId, itemId);
            if (itemView != null) {
                int position = groupHeader.indexOfGroupItem(itemView);
                // When the removed row is the last of several, the row above loses its separating
                // line. For example, removing index 2 of 3 rows hides the line of index 1, while
                // removing index 0 leaves the others as they are.
                if (position > 0 && position == groupHeader.getGroupHeaderItemsCount() - 1) {
                    FFBagItemView lastItem;
                    position -= 1;
                    lastItem = (FFBagItemView) groupHeader.groupItemViewAt(position);
                    if (lastItem != null) {
                        lastItem.hideSeparatingLine();
                    }
                }

                groupHeader.removeFromGroup(itemView);
            }
            refreshGroupHeader(merchantGroupId, ffBag);
        } else {
            // A header with no rows left is removed from the container.
            groupContainer.removeView(groupHeader);
        }

        // The summary, toolbar count and select-all box are refreshed after the view change.
        refreshBagSummary(ffBag);
        syncSelectAllCheckBox();

        // The repeated-country check runs on a computation thread; a true result collapses the
        // privacy disclaimer on the main thread.
        addDisposable(mDataSource.checkRepeatedCountryWithDifferentMerchant(ffBag.getBag(), ffBag)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(condition -> {
                    if (condition) {
                        hideWithCollapse(bottomSummary.getPrivacyDisclaimer());
                    }
                }));
    }

    /**
     * Ask the user to remove the item from the bag or to move it to the wish list
     */
    private void confirmItemDelete(int merchantGroupId, BagItem item) {
        // Delete removes the item, the second option moves it to the wish list, and cancelling
        // does nothing; both actions go through the presenter.
        final FFbAlertDialog dialog = FFbAlertDialog.newInstance(
                getString(R.string.bag_delete_confirmation_title),
                getString(R.string.bag_delete_confirmation_message),
                getString(R.string.bag_delete_confirmation_delete_option),
                getString(R.string.bag_delete_confirmation_move_to_wishlist_option),
                new FFbAlertDialog.OnActionListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        mDataSource.removeBagItem(merchantGroupId, item);
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        mDataSource.moveItemToWishList(merchantGroupId, item);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

        dialog.show(getFragmentManager(), "FFbAlertDialog");
    }

    /**
     * Error snackbars are anchored to the summary.
     */
    private void showErrorSnackBar(@StringRes int errorMessageId) {
        showSnackBar(errorMessageId, 1, bottomSummary);
    }

    /**
     * Reads the flag stored by newInstance, which is false when absent.
     */
    private boolean isAddedToBag() {
        return getArguments().getBoolean("ADDED_TO_BAG", false);
    }

    /**
     * Starts the button animation only when createButtonAnimator returns one.
     */
    private void playButtonAnimation(int actionButtonTextResId) {
        Animator animator = createButtonAnimator(actionButtonTextResId);
        if (animator != null) {
            animator.start();
        }
    }

    private void playSummaryAnimation(boolean display) {
        Animator summaryAnimator = createSummaryAnimator(display);
        if (summaryAnimator != null) {
            summaryAnimator.start();
        }
    }

    /**
     * The id is boxed, and findViewWithTag compares tags with equals, so it matches the boxed
     * merchant id set in bindGroupHeader.
     */
    @Nullable
    private FFbGroupHeader findGroupHeader(int merchantGroupId) {
        if (groupContainer != null) {
            return groupContainer.findViewWithTag(merchantGroupId);
        }

        return null;
    }

    /**
     * The text is always updated; the slide-up animation is built only when the button is hidden
     * or shows a different action.
     */
    @Nullable
    private Animator createButtonAnimator(int actionButtonTextResId) {
        if (actionButton != null) {
            actionButton.setText(actionButtonTextResId);
            // A hidden button short-circuits before its tag is cast, so the first show works
            // before any tag is set.
            if (actionButton.getVisibility() != View.VISIBLE ||
                    (int) actionButton.getTag() != actionButtonTextResId) {
                actionButton.setTag(actionButtonTextResId);
                // Moves the button down by its bottom coordinate and animates the translation back
                // to 0 over the medium animation time.
                actionButton.setTranslationY(actionButton.getBottom());
                actionButton.setVisibility(View.VISIBLE);
                ObjectAnimator animator = ObjectAnimator.ofFloat(actionButton, "translationY", 0);
                animator.setDuration(
                        getResources().getInteger(android.R.integer.config_mediumAnimTime));
                return animator;
            }
        }

        return null;
    }

    /**
     * Shows by placing the summary at its bottom offset and translating it to 0, and hides by
     * translating it to that offset. Returns null when the summary already matches the requested
     * state.
     */
    @Nullable
    private Animator createSummaryAnimator(boolean display) {
        if (bottomSummary == null) {
            return null;
        }

        Animator animator = null;

        // Holds the platform medium animation time, which is passed to the translation helpers.
        final int height = getResources()
                .getInteger(android.R.integer.config_mediumAnimTime);
        if (display && bottomSummary.getVisibility() != View.VISIBLE) {
            bottomSummary.setTranslationY(bottomSummary.getBottom());
            bottomSummary.setVisibility(View.VISIBLE);

            animator = AnimationUtils.createTranslationAnimation(bottomSummary, 0, height, false);
        } else {
            if (!display && bottomSummary.getVisibility() == View.VISIBLE) {
                animator = AnimationUtils.createTranslationAnimation(bottomSummary,
                        bottomSummary.getBottom(), height);
            }
        }

        return animator;
    }

    /**
     * Collapses a view and sets it GONE only when the animation ends; a cancel leaves it visible.
     */
    private void hideWithCollapse(View viewToHide) {
        Animator hideAnimator = AnimationUtils.createCollapseAnimator(viewToHide, 0);

        if (hideAnimator != null) {
            final int height = getResources().getInteger(android.R.integer.config_mediumAnimTime);

            hideAnimator.setDuration(height);
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    viewToHide.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });

            hideAnimator.start();
        }
    }

    /**
     * Change the app country and restart the app with the bag open
     * (If an error happens during the change, proceed with the error handling)
     */
    private void changeCountry(Country country) {
        // Loads the new country's properties behind the loader. On success, a true result from
        // changeAppCountry restarts the app with the bag as the page to open; errors go to the
        // presenter.
        addDisposable(
                mDataSource.loadCountryProperty(country.getId())
                        .compose(BagFragment.this.applyTransformationAndBind())
                        .startWith(RxResult.loading())
                        .subscribe(i -> {
                            showMainLoading(i.status == RxResult.Status.LOADING);

                            switch (i.status) {
                                case ERROR:
                                    mDataSource.onError(i.requestError);
                                    break;
                                case SUCCESS:
                                    if (LocalizationManager.getInstance()
                                            .changeAppCountry(country, (CountryProperty) i.data)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("PageToOpen",
                                                Constants.AppPage.BAG);

                                        restartApplicationWithBundle(bundle);
                                    }
                                    break;
                            }
                        })
        );
    }

    // Rethrows a checked throwable from the aspect advices without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // An unchecked generic cast lets a checked throwable leave without wrapping. The
        // RuntimeException return type lets callers write throw rethrow(t), which marks that path
        // as ending.
        throw (T) thrown;
    }

    /**
     * The static bodies cannot use super, so these wrappers give them the superclass versions.
     */
    private void superOnResume() {
        super.onResume();
    }

    private void superOnStop() {
        super.onStop();
    }

    private void superOnViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void superOnDestroyView() {
        super.onDestroyView();
    }

    private void superOnHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
