// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Base of the request managers. The stand-in does no network I/O: every request is answered,
 * on the main thread, with status 0 ("not sent"), carrying the request's extra data back.
 * NOTE: refers to the tree's own PIOInternalResponse (see the stubs README / report).
 */
public abstract class PIORequestManager {
    public Context mContext;
    public boolean requestInProgress;
    /** Generic listener slot some managers use. */
    public Object listener;

    public void init(Context context) {
        this.mContext = context != null && context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void sendRequest(Map params) {
        final String extra = params != null ? (String) params.get("httpRequestExtraData") : null;
        PIOLogger.v("PIOReqM request not sent (no network in stand-in): " + (params != null ? params.get("httpRequestUrl") : null));
        new Handler(Looper.getMainLooper()).post(() -> handleResult(0, "Request not sent", extra, extra));
    }

    public void dispatchRequest(Map params) { sendRequest(params); }

    /** Delivers a locally built result, e.g. when no request could be made. */
    public void handleResponse(String body, String extra, boolean success) {
        handleResult(success ? 200 : 0, body, extra, extra);
    }

    public void handleResult(int statusCode, String body, String requestId, String message) {
        PIOInternalResponse r = new PIOInternalResponse();
        r.statusCode = statusCode;
        r.body = body;
        r.requestId = requestId;
        r.message = message;
        requestInProgress = false;
        onResponse(r);
    }

    public abstract void onResponse(PIOInternalResponse response);

    public abstract void onConnectivityChanged(boolean connected);
}
