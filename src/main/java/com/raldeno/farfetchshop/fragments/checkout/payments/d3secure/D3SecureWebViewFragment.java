/*
 * Hosts a payment confirmation web page and, once the flow redirects, reads the MD and PaRes
 * hidden inputs back out of the page through a JavaScript bridge registered as D3SJS.
 * onPaymentRedirect parses the redirect URL's query parameters into formData, then injects script
 * that hands the page's inner HTML to the bridge. shouldOverrideUrl injects the same script
 * instead when the success URL arrives before any processing. The dataProcessed and scriptInjected
 * flags let the script run at most once. extractResultFromHtml then merges both values into
 * formData, pops this fragment and posts a WebPaymentFinishedEvent on the UI thread.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.d3secure;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ConfirmWebViewFragment;
import com.raldeno.farfetchshop.utils.events.WebPaymentFinishedEvent;
import com.raldeno.paymentsapi.models.payments.Payment;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class D3SecureWebViewFragment extends ConfirmWebViewFragment<FFParentDataSource> {

    private static final String D3S_JAVASCRIPT_INTERFACE = "D3SJS";
    private static final String D3S_SUCCESS_URL = "https://www.shop.example/mobile/redirect";

    /**
     * Captures the whole input tag whose name attribute is MD, which must be preceded by a space;
     * DOTALL lets the lazy prefix run across line breaks in the page HTML.
     */
    private static final Pattern mdInputPattern = Pattern.compile(
            ".*?(<input[^<>]* name=\\\"MD\\\"[^<>]*>).*?", Pattern.DOTALL);
    private static final Pattern paResInputPattern = Pattern.compile(
            ".*?(<input[^<>]* name=\\\"PaRes\\\"[^<>]*>).*?", Pattern.DOTALL);
    /**
     * Applied to a captured tag, for example <input type="hidden" name="MD" value="abc">, group 1
     * yields abc; the lazy group stops at the first closing quote.
     */
    private static final Pattern valuePattern = Pattern.compile(
            ".*? value=\\\"(.*?)\\\"", Pattern.DOTALL);


    /**
     * Query parameters of the first redirect URL; stays null when the success-URL branch of
     * shouldOverrideUrl runs first, because that sets dataProcessed and onPaymentRedirect then
     * skips parsing.
     */
    private Map<Object, Object> formData;
    private boolean dataProcessed = false;
    private boolean scriptInjected = false;

    public static D3SecureWebViewFragment newInstance(Payment payment) {
        D3SecureWebViewFragment fragment = new D3SecureWebViewFragment();
        Bundle extras = createArguments(payment);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (webView != null) {
            // Registered after super.onViewCreated and only when webView is non-null; the injected
            // scripts call window.D3SJS, so without this processHTML never runs.
            webView.addJavascriptInterface(new D3SJSInterface(), D3S_JAVASCRIPT_INTERFACE);
        }
    }

    @Override
    protected void onPaymentRedirect(WebView webView, String url) {
        if (!scriptInjected) {
            if (!dataProcessed) {
                // Parsed before the script is injected because the bridge callback reads formData
                // when the page HTML comes back.
                formData = parseQueryParams(url);
                dataProcessed = true;
                webView.loadUrl(String.format("javascript:window.%s.processHTML(document.getElementsByTagName('html')[0].innerHTML);",
                        D3S_JAVASCRIPT_INTERFACE));
                scriptInjected = true;
            }
        }
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String redirectLocation) {
        boolean overridePlaceOrder = true;

        // Three cases: the success URL before any processing injects the script and returns true;
        // any other URL before processing defers to the base class; once processed, every URL
        // returns true without reaching the base class.
        if (!dataProcessed && redirectLocation.startsWith(D3S_SUCCESS_URL)) {
            dataProcessed = true;
            view.loadUrl(String.format("javascript:window.%s.processHTML(document.getElementsByTagName('html')[0].innerHTML);",
                    D3S_JAVASCRIPT_INTERFACE));
        } else if (!dataProcessed) {
            overridePlaceOrder = super.shouldOverrideUrl(view, redirectLocation);
        }

        return overridePlaceOrder;
    }

    @Override
    public void onDestroyView() {
        // Unregisters the bridge before the base teardown runs, pairing with the registration in
        // onViewCreated.
        if (webView != null)
            webView.removeJavascriptInterface(D3S_JAVASCRIPT_INTERFACE);
        super.onDestroyView();
    }

    /**
     * Object exposed to page script; processHTML is its only annotated method, so it is the only
     * one script can call.
     */
    class D3SJSInterface {

        @JavascriptInterface
        @SuppressWarnings("unused")
        public void processHTML(final String html) {
            // JavascriptInterface methods are invoked on a WebView background thread, which is why
            // the result handling switches back through runOnUiThread.
            extractResultFromHtml(html);
        }
    }

    // Reads the MD and PaRes form values from the page HTML and reports the finished payment
    private void extractResultFromHtml(String html) {

        String mdValue = "";
        String paResValue = "";

        // A field with no matching tag stays the empty string, and that empty string is still put
        // into formData later, since neither value can be null here.
        Matcher mdInputMatcher = mdInputPattern.matcher(html);
        Matcher paResInputMatcher = paResInputPattern.matcher(html);

        if (mdInputMatcher.find()) {
            mdValue = mdInputMatcher.group(1);
        }

        if (paResInputMatcher.find()) {
            paResValue = paResInputMatcher.group(1);
        }

        // Narrows the captured tag to its value attribute; if the tag has no value attribute, the
        // whole tag text is kept as the value.
        if (!TextUtils.isEmpty(mdValue)) {
            Matcher valueMatcher = valuePattern.matcher(mdValue);
            if (valueMatcher.find()) {
                mdValue = valueMatcher.group(1);
            }
        }

        if (!TextUtils.isEmpty(paResValue)) {
            Matcher valueMatcher = valuePattern.matcher(paResValue);
            if (valueMatcher.find()) {
                paResValue = valueMatcher.group(1);
            }
        }

        if (getNavigator() != null) {

            // Held in a final local so the Runnable can use it; when formData is null the event
            // carries null and neither value is recorded.
            final Map<Object, Object> updatedFormData = formData;

            if (updatedFormData != null) {
                if (mdValue != null) {
                    updatedFormData.put("MD", mdValue);
                }
                if (paResValue != null) {
                    updatedFormData.put("PaRes", paResValue);
                }
            }

            // Pops this screen first, then posts the event with the base class's payment and the
            // merged form data.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getNavigator().popFragment();
                    EventBus.getDefault().post(new WebPaymentFinishedEvent(payment, updatedFormData));
                }
            });
        }
    }
}
