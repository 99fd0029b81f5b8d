/*
 * Base for checkout screens: onCreateView wraps the subclass layout from getResourceLayout in a
 * parent layout and appends a hidden full-screen error view, which showError reveals and
 * removeError hides, while its retry button goes to the data source. The toolbar's navigation
 * button runs onNavigationClick, which pops the last fragment. onActivityCreated calls
 * onActivityCheckoutOrderReady only when CheckoutManager already holds a valid order, and an
 * entering animation clears mInAnimation before calling onEnterAnimFinished. Errors and snack bars
 * are shown only when the activity callback reports this fragment as the last visible one.
 */
package com.raldeno.checkout.fragments;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raldeno.branding.FFbToolbar;
import com.raldeno.branding.FullScreenErrorView;
import com.raldeno.checkout.R;
import com.raldeno.checkout.activities.CheckoutActivity;
import com.raldeno.checkout.callbacks.BaseCheckoutCallback;
import com.raldeno.checkout.data.DebugData;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.managers.CheckoutManager;
import com.raldeno.checkout.managers.FFSnackBarManager;
import com.raldeno.checkout.ui.MerchantGroupView;
import com.raldeno.checkout.utils.MerchantGroup;
import com.raldeno.checkout.utils.StringUtils;
import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.fragments.FFFragment;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.sdk.models.checkout.CheckoutItem;

