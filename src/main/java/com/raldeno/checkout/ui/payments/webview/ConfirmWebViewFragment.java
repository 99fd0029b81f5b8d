/*
 * Shows an external payment confirmation page in a WebView and turns navigation to known return
 * and cancel URLs into checkout outcomes. Setup runs from onViewCreated, which switches the
 * resources locale to the presenter's language, configures the WebView and optionally loads the
 * redirect URL from the arguments. It then installs a client whose page callbacks feed
 * handleNavigationUrl and the optional navigation toolbar. A matched return URL pops the fragment
 * and posts a finished event; a matched cancel URL tracks an error and pops it. Back presses and
 * toolbar navigation go through navigateBack, and onDestroyView restores the app-wide locale.
 */
package com.raldeno.checkout.ui.payments.webview;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.raldeno.branding.ds.dialogs.DSAlertDialog;
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration;
import com.raldeno.branding.ds.dialogs.DialogButtonStyle;
import com.raldeno.checkout.R;
import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.ui.base.BaseCheckoutFragment;
import com.raldeno.checkout.ui.events.ExternalPaymentFinishedEvent;
import com.raldeno.checkout.utils.Constants;
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener;
import com.raldeno.core.utils.fragments.FragOperation;
import com.google.android.material.appbar.AppBarLayout;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Subclasses fix the presenter type and may override allowWebNavigation, hasParametersForPayments
 * and the load hooks, while handleNavigationUrl is final so the URL matching cannot change.
 * mDataSource is cast to ConfirmWebViewPresenter at each use.
 */
public abstract class ConfirmWebViewFragment<T extends ConfirmWebViewPresenter> extends BaseCheckoutFragment<T> {
    public static final String TAG = "PAYMENT_CONFIRM_WEB_VIEW";

    /**
     * Read in initWebView with a default of true, so the page loads on start unless a caller
     * explicitly stores false.
     */
    public static final String LOAD_URL_ON_START = "LOAD_URL_ON_START";
    /**
     * Stored with putSerializable and read back with getSerializable, then cast to String in
     * loadUrl.
     */
    public static final String REDIRECT_URL = "REDIRECT_URL";
    protected WebView mPaymentWebView;
    public Toolbar webNavigationToolbar;
    public MenuItem forwardNavItem;
    public MenuItem backNavItem;
    public MenuItem reloadNavItem;
    protected FragmentActivity mActivity;
    protected AppBarLayout mAppBarLayout;
    protected DSAlertDialog alertDialog = null;

    /**
     * For example, buildBundle(url, false) gives a fragment that configures the WebView but waits
     * for a later loadUrl call.
     */
    public static Bundle buildBundle(String redirectUrl, boolean loadUrlOnStart) {
        Bundle paymentWebViewBundle = new Bundle();

        paymentWebViewBundle.putSerializable(REDIRECT_URL, redirectUrl);
        paymentWebViewBundle.putBoolean(LOAD_URL_ON_START, loadUrlOnStart);

        return paymentWebViewBundle;
    }

