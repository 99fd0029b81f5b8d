/*
 * Displays HTML carried inside a url-like argument string. onActivityCreated takes the part after
 * the first "html=", url-decodes it and loads it into the web view with JavaScript enabled.
 * Navigation from the page is routed through InAppWebViewClient back into openUrl, which sends app
 * links to the deep link handler and other urls to an external activity. The page can also call
 * JSInterface.dismiss(), which passes through the tracking aspect before closeScreen pops this
 * fragment. The web view must be found in onViewCreated before onActivityCreated loads into it.
 */
package com.raldeno.farfetchshop.fragments.inapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.core.utils.fragments.FragOperation;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.activities.BaseActivity;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler;
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks.DeepLinkResolver;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shows in-app message HTML, taken from the inAppUrl argument, in a web view. Followed links and
 * the script dismiss call close this screen.
 */
public class InAppMessagingWebViewFragment extends FFParentFragment<BaseDataSource
        > {
    /**
     * TAG
     */
    public static final String TAG = "InAppMessagingWebViewFrag";
    /**
     * Decoded HTML. It stays null when the argument is empty or has no "html=" part, and that null
     * is what gets loaded.
     */
    private String html;

    /**
     * in app messaging view
     */
    private WebView webView;

    /**
     * The interface and client are set before loadDataWithBaseURL because the web view injects
     * interface objects only into pages loaded afterwards. A null base URL loads the content as
     * about:blank.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadHtml(String html) {

        // enable Javascript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // set a javascript interface
        webView.addJavascriptInterface(new JavaScriptInterface(), "JSInterface");

        // set a custom web view client
        webView.setWebViewClient(new InAppWebViewClient(this));

        // load the html content
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * App links go to the deep link handler; any other url is opened in an
     * external activity and this screen is closed.
     *
     * @param url url
     */
    final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        // This branch does not call closeScreen itself.
        if(DeepLinkResolver.Companion.isAppLink(uri)) {
            // The cast requires the host activity to be a BaseActivity.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            DeepLinkHandler.getInstance().handleLink(baseActivity, uri, true);
        }
        else{
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                // Adding CATEGORY_BROWSABLE and clearing component and selector limit resolution
                // to activities that declare themselves browsable, so the page cannot name a
                // specific component.
                browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                browserIntent.setComponent(null);
                browserIntent.setSelector(null);
                startActivity(browserIntent);
            }
            catch (Exception e){
                // startActivity throws ActivityNotFoundException when no activity handles the url;
                // it is logged instead of crashing.
                AppLogger.getInstance().log(
                        LogLevel.ERROR, TAG, e);
            }
            finally {
                // Runs whether or not an activity was started, so an external url always closes
                // this screen.
                closeScreen();
            }
        }
    }

    /**
     * Returns the raw inAppUrl argument as stored by newInstance.
     */
    private String getInAppUrl() {
        return getArguments().getString("inAppUrl");
    }

    /**
     * The string is stored as given and parsed later. For example, "x?html=%3Cb%3Ehi%3C%2Fb%3E"
     * yields "<b>hi</b>".
     */
    public static InAppMessagingWebViewFragment newInstance(final String elementNameWithAttributes) {
        InAppMessagingWebViewFragment f = new InAppMessagingWebViewFragment();
        Bundle args = new Bundle();
        args.putString("inAppUrl", elementNameWithAttributes);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getResourceLayout() { return R.layout.content_in_app_messaging_web_view;}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(!getInAppUrl().isEmpty()) {
            // The limit of 2 keeps everything after the first "html=" together: "a?html=p&html=q"
            // gives ["a?", "p&html=q"].
            String[] urlParts = getInAppUrl().split("html=", 2);
            if (urlParts.length > 1) {
                String urlSplit = urlParts[1];
                // URLDecoder also turns "+" into a space, so a literal plus must arrive as %2B.
                html = URLDecoder.decode(urlSplit);
            }
        }
        showMainLoading(false);

        loadHtml(html);
    }

    @Override
    public boolean onBackPress() {

        // Returning false with no activity callback leaves the back press unhandled by this
        // fragment.
        if (mActivityCallback == null)
            return false;

        // Without a web view the press is still consumed, but nothing is popped.
        if (webView != null) {
            executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
        }
        return true;
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up here because onViewCreated runs before onActivityCreated, which loads into
        // this view.
        webView = view.findViewById(R.id.webView);
    }

    private void closeScreen(){
        // Posting to the web view's handler runs the pop on the main thread. This matters because
        // dismiss() is invoked by the web view on a background thread.
        this.webView.post(new Runnable() {
            @Override
            public void run() {
                executeFragOperation(new FragOperation(FragOperation.OP.POP_LAST));
            }
        });
    }

    /**
     * Exposed to page script under the name "JSInterface".
     */
    class JavaScriptInterface {

        private JavaScriptInterface() {
        }

        @JavascriptInterface
        @TrackAction("dismissInApp")
        public void dismiss() throws Throwable {
            // the body runs through the tracking aspect
            JoinPoint joinPoint = Factory.makeJP(dismissJoinPoint, this, this);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.trackEActionAdvice(new JavaScriptInterfaceAjcClosure1(state)
                    .linkClosureAndJoinPoint(69648));
        }

        /**
         * Static so the closure can call it with the interface instance it keeps in state[0].
         */
        static final void dismissImpl(JavaScriptInterface jsi, JoinPoint joinPoint){
            // This calls the fragment's closeScreen, which pops the screen.
            jsi.getOuterFragment().closeScreen();
        }
        /**
         * Filled once by the static initializer before any dismiss call, then shared by every
         * call.
         */
        private static JoinPoint.StaticPart dismissJoinPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {

            Factory factory = new Factory("InAppMessagingWebViewFragment.java", InAppMessagingWebViewFragment.JavaScriptInterface.class);
            // Describes dismiss by name, declaring type and void return for the join point the
            // aspect receives.
            dismissJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                    factory.makeMethodSig("1", "dismiss", "com.raldeno.farfetchshop.fragments.inapp.InAppMessagingWebViewFragment$JavaScriptInterface", "", "", "", "void"), 48);

        }


        /**
         * Gives the static dismissImpl a way to reach the enclosing fragment.
         */
        private InAppMessagingWebViewFragment getOuterFragment() {
            return InAppMessagingWebViewFragment.this;
        }
    }
}
