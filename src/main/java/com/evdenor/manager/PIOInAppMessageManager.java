/*
 * Fetches in-app message definitions from a server, parses their event actions and, for each
 * message with a supported action URI, downloads HTML content from the URI's "url" query
 * parameter. The downloaded HTML is re-attached to the action URI and stored with the local event
 * processor. A lazily built singleton wires itself as the callback target of two request managers
 * and as an event listener, so app-open events drive purgeExpiredAndFetch, fetch responses drive
 * parseInAppMessages, and form-link responses drive the two-argument onSuccess. Fetch pacing lives
 * in shared preferences ("iam_modifiedSince", "iam_next_req_time", and per-event-type string
 * sets), while retryCount paces retries after 429 responses on the main-thread handler. The class
 * also supplies close-button layout and display preferences for message views.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.RestrictTo;

import com.evdenor.manager.iam.EvdeNorEventAction;
import com.evdenor.manager.iam.EvdeNorMessageViewType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager class to get In App message for certain user actions, show and take necessary further actions e.g. close In App message.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PIOInAppMessageManager implements PIORequestCompletionListener, PIOFormLinkCompletionListener, PIOEventManager.PIOEventListener {

    /**
     * Created on the first getInstance call; every later call returns it and ignores the context
     * passed in.
     */
    public static PIOInAppMessageManager instance;

    public EvdeNorPersistenceManager persistenceManager;
    public PIOInAppMessageRequestManager requestManager;
    public PIOFormLinkContentRequestManager formLinkRequestManager;

    public Context context;
    /**
     * Used for screen width and dp conversion only when getCloseButton reuses an existing
     * closeButton.
     */
    public Activity activity;
    public Handler handler;
    /**
     * Counts retries after 429 responses to the message fetch; reset to 0 by a non-null fetch
     * success and when the retry limit is passed.
     */
    public AtomicInteger retryCount;

    public PIOInAppMessageListener listener;
    /**
     * When non-null, getCloseButton detaches and re-lays out this button instead of creating a new
     * one.
     */
    public Button closeButton;

    /**
     * This method returns the singleton instance of this class
     *
     * @param ctx The context
     * @return The singleton instance of this class
     */
    public static PIOInAppMessageManager getInstance(Context ctx) {
        // Only the first call builds and wires the manager; a ctx passed later is never stored.
        if (instance == null) {
            PIOInAppMessageManager manager = new PIOInAppMessageManager();
            manager.context = ctx;
            manager.persistenceManager = new EvdeNorPersistenceManager(ctx);
            manager.retryCount = new AtomicInteger();
            manager.retryCount.set(0);
            new AtomicInteger().set(0);
            // Bound to the main looper, so the delayed retry in onFailure runs on the main thread
            // even though it is posted from a worker thread.
            manager.handler = new Handler(Looper.getMainLooper());

            PIOInAppMessageRequestManager requestManager = new PIOInAppMessageRequestManager();
            manager.requestManager = requestManager;
            requestManager.init(ctx);
            // Routes message-fetch results to the one-argument onSuccess and onFailure of this
            // manager.
            requestManager.listener = manager;

            PIOFormLinkContentRequestManager formLinkRequestManager = new PIOFormLinkContentRequestManager();
            manager.formLinkRequestManager = formLinkRequestManager;
            formLinkRequestManager.init(manager.context);
            // Routes form-link results to the two-argument onSuccess and onFailure, whose extra_
            // is the event type.
            formLinkRequestManager.listener = manager;

            // Registering here makes app-open events call purgeExpiredAndFetch through
            // onEventTracked; PIOEventManager.instance must already exist when the singleton is
            // first built.
            PIOEventManager.instance.registerEventListener(manager);

            instance = manager;
        }

        return instance;
    }

    public void clearInAppMessages() {
        PIOLogger.v("PIOIAMM cA Clearing the IAM messages");
        PIOLogger.d("[PIOInApp] Removed all InApp messages.");

        // delete all the IAM messages from local event manager
        EvdeNorLocalEventProcessor lep = EvdeNorLocalEventProcessor.getInstance(context);
        PIOLogger.v("PIOLEP rAE");
        // Any key containing one of the three suffixes removes the event named by the key minus
        // that suffix, e.g. "$ExplicitAppOpen_endts" removes "$ExplicitAppOpen"; an event stored
        // under all three keys is removed once per key.
        for (String key : lep.persistenceManager.sharedPreferences.getAll().keySet()) {
            if (key.contains("_startts")) {
                lep.removeEvent(key.replace("_startts", ""));
            }
            else if (key.contains("_endts")) {
                lep.removeEvent(key.replace("_endts", ""));
            }
            else if (key.contains("_actionuri")) {
                lep.removeEvent(key.replace("_actionuri", ""));
            }
        }

        // clear all the shared prefs
        persistenceManager.putString("iam_next_req_time", null);
        persistenceManager.putString("iam_modifiedSince", null);
    }

    /**
     * Verify and fetch FormLinkURL content for IAM type
     */
    public final void fetchFormLinkContent(final String formLinkUrl_, final String extra_) {

        PIOLogger.v("PIOIAMM fFLIAM formLinkUrl :" + formLinkUrl_);
        // An empty or null URL only logs; no request is sent and no callback fires.
        if (!TextUtils.isEmpty(formLinkUrl_)) {
            PIOFormLinkContentRequestManager formLinkRequestManager = this.formLinkRequestManager;
            // Requests from different threads are handed to the form-link request manager one at a
            // time.
            synchronized (formLinkRequestManager) {
                if (!TextUtils.isEmpty(formLinkUrl_)) {
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("httpRequestUrl", formLinkUrl_);
                    requestParams.put("httpRequestType", "GET");
                    // fetchFormLinkForMessage passes the message's event type here; the form-link
                    // onSuccess uses it to find the string set stored under that type.
                    requestParams.put("httpRequestExtraData", extra_);
                    formLinkRequestManager.sendRequest(requestParams);
                }
                else {
                    formLinkRequestManager.handleResponse(null, extra_, false);
                }
            }
        }
        else {
            PIOLogger.d("[PIOInApp] Formlink URL not available to fetch the content.");
        }
    }

    /**
     * FormLink callback
     */
    @Override
    public void onSuccess(PIOInternalResponse internalResponse_, String extra_) {
        // Rebuilds the event action from the set that fetchFormLinkForMessage saved under the
        // event type; each entry is a marker prefix followed by its value.
        Context context = this.context;
        EvdeNorPersistenceManager persistenceManager = this.persistenceManager;
        PIOLogger.v("PIOIAMM oS FormlinkResp ::" + internalResponse_.body + "EventType ::" + extra_);
        PIOLogger.d("[PIOInApp] Response received for fetching HTML content for InApp message. Response: " + internalResponse_.body);

        EvdeNorEventAction eventAction = new EvdeNorEventAction();


        String iamEventType = extra_;
        if (iamEventType != null) {
            Set<String> iamRelatedValues = persistenceManager.sharedPreferences.getStringSet(iamEventType, null);
            if (iamRelatedValues != null && iamRelatedValues.size() > 0) {
                ArrayList<String> list = new ArrayList<String>(iamRelatedValues);
                if (list.size() > 0) {
                    for (String item : list) {
                        PIOLogger.v("PIOIAMM oS eventActionDetail: " + item);
                        if (item.startsWith("_startts")) {
                            String startTs = item.replace("_startts", "");
                            eventAction.setStartTS(startTs);
                        }
                        else if (item.startsWith("_endts")) {
                            String endTs = item.replace("_endts", "");
                            eventAction.setExpiryTS(endTs);
                        }
                        else if (item.startsWith("_actionuri")) {
                            String actionUri = item.replace("_actionuri", "");
                            String lowerActionUri = actionUri.toLowerCase(Locale.ROOT);
                            int urlIdx = lowerActionUri.indexOf("?url=");
                            if (urlIdx < 0) {
                                urlIdx = lowerActionUri.indexOf("&url=");
                            }
                            String actionUrl = actionUri.substring(0, urlIdx + 1);

                            try {
                                // If encoding fails, the exception is logged and the action URI
                                // keeps only the prefix, without any html parameter.
                                actionUrl = actionUrl + "html=" + URLEncoder.encode(internalResponse_.body, "UTF-8");
                            }
                            catch (Exception e) {
                                PIOLogger.v("PIOIAMM oS Exception: " + e.getMessage());
                            }

                            PIOLogger.v("PIOIAMM oS action uri: " + actionUrl);
                            eventAction.setActionUri(actionUrl);
                        }
                    }
                }
                // The stored set is consumed here, so a later response for the same type finds
                // nothing until fetchFormLinkForMessage stores a new set.
                persistenceManager.remove(iamEventType);
                eventAction.setEventType(iamEventType);

                PIOLogger.v("PIOIAMM sE");
                EvdeNorLocalEventProcessor lep = EvdeNorLocalEventProcessor.getInstance(context);
                String actionUri = eventAction.getActionUri();
                // The action is stored only when its rebuilt URI is non-empty and supported;
                // otherwise it is dropped, even though its stored set was already removed.
                if (!TextUtils.isEmpty(actionUri) && PIOCommonUtils.isActionUriSupported(context, Uri.parse(actionUri))) {
                    EvdeNorEventAction preparedAction = lep.prepareEventAction(eventAction);
                    if (preparedAction != null) {
                        lep.storeEventAction(preparedAction);
                    }
                }

                // Only for $ExplicitAppOpen while the app is open, the event is tracked again
                // after the action has been stored. If that tracking reaches onEventTracked,
                // purgeExpiredAndFetch runs again and skips the fetch while the saved next-request
                // time is still ahead.
                if (eventAction.getEventType().equals("$ExplicitAppOpen") && PIOAppLifecycleManager.INSTANCE.getAppStatus().equals(PIOAppLifecycleManager.AppStatus.OPEN)) {
                    PIOLogger.v("PIOIAMM tIAM Tracking IAM: " + eventAction.getEventType() + ", " + eventAction.getActionUri());
                    EvdeNorManager.getInstance(context).trackEvent("$ExplicitAppOpen");
                }
            }
        }
    }

    /**
     * FormLink callback
     */
    @Override
    public void onFailure(PIOInternalResponse internalResponse_, String extra_) {
        // Only logs; the string set saved for this event type stays in preferences until a later
        // successful fetch for the same type consumes it.
        PIOLogger.d("Error occurred while fetching formlink for eventType :: " + extra_ + ": Error reason :: " + internalResponse_.body);
        PIOLogger.d("[PIOInApp] Fetch HTML content for InApp message failed. Error: " + internalResponse_.body);
    }

    /**
     * IAM Fetch request success callback
     */
    @Override
    public void onSuccess(PIOInternalResponse response) {
        // A null response is ignored, and retryCount keeps its value.
        if (response != null) {
            retryCount.set(0);
            PIOLogger.d("PIOIAMM oS JsonResponse for IAM Fetch :: " + response.body);
            try {
                // The body is parsed only to validate it; invalid JSON skips both the
                // modifiedSince update and parseInAppMessages.
                new JSONObject(response.body);

                // The current time is saved as modifiedSince, so the next fetch URL asks only for
                // changes since this response.
                persistenceManager.putString("iam_modifiedSince", PIOCommonUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ"));

                PIOLogger.d("[PIOInApp] Response received for fetching InApp messages. Response: " + response.body);

                parseInAppMessages(response.body);
            }
            catch (JSONException e) {
                PIOLogger.v(e.getMessage());
            }
        }
    }

    /**
     * IAM Fetch request failure callback
     */
    @Override
    @PIOGenerated
    public void onFailure(PIOInternalResponse response) {
        PIOLogger.v("PIOIAMM oF Error while getting messages");
        PIOLogger.v("PIOIAMM oF Reason: " + response.body);
        PIOLogger.d("[PIOInApp] Fetch InApp messages failed. Error: " + response.body);

        // Only HTTP 429 is retried; any other failure is just logged.
        if (response.statusCode == 429) {
            // With retryCount starting at 0, the checks pass for counts 0 through 5, so up to six
            // delayed retries run with getRetryDelay(1) to getRetryDelay(6); the seventh
            // consecutive 429 resets the count instead.
            if (retryCount.get() <= 5) {
                // The worker thread only increments the count, computes the delay and posts the
                // retry; the retry itself runs on the main looper through handler.
                new Thread(new Runnable() {
                    public void run() {
                        long delayMillis = PIOCommonUtils.getRetryDelay(retryCount.incrementAndGet());
                        PIOLogger.v("PIOMCM rFM waiting " + delayMillis + "...");
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // clear the iam stored info
                                persistenceManager.putString("iam_next_req_time", null);
                                if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
                                    fetchFormLinkContent(null, null);
                                }

                                // purge expired and fetch requests for valid ones
                                purgeExpiredAndFetch();
                            }
                        }, delayMillis);
                    }
                }).start();
            }
            else {
                // Retries for this fetch are used up; later fetches get their own.
                retryCount.set(0);
            }
        }
    }

    /**
     * Public API to fetch In App messages based on certain criteria
     */
    public final void purgeExpiredAndFetch() {
        EvdeNorLocalEventProcessor lep = null;
        // delete any expired messages
        if (persistenceManager.sharedPreferences.getBoolean("inAppFetchEnabled", true)) {
            PIOLogger.v("PIOIAMM pEIAM Purging any expired messages ::");
            lep = EvdeNorLocalEventProcessor.getInstance(context);
            PIOLogger.v("PIOLEP rAEE ");
            // Event types are found only through keys containing "_startts". An event is removed
            // once the current time reaches its expiry; the start time is parsed but only logged,
            // and an event whose timestamps fail to parse is kept.
            for (String key : lep.persistenceManager.sharedPreferences.getAll().keySet()) {
                if (key.contains("_startts")) {
                    String eventType = key.replace("_startts", "");
                    EvdeNorEventAction eventAction = lep.getEventAction(eventType);
                    if (eventAction != null) {
                        try {
                            Date startTS = PIOCommonUtils.parseDate(eventAction.getStartTS());
                            Date expiryTS = PIOCommonUtils.parseDate(eventAction.getExpiryTS());
                            Date now = new Date(System.currentTimeMillis());
                            PIOLogger.v("PIOLEP startTS: " + startTS + ", expiryTS: " + expiryTS + ", currenTime: " + now);
                            if (now.getTime() < expiryTS.getTime()) {
                                continue;
                            }
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        lep.removeEvent(eventType);
                    }
                }
            }
        }
        else {
            PIOLogger.v("PIOIAMM fIAM In App Msgs fetch is disabled");
            PIOLogger.d("[PIOInApp] Not making In-App messages fetch request as In-App fetch is not enabled or SDK not configured. Call `setInAppMessageFetchEnabled()` to fetch the In-App messages and `configure()` to configure the SDK with correct API Key and Account Token");
            return;
        }

        // Check for modifiedSince
        Date modifiedSince = getModifiedSince();
        Date currentTime = new Date();
        PIOLogger.v("PIOIAMM iTFF modifiedSince: " + modifiedSince + " | currentDT: " + currentTime);
        PIOLogger.v("PIOIAMM iTFF nextRequestTS: " + getNextRequestTime() + " | currentDT: " + currentTime);

        // If more than 24 hours have passed since modifiedSince, the saved next-request time is
        // cleared and the fetch goes ahead. For example, 30 hours since modifiedSince always
        // fetches, while 10 hours with a next-request time still ahead returns early; a
        // next-request time equal to now also skips, because compareTo returns 0.
        if (PIOCommonUtils.getHoursBetween(modifiedSince, currentTime) > 24L) {
            persistenceManager.putString("iam_next_req_time", null);
        }
        else {
            Date nextRequestTS = getNextRequestTime();
            if (nextRequestTS != null && nextRequestTS.compareTo(currentTime) >= 0) {
                PIOLogger.v("PIOIAMM fIAM Skipping fetch...");
                PIOLogger.d("[PIOInApp] Not fetching In-App messages. Error: Next-fetch time is not reached.");
                // next request time is not reached...
                return;
            }
        }

        PIOLogger.v("PIOIAMM fIAM fetching messages ");
        PIOLogger.d("[PIOInApp] Fetch InApp messages initiated.");

        PIOInAppMessageRequestManager requestManager = this.requestManager;
        // A request flagged in progress makes later calls log and return, so at most one fetch
        // started here is outstanding; this method sets the flag but never clears it.
        if (!requestManager.requestInProgress) {
            // build the fetch URL
            Context requestContext = requestManager.mContext;
            EvdeNorHttpRequestType requestType = EvdeNorHttpRequestType.TYPE_INAPP_MSG;
            String baseUrl = PIOConfigurationManager.INSTANCE.getRequestUrl(requestType);
            String fetchUrl;
            if (TextUtils.isEmpty(baseUrl)) {
                PIOLogger.d("[PIOInApp] Unable to create URL for InApp message");
                fetchUrl = null;
            }
            else {
                StringBuilder urlBuilder = new StringBuilder(baseUrl);
                PIODeviceProfiler profiler = PIODeviceProfiler.INSTANCE;
                profiler.initialize(requestContext);
                urlBuilder.append("?");
                // The URL has the form base?deviceId=<id>, with &modifiedSince=<value> appended
                // when a value is saved.
                urlBuilder.append("deviceId=" + profiler.getDeviceId());
                // getInstance returns this same singleton, so the value read here is this
                // instance's saved modifiedSince.
                Date lastModified = getInstance(requestContext).getModifiedSince();
                if (lastModified != null) {
                    // The saved time is formatted in UTC and URL-encoded, so an offset such as
                    // "+00:00" is sent as "%2B00%3A00".
                    String lastModifiedStr = PIOCommonUtils.formatDate(lastModified, TimeZone.getTimeZone("UTC"), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                    try {
                        urlBuilder.append("&modifiedSince=" + URLEncoder.encode(lastModifiedStr, "UTF-8"));
                    }
                    catch (UnsupportedEncodingException e) {
                        PIOLogger.d("PIOConfM cIAMCU " + e.getMessage());
                    }
                }
                PIOLogger.v("PIOConfM cIAMCU url: " + urlBuilder.toString());
                fetchUrl = urlBuilder.toString();
            }
            PIOLogger.v("PIOIAMReqM gRU " + fetchUrl);
            PIOLogger.v("[PIOInApp] Fetch In-App messages, URL: " + fetchUrl);

            // fetch messages
            if (!TextUtils.isEmpty(fetchUrl)) {
                requestManager.requestInProgress = true;
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("httpRequestUrl", fetchUrl);
                requestParams.put("httpRequestHeaderAccept", "application/json");
                requestParams.put("httpRequestType", "GET");
                requestManager.sendRequest(requestParams);
            }
            else {
                // With no URL, the request manager is given no response instead of a request, and
                // requestInProgress is not set.
                requestManager.handleResponse(null, null, false);
                PIOLogger.d("[PIOInApp] Unable to create URL for InApp message");
            }
        }
        else {
            PIOLogger.v("PIOIAMMReqM fIAMM Request already in progress... ignoring the new request");
            PIOLogger.d("[PIOInApp] Not fetching In-App messages. Error: Previous request is in progress.");
        }
    }

    /**
     * Common getter for modified since
     */
    public final Date getModifiedSince() {
        // Returns null when the value is missing, empty or cannot be parsed, and a null value
        // leaves modifiedSince off the fetch URL.
        String modifiedSince = persistenceManager.getString("iam_modifiedSince");
        PIOLogger.v("PIOIAMM gMS modifiedSince: " + modifiedSince);
        if (!TextUtils.isEmpty(modifiedSince)) {
            try {
                return PIOCommonUtils.parseDate(modifiedSince);
            }
            catch (ParseException e) {
                PIOLogger.d("PIOIAMM gMS " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * Common getter for nextRequestTime
     */
    public final Date getNextRequestTime() {
        // Returns null when the value is missing, empty or unparsable, and purgeExpiredAndFetch
        // treats null as "no wait".
        String nextRequestTime = persistenceManager.getString("iam_next_req_time");
        PIOLogger.v("PIOIAM gNRTS nextRequestTime: " + nextRequestTime);
        PIOLogger.v("[PIOInApp] Current date: " + PIOCommonUtils.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ssZZZZZ")+" InApp messages will be next fetched on date: "+nextRequestTime);
        if (!TextUtils.isEmpty(nextRequestTime)) {
            try {
                return PIOCommonUtils.parseDate(nextRequestTime);
            }
            catch (ParseException e) {
                PIOLogger.d("PIOIAM gNRTS " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Fetch formLink URL with given details
     */
    public final void fetchFormLinkForMessage(PIOInAppMessage item) {
        String formLinkUrl = null;
        // check for url in item.getActionUri()
        Uri actionUri = item.getIamActionUri();
        if (actionUri != null) {
            Context context = this.context;
            // An action URI whose scheme is not supported yields no form-link URL, so nothing is
            // stored or fetched for the message.
            if (PIOCommonUtils.isActionUriSupported(context, actionUri)) {
                String query = actionUri.getEncodedQuery();
                String[] pairs = query == null ? new String[0] : query.split("&");
                try {
                    for (String pair : pairs) {
                        int idx = pair.indexOf("=");
                        if (idx < 0) {
                            continue;
                        }
                        String key = pair.substring(0, idx);
                        String value = pair.substring(idx + 1);
                        value = Uri.decode(value);
                        if (!TextUtils.isEmpty(key) && "url".equalsIgnoreCase(key)) {
                            formLinkUrl = value;
                        }
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        PIOLogger.d("PIOIAMM pFLUFAU : " + formLinkUrl);

        if (!TextUtils.isEmpty(formLinkUrl)) {
            PIOLogger.d("FormLink :: " + formLinkUrl);
            PIOLogger.d("[PIOInApp] Fetch HTML content for InApp message, Formlink URL: " + formLinkUrl);
            String iamEventType = item.getIamEventType();

            // Each value carries a marker prefix that the form-link onSuccess later matches with
            // startsWith and strips off.
            Set<String> fileValuesSet = new HashSet<String>();
            fileValuesSet.add("_startts" + item.getIamStartTS());
            fileValuesSet.add("_endts" + item.getIamExpiryTS());
            fileValuesSet.add("_actionuri" + Uri.parse(item.getIamActionUri().toString()));

            SharedPreferences.Editor editor = persistenceManager.editor;
            // Replaces any set already stored under this event type, so two messages with the same
            // event type keep only the later message's values.
            editor.putStringSet(iamEventType, fileValuesSet);
            // commit writes synchronously, so the set is saved before the content request starts
            // and the callback can read it.
            editor.commit();

            fetchFormLinkContent(formLinkUrl, item.getIamEventType());

        }
        else {
            PIOLogger.d("[PIOInApp] HTML content URL is not available for the InApp message: " + item.toString());
        }
    }

    /**
     * Parse InApp messages received as response for fetch request
     *
     * @param response JSON String from the Fetch request response
     */
    public final void parseInAppMessages(String response) {
        // A null response returns at once, leaving the saved next-request time unchanged.
        if (response == null) {
            return;
        }

        PIOLogger.v("PIOIAMM sM parseIAMMessages");

        ArrayList<PIOInAppMessage> inAppMessages = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            // log the response in chunks of 1000 characters
            int offset = 1000;
            // Logs the body in 1000-character slices: a 2500-character response logs 0–1000,
            // 1000–2000 and 2000–2500.
            for (int start = 0; start < response.length(); start += offset) {
                PIOLogger.v(response.substring(start, Math.min(response.length(), start + offset)));
            }
            try {
                JSONObject responseJSON = new JSONObject(response);
                String nextReqTS = PIOCommonUtils.optString(responseJSON, "next_req_time");
                if (!TextUtils.isEmpty(nextReqTS)) {
                    // A trailing "Z" is rewritten to "+00:00", so UTC times use the same
                    // numeric-offset form as the times this class formats itself; the start and
                    // expiry times below get the same rewrite.
                    nextReqTS = nextReqTS.replaceAll("Z$", "+00:00");
                }
                // Saved even when empty, so a response without next_req_time replaces a previously
                // saved time.
                persistenceManager.putString("iam_next_req_time", nextReqTS);

                JSONArray eventActions = responseJSON.optJSONArray("event_actions");
                if (eventActions != null) {
                    for (int i = 0; i < eventActions.length(); i++) {
                        JSONObject eventAction = eventActions.optJSONObject(i);
                        String engagementID = PIOCommonUtils.optString(eventAction, "ei");

                        JSONObject pEventAction = eventAction.optJSONObject("p_event_action");
                        String eventType = PIOCommonUtils.optString(pEventAction, "event_type");
                        String startTS = PIOCommonUtils.optString(pEventAction, "start_ts");
                        if (!TextUtils.isEmpty(startTS)) {
                            startTS = startTS.replaceAll("Z$", "+00:00");
                        }
                        String expiryTS = PIOCommonUtils.optString(pEventAction, "expiry_ts");
                        if (!TextUtils.isEmpty(expiryTS)) {
                            expiryTS = expiryTS.replaceAll("Z$", "+00:00");
                        }

                        String actionUri = PIOCommonUtils.optString(pEventAction, "action_uri");
                        // Scheme prefixes are rewritten before the URI is stored on the message,
                        // so the supported-scheme checks later see the rewritten scheme.
                        actionUri = normalizeActionUri(actionUri);

                        PIOInAppMessage iamMessage = new PIOInAppMessage();
                        iamMessage.setEngagementID(engagementID);
                        iamMessage.setIamStartTS(startTS);
                        iamMessage.setIamExpiryTS(expiryTS);
                        if (actionUri != null) {
                            iamMessage.setIamActionUri(Uri.parse(actionUri));
                        }
                        iamMessage.setIamEventType(eventType);

                        inAppMessages.add(iamMessage);
                    }
                }
            }
            catch (JSONException e) {
                PIOLogger.d("PIOMCM sM " + e.getMessage());
            }
        }

        // Requests for $ExplicitAppOpen messages go out first; the next loop then covers every
        // message, including those again.
        for (PIOInAppMessage message : inAppMessages) {
            String iamEventType = message.getIamEventType();
            if (iamEventType.equals("$ExplicitAppOpen")) {
                fetchFormLinkForMessage(message);
            }
        }

        // fetch html content for fetched iam messages
        for (PIOInAppMessage message : inAppMessages) {
            fetchFormLinkForMessage(message);
        }

    }

    /**
     * Callback to inform view close event to listener
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public void notifyInAppMessageViewClosed() {
        // The listener is read into a local before the null check, so the same reference is
        // checked and then called.
        PIOInAppMessageListener listener = this.listener;
        if (listener != null) {
            listener.onInAppMessageViewClosed();
        }
    }

    /**
     * Common method to remove close button from its parent if already exists, otherwise create a new button
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Button getCloseButton(Activity context, EvdeNorMessageViewType messageViewType) {
        // Reuses closeButton, detached from any old parent, or creates a 30dp-square button from
        // the drawable. Either way it gets fresh top-right layout parameters and margins chosen by
        // the view type.
        Context appContext = this.context;
        Button button = closeButton;
        RelativeLayout.LayoutParams buttonLayoutParams = null;
        // remove the button from parent view if already present
        if (button != null) {
            if(button.getParent() != null){
                ((ViewGroup) button.getParent()).removeView(button);
            }
            if (button.getLayoutParams() == null) {
                Activity activity = this.activity;
                View v = closeButton;

                // Without layout params, the width is chosen from the measured width: on a
                // 1080px-wide screen the cap is 324px, and with 30dp equal to 90px, a measured
                // 200px is kept, while a measured 400px or 50px falls back to 90px. A width of 0
                // gives 324px.
                double portionRatio = 0.3;
                int portionOfScreen = (int) (activity.getResources().getDisplayMetrics().widthPixels * portionRatio);
                int defaultWidth = PIOCommonUtils.dpToPx(activity, 30);
                int currentWidth = v.getWidth();
                // without a measured width, use the screen portion
                int buttonWidth = portionOfScreen;
                if (v.getWidth() != 0) {
                    if(currentWidth <= portionOfScreen && currentWidth >= defaultWidth){
                        buttonWidth = currentWidth;
                    }
                    else {
                        buttonWidth = defaultWidth;
                    }
                }

                buttonLayoutParams = new RelativeLayout.LayoutParams(buttonWidth, PIOCommonUtils.dpToPx(this.activity, 30));
            }
            else {
                // Keeps the existing width but always resets the height to 30dp.
                buttonLayoutParams = new RelativeLayout.LayoutParams(button.getLayoutParams().width, PIOCommonUtils.dpToPx(activity, 30));
            }
        }
        else {
            button = new Button(context);
            // close image for now
            button.setBackgroundResource(R.drawable.evdenor_ic_close);
            buttonLayoutParams = new RelativeLayout.LayoutParams(PIOCommonUtils.dpToPx(context, 30), PIOCommonUtils.dpToPx(context, 30));
        }

        switch (messageViewType) {
            case INTERSTITIAL:
                // Interstitial views get a 5dp top and right margin, fullscreen views 10dp top and
                // 6dp right; any other type has no margins.
                buttonLayoutParams.setMargins(0, PIOCommonUtils.dpToPx(appContext, 5), PIOCommonUtils.dpToPx(appContext, 5), 0);
                break;
            case FULLSCREEN:
                buttonLayoutParams.setMargins(0, PIOCommonUtils.dpToPx(appContext, 10), PIOCommonUtils.dpToPx(appContext, 6), 0);
                break;
            default:
                break;
        }
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        button.setLayoutParams(buttonLayoutParams);

        return button;
    }

    /**
     * Get the height of the banner view if set in the provided xml.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public int getBannerHeight() {
        // Defaults to 100 when the "bannerHeight" preference is unset.
        return persistenceManager.sharedPreferences.getInt("bannerHeight", 100);
    }

    /**
     * Check for In App message status bar for preference
     * If true, IAM will render status bar hidden
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public boolean isStatusBarHidden() {
        // Defaults to false, so the status bar stays visible unless "hide_status_bar" is stored as
        // true.
        return persistenceManager.sharedPreferences.getBoolean("hide_status_bar", false);
    }

    /**
     * Event listener callback(IAM only). Purges expired messages and fetches new ones
     * when the app is opened.
     *
     * @param event
     */
    @Override
    public void onEventTracked(PIOEvent event) {
        PIOLogger.v("PIOIAMM oET " + event);
        // Events are ignored until the SDK is configured; only the three app-open event names
        // start a purge and fetch, and every other name falls to the default branch.
        if (PIOConfigurationManager.INSTANCE.isConfigured()) {
            if (event != null) {
                String eventName = event.getEventName();
                switch (eventName) {
                    case "$DeepLinkAppOpen":
                    case "$ExplicitAppOpen":
                    case "$PushAppOpen": {
                        purgeExpiredAndFetch();
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Adding pio-prefix for scheme URL's returned from the IAM fetch
     *
     * @param actionUri_
     * @return
     */
    public static String normalizeActionUri(String actionUri_) {
        // Rewrites the scheme to "pio-" plus the part of the scheme name before '_', when the name
        // splits into exactly two tokens and the first is non-empty. For example "abc_def" becomes
        // "pio-abc", while "a_b_c", "_abc" and "abc_" (split drops the trailing empty token,
        // leaving one) keep their scheme.
        try {
            Uri uri = Uri.parse(actionUri_);
            String scheme = uri.getScheme();
            String schemeName = PIOCommonUtils.getSchemeName(scheme);
            if (!TextUtils.isEmpty(schemeName) && schemeName.contains("_")) {
                String schemePrefix = null;
                String[] tokens = schemeName.split("_");
                if (tokens.length == 2) {
                    schemePrefix = tokens[0];
                }
                if (!TextUtils.isEmpty(schemePrefix)) {
                    scheme = "pio-" + schemePrefix;
                }
            }
            uri = uri.buildUpon().scheme(scheme).build();
            return uri.toString();
        }
        catch (Exception e) {
            // Any exception while parsing or rebuilding, including one from a null input, is
            // caught, and the input is returned unchanged.
            PIOLogger.v("PIOIAMM pAUS Invalid uri: " + e.getMessage());
        }

        return actionUri_;
    }
}