    public static Bundle buildBundle(String redirectUrl) {
        return buildBundle(redirectUrl, true);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_payment_web_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView(view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(View view) {
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(((ConfirmWebViewPresenter) mDataSource).getLocaleLanguage());
        getResources().updateConfiguration(configuration, null);

        if (getActivity() != null) {
            // Resize mode shrinks the window for the soft keyboard, so form fields in the page
            // stay reachable.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        mAppBarLayout = view.findViewById(R.id.app_bar_layout);

        // Shown before any load; the client hides it once a page finishes outside the payment API
        // hosts.
        ProgressBar progressBar = view.findViewById(R.id.checkout_progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // The toolbar and its items are looked up only when navigation is enabled; otherwise the
        // item fields stay null and onLoadFinished skips them.
        if (allowWebNavigation()) {
            webNavigationToolbar = view.findViewById(R.id.web_navigation_toolbar);

            if (webNavigationToolbar != null) {
                webNavigationToolbar.inflateMenu(R.menu.checkout_payments_web_menu);
                webNavigationToolbar.setVisibility(View.VISIBLE);
                webNavigationToolbar.setOnMenuItemClickListener(new ToolbarMenuClickListener(this));
                forwardNavItem = webNavigationToolbar.getMenu().findItem(R.id.forward_nav);
                backNavItem = webNavigationToolbar.getMenu().findItem(R.id.back_nav);
                reloadNavItem = webNavigationToolbar.getMenu().findItem(R.id.reload_nav);
            }

        }

        mPaymentWebView = view.findViewById(R.id.payment_web_view);

        if (mPaymentWebView != null) {
            WebSettings webSettings = mPaymentWebView.getSettings();
            // With no cache, a cleared cache and cleared history, each opening fetches fresh
            // content and canGoBack starts false.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setDomStorageEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setJavaScriptEnabled(true);

            mPaymentWebView.clearCache(true);
            mPaymentWebView.clearHistory();

            // Expects arguments to be set, normally through buildBundle.
            if (getArguments().getBoolean(LOAD_URL_ON_START, true)) {
                loadUrl();
            }

            setWebViewClient(progressBar);
        }
    }

    /**
     * Defaults to off; a subclass returns true to show back, forward and reload controls.
     */
    public boolean allowWebNavigation() {
        return false;
    }

    public void loadUrl() {
        mPaymentWebView.loadUrl((String) getArguments().getSerializable(REDIRECT_URL));
    }

    public void setWebViewClient(ProgressBar progressBar) {
        // Page start and finish are forwarded to overridable hooks, so subclasses can change the
        // handling without replacing the client.
        mPaymentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                onLoadStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                onLoadFinished(view, url);
                // The bar is hidden on the first finished page whose host is neither payment API
                // host. Pages finishing on those hosts leave it visible, and this client never
                // shows it again once hidden.
                String host = Uri.parse(url).getHost();

                // Keep the progress bar visible while still on the payments API host
                if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && !"paymentsapi.shop.example".equals(host) && !"paymentsapi.shop-cn.example".equals(host)) {
                    progressBar.setVisibility(View.GONE);
                }
            }

        });
    }

    /**
     * Item states follow the WebView history after each finished page. For example, after moving
     * from the first page to a second, back becomes enabled and forward stays disabled.
     */
    public void onLoadFinished(WebView view, String url) {
        if (webNavigationToolbar != null) {
            if (backNavItem != null) backNavItem.setEnabled(mPaymentWebView.canGoBack());
            if (forwardNavItem != null) forwardNavItem.setEnabled(mPaymentWebView.canGoForward());
            if (reloadNavItem != null) reloadNavItem.setEnabled(true);
        }
    }

    /**
     * Each page start is checked against the return and cancel URLs; the boolean result is ignored
     * here.
     */
    public void onLoadStarted(WebView view, String url, Bitmap favicon) {
        handleNavigationUrl(url);
    }

    /**
     * Returns true only when a cancel URL, or a return-prefix URL with payment parameters, was
     * handled.
     */
    public boolean onOverrideUrlLoading(WebView view, String url) {
        return handleNavigationUrl(url);
    }

    @Override
    public boolean onBackPress() {
        // Always consumes the back press, so navigateBack decides whether and how the user leaves.
        navigateBack();
        return true;
    }

    @Override
    public void onNavigationClick() {
        navigateBack();
    }