public
abstract class BaseCheckoutFragment<P extends BaseCheckoutDataSource>
        extends FFFragment<P>
        implements BaseCheckoutCallback, FFBaseCallback {

    /** AUXILIAR ATTRIBUTES*/

    private FullScreenErrorView errorView;

    /** GENERIC ATTRIBUTES */

    protected FFbToolbar mCheckoutToolbar;
    /**
     * Starts true and turns false only when an enter animation from onCreateAnimation ends; when
     * no enter animation resource is given it stays true.
     */
    protected boolean mInAnimation = true;

    /** Glide requests bound to this fragment's lifecycle, set in onCreate. */
    protected com.bumptech.glide.RequestManager mGlideRequest;

    /** LIFECYCLE */

    //OVERRIDDEN METHODS

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(false); //Always create a new instance, do not save state
        mGlideRequest = com.bumptech.glide.Glide.with(this);
    }

    /** Maps the emissions of the legacy RxJava 2 data sources as well as RxJava 3 ones. */
    @Override
    public <S> transformers.RxResultDualTransformer<S> applyTransformationAndBind() {
        return new transformers.RxResultDualTransformer<>(2);
    }

    /** Keeps an RxJava 2 subscription of the legacy data sources with the fragment's own. */
    public boolean addDisposable(io.reactivex.disposables.Disposable disposable) {
        // Wraps the legacy subscription in an RxJava 3 Disposable whose action disposes it, so
        // disposing the fragment's own set also ends the RxJava 2 one.
        return addDisposable(io.reactivex.rxjava3.disposables.Disposable.fromAction(disposable::dispose));
    }

    /**
     * Final so every checkout screen gets the same wrapper; subclasses supply only their layout
     * through getResourceLayout. The root of ff_parent_fragment is cast to ViewGroup, so it must
     * be one.
     */
    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.ff_parent_fragment, container, false);
        ViewGroup rootView = (ViewGroup) fragmentView;
        // Inflated with attachToRoot false and added explicitly, so the content is the first child
        // and the error view added below becomes the last.
        rootView.addView(inflater.inflate(getResourceLayout(), container, false));

        errorView = new FullScreenErrorView(getContext());
        errorView.setRetryButtonText(getString(R.string.ffcheckout_error_retry));
        errorView.setErrorMessageText(getString(R.string.ffcheckout_generic_please_try_again_error));
        // Retry only forwards to the data source; the error view stays visible until removeError
        // is called.
        errorView.setErrorClickListener(this::onErrorRetryClick);
        errorView.setVisibility(View.GONE);
        rootView.addView(errorView);
        return fragmentView;
    }

    private void onErrorRetryClick(View v) {
        mDataSource.onRetryClicked();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCheckoutToolbar = view.findViewById(R.id.checkout_toolbar);
        // Layouts without a checkout_toolbar view get no navigation listener, so onNavigationClick
        // is never triggered from a toolbar there.
        if (mCheckoutToolbar != null) {
            // Only in a debug build with debug behaviour on, and never for the feature guard
            // screen itself, does the toolbar become the checkout activity's support action bar.
            if (DebugData.getInstance().isDebugBehaviourEnabled() && DebugData.getInstance().isDebugBuild()) {
                if (!(this instanceof CheckoutFeaturesGuardFragment)) {
                    if (mActivityCallback != null && mActivityCallback instanceof CheckoutActivity) {
                        ((CheckoutActivity)mActivityCallback).setSupportActionBar(mCheckoutToolbar);
                    }
                }
            }

            mCheckoutToolbar.setNavigationOnClickListener(this::onToolbarNavigationClick);
        }
    }

    private void onToolbarNavigationClick(View v) {
        onNavigationClick();
    }

    //LIFECYCLE METHODS

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (CheckoutManager.getInstance().hasValidCheckoutOrder()) { //Only notifies when there's already a valid checkout order
            onActivityCheckoutOrderReady();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only entering transitions with a real animation resource get the listener; exits and
        // nextAnim 0 fall back to super and leave mInAnimation unchanged.
        if (enter && nextAnim > 0) {
            Context context = getContext();

            Animation anim = AnimationUtils.loadAnimation(context, nextAnim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Cleared before the hook runs so onEnterAnimFinished in subclasses already
                    // sees the animation as done.
                    mInAnimation = false;
                    onEnterAnimFinished();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            return anim;
        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    public boolean onBackPress(){
        // Returns whatever dismissing the current snack bar notification reports, so a back press
        // is only claimed here when that call returns true.
        return FFSnackBarManager.getInstance().dismissNotification();
    }

    /** CUSTOM METHODS */

    //OVERRIDABLE METHODS

    /**
     * Main action for when the navigation button for the header is pressed
     */
    protected void onNavigationClick() {
        // Dismisses any notification first, then pops the last fragment only while an activity
        // callback is attached; with none attached only the dismissal happens.
        dismissNotification();

        if (getActivityCallback() != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        }
    }

    //CUSTOM-HELPER METHODS

    protected MerchantGroupView createItemsGroupView(final MerchantGroup<CheckoutItem> merchantGroup, boolean flatShipping) {
        MerchantGroupView view = new MerchantGroupView(getContext());

        // Tagged with the merchant id so a caller can later find this group's view by tag.
        view.setTag(merchantGroup.getMerchantId());

        //Merchant Name text
        String merchantName;
        // Brazil uses the shipping-from text plus a bold partner label and the merchant name
        // resource; other markets format name and country in bold, and China appends a bold
        // tenant-owned note when the merchant is owned by the tenant. The <b> tags are turned into
        // styled text by buildFromHtml.
        if (LocalizationData.getInstance().isBrazil()) {
            String br0 = getString(R.string.ffcheckout_shipping_from);
            String br1 = "<b>" + getString(R.string.ffcheckout_shipping_raldeno_partner_label) + " " + getString(merchantGroup.getMerchantNameResourceId()) + "</b>";
            merchantName = br0 + " " + br1;
        } else {
            merchantName = String.format(getResources().getString(R.string.ffcheckout_order_confirmation_boutiques_shipping_origin_title), "<b>" + merchantGroup.getMerchantName() + "</b>", "<b>" + merchantGroup.getMerchantCountryName() + "</b>");
            if (LocalizationData.getInstance().isChina() && merchantGroup.isOwnedByTenant()) {
                String tenantOwned = "<b>" + getString(R.string.ffcheckout_is_owned_by_tenant) + "</b>";
                merchantName += " " + tenantOwned;
            }
        }
        view.setMerchantName(StringUtils.buildFromHtml(merchantName));

        //Shipping string value
        if (flatShipping) {
            view.setFlatRateShipping(merchantGroup.getFlateRateShipping());
            view.setEstimatedShippingValue(merchantGroup.getEstimatedShippingString());
        }

        view.setCountry(merchantGroup.getMerchantCountryId());

        return view;
    }

    @Override
    public void showError(String errorMessage) {
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) { //Only show error on the upper-most fragment
            // The keyboard is hidden before the error view is shown.
            showKeyBoard(false);

            View view = getView();

            // errorView is null until onCreateView has run; a null or empty message falls back to
            // the generic text, so showError("") shows the generic please-try-again message.
            if (view instanceof ViewGroup && errorView != null) {
                errorView.setErrorMessageText(errorMessage == null || errorMessage.isEmpty() ?
                        getResources().getString(R.string.ffcheckout_generic_please_try_again_error) : errorMessage);
                errorView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(@StringRes int errorMessageResId) {
        showError(getResources().getString(errorMessageResId));
    }

    @Override
    public void showSnackBar(String message, int duration, View view) {
        // Snack bars from a fragment that is not the last visible one are dropped without notice.
        if (mActivityCallback != null && mActivityCallback.isLastVisibleFragment(this)) {
            showKeyBoard(false);
            mActivityCallback.showSnackBar(message, duration, view);
        }
    }

    @Override
    public void showSnackBar(@StringRes int message, int duration, View view) {
        showSnackBar(getString(message), duration, view);
    }

    @Override
    public void removeError() {
        // Does nothing before onCreateView has built the error view.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }


    @Override
    public void finish() {
        // Delegates to the activity callback and does nothing when none is attached.
        if (mActivityCallback != null) {
            mActivityCallback.finishActivity();
        }
    }

    //ABSTRACT METHODS

    public abstract int getResourceLayout();

    @Override
    public boolean hasOwnTracking() {
        return true;
    }

    /**
     * Called by {@link #onActivityCreated(Bundle)}
     */
    protected abstract void onActivityCheckoutOrderReady();

    /**
     * Hook called only from the enter animation listener in onCreateAnimation; the default does
     * nothing.
     */
    protected void onEnterAnimFinished() {
    }

    /**
     * Empty by default; subclasses may override.
     */
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }
}
