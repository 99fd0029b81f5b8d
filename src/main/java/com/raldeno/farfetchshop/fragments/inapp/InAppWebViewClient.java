/*
 * Routes every navigation in the in-app message web view back to its fragment instead of loading
 * it. Each shouldOverrideUrlLoading overload packs its arguments and a join point into an object
 * array and hands a closure over it to the tracking aspect. It then returns the boolean the advice
 * gives back. The closures call handleUrl or handleRequest, which pass the url to the fragment's
 * openUrl and return true. Load errors are only logged.
 */
package com.raldeno.farfetchshop.fragments.inapp;

import android.annotation.TargetApi;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raldeno.farfetchshop.tracker.actions.TrackAction;
import com.raldeno.farfetchshop.tracker.actions.TrackActionAspect;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class InAppWebViewClient extends WebViewClient {
    /**
     * Fragment that receives every url, fixed at construction.
     */
    final InAppMessagingWebViewFragment outer;

    InAppWebViewClient(InAppMessagingWebViewFragment _outer) {
        outer = _outer;
    }
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
        AppLogger.getInstance().log(LogLevel.ERROR, InAppWebViewClient.class, "WebView error! onReceivedError()");
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        AppLogger.getInstance().log(LogLevel.ERROR, InAppWebViewClient.class, "WebView error! onReceivedHttpError()");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The default WebViewClient handling cancels the load, so a page with a certificate error
        // is not shown; only the event is logged.
        super.onReceivedSslError(view, handler, error);
        AppLogger.getInstance().log(LogLevel.ERROR, InAppWebViewClient.class, "WebView error! onReceivedSslError()");
    }
    /**
     * Every url is handed to the fragment instead of being loaded in the web view;
     * the body runs through the tracking aspect.
     */


    @TrackAction("clickThroughSuccess")
    @Override
    public boolean shouldOverrideUrlLoading(WebView  view, String url) {
        try {
            JoinPoint joinPoint = Factory.makeJP(urlJoinPoint, this, this, view, url);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            // Array order matters: the closure reads the client from index 0, the view from 1, the
            // url from 2 and the join point from 3.
            Object[] state = {this, view, url, joinPoint};
            // The advice's Object result is unboxed here, so it must be a Boolean, such as the one
            // the closure's run returns.
            return Conversions.booleanValue(aspect.trackEActionAdvice(new InAppWebViewClientAjcClosure1(state)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable from the advice leave this method, which declares
            // none, without wrapping it.
            throw rethrow(thrown);
        }
    }
    /**
     * Join point for the String overload, set by the static initializer before any instance
     * handles a url.
     */
    private static JoinPoint.StaticPart urlJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {

        Factory factory = new Factory("InAppMessagingWebViewFragment.java", InAppWebViewClient.class);
        urlJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.raldeno.farfetchshop.fragments.inapp.InAppMessagingWebViewFragment$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 151);
        requestJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("1", "shouldOverrideUrlLoading", "com.raldeno.farfetchshop.fragments.inapp.InAppMessagingWebViewFragment$1", "android.webkit.WebView:android.webkit.WebResourceRequest", "view:request", "", "boolean"), 159);
    }

    /**
     * Always returns true, so the web view never loads the url itself and the fragment decides
     * where it goes.
     */
    static final boolean handleUrl(InAppWebViewClient wvc, WebView view, String url, JoinPoint joinPoint){
        wvc.outer.openUrl(url);

        return true;
    }

    private static JoinPoint.StaticPart requestJoinPoint;


    @TrackAction("clickThroughSuccess")
    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            JoinPoint joinPoint = Factory.makeJP(requestJoinPoint, this, this, view, request);
            TrackActionAspect aspect = TrackActionAspect.aspectOf();
            // Same layout as the String overload, with the request at index 2, where Closure3
            // reads it.
            Object[] state = {this, view, request, joinPoint};
            return Conversions.booleanValue(aspect.trackEActionAdvice(new InAppWebViewClientAjcClosure3(state)
                    .linkClosureAndJoinPoint(69648)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final boolean handleRequest(InAppWebViewClient wvc, WebView view, WebResourceRequest request, JoinPoint joinPoint){
        // The web view calls this overload only from API 24 on, so the check passes when it is
        // reached that way. Otherwise nothing is opened, and the true below still blocks the load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            String url = request.getUrl().toString();

            wvc.outer.openUrl(url);
        }
        return true;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the same throwable is thrown unchanged; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
