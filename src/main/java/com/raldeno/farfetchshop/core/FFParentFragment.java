/*
 * Gives the app's screens a common base: each subclass layout is wrapped in a shared root that
 * also holds a hidden full-screen error view and a loading overlay, and activity, snack bar,
 * keyboard and navigation requests are passed to the hosting activity through the
 * FFActivityCallback captured in onAttach. Errors share the pendingError state: showError shows
 * the error at once when this fragment is the last visible one, otherwise records the message and
 * shows it inside the screen, and onHiddenChanged shows a message still pending once the fragment
 * is unhidden. The lifecycle order matters: onAttach supplies the callback, onCreate fills the
 * wishlist filter, onCreateView builds the view stack, onViewCreated wires the toolbar, onResume
 * registers a fresh side-effect receiver, and onDestroyView and onDestroy release views and the
 * receiver. Subclasses supply the layout through getResourceLayout and override the empty hooks
 * they need.
 */
package com.raldeno.farfetchshop.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.fragment.FragmentNavigator;
import androidx.transition.Transition;

import com.raldeno.branding.FFbToolbarComponent;
import com.raldeno.branding.FullScreenErrorView;
import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.checkout.domain.services.CheckoutServiceFactory;
import com.raldeno.checkout.domain.services.CheckoutServiceFactoryDefaultStrategy;
import com.raldeno.checkout.domain.services.contracts.CheckoutTrackingService;
import com.raldeno.checkout.domain.services.contracts.ContactUsService;
import com.raldeno.checkout.domain.services.contracts.CreditsAndRewardsService;
import com.raldeno.checkout.domain.services.contracts.MultiLanguageExternalLinksService;
import com.raldeno.checkout.domain.services.contracts.NotificationService;
import com.raldeno.checkout.domain.services.contracts.PriceComponentService;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.common.extensions.FragmentExtensionsKt;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFFragment;
import com.raldeno.core.fragments.FFFragmentCallback;
import com.raldeno.core.images.ImageLoader;
import com.raldeno.core.images.ImageManager;
import com.raldeno.data.events.ManagerRefreshedEvent;
import com.raldeno.data.managers.LocalizationRepository;
import com.raldeno.data.repositories.bag.BagRepository;
import com.raldeno.domain.services.implementation.contactus.CheckoutContactsUsService;
import com.raldeno.domain.services.implementation.creditsAndRewards.CheckoutCreditsAndRewardsService;
import com.raldeno.domain.services.implementation.language.CheckoutMultiLanguageExternalLinksService;
import com.raldeno.domain.services.implementation.price.CheckoutPriceComponentService;
import com.raldeno.domain.services.implementation.tracking.CheckoutTrackingServiceImpl;
import com.raldeno.effects.core.SideEffect;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.NavGraphDirections;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.features.dialogs.FFForceDialog;
import com.raldeno.farfetchshop.features.start.StartActivity;
import com.raldeno.farfetchshop.receivers.SideEffectsReceiver;
import com.raldeno.farfetchshop.services.CheckoutNotificationService;
import com.raldeno.farfetchshop.tracker.providers.firebase.FirebaseWrapper;
import com.raldeno.farfetchshop.utils.ErrorUtils;
import com.raldeno.searchspotlight.tracking.SearchEntryPoint;
import com.google.android.material.transition.Hold;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.UUID;

/**
 * The FFParentFragment is the base Fragment of the application, each Fragment that extends this
 * is responsible for:
 * 1) Return a valid resource layout
 * 2) Handle the pending errors:
 * A error may be shown on a fragment to the user, if it has been hidden for some reason by the
 * time it should been shown, we should keep this value on the {@link FFParentFragment#pendingError}
 * When the fragment returns to the foreground, if its value is not null, we should show the
 * full screen error
 */
