/*
 * Builds the message-center HTTP requests, sends them through the inherited sendRequest, and hands
 * the outcomes to a PIOMessageCenterManager. FetchMessagesTask builds a GET URL from the
 * configured base URL plus device, user, verified-user, modifiedSince and inbox query parameters.
 * trackEngagement posts open or display events using a payload map the caller supplies. onResponse
 * sorts HTTP status codes into success or failure, and notifyResult forwards each result to the
 * manager. The executor is null until init runs, and init also passes the context up to the
 * superclass.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class PIOMessageCenterRequestManager extends PIORequestManager {
    public ExecutorService executor;
    /**
     * Sent URL-encoded as the value of the inbox parameter; when null or empty, the fetch URL ends
     * in a bare "&inbox=".
     */
    public String messageCenterId;
    /**
     * Receives every result; when it is null, notifyResult drops results without any signal.
     */
    public PIOMessageCenterManager messageCenterManager;

    public PIOMessageCenterRequestManager() {
    }

    /**
     * Wraps the fields in a fresh PIOInternalResponse; the failure path in FetchMessagesTask
     * passes null for all three strings.
     */
    public final void notifyResult(boolean success, String body, String requestId, String message) {
        if (this.messageCenterManager != null) {
            PIOInternalResponse result = new PIOInternalResponse();
            result.body = body;
            result.requestId = requestId;
            result.message = message;
            if (success) {
                this.messageCenterManager.onSuccess(result);
            } else {
                this.messageCenterManager.onFailure(result);
            }
        }
    }

    public final void trackEngagement(PIOMCEngagementType type, HashMap<String, Object> hashMap) {
        String url;
        // Dispatches on declaration order: ordinal 0 uses the open-event URL, 1 the display-event
        // URL, and any other value gives an empty URL. Reordering the enum constants changes which
        // event goes where.
        int i = type.ordinal();
        if (i == 0) {
            url = PIOConfigurationManager.INSTANCE.getRequestUrl(EvdeNorHttpRequestType.TYPE_MC_OPEN_EVENT);
        } else if (i != 1) {
            url = "";
        } else {
            url = PIOConfigurationManager.INSTANCE.getRequestUrl(EvdeNorHttpRequestType.TYPE_MC_DISPLAY_EVENT);
        }
        // An empty URL comes from either an unmapped type or a configuration that returned
        // nothing; in both cases nothing is sent.
        if (TextUtils.isEmpty(url)) {
            PIOLogger.d("[PIOMessageCenter] MessageCenter engagement not tracked, requested URL or payload is nil. URL: %s Payload: %s", url, PIOCommonUtils.mapToString(hashMap, true));
            return;
        }
        PIOLogger.d("[PIOMessageCenter] MessageCenter engagement tracking URL: " + url);
        // Writes the routing keys into the caller's own map, so the caller sees them added
        // afterwards.
        hashMap.put("httpRequestUrl", url);
        hashMap.put("httpRequestType", "POST");
        sendRequest(hashMap);
    }

    @Override // com.evdenor.manager.PIORequestManager
    public final void init(Context context) {
        super.init(context);
        // Each call to init creates a new pool and replaces the previous reference.
        this.executor = Executors.newCachedThreadPool();
    }

    @Override // com.evdenor.manager.PIORequestManager
    public final void onConnectivityChanged(boolean connected) {
    }

    @Override // com.evdenor.manager.PIORequestManager
    public final void onResponse(PIOInternalResponse response) {
        // Any other status, such as 304 or 500, takes the failure path: the body is only logged,
        // while requestId and message are still passed on.
        int i = response.statusCode;
        // Only 200 OK and 202 Accepted count as a successful fetch
        if (i != 200 && i != 202) {
            PIOLogger.v("PIOMCReqM oF " + response.body);
            notifyResult(false, null, response.requestId, response.message);
            return;
        }
        PIOLogger.v("PIOMCReqM oS MC Received Successfully");
        notifyResult(true, response.body, response.requestId, response.message);
    }

    /**
     * Runnable that builds the fetch URL for the outer manager's current messageCenterId, then
     * either sends a GET request or reports failure.
     */
    static final class FetchMessagesTask implements Runnable {

        final PIOMessageCenterRequestManager requestManager;

        FetchMessagesTask(PIOMessageCenterRequestManager requestManager) {
            this.requestManager = requestManager;
        }

        @Override // java.lang.Runnable
        public final void run() {
            PIOMessageCenterRequestManager manager = this.requestManager;
            Context context = manager.mContext;
            EvdeNorHttpRequestType messageCenter = EvdeNorHttpRequestType.TYPE_MESSAGE_CENTER;
            PIOConfigurationManager configurationManager = PIOConfigurationManager.INSTANCE;
            // An empty base URL leaves requestUrl null, which leads to the failure notification at
            // the end of run.
            String baseUrl = configurationManager.getRequestUrl(messageCenter);
            String encodedId = "";
            String requestUrl = null;
            if (!TextUtils.isEmpty(baseUrl)) {
                StringBuilder urlBuilder = new StringBuilder(baseUrl);
                // The condition is always true here, because messageCenter was just set to
                // TYPE_MESSAGE_CENTER.
                if (messageCenter.equals(EvdeNorHttpRequestType.TYPE_MESSAGE_CENTER)) {
                    PIOUserManager userManager = PIOUserManager.INSTANCE;
                    // Both singletons are initialised with the context before their IDs are read.
                    userManager.init(context);
                    PIODeviceProfiler deviceProfiler = PIODeviceProfiler.INSTANCE;
                    deviceProfiler.init(context);
                    // With device D, user U and inbox I, the result is
                    // base?ver=2&deviceId=D&userID=U&inbox=I. The doubled "&" between ver and
                    // deviceId comes from this literal followed by the next append.
                    urlBuilder.append("?ver=2&");
                    urlBuilder.append("deviceId=" + deviceProfiler.getDeviceId());
                    String userId = userManager.getUserId();
                    // userID is always present, with an empty value when there is no user. If
                    // encoding fails, the raw ID is appended unencoded.
                    if (TextUtils.isEmpty(userId)) {
                        userId = "";
                    } else {
                        try {
                            userId = URLEncoder.encode(userId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            PIOLogger.d("PIOConfM cMCU encoding error for " + userId);
                            StringBuilder errorLog = new StringBuilder("PIOConfM cMCU error:  ");
                            errorLog.append(e.getMessage());
                            PIOLogger.d(errorLog.toString());
                        }
                    }
                    urlBuilder.append("&userID=" + userId);
                    String verifiedUserId = userManager.getVerifiedUserId();
                    // Unlike userID, verifiedUserId is omitted entirely when empty.
                    if (!TextUtils.isEmpty(verifiedUserId)) {
                        try {
                            verifiedUserId = URLEncoder.encode(verifiedUserId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        urlBuilder.append("&verifiedUserId=" + verifiedUserId);
                    }
                    Date modifiedSince = PIOMessageCenterManager.getInstance(context).getModifiedSince();
                    if (modifiedSince != null) {
                        // The date is formatted in UTC and then URL-encoded so that characters
                        // such as ':' and '+' in the offset survive the query string; an unencoded
                        // '+' would be read as a space.
                        String modifiedSinceValue = PIOCommonUtils.formatDate(modifiedSince, TimeZone.getTimeZone("UTC"), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                        try {
                            urlBuilder.append("&modifiedSince=" + URLEncoder.encode(modifiedSinceValue, "UTF-8"));
                        } catch (UnsupportedEncodingException e) {
                            PIOLogger.d("PIOConfM cMCU " + e.getMessage());
                        }
                    }
                    // Left without a value so that the next block can append the encoded
                    // messageCenterId.
                    urlBuilder.append("&inbox=");
                }
                PIOLogger.v("PIOConfM cMCU url: " + urlBuilder.toString());
                requestUrl = urlBuilder.toString();
            }
            if (requestUrl != null) {
                try {
                    StringBuilder fullUrl = new StringBuilder().append(requestUrl);
                    if (!TextUtils.isEmpty(manager.messageCenterId)) {
                        encodedId = URLEncoder.encode(manager.messageCenterId, "UTF-8");
                    }
                    // If encoding throws, this append is skipped and requestUrl keeps the URL
                    // ending in "&inbox=".
                    fullUrl.append(encodedId);
                    requestUrl = fullUrl.toString();
                } catch (UnsupportedEncodingException e) {
                    PIOLogger.v("PIOMCReqM gRU error: " + e.getMessage());
                }
            }
            PIOLogger.v("PIOMCRM fMFCM Request Url: " + requestUrl);
            if (!TextUtils.isEmpty(requestUrl)) {
                StringBuilder fetchLog = new StringBuilder(" [PIOMessageCenter] Fetch messages for MessageCenter: ");
                fetchLog.append(manager.messageCenterId);
                fetchLog.append(", Requested URL: ");
                fetchLog.append(requestUrl);
                PIOLogger.d(fetchLog.toString());
                // The request is described only through these keys: URL, JSON Accept header, GET
                // method and the configuration's extra data.
                HashMap hashMap = new HashMap();
                hashMap.put("httpRequestUrl", requestUrl);
                hashMap.put("httpRequestHeaderAccept", "application/json");
                hashMap.put("httpRequestType", "GET");
                hashMap.put("httpRequestExtraData", configurationManager.getRequestExtraData());
                manager.sendRequest(hashMap);
                return;
            }
            // Reached only when no URL could be built, so the manager receives a failure with no
            // body, requestId or message.
            manager.notifyResult(false, null, null, null);
            PIOLogger.d("[PIOMessageCenter] Unable to create URL for MessageCenter: " + manager.messageCenterId);
        }
    }
}
