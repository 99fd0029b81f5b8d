/*
 * Base class for the checkout screens, generic over a data source type. onCreateView wraps the
 * subclass layout inside a shared parent layout. onViewCreated then attaches touch listeners, adds
 * a hidden full-screen error view, wires the toolbar's navigation click and restores the screen
 * id. Lifecycle and user events such as hidden changes, dispatch, navigate-away and retry are
 * forwarded to the data source, mostly only when one is set. Error views and snack bars are shown
 * only while the activity callback reports this fragment as the last visible one.
 */
package com.raldeno.checkout.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.transition.Transition;

import com.raldeno.branding.FFbToolbar;
import com.raldeno.branding.FullScreenErrorView;
import com.raldeno.branding.dialogs.FFbAlertDialog;
import com.raldeno.branding.widgets.snackbar.FFSnackBar;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository;
import com.raldeno.checkout.ui.summary.CheckoutSummaryFragment;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.core.FFActivityCallback;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFFragment;
import com.raldeno.core.utils.fragments.FragOperation;

import java.util.UUID;

public abstract class BaseCheckoutFragment<P extends BaseCheckoutDataSource> extends FFFragment<P> implements FFBaseCallback, BaseCheckoutCallback
{
    /**
     * Set to a random UUID in the constructor. onViewCreated replaces it from saved state under
     * "previousUniqueViewId", and it is then pushed to the data source.
     */
    public String previousUUID;
    protected FFbToolbar mCheckoutToolbar;
    /**
     * Starts true and is cleared only when an enter animation loaded in onCreateAnimation ends.
     */
    protected boolean mInAnimation;
    /**
     * Rebuilt on each onViewCreated and added as the last child of the root view.
     */
    public FullScreenErrorView errorView;
    
    public BaseCheckoutFragment() {
        this.mInAnimation = true;
        this.previousUUID = UUID.randomUUID().toString();
    }
    
    /**
     * Calls the data source without a null check, so the fragment's data source must already be
     * set.
     */
    public static void notifyRetryClicked(BaseCheckoutFragment fragment) {
        ((BaseCheckoutDataSource)fragment.mDataSource).onRetryClicked();
    }
    
