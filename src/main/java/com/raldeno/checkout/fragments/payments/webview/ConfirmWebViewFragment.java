/*
 * Completes an external payment inside a WebView. It POSTs the payment's form-encoded values to
 * the payment's confirmation URL, then checks each page start and each overridable navigation
 * against the cancel and redirect prefixes. A match pops the last fragment. On confirmation it
 * also posts an ExternalPaymentFinishedEvent carrying the URL's query parameters on the default
 * EventBus. The Payment must come from buildBundle's arguments, because onViewCreated reads it
 * back and does nothing when it is missing. Subclasses can enable a back, forward and reload
 * toolbar by overriding allowWebNavigation, and back presses move through web history only when
 * that toolbar exists.
 */
package com.raldeno.checkout.fragments.payments.webview;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.events.ExternalPaymentFinishedEvent;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.checkout.utils.Constants;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.paymentsapi.models.payments.Payment;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public abstract class ConfirmWebViewFragment<T extends BaseCheckoutDataSource> extends BaseCheckoutFragment<T> {

	public static final String TAG = "PAYMENT_CONFIRM_WEB_VIEW";

	/**
	 * The toolbar and its three items stay null unless allowWebNavigation returns true and the
	 * layout contains the toolbar. Every use of them checks for null.
	 */
	private Toolbar navigationToolbar;
	private MenuItem backNavItem;
	private MenuItem forwardNavItem;
	private MenuItem reloadNavItem;

	protected AppBarLayout mAppBarLayout;
	protected WebView mPaymentWebView;
	protected Payment mPayment;

	// Set once the web view requests a URL other than the confirmation URL; then loading a resource hides the
	// progress bar
	private boolean navigatedAway = false;

	/**
	 * Writes the payment under the "PAYMENT" key, which is the only key getPaymentArgument reads.
	 */
	protected static Bundle buildBundle(Payment payment) {
		Bundle args = new Bundle();
		args.putSerializable("PAYMENT", payment);

		return args;
	}

	@Override
	public int getResourceLayout() {
		return R.layout.checkout_payment_web_view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mPayment = getPaymentArgument();
		// Without a payment the method returns before any view is looked up, so mPaymentWebView
		// stays null and no page is loaded.
		if (mPayment == null) {
			return;
		}

		mAppBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);

		final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.ff_progress_bar);
		if (progressBar != null) {
			// The bar stays visible from the start until onLoadResource sees navigatedAway set.
			progressBar.setVisibility(View.VISIBLE);
		}

		if (allowWebNavigation()) {
			navigationToolbar = (Toolbar) view.findViewById(R.id.web_navigation_toolbar);

			if (navigationToolbar != null) {
				navigationToolbar.inflateMenu(R.menu.checkout_payments_web_menu);
				navigationToolbar.setVisibility(View.VISIBLE);
				// handleMenuItem always returns false, so the click is reported as not consumed
				// even after it has been acted on.
				navigationToolbar.setOnMenuItemClickListener(item -> handleMenuItem(item));
				forwardNavItem = navigationToolbar.getMenu().findItem(R.id.forward_nav);
				backNavItem = navigationToolbar.getMenu().findItem(R.id.back_nav);
				reloadNavItem = navigationToolbar.getMenu().findItem(R.id.reload_nav);
			}
		}

		mPaymentWebView = (WebView) view.findViewById(R.id.payment_web_view);
		if (mPaymentWebView != null) {
			WebSettings webSettings = mPaymentWebView.getSettings();
			// JavaScript and DOM storage are turned on, caching is disabled, and any existing
			// cache and history are cleared, so each confirmation load starts fresh with nothing
			// to go back to.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setAppCacheEnabled(false);
			webSettings.setDomStorageEnabled(true);
			mPaymentWebView.clearCache(true);
			mPaymentWebView.clearHistory();
			mPaymentWebView.setWebViewClient(new WebViewClient() {
				@Override
				@TargetApi(21)
				public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
					if (request != null && request.getUrl() != null) {
						return onOverrideUrlLoading(view, request.getUrl().toString());
					} else {
						return false;
					}
				}

				@SuppressWarnings("deprecation")
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					return onOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Redirect handling also runs here, for loads that reach page start without
					// passing the override callback. The boolean result is ignored, so such a page
					// keeps loading.
					ConfirmWebViewFragment.this.onLoadStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					ConfirmWebViewFragment.this.onLoadFinished(view, url);
				}

				@Override
				public void onLoadResource(WebView view, String url) {
					super.onLoadResource(view, url);

					if (navigatedAway) {
						if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
							progressBar.setVisibility(View.GONE);
						}
					}
				}

				@Override
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
					if (url != null &&
							url.compareToIgnoreCase(mPayment.getConfirmationRedirectUrl()) != 0 &&
							navigatedAway == false) {
						navigatedAway = true;
					}

					// Returning the superclass result lets the web view fetch the resource itself.
					return super.shouldInterceptRequest(view, url);
				}
			});

			String postBody = buildPostBody();
			// getBytes("UTF-8") declares a checked exception, so that failure and any postUrl
			// failure are logged rather than thrown.
			try {
				mPaymentWebView.postUrl(mPayment.getConfirmationRedirectUrl(), postBody.getBytes("UTF-8"));
			} catch (Exception e) {
				Timber.e(e, "postUrl");
			}
		}
	}

	/**
	 * Back and forward act only when the web view has history in that direction. Reload always
	 * acts. An item with any other id does nothing.
	 */
	private boolean handleMenuItem(MenuItem item) {
		if (item != null && mPaymentWebView != null) {
			int itemId = item.getItemId();
			if (itemId == R.id.back_nav) {
				if (mPaymentWebView.canGoBack()) {
					mPaymentWebView.goBack();
				}
			} else if (itemId == R.id.forward_nav) {
				if (mPaymentWebView.canGoForward()) {
					mPaymentWebView.goForward();
				}
			} else if (itemId == R.id.reload_nav) {
				mPaymentWebView.reload();
			}
		}

		return false;
	}

	/**
	 * The default keeps the navigation toolbar hidden. Because goBackIfPossible requires that
	 * toolbar, the default also makes back presses leave the web view.
	 */
	protected boolean allowWebNavigation() {
		return false;
	}

	@Override
	public boolean onBackPress() {
		dismissNotification();
		return goBackIfPossible();
	}

	@Override
	protected void onNavigationClick() {
		dismissNotification();
		// The inherited navigation runs only when no earlier web page exists to go back to.
		if (!goBackIfPossible()) {
			super.onNavigationClick();
		}
	}

	/**
	 * With no activity callback nothing happens. Otherwise the fragment is popped before the event
	 * is posted, with code 0, the payment and the parsed query map.
	 */
	protected void onPaymentConfirmed(String url) {
		if (getActivityCallback() != null) {
			executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
			EventBus.getDefault().post(new ExternalPaymentFinishedEvent(0, mPayment,
					getUrlQueryParams(url)));
		}
	}

	/**
	 * Cancellation pops the fragment but posts no event.
	 */
	protected void onPaymentCanceled() {
		dismissNotification();

		if (getActivityCallback() != null) {
			executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
		}
	}

	/**
	 * Example: "pay?x=1&y=a%20b" gives {x="1", y="a b"}. A part with no "=" or with two, such as
	 * "a=b=c", is skipped, and a repeated key keeps its last value. Without "?", indexOf returns
	 * -1, so parsing starts at index 0 and covers the whole URL. A null URL returns null.
	 */
	protected Map<Object, Object> getUrlQueryParams(String url) {
		if (url != null) {
			String urlParts[] = url.substring(url.indexOf("?") + 1).split("&");
			Map<Object, Object> params = new HashMap<>();
			for (String part : urlParts) {
				try {
					String param[] = part.split("=");
					if (param.length == 2) {
						params.put(
								URLDecoder.decode(param[0], "UTF-8"),
								URLDecoder.decode(param[1], "UTF-8"));
					}
				} catch (Exception e) {
					Timber.e(e, "shouldOverrideUrlLoading");
				}
			}

			return params;
		}

		return null;
	}

	/**
	 * Returning true stops the web view from loading the URL, which happens only when
	 * handleRedirectUrl has acted on it.
	 */
	protected boolean onOverrideUrlLoading(WebView view, String url) {
		return handleRedirectUrl(url);
	}

	/**
	 * Called when an page load starts
	 */
	protected void onLoadStarted(WebView view, String url, Bitmap favicon) {
		handleRedirectUrl(url);
	}

	/**
	 * Runs after every page finishes, so the back and forward states follow the current history.
	 * Reload is simply enabled.
	 */
	public void onLoadFinished(WebView view, String url) {
		if (navigationToolbar != null) {
			if (backNavItem != null) {
				backNavItem.setEnabled(mPaymentWebView.canGoBack());
			}
			if (forwardNavItem != null) {
				forwardNavItem.setEnabled(mPaymentWebView.canGoForward());
			}
			if (reloadNavItem != null) {
				reloadNavItem.setEnabled(true);
			}
		}
	}

	/**
	 * A segment must match exactly. For example, "/pay/redirect/x" matches "redirect", but
	 * "/redirects" does not.
	 */
	public boolean checkUrlSegments(String url, String segment) {
		List<String> pathSegments = Uri.parse(url).getPathSegments();
		return pathSegments.contains(segment);
	}

	private boolean goBackIfPossible() {
		if (navigationToolbar != null &&
				mPaymentWebView != null &&
				mPaymentWebView.canGoBack()) {
			mPaymentWebView.goBack();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Entries are joined in the map's iteration order, with "&" only between entries. For example,
	 * {a=1, b="x y"} becomes "a=1&b=x+y", because URLEncoder writes a space as "+". A null map
	 * yields an empty body.
	 */
	private String buildPostBody() {
		StringBuilder bodyBuilder = new StringBuilder();
		if (mPayment.getConfirmationRedirectUrlPostValues() != null) {
			Iterator<Map.Entry<Object, Object>> it = mPayment.getConfirmationRedirectUrlPostValues().entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Object, Object> entry = it.next();
				try {
					bodyBuilder.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8"));
					bodyBuilder.append('=');
					bodyBuilder.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));

					if (it.hasNext()) {
						bodyBuilder.append('&');
					}
				} catch (UnsupportedEncodingException e) {
					Timber.e(e, "createPostBody");
				}
			}
		}

		return bodyBuilder.toString();
	}

	private Payment getPaymentArgument() {
		return (Payment) getArguments().getSerializable("PAYMENT");
	}

	/**
	 * Returns true when the URL ended the flow as cancelled or confirmed. Without an activity
	 * callback it always returns false and loading continues.
	 */
	private boolean handleRedirectUrl(String newPage) {
		if (getActivityCallback() != null) {
			// The cancel prefix is tested before the redirect prefix. For the third host, the path
			// decides the outcome and loading continues only when no segment matches.
			if (newPage.startsWith(Constants.PAYMENT_CANCEL_URL)) {
				onPaymentCanceled();
				return true;
			} else if (newPage.startsWith(Constants.PAYMENT_REDIRECT_URL)) {
				onPaymentConfirmed(newPage);
				return true;
			} else if (newPage.startsWith("https://www.shop.example")) {
				if (checkUrlSegments(newPage, "redirect")) {
					onPaymentConfirmed(newPage);
					return true;
				} else if (checkUrlSegments(newPage, "cancel")) {
					onPaymentCanceled();
					return true;
				}
			}
		}

		return false;
	}
}