@SuppressWarnings("unchecked")
public abstract class FFParentFragment<T extends BaseDataSource> extends FFFragment<T> implements
    FFBaseCallback,
    FFFragmentCallback,
    Transition.TransitionListener {

  protected final static int DEBOUNCE_INTERVAL = 600;
  /**
   * Set in onCreateView to the parent passed in by the fragment manager, not to this fragment's
   * own root view.
   */
  public ViewGroup container;
  public SideEffectsReceiver sideEffectsReceiver;
  protected ImageLoader imageLoader;
  protected View loadingView;
  public FFbToolbarComponent mFFbToolbar;
  protected FullScreenErrorView mFullScreenErrorView;

  /**
   * Filled in onAttach only when the host activity implements the interface; while null,
   * enableBottomNavigation does nothing.
   */
  protected BottomNavigationController bottomNavigationController = null;
  /**
   * Filled in onAttach only when the host activity implements the interface; when set and it
   * refuses activity-level loading, showMainLoading uses this fragment's own overlay.
   */
  protected ShowMainLoadingController showMainLoadingController = null;

  // Fragment Callback Listener
  public FFActivityCallback mActivityCallback = null;
  /**
   * Resolved from the DI container when the fragment is constructed; it supplies the country name
   * and currency code for the restart dialog text.
   */
  public final LocalizationRepository localizationRepository = DIFactory
      .getInstance(LocalizationRepository.class);

  /**
   * Filled with the three wishlist side-effect actions in onCreate and passed to the receiver
   * registered in onResume.
   */
  public final IntentFilter wishlistFilter = new IntentFilter();
  /**
   * True between onTransitionStart and onTransitionEnd or onTransitionCancel, so subclasses can
   * tell whether a transition is running.
   */
  protected boolean mInEnterTransition = false;

  /**
   * Message waiting to be shown as a full-screen error; cleared when an error view is shown, when
   * the fragment is hidden, and when loading is shown.
   */
  public String pendingError = null;

  // region Activity utils
  @Override
  public void finishActivityWithResult(Bundle resultExtras) {
    if (mActivityCallback != null) {
      mActivityCallback.finishActivityWithExtras(resultExtras);
    }
  }

  @Override
  public void openActivity(Class targetActivity, Bundle bundle, int customFlags) {
    if (mActivityCallback != null) {
      mActivityCallback.openActivity(targetActivity, bundle, customFlags);
    }
  }

  @Override
  public void openActivityForResult(Class targetActivity, Bundle bundle, int requestCode) {
    openActivityForResult(targetActivity, bundle, requestCode, R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * The full-screen variant is used only when the activity reports this as its last visible
   * fragment; otherwise the message is stored first and the inner variant is tried, which clears
   * it again if it manages to show the error view.
   */
  @Override
  public void showError(String message) {
    if (mActivityCallback != null) {
      if (mActivityCallback.isLastVisibleFragment(this)) {
        showFullScreenError(message);
      } else {
        pendingError = message;
        showInnerScreenError(message);
      }
    }
  }

  /**
   * Does nothing when the root is not a ViewGroup or the error view is already visible, so a
   * second error arriving while one is shown neither replaces the text nor clears pendingError.
   */
  public void showFullScreenError(String message) {
    showKeyBoard(false);
    if(!(this.getView() instanceof ViewGroup)){
      return;
    }
    if (mFullScreenErrorView != null && mFullScreenErrorView.getVisibility() != View.VISIBLE) {
      // A null or empty message falls back to the generic try-again string, so the view never
      // shows a blank message.
      mFullScreenErrorView.setErrorMessageText(
          (message == null || message.isEmpty()) ? this.getResources().getString(
              com.raldeno.checkout.R.string.ffcheckout_generic_please_try_again_error) : message);
      // The view fades in from alpha 0 to 1 over the platform's medium animation time; both
      // listener callbacks force alpha 1 so a cancelled fade still leaves it fully opaque.
      mFullScreenErrorView.setAlpha(0f);
      mFullScreenErrorView.setVisibility(View.VISIBLE);
      mFullScreenErrorView.animate()
          .alpha(1f)
          .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
          .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              // The view field is nulled in onDestroyView, and the animation can end after that,
              // hence the null check.
              if(mFullScreenErrorView != null) {
                mFullScreenErrorView.setAlpha(1f);
              }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
              if(mFullScreenErrorView != null) {
                mFullScreenErrorView.setAlpha(1f);
              }
            }
          })
          .start();
      this.pendingError = null;
    }
  }

  /**
   * Sets the title only under the same guards as the one-argument version, then delegates to it
   * for the message, fade-in and clearing of pendingError.
   */
  public void showFullScreenError(@NonNull String title, @NonNull String message) {
    showKeyBoard(false);
    if(!(this.getView() instanceof ViewGroup)){
      return;
    }
    if (mFullScreenErrorView != null && mFullScreenErrorView.getVisibility() != View.VISIBLE) {
      mFullScreenErrorView.setErrorTitleText(title);
      showFullScreenError(message);
    }
  }

  @Override
  public void showKeyBoard(boolean show) {
    // The fragment's root view is used rather than the focused view, so its window token is what
    // the keyboard is hidden from.
    View currentFocus = getView();
    if (currentFocus == null) {
      return;
    }

    if (getActivity() == null) {
      return;
    }
    InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(
        Context.INPUT_METHOD_SERVICE);
    if (keyboard != null) {
      if (show) {
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example by the call
        // in onStop.
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
      } else {
        keyboard.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
      }
    }
  }

  /**
   * Starting through the fragment's own startActivityForResult sends the result back to this
   * fragment with the given request code, and the fragment tag is attached under
   * activityExitInteraction so the opened screen can report where it came from.
   */
  public void openActivityForResult(Class targetActivity, Bundle bundle, int requestCode, @AnimRes int enterAnimation, @AnimRes int exitAnimation) {
    Intent intent = new Intent(getActivity(), targetActivity);
    if (bundle != null) {
      intent.putExtras(bundle);
    }

    intent.putExtra("activityExitInteraction", this.getFragmentTag());

    startActivityForResult(intent, requestCode);

    if (getActivity() != null) {
      // The transition is overridden right after the start call so the given enter and exit
      // animations replace the default activity animation.
      getActivity().overridePendingTransition(enterAnimation, exitAnimation);
    }
  }

  /**
   * Same flow as the class-based variant, but the target is resolved from the intent action rather
   * than an explicit class.
   */
  public void openActivityForResult(String targetActivityAction, Bundle bundle, int requestCode, @AnimRes int enterAnimation, @AnimRes int exitAnimation) {
    Intent intent = new Intent(targetActivityAction);
    if (bundle != null) {
      intent.putExtras(bundle);
    }

    intent.putExtra("activityExitInteraction", this.getFragmentTag());

    startActivityForResult(intent, requestCode);

    if (getActivity() != null) {
      getActivity().overridePendingTransition(enterAnimation, exitAnimation);
    }
  }

  public void openActivity(String targetActivityAction, Bundle bundle, int customFlags) {
    Intent intent = new Intent(targetActivityAction);
    if (bundle != null) {
      intent.putExtras(bundle);
    }

    // setFlags replaces every flag on the intent; the launch then goes through the overridden
    // startActivity below, so nothing starts while no activity callback is attached.
    intent.setFlags(customFlags);
    startActivity(intent);
  }
  // endregion

  // region Activity back result controller
  @Override
  public void finishActivityWithResult(int resultCode) {
    if (mActivityCallback != null) {
      mActivityCallback.finishActivityWithResult(resultCode);
    }
  }

  @Override
  public void finishActivityWithResult(int resultCode, Intent resultData) {
    if (mActivityCallback != null) {
      mActivityCallback.finishActivityWithResult(resultCode, resultData);
    }
  }
  // endregion

  // region SnackBar utils
  @Override
  public void showSnackBar(String message, int duration) {
    // A snack bar is shown only while the fragment is visible and attached to a callback, and the
    // keyboard is hidden first.
    boolean isVisible = isVisible();
    if (mActivityCallback != null && isVisible) {
      showKeyBoard(false);
      mActivityCallback.showSnackBar(message, duration);
    }
  }

  @Override
  public void showSnackBar(int messageId, int duration) {
    // The string is resolved through the activity, so the lookup is skipped once the fragment has
    // no activity or is detached.
    if (getActivity() != null && !isDetached()) {
      showSnackBar(getActivity().getString(messageId), duration);
    }
  }

  @Override
  public void showError(@StringRes int messageId) {
    showError(getResources().getString(messageId));
  }

  @Override
  public void showSnackBar(String message, int duration, View anchorView) {
    boolean isVisible = isVisible();
    if (mActivityCallback != null && isVisible) {
      showKeyBoard(false);
      mActivityCallback.showSnackBar(message, duration, anchorView);
    }
  }

  public void clearSnackBar() {
    detachNotification();
  }

  @Override
  public void showSnackBar(int messageId, int duration, View anchorView) {
    // Resolution needs a context; without one the call is dropped.
    if (getContext() != null) {
      String message = getString(messageId);
      showSnackBar(message, duration, anchorView);
    }
  }

  /**
   * Returns null here; subclasses can override it to supply a view to anchor snack bars to.
   */
  public View getAnchorView() {
    return null;
  }

  public void detachNotification() {
    if (mActivityCallback != null) {
      mActivityCallback.detachNotification();
    }
  }
  // endregion

  /**
   * This is select when the User press tab the tab bar,
   */
  public void onTabTapped(String oldTab) {

  }

  public void onSendFragmentToBackground() {
    // Do nothing
  }

  public void onSendFragmentToForeground() {
    // Do nothing
  }

  /**
   * This is select when the Fragment is either pushed and popped
   *
   * @param isHidden if the fragment is invisible to the user (by push) and vice-versa
   */
  @Override
  public void onHiddenChanged(boolean isHidden) {
    super.onHiddenChanged(isHidden);

    // When unhidden with a stored message, the full-screen error is shown and the method returns
    // early; hiding discards the message, so it is never shown late on a screen the user has left.
    if (!isHidden && mActivityCallback != null && pendingError != null) {
      showFullScreenError(pendingError);
      return;
    }

    if (isHidden && pendingError != null)
      pendingError = null;
  }

  /**
   * Shows the same error view as the full-screen variant but first resets its FrameLayout margins
   * to zero; the cast requires the root from ff_parent_fragment to hand out FrameLayout
   * parameters.
   */
  public void showInnerScreenError(String message) {
    showKeyBoard(false);
    if(!(this.getView() instanceof ViewGroup)){
      return;
    }
    if (mFullScreenErrorView != null && mFullScreenErrorView.getVisibility() != View.VISIBLE) {
      mFullScreenErrorView.setErrorMessageText(
              (message == null || message.isEmpty()) ? this.getResources().getString(
                      com.raldeno.checkout.R.string.ffcheckout_generic_please_try_again_error) : message);

      // The layout parameters are updated in place and set back so the view picks up the new
      // margins.
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mFullScreenErrorView.getLayoutParams();
      params.setMargins(0, 0, 0, 0);
      mFullScreenErrorView.setLayoutParams(params);

      mFullScreenErrorView.setAlpha(0f);
      mFullScreenErrorView.setVisibility(View.VISIBLE);
      mFullScreenErrorView.animate()
              .alpha(1f)
              .setDuration(getResources().getInteger(android.R.integer.config_mediumAnimTime))
              .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                  if(mFullScreenErrorView != null) {
                    mFullScreenErrorView.setAlpha(1f);
                  }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                  if(mFullScreenErrorView != null) {
                    mFullScreenErrorView.setAlpha(1f);
                  }
                }
              })
              .start();

      this.pendingError = null;
    }
  }

  /**
   * Forwards to the data source when there is one; openAuthenticationActivity calls it before
   * leaving the screen.
   */
  public void dispatch() {
    if (mDataSource != null) {
      mDataSource.onDispatch();
    }
  }

  public void setNavigateAway(String navigateAway) {
    if (mDataSource != null) {
      mDataSource.setNavigateAway(navigateAway);
    }
  }

  /**
   * FLAG_SECURE applies to the whole activity window, so enabling it here also covers every other
   * fragment in that window until it is cleared.
   */
  public void enableSecurityFlags(boolean enabled) {
    if (getActivity() != null && getActivity().getWindow() != null) {
      if (enabled) {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE);
      } else {
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
      }
    }
  }

  /**
   * Overridden to go through the activity callback, so every launch from this fragment, including
   * openActivity by action, is dropped while detached.
   */
  @Override
  public void startActivity(Intent intent) {
    if (mActivityCallback != null) {
      mActivityCallback.startActivity(intent);
    }
  }

  @Override
  public void openBrowser(String url) {
    if (mActivityCallback != null) {
      mActivityCallback.openBrowser(url);
    }
  }

  /**
   * Without a data source a new random UUID is produced on each call, so two calls do not return
   * the same id.
   */
  public String getUniqueViewId(){
    if (mDataSource != null) {
      return mDataSource.getUniqueViewId();
    }
    return UUID.randomUUID().toString();
  }

  /**
   * Three cases: when the activity-level controller refuses to show loading, this fragment's
   * overlay is used; otherwise the activity shows it when this is the last visible fragment;
   * otherwise the fragment's overlay is used.
   */
  @Override
  public void showMainLoading(boolean isShowing) {
    if (showMainLoadingController != null && !showMainLoadingController.canShowMainLoadingByActivity()) {
      setLoadingVisible(isShowing);
    } else if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
      mActivityCallback.showMainLoading(isShowing);
    } else {
      setLoadingVisible(isShowing);
    }

    // Starting a load drops any pending error so it cannot reappear once the load finishes.
    if (isShowing) {
      this.pendingError = null;
    }
  }

  /**
   * Get the access to the activity callbacks
   *
   * @return If the fragment is attached to the activity, it should have the Activity callback cached
   * If not return null
   */
  @Override
  public FFActivityCallback getActivityCallback() {
    // Clears the cached callback once the fragment is no longer added, so callers get null rather
    // than a stale activity.
    if (!isAdded()) {
      mActivityCallback = null;
    }
    return mActivityCallback;
  }

  /**
   * Resolved from the DI container on each call; onViewCreated uses it for the toolbar bag
   * counter.
   */
  public BagRepository initBagRepository() {
    return DIFactory
        .getInstance(BagRepository.class);
  }
  // region Life Cycle

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast requires every host context to implement FFActivityCallback, and fails with a
    // ClassCastException otherwise.
    mActivityCallback = (FFActivityCallback) context;
    // The optional controllers are taken from the activity only when it implements them.
    if (getActivity() instanceof BottomNavigationController) {
      bottomNavigationController = (BottomNavigationController) getActivity();
    }

    if (getActivity() instanceof ShowMainLoadingController) {
      showMainLoadingController = (ShowMainLoadingController) getActivity();
    }

  }

  @Override
  public void onDetach() {
    // Cleared before the superclass detach, so delegating calls made during or after detach are
    // dropped.
    mActivityCallback = null;
    showMainLoadingController = null;
    super.onDetach();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creates the image loader bound to this fragment.
    imageLoader = ImageManager.Companion.with(this);

    // The filter is filled once per fragment instance in onCreate, before onResume registers the
    // receiver with it.
    wishlistFilter.addAction("ADD_TO_WISHLIST_SIDE_EFFECT");
    wishlistFilter.addAction("REMOVE_FROM_WISHLIST_SIDE_EFFECT");
    wishlistFilter.addAction("UPDATE_WISHLIST_SIDE_EFFECT");
  }

  /**
   * True until the first onViewCreated that has a toolbar; it decides whether the bag count is
   * observed as a stream or read once from the cached value.
   */
  public Boolean isFirstBagLoad = true;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Logs the class name together with how many fragments the parent manager holds at this point.
    FirebaseWrapper.trackFragmentView(getClass().getSimpleName(), getParentFragmentManager().getFragments().size());
    // The shared root is inflated first and the subclass layout is added inside it; the children
    // are added in the order content, error view, loading overlay, so the overlay sits on top and
    // covers the error view.
    final View view = inflater.inflate(com.raldeno.farfetchshop.R.layout.ff_parent_fragment,
        container, false);
    ViewGroup rootView = (ViewGroup) view;
    int layout = getResourceLayout();
    View mainView = inflater.inflate(layout, container, false);
    rootView.addView(mainView);
    this.container = container;
    if(getContext() != null) {
      mFullScreenErrorView = new FullScreenErrorView(getContext());

      mFullScreenErrorView.setRetryButtonText(getString(R.string.try_again_text));
      mFullScreenErrorView.setErrorMessageText(getString(R.string.generic_please_try_again_error));
      // The retry button calls onRetryClicked on the data source, which must therefore be a
      // BaseDataSource.
      mFullScreenErrorView.setErrorClickListener(v ->
          ((BaseDataSource) mDataSource).onRetryClicked(this.getContext())
      );

      // Starts hidden; the show methods only animate it in while it is not already visible.
      mFullScreenErrorView.setVisibility(View.GONE);
      rootView.addView(mFullScreenErrorView);
    }

    // Inflated with attachToRoot false and then added by hand, so it sits in the same root as the
    // error view.
    loadingView = inflater.inflate(
        com.raldeno.farfetchshop.R.layout.ff_inner_progress_layout,
        container,
        false
    );
    rootView.addView(
        loadingView
    );
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Any notification left from the previous screen is dismissed as soon as this view exists.
    dismissNotification();
    // Consume touches to avoid underneath layouts receive it
    view.setClickable(true);

    mFFbToolbar = view.findViewById(R.id.ffb_toolbar);
    if (mFFbToolbar != null) {
      // The first view creation subscribes to the bag count stream on the main thread and keeps
      // the subscription through addDisposable; later recreations of the view only read the cached
      // count and skip it when null.
      if (isFirstBagLoad) {
        this.addDisposable(initBagRepository().getBagItemCount()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> mFFbToolbar.setBagItemsCount(result)));
        isFirstBagLoad = false;
      } else {
        Integer result = initBagRepository().getBagItemCountValue();
        if (result != null) {
          mFFbToolbar.setBagItemsCount(result);
        }
      }
    }

    if(mFFbToolbar!=null){
      // Transition names come from the fragment tag, so tag home gives home_BAG and home_SEARCH,
      // which keeps shared elements apart across fragments in the stack.
      mFFbToolbar.setHeaderItemsTransitionName(this.getFragmentTag() + "_BAG");
      mFFbToolbar.setSearchIconTransitionName(this.getFragmentTag() + "_SEARCH");
      mFFbToolbar.setNavigationOnClickListener(v -> {onNavigationClick();});
      // Toolbar header clicks are routed by view id: the header items open the bag, the search
      // button opens search, and any other id is ignored.
      mFFbToolbar.setOnHeaderItemClickListener(headerItem -> {
        if (headerItem == null) return;
        if (headerItem.getId() == com.raldeno.branding.R.id.headerItems) {
          openBag(headerItem);
        } else if (headerItem.getId() == com.raldeno.branding.R.id.searchButton) {
          openSearch(headerItem);
        }
      });

    }

    if (mDataSource != null) {
      // Marks the default navigate-away reason on the data source each time the view is created.
      mDataSource.setNavigateAway("background");
    }
  }

  public ViewGroup getContainer(){
    return this.container;
  }

  @Override
  public void onResume() {
    super.onResume();
    // A new receiver is created on every resume and registered on the app-wide
    // LocalBroadcastManager with the wishlist actions from onCreate. The previous one is
    // unregistered first, and the last one is unregistered in onDestroy.
    safeUnregisterReceiver(sideEffectsReceiver);
    sideEffectsReceiver = new SideEffectsReceiver(new CallbackListener(this));
    this.registerSideEffectReceiver(sideEffectsReceiver, wishlistFilter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver last registered in onResume, and the field is cleared so a later
    // unregister has nothing to do.
    safeUnregisterReceiver(sideEffectsReceiver);
    sideEffectsReceiver = null;
  }

  @Override
  public void onDestroyView() {
    // The view fields are nulled before the superclass call so later callbacks such as the fade
    // listeners and setLoadingVisible find null instead of the destroyed views.
    mFullScreenErrorView = null;
    loadingView = null;
    mFFbToolbar = null;
    super.onDestroyView();
  }

  @Override
  public void onStop() {
    // Hides the keyboard when the screen stops and drops the enter animator listener field.
    showKeyBoard(false);
    mEnterAnimatorListener = null;
    super.onStop();
  }

  @Override
  public void onTransitionStart(Transition transition) {
    mInEnterTransition = true;
  }

  @Override
  public void onTransitionEnd(Transition transition) {
    mInEnterTransition = false;
  }

  @Override
  public void onTransitionCancel(Transition transition) {
    mInEnterTransition = false;
  }

  @Override
  public void onTransitionPause(Transition transition) {

  }

  @Override
  public void onTransitionResume(Transition transition) {

  }

  /**
   * Acts only when the event requires a restart and no forced dialog is already showing, so
   * repeated events open a single dialog.
   */
  public void onEventMainThread(ManagerRefreshedEvent event) {
    if (event.isRebootRequired() && !FFForceDialog.isShowingDialog()) {
      String button = getString(com.raldeno.common.R.string.ok).toUpperCase(Locale.getDefault());
      String message;
      // A currency change builds its message from the country name and currency code; every other
      // reason uses the settings text with the country name only.
      if (event.getReason()
          .equals(ManagerRefreshedEvent.RefreshReason.CURRENCY_CHANGE)) {
        message = getString(R.string.currency_change_restart_msg,
                localizationRepository.getCountryName(),
                localizationRepository.getCurrencyCode());
      } else {
        message = getString(R.string.settings_change_restart_msg,
                localizationRepository.getCountryName());
      }
      // The dialog reports back through a CallbackListener wrapping this fragment and is shown
      // through the parent fragment manager under a fixed tag.
      FFForceDialog alertDialog = FFForceDialog.newInstance(
          message,
          button,
          new CallbackListener(this));
      // Display the Dialog
      alertDialog.show(getParentFragmentManager(), "FFbAlertDialog");
    }
  }

  /**
   * Changes visibility only when it differs from the requested state; hiding uses GONE so the
   * overlay takes no layout space, and nothing happens before onCreateView or after onDestroyView.
   */
  public final void setLoadingVisible(boolean visible) {
    if (this.loadingView != null) {
      if (visible && loadingView.getVisibility() != View.VISIBLE) {
        loadingView.setVisibility(View.VISIBLE);
      } else if (!visible && loadingView.getVisibility() != View.GONE) {
        loadingView.setVisibility(View.GONE);
      }
    }
  }

  // endregion

  // region Abstract functions
  public void onNavigationClick() {
    // Any notification is dismissed before the back press is forwarded, and getActivityCallback
    // returns null once the fragment is no longer added.
    dismissNotification();
    if(getActivityCallback() != null){
      getActivityCallback().onBackPressed();
    }
  }

  @Override
  public Fragment getCallbackFragment() {
    return this;
  }

  @Override
  public void removeError() {
    // Hides the error view only when it is visible, so a later show call can animate it in again.
    if (mFullScreenErrorView != null && mFullScreenErrorView.getVisibility() == View.VISIBLE) {
      mFullScreenErrorView.setVisibility(View.GONE);
    }
  }

  /**
   * Builds the fixed extras sent to the authentication screen; subclasses can override to change
   * them.
   */
  public Bundle getAuthenticationBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt("authenticationType", 0);
    bundle.putInt("AUTHENTICATION_MODE", 1);
    return bundle;
  }

  public boolean onBackPress() {
    // Returns the result of dismissing the shared snack bar's notification, which tells the caller
    // whether the back press was used here.
    return FFSnackBar.getInstance().dismissNotification();
  }
  public abstract int getResourceLayout();

  // endregion

  public String getTagPlusMillis() {
    // The tag is joined to the current epoch milliseconds, so tag home at 12345 ms gives
    // home_12345.
    return getFragmentTag() + "_" + System.currentTimeMillis();
  }

  public void openAuthenticationActivity() {
    // The data source is dispatched before the authentication screen opens, and its result comes
    // back to this fragment under request code 110.
    dispatch();
    openActivityForResult(AuthenticationActivity.class, getAuthenticationBundle(), 110);
  }


  public Boolean allowLinkPushResolver() {
    return true;
  }

  public FFbToolbarComponent getToolbar() {
    return mFFbToolbar;
  }


  public void enableBottomNavigation(boolean enabled) {
    if (bottomNavigationController != null) {
      bottomNavigationController.enableBottomNavigation(enabled);
    }
  }

  public String getHeaderItemsTransitionName() {
    // Returns an empty string rather than null when there is no toolbar, so callers can use the
    // result as a transition name directly.
    if (mFFbToolbar != null) {
      return mFFbToolbar.getHeaderItemsTransitionName();
    }
    return "";
  }

  public boolean hasBottomNavAccess() {
    return true;
  }

  @Override
  public void dismissNotification() {
    if (mActivityCallback != null) {
      mActivityCallback.dismissNotification();
    }
  }


  public void registerSideEffectReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
    // Registers on the application-wide LocalBroadcastManager through the application context, so
    // registration does not depend on this fragment's own context.
    LocalBroadcastManager.getInstance(RaldenoShopApp.Companion.getContext()).registerReceiver(receiver, intentFilter);
  }

  public void safeUnregisterReceiver(BroadcastReceiver receiver) {
    // Unregistering a receiver that is not registered throws, so any exception is reported as
    // non-fatal and the lifecycle continues; a null receiver is skipped.
    try {
      if (receiver != null) {
        LocalBroadcastManager.getInstance(RaldenoShopApp.Companion.getContext()).unregisterReceiver(receiver);
      }
    } catch (Exception ex) {
      ErrorUtils.throwNonFatal(ex);
    }
  }

  /**
   * Empty hook for subclasses that want to react to side effects.
   */
  public void onSideEffectReceive(SideEffect sideEffect) {

  }

  @Override
  public boolean hasOwnTracking() {
    return true;
  }

  public void openSearch(View sender) {
    // A null sender does nothing; otherwise the exit interaction is recorded as the search icon,
    // the sender becomes a shared element under its transition name, and the Hold exit transition
    // keeps this screen in place behind the incoming one.
    if (sender != null) {
      mDataSource.setExitInteraction(SearchEntryPoint.SEARCH_ICON.getValue());
      FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
          .addSharedElement(sender, sender.getTransitionName())
          .build();
      FragmentExtensionsKt.navigateTo(this, NavGraphDirections.openSearch(sender.getTransitionName(), SearchEntryPoint.SEARCH_ICON), extras);
      this.setExitTransition(new Hold());
    }
  }

  public void openBag(View sender) {
    if (sender != null) {
      // Same shared-element flow as openSearch, using the bag direction and recording no exit
      // interaction.
      FragmentNavigator.Extras extras = new FragmentNavigator.Extras.Builder()
          .addSharedElement(sender, sender.getTransitionName())
          .build();
      FragmentExtensionsKt.navigateTo(this, NavGraphDirections.openBag(sender.getTransitionName()), extras);
      this.setExitTransition(new Hold());
    }
  }

  public void restartApplication() {
    this.restartApplicationWithBundle(null);
  }

  public void restartApplicationWithBundle(Bundle bundle) {
    // NEW_TASK together with CLEAR_TASK removes the current task so the start screen becomes the
    // only activity; the launch goes through the activity callback and is dropped while detached.
    this.openActivity(StartActivity.class, bundle,
        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    // The transition override and the service reset both run only while an activity is attached.
    if(getActivity() != null){
      getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

      // Register the checkout service implementations again
      CheckoutServiceFactoryDefaultStrategy strategy = new CheckoutServiceFactoryDefaultStrategy();
      // A fresh strategy maps each checkout service interface to the app's own implementation and
      // then replaces the shared factory strategy, so services built after the restart use these
      // mappings.
      strategy.overrideInstance(PriceComponentService.class, new CheckoutPriceComponentService());
      strategy.overrideInstance(CreditsAndRewardsService.class,
          new CheckoutCreditsAndRewardsService());
      strategy.overrideInstance(ContactUsService.class, new CheckoutContactsUsService());
      strategy.overrideInstance(MultiLanguageExternalLinksService.class,
          new CheckoutMultiLanguageExternalLinksService());
      strategy.overrideInstance(NotificationService.class, new CheckoutNotificationService());
      strategy.overrideInstance(CheckoutTrackingService.class, new CheckoutTrackingServiceImpl());
      CheckoutServiceFactory.factoryStrategy = strategy;
    }
  }
}