    public void navigateBack() {
        // A value of "true" shows a leave/stay dialog, "false" leaves without asking, and null or
        // any other value falls back to showConfirmationDialog.
        String flowResilience = ((ConfirmWebViewPresenter) mDataSource).getExternalPaymentFlowResilienceState();
        if (flowResilience != null) {
            switch (flowResilience) {
                case "true":
                    // Leave is the positive button here, so only it cancels and pops; stay and
                    // cancel just dismiss the dialog.
                    alertDialog = DSAlertDialog.Companion.newInstance(
                            new DSDialogConfiguration(getString(R.string.ffcheckout_confirmation_go_back_dialog_title),
                                    getString(R.string.ffcheckout_confirmation_go_back_dialog_message),
                                    getString(R.string.ffcheckout_leave),
                                    DialogButtonStyle.DS_GHOST_DARK,
                                    getString(R.string.ffcheckout_stay),
                                    DialogButtonStyle.DS_GHOST_DARK,
                                    -1,
                                    true, false),
                            new ConvenienceAlertDialogListener() {
                                @Override
                                public void onPositiveButtonClicked() {
                                    dismissNotification();
                                    popBackStackAndSetFragmentResult();
                                }
                                @Override
                                public void onNegativeButtonClick() {
                                    dismissNotification();
                                }
                                @Override
                                public void onCancel() {
                                    dismissNotification();
                                }
                            });
                    alertDialog.show(getParentFragmentManager(), "DsAlertDialog");
                    break;
                case "false":
                    popBackStackAndSetFragmentResult();
                    break;
                default:
                    showConfirmationDialog();
                    break;
            }
        } else {
            showConfirmationDialog();
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the locale switch from initWebView using the app language. If LocalizationData
        // has no locale, the presenter's locale stays in effect.
        Configuration configuration = getContext().getResources().getConfiguration();

        Locale defaultLocale = LocalizationData.getInstance().getLanguageLocale();
        if (defaultLocale != null) {
            Locale.setDefault(LocalizationData.getInstance().getLanguageLocale());
            configuration.setLocale(defaultLocale);
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
        super.onDestroyView();
    }

    public void showConfirmationDialog() {
        // Stay is the positive button here and leave the negative one, the reverse of the dialog
        // in navigateBack. Leave tracks the cancellation and finishes the whole activity rather
        // than popping fragments.
        showDialog(getString(R.string.ffcheckout_confirmation_dialog_title),
                getString(R.string.ffcheckout_confirmation_dialog_message),
                getString(R.string.ffcheckout_stay),
                getString(R.string.ffcheckout_leave),
                new ConvenienceAlertDialogListener() {
                    @Override
                    public void onNegativeButtonClick() {
                        dismissNotification();
                        if (mDataSource != null) {
                            ((ConfirmWebViewPresenter) mDataSource).trackRedirectToBag("leave");
                        }
                        if (getActivity()!=null) {
                            ((ConfirmWebViewPresenter) mDataSource).trackPaymentCancellation();
                            getActivity().finish();
                        }

                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        if (mDataSource!=null) {
                            ((ConfirmWebViewPresenter) mDataSource).trackRedirectToBag("stay");
                        }
                    }
                });
    }

    /**
     * Does nothing without an activity callback; otherwise it pops this fragment before posting
     * the finished event with 0.
     */
    public void onPaymentConfirmed(final String confirmedUrl) {
        if (getActivityCallback() != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
            EventBus.getDefault().post(new ExternalPaymentFinishedEvent(0));
        }
    }

    /**
     * The error is tracked before the pop, and dismissNotification runs even when there is no
     * activity callback.
     */
    public void onPaymentCanceled() {
        if (mDataSource != null) {
            ((ConfirmWebViewPresenter) mDataSource).trackExternalPaymentError();
        }
        dismissNotification();
        if (getActivityCallback() != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        }
    }

    /**
     * With the default true, a return URL confirms at once; returning false lets the WebView keep
     * loading return-prefix URLs untouched.
     */
    public boolean hasParametersForPayments() {
        return true;
    }

    /**
     * Checks run in a fixed order: cancel prefixes first, then return prefixes, then the main-site
     * origins by path segment. A main-site URL with a "redirect" segment confirms but still
     * returns false. With no activity callback, nothing matches and the result is false.
     */
    public final boolean handleNavigationUrl(String url) {
        if (getActivityCallback() != null) {
            if (url.startsWith(Constants.PAYMENT_CANCEL_URL) ||
                    url.startsWith(Constants.PAYMENT_CHINA_CANCEL_URL)) {
                onPaymentCanceled();
                return true;
            }

            if (url.startsWith(Constants.PAYMENT_REDIRECT_URL) ||
                    url.startsWith(Constants.PAYMENT_CHINA_RETURN_URL)) {

                if (hasParametersForPayments()) {
                    onPaymentConfirmed(url);
                    return true;
                } else {
                    return false;
                }
            }

            // Only the origin is prefix-matched here; the outcome depends on a whole path segment.
            if (url.startsWith("https://www.shop.example") || url.startsWith("https://www.shop-cn.example")) {
                if (checkUrlSegments(url, "redirect")) {
                    if (hasParametersForPayments()) {
                        onPaymentConfirmed(url);
                    }
                } else if (checkUrlSegments(url, "cancel")) {
                    onPaymentCanceled();
                }
            }
        }
        return false;
    }

    /**
     * Compares whole decoded path segments and ignores the query. For example, a path /a/cancel/b
     * matches "cancel" but /cancelled does not.
     */
    public boolean checkUrlSegments(String url, String segment) {
        Uri uri = Uri.parse(url);
        List<String> segments = uri.getPathSegments();
        return segments.contains(segment);
    }

    /**
     * Tracks the cancellation, then sends an empty result under "/cancel-charges" to the parent
     * manager's listeners. A null name with the inclusive flag pops every entry on the parent back
     * stack.
     */
    public void popBackStackAndSetFragmentResult() {
        ((ConfirmWebViewPresenter) mDataSource).trackPaymentCancellation();
        getParentFragmentManager().setFragmentResult("/cancel-charges", new Bundle());
        getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