    // Sets a touch listener on every view in the hierarchy except edit texts
    public final void attachTouchListeners(final View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new ConsumerCallback(this));
        }
        if (view instanceof ViewGroup) {
            // Recursion visits every child whether or not its parent got a listener. For example,
            // a root group holding a TextView and an EditText gets two listeners: one on the root
            // and one on the TextView.
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i) {
                this.attachTouchListeners(((ViewGroup)view).getChildAt(i));
            }
        }
    }
    
    public void dispatch() {
        if (this.mDataSource != null) {
            this.mDataSource.onDispatch();
        }
    }
    
    @Override
    public void finish() {
        final FFActivityCallback activityCallback = this.mActivityCallback;
        if (activityCallback != null) {
            activityCallback.finishActivity();
        }
    }
    
    public abstract int getResourceLayout();
    
    /**
     * With no data source, each call returns a fresh random UUID, so two calls give different ids.
     */
    public String getUniqueViewId() {
        String uniqueViewId;
        if (this.mDataSource != null) {
            uniqueViewId = this.mDataSource.getUniqueViewId();
        }
        else {
            uniqueViewId = UUID.randomUUID().toString();
        }
        return uniqueViewId;
    }
    
    @Override
    public boolean hasOwnTracking() {
        return true;
    }
    
    public void invalidateViewWithError(final int errorCode) {
    }
    
    public abstract void onActivityCheckoutOrderReady();
    
    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hook runs here only if the repository already holds a valid order; otherwise nothing
        // is called from this method.
        if (CheckoutRepository.getInstance().hasValidCheckoutOrder()) {
            this.onActivityCheckoutOrderReady();
        }
    }
    
    public boolean onBackPress() {
        boolean handled;
        // The summary screen always reports the back press as handled without touching the snack
        // bar. Other screens report the result of dismissNotification.
        if (this instanceof CheckoutSummaryFragment) {
            handled = true;
        }
        else {
            handled = FFSnackBar.getInstance().dismissNotification();
        }
        return handled;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The instance is not retained across recreation, which is why previousUUID is written to
        // the bundle in onSaveInstanceState.
        this.setRetainInstance(false);
    }
    
    @Override
    public Animation onCreateAnimation(final int transit, final boolean enter, final int nextAnim) {
        Animation loadAnimation;
        // Only enter animations with a positive resource id get the listener. Exits and a nextAnim
        // of 0 go to super, so onEnterAnimFinished is not called for them.
        if (enter && nextAnim > 0) {
            loadAnimation = AnimationUtils.loadAnimation(this.getContext(), nextAnim);
            loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public final void onAnimationEnd(final Animation animation) {
                    BaseCheckoutFragment.this.mInAnimation = false;
                    // Posting defers the hook until after this animation callback has returned.
                    new Handler().post(BaseCheckoutFragment.this::onEnterAnimFinished);
                }
                
                @Override
                public final void onAnimationRepeat(final Animation animation) {
                }
                
                @Override
                public final void onAnimationStart(final Animation animation) {
                }
            });
        }
        else {
            loadAnimation = super.onCreateAnimation(transit, enter, nextAnim);
        }
        return loadAnimation;
    }
    
    @Override
    @Nullable
    public final View onCreateView(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view. The
        // parent layout's root must be a ViewGroup for the cast on the next line.
        final View parentView = layoutInflater.inflate(R.layout.checkout_ff_parent_fragment, viewGroup, false);
        ((ViewGroup)parentView).addView(layoutInflater.inflate(this.getResourceLayout(), viewGroup, false));
        return parentView;
    }
    
    @Override
    public void onDestroyView() {
        if (this.mCheckoutToolbar != null) {
            // Clears the listener that was built with this fragment, so the toolbar stops
            // referring to it once the view is gone.
            this.mCheckoutToolbar.setNavigationOnClickListener(null);
        }
        super.onDestroyView();
    }
    
    public void onEnterAnimFinished() {
    }
    
    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        if (this.mDataSource != null) {
            this.mDataSource.onHidden(hidden);
        }
    }
    
    public void onNavigationClick() {
        this.dismissNotification();
        if (this.getActivityCallback() != null) {
            // The pop runs only when an activity callback exists; the notification is dismissed in
            // either case.
            this.executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This key must match the one read back in onViewCreated.
        bundle.putString("previousUniqueViewId", this.previousUUID);
    }
    
    public void onTapOutsideEditText() {
        this.showKeyBoard(false);
    }
    
    @Override
    public void onTransitionCancel(final Transition transition) {
    }
    
    @Override
    public void onTransitionEnd(final Transition transition) {
    }
    
    @Override
    public void onTransitionStart(final Transition transition) {
    }
    
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Touch listeners are attached before setupErrorView adds the error view, so the error
        // view itself gets none.
        this.attachTouchListeners(view);
        this.setupErrorView();
        // Two toolbar ids are tried in turn; the first one found wins.
        this.mCheckoutToolbar = view.findViewById(R.id.checkout_toolbar);
        if (this.mCheckoutToolbar == null) {
            this.mCheckoutToolbar = view.findViewById(R.id.checkoutToolbar);
        }
        if (this.mCheckoutToolbar != null) {
            this.mCheckoutToolbar.setNavigationOnClickListener(new CheckoutClickListener(this, CheckoutClickListener.NAVIGATION));
        }
        if (bundle != null) {
            // Replaces the constructor's random id. If the key is absent, Bundle.getString returns
            // null and previousUUID becomes null.
            this.previousUUID = bundle.getString("previousUniqueViewId");
        }
        if (this.mDataSource != null) {
            this.mDataSource.setPreviousUUID(this.previousUUID);
        }
    }
    
    @Override
    public void removeError() {
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
    }
    
    public void setNavigateAway(final String screenName) {
        if (this.mDataSource != null) {
            this.mDataSource.onNavigateAway(screenName);
        }
    }
    
    public void setPreviousUUID(final String previousUUID) {
        this.previousUUID = previousUUID;
        if (this.mDataSource != null) {
            this.mDataSource.setPreviousUUID(previousUUID);
        }
    }
    
    public void setupErrorView() {
        (this.errorView = new FullScreenErrorView(this.getContext())).setRetryButtonText(this.getString(R.string.ffcheckout_try_again_text));
        this.errorView.setErrorMessageText(this.getString(R.string.ffcheckout_generic_please_try_again_error));
        this.errorView.setErrorClickListener(new CheckoutClickListener(this, CheckoutClickListener.RETRY));
        // Kept hidden until showError makes it visible.
        this.errorView.setVisibility(View.GONE);
        ((ViewGroup)this.getView()).addView(this.errorView);
    }
    
    public void showDialog(final String title, final String message, final String positiveText, final String negativeText, final ConvenienceAlertDialogListener convenienceAlertDialogListener) {
        // Shown on the parent fragment manager under the tag "FFbAlertDialog".
        FFbAlertDialog.newInstance(title, message, positiveText, negativeText, convenienceAlertDialogListener).show(this.getParentFragmentManager(), "FFbAlertDialog");
    }
    
    @Override
    public void showError(final String text) {
        // If this is not the last visible fragment, or there is no activity callback, the error is
        // dropped without notice.
        if (this.mActivityCallback != null && this.mActivityCallback.isLastVisibleFragment(this)) {
            this.showKeyBoard(false);
            // Before the view and error view exist, this does nothing beyond hiding the keyboard.
            if (this.getView() instanceof ViewGroup && this.errorView != null) {
                // Null or empty text falls back to the generic message, so showError("") shows the
                // generic text.
                if (text == null || text.isEmpty()) {
                    this.errorView.setErrorMessageText(this.getResources().getString(R.string.ffcheckout_generic_please_try_again_error));
                }
                else {
                    this.errorView.setErrorMessageText(text);
                }
                this.errorView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void showError(@StringRes final int errorText) {
        // The resource is resolved to a string first, so a resource that resolves to an empty
        // string also gets the generic message.
        this.showError(this.getResources().getString(errorText));
    }
    
    @Override
    public void showSnackBar(final String message, final int duration, final View view) {
        // Uses the same last-visible check as showError, and hides the keyboard before asking the
        // activity to show the snack bar.
        if (this.mActivityCallback != null && this.mActivityCallback.isLastVisibleFragment(this)) {
            this.showKeyBoard(false);
            this.mActivityCallback.showSnackBar(message, duration, view);
        }
    }
    
    @Override
    public void showSnackBar(final int message, final int duration, final View view) {
        this.showSnackBar(this.getString(message), duration, view);
    }
}
