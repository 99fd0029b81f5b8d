package com.evdenor.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.evdenor.manager.exception.PIOMCMessageException;
import com.evdenor.manager.exception.PIOMCRichContentException;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages Message Center messages, rich content and engagement tracking, and notifies
 * registered listeners about message updates.
 */
class PIOMessageCenterManager implements PIORequestCompletionListener, PIOEventManager.PIOEventListener {

    /**
     * Created lazily by getInstance. The check there is unsynchronized, so concurrent first calls
     * can each build and register a manager.
     */
    public static PIOMessageCenterManager instance;
    public Context mContext;

    public EvdeNorPersistenceManager mPersistenceManager;
    public PIOMessageCenterRequestManager mRequestManager;

    public HashMap<String, PIOMCRichContentListener> mRichContentListeners;

    // Number of requests made in the current time window
    public int mRequestCount;

    // Defines starting point for request count
    public Date mRateWindowStart;

    public CopyOnWriteArrayList<PIOMessageCenterUpdateListener> updateListeners;
    public HashMap<String, PIOMCEngagement> engagements;
    public boolean sessionActive;

    public static PIOMessageCenterManager getInstance(Context context) {
        if (instance == null) {
            PIOMessageCenterManager manager = new PIOMessageCenterManager();

            manager.mRateWindowStart = new Date();
            manager.mRequestCount = 0;

            manager.mContext = context;
            // Initialize persistence manager
            manager.mPersistenceManager = new EvdeNorPersistenceManager(context);
            AtomicInteger aInt = new AtomicInteger();
            aInt.set(0);
            // Initialize request manager
            manager.mRequestManager = new PIOMessageCenterRequestManager();

            manager.mRequestManager.init(context);
            // Back-reference so the request manager can route responses to onSuccess and onFailure
            // here.
            manager.mRequestManager.messageCenterManager = manager;

            manager.mRichContentListeners = new HashMap<>();
            manager.updateListeners = new CopyOnWriteArrayList<>();
            manager.engagements = new HashMap<>();
            manager.sessionActive = false;
            // Registering here makes app-open events trigger fetchMessages through onEventTracked.
            PIOEventManager.sharedInstance.addEventListener(manager);
            instance = manager;
        }
        return instance;
    }

    /**
     * Fetches messages for the Message Center from the server, unless the next fetch time
     * has not been reached yet.
     */
    public final void fetchMessages() {
        PIOLogger.v("PIOMCM fM fetching messages ");
        PIOLogger.d("[PIOMessageCenter] Fetch messages for MessageCenter: ORCL_RI_ALL");
        // Ensure that the Message Center functionality is enabled
        if (!mPersistenceManager.getBoolean("messageCenterEnabled")) {
            //Don't continue if service is disabled
            PIOLogger.v("PIOMCM fM Message Center feature is disabled");
            PIOLogger.d("[PIOMessageCenter] Fetch  MessageCenter messages failed. " + "Error: Message Center not enabled. " + "Call setMessageCenterEnabled to fetch the messages.");
            return;
        }

        // Expired rows are purged before the throttle check, so they are removed even when the
        // fetch itself is skipped. Their expiry_datetime is the local retention set in
        // parseAndStoreMessages, not the server's expiry_ts.
        Context context = mContext;

        //deleting expired messages and formlinks
        PIODBStore.getInstance(context).execSQL("InboxMessage", "DELETE FROM InboxMessage WHERE datetime('now') > datetime(expiry_datetime)");
        PIODBStore.getInstance(context).execSQL("FormLink", "DELETE FROM FormLink WHERE datetime('now') > datetime(expiry_datetime)");

        Date modifiedSince = getModifiedSince();
        Date currentDate = new Date();
        PIOLogger.v("PIOMCM iTFF modifiedSince: " + modifiedSince + " | currentDT: " + currentDate);
        PIOLogger.v("PIOMCM iTFF nextRequestTS: " + getNextRequestTime() + " | currentDT: " + currentDate);
        // More than 24 hours since the last stored fetch discards the server's next_req_time,
        // forcing a request.
        if (PIOCommonUtils.getHoursBetween(modifiedSince, currentDate) > 24) {
            setNextRequestTime(null);
        } else {
            Date nextFetchTime = getNextRequestTime();
            // A next time equal to now still skips; the fetch is only sent once the current time
            // is strictly later.
            if (nextFetchTime != null && (nextFetchTime.compareTo(currentDate) >= 0)) {
                PIOLogger.v("PIOMCM fM Skipping fetch...");
                PIOLogger.d("[PIOMessageCenter] Not making messages fetch request. Error: Nextfetch time is not reached.");
                return;
            }
        }
        // Execute communication request
        mRequestManager.messageCenterId = "ORCL_RI_ALL";
        mRequestManager.executor.execute(new PIOMessageCenterRequestManager.FetchMessagesTask(mRequestManager));
    }

    /**
     * Fetches the inbox messages without communicating to the server (i.e. using the local db).
     *
     * @param messageCenterName name of the message center, "Primary" if empty
     * @param listener callback receiving the messages
     * @throws PIOMCMessageException if the listener is missing
     */
    public final void getMessages(String messageCenterName, PIOMCMessageListener listener) throws PIOMCMessageException {
        final Context context = mContext;
        PIOLogger.d("[PIOMessageCenter] Fetch messages for MessageCenter: " + messageCenterName);
        // Validate listener objects
        if (listener == null) {
            throw new PIOMCMessageException("Callback for Message Center is missing");
        }
        // Enable the message center if it has not been set before.
        EvdeNorPersistenceManager persistenceManager = mPersistenceManager;
        // This only checks whether the key exists, so an explicit false stays disabled. Only a
        // never-set flag is turned on.
        if ((persistenceManager != null) && !persistenceManager.preferences.contains("messageCenterEnabled")) {
            setMessageCenterEnabled(true);
        }
        PIOUserManager userManager = PIOUserManager.INSTANCE;
        userManager.init(context);
        PIODeviceProfiler deviceProfiler = PIODeviceProfiler.INSTANCE;
        deviceProfiler.init(context);

        final String userId = userManager.getUserId();
        final String deviceId = deviceProfiler.getDeviceId();

        StringBuilder whereClause = new StringBuilder("SELECT * FROM InboxMessage WHERE ");
        // set the expiry time
        whereClause.append("(").append("(expiry_ts IS NULL OR expiry_ts = '') OR datetime('now') < datetime(expiry_ts)")
                .append(") AND ");
        // With a user id, only that user's messages match. Without one, only rows with no user and
        // this device's id match, so anonymous and user messages never mix.
        if (!TextUtils.isEmpty(userId)) { //get user associated messages
            whereClause.append("user_id")
                    .append(" = ")
                    .append(DatabaseUtils.sqlEscapeString(userId))
                    .append(" AND ");
        } else {
            whereClause.append("(user_id IS NULL OR user_id = '') AND "); //get device associated (anonymous) messages
            whereClause.append("device_id")
                    .append(" = '")
                    .append(deviceId)
                    .append("' AND ");
        }
        // The listener receives the defaulted name, not the empty one passed in.
        if (TextUtils.isEmpty(messageCenterName)) {
            //set default message center name
            messageCenterName = "Primary";
        }
        whereClause.append("message_center_name = ").append(DatabaseUtils.sqlEscapeString(messageCenterName));
        final ArrayList<ContentValues> messages = PIODBStore.getInstance(context).queryRows(whereClause.toString());
        final ArrayList<PIOMCMessage> inboxMessages = new ArrayList<>();
        for (ContentValues messageeach : messages) {
            PIOMCMessage inboxMessage = new PIOMCMessage();
            inboxMessage.id = messageeach.getAsString("id");
            inboxMessage.deeplinkUrl = messageeach.getAsString("deeplink_url");
            inboxMessage.iconUrl = messageeach.getAsString("icon_url");
            inboxMessage.message = messageeach.getAsString("message");
            inboxMessage.subject = messageeach.getAsString("subject");
            inboxMessage.messageCenterName = messageeach.getAsString("message_center_name");
            inboxMessage.richMessageUrl = messageeach.getAsString("richmessage_url");
            // A parse failure skips only the fields after it. The message is still added, with
            // those fields left unset.
            try {
                // get custom key value pairs
                String keyValuePairs = messageeach.getAsString("custom_key_value_pairs");
                if (!TextUtils.isEmpty(keyValuePairs)) {
                    inboxMessage.customKeyValuePairs = PIOCommonUtils.jsonToMap(keyValuePairs);
                }
                // get messages expiry time
                String expiredTime = messageeach.getAsString("expiry_ts");
                if (!TextUtils.isEmpty(expiredTime)) {
                    inboxMessage.expiryTimestamp = PIOCommonUtils.parseDate(expiredTime);
                }
                // get messages sent time
                String sentTime = messageeach.getAsString("sent_ts");
                if (!TextUtils.isEmpty(sentTime)) {
                    inboxMessage.sentTimestamp = PIOCommonUtils.parseDate(sentTime);
                }
            } catch (Exception ex) {
                PIOLogger.v("PIOMCM cVTIM " + ex);
            }
            inboxMessages.add(inboxMessage);
        }
        listener.onSuccess(messageCenterName, inboxMessages);
    }

    /**
     * Fetches the rich content of the message with the given id using its stored form link.
     */
    public final void fetchRichContent(String messageId, PIOMCRichContentListener listener) throws PIOMCRichContentException {
        Context context = mContext;
        String formlinkUrl = null;
        if (listener == null) {
            throw new PIOMCRichContentException("Callback for Rich Content is missing");
        }
        // Registered before the lookup and keyed by message id. A second call for the same id
        // replaces the earlier listener, and the entry is removed once a result arrives.
        mRichContentListeners.put(messageId, listener);

        //Get formlinks from local store
        SQLiteOpenHelper dbStore = PIODBStore.getInstance(context);
        ContentValues result;
        synchronized (dbStore) {
            result = new ContentValues();
            Cursor cursor = null;
            try {
                cursor = dbStore.getReadableDatabase()
                        .query("FormLink", null, "messageID= ?", new String[]{messageId}, null, null, null);
                if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                    // Every row is copied into the same ContentValues, so with several rows for
                    // one id the last row's values win.
                    while (cursor.moveToNext()) {
                        DatabaseUtils.cursorRowToContentValues(cursor, result);
                    }
                }
            } catch (Exception e) {
                PIOLogger.v("Error reading values from db table FormLink:" + e.getMessage());
            } finally {
                PIODBStore.closeCursor(cursor);
            }
        }
        formlinkUrl = result.getAsString("form_link");
        PIOLogger.v("PIOMCM fRCFM formlink: " + formlinkUrl);

        // The request is never sent without a form link; the caller gets an exception instead of a
        // listener callback.
        if (TextUtils.isEmpty(formlinkUrl)) {
            mRichContentListeners.remove(messageId);
            throw new PIOMCRichContentException("Rich-content unavailable for this message");
        }
        PIOMessageCenterRequestManager requestManager = mRequestManager;
        if (!TextUtils.isEmpty(formlinkUrl)) {
            PIOLogger.d("[PIOMessageCenter] Fetch rich content for  message, formlink URL: " + formlinkUrl);
            HashMap<String, String> requestDict = new HashMap<>();
            requestDict.put("httpRequestUrl", formlinkUrl);
            requestDict.put("httpRequestType", "GET");
            // The message id travels with the request and comes back as response.message, which
            // onSuccess and onFailure use to find the listener.
            requestDict.put("httpRequestExtraData", messageId);
            requestManager.sendRequest(requestDict);
        } else {
            PIOLogger.d("[PIOMessageCenter] Formlink URL not available to fetch the content");
            requestManager.notifyResult(false, null, null, null);
        }
    }

    /**
     * Gets modified since date from persistence manager
     */
    public final Date getModifiedSince() {
        String modifiedString = mPersistenceManager.getString("modifiedSince");
        PIOLogger.v("PIOMCM gLRTS modifiedSince: " + modifiedString);
        Date modifiedDate = null;
        if (!TextUtils.isEmpty(modifiedString)) {
            try {
                modifiedDate = PIOCommonUtils.parseDate(modifiedString);
            } catch (ParseException e) { PIOLogger.v("PIOMCM gLRTS " + e.getMessage()); }
        }
        return modifiedDate;
    }

    /**
     * Gets the next request time to fetch messages for the mobile app.
     * Messages are not fetched from the server before this time.
     */
    public final Date getNextRequestTime() {
        String nextRequestString = mPersistenceManager.getString("next_req_time");
        PIOLogger.v("PIOMCM gNRTS nextRequestTS: " + nextRequestString);
        Date nextFetchDate = null;
        if (!TextUtils.isEmpty(nextRequestString)) {
            try {
                nextFetchDate = PIOCommonUtils.parseDate(nextRequestString);
            } catch (ParseException e) {
                PIOLogger.v("PIOMCM gNRTS " + e.getMessage());
            }
        }
        return nextFetchDate;
    }

    /**
     * Fixed one-hour window allowing at most 20 calls. Each allowed call counts itself. The 21st
     * call inside the window returns true, and a rejected call is not counted.
     */
    public final boolean isRateLimited() {
        // Define max allowable rate limit
        final int MAX_REQUEST_COUNT = 20;
        Date currentTime = new Date();

        long windowRange = PIOCommonUtils.getHoursBetween(mRateWindowStart, currentTime);
        // Check to see if time elapsed has crossed calculation threshold
        if (windowRange >= 1) {
            // reset request count to default value
            mRequestCount = 0;
            // reset the beginning of time window
            mRateWindowStart = currentTime; }
        // Validate request count
        if (mRequestCount >= MAX_REQUEST_COUNT) {
            return true;
        }
        // Increment stored count
        mRequestCount++;
        return false;
    }

    /**
     * Clears inbox messages associated with the app.
     */
    public final void clearMessages() {
        PIOLogger.v("PIOMCM rMC Clearing db related to messages");
        PIOLogger.d("[PIOMessageCenter] Removed all MessageCenter messages.");
        // Clear local db
        setNextRequestTime(null);
        mPersistenceManager.putString("modifiedSince", null);
        Context context = mContext;
        PIODBStore.getInstance(context).clearTable("InboxMessage");
        PIODBStore.getInstance(context).clearTable("FormLink");
    }

    /**
     * Parses the JSON response from the server and stores the data.
     *
     * @param responseString response body from the server
     * @param fetchDatetime date and time of the fetch
     * @param apiKey api key the response was requested for
     */
    public final void parseAndStoreMessages(String responseString, final String fetchDatetime, final String apiKey) {
        final Context context = mContext;
        // make sure api key matches the local api key
        PIOLogger.v("PIOMCM sM request apiKey: " + apiKey);
        PIOConfigurationManager configurationManager = PIOConfigurationManager.INSTANCE;
        String localApiKey = configurationManager.getApiKey();
        PIOLogger.v("PIOMCM sM local apiKey: " + localApiKey);
        // Responses for another api key, or with either key empty, are dropped without touching
        // the store. The comparison ignores case.
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(localApiKey) || (!apiKey.equalsIgnoreCase(localApiKey))) {
            // Received message for different api key
            PIOLogger.v("PIOMCM sM Message received for different apiKey.. ignoring this message");
            return;
        }
        PIOLogger.v("PIOMCM sM Parse json");
        if (TextUtils.isEmpty(responseString)) { return; }

        logLongString(responseString);
        try {
            JSONObject responseJson = new JSONObject(responseString);
            String nextRequestTime = PIOCommonUtils.optString(responseJson, "next_req_time");
            if (!TextUtils.isEmpty(nextRequestTime)) {
                // A trailing "Z" is rewritten to "+00:00", the numeric offset form that the ZZZZZ
                // pattern used elsewhere writes.
                nextRequestTime = nextRequestTime.replaceAll("Z$", "+00:00");
            }
            // persist next request time for future requests
            setNextRequestTime(nextRequestTime);
            JSONArray messagesArray = responseJson.optJSONArray("messages");
            CopyOnWriteArrayList<String> mmessages = new CopyOnWriteArrayList<>();
            if (messagesArray != null) {
                for (int i = 0; i < messagesArray.length(); i++) {
                    JSONObject message = messagesArray.optJSONObject(i);
                    // extract all the fields from each inbox message
                    String iconUrl = PIOCommonUtils.optString(message, "icon_url");
                    String richmessage_url = PIOCommonUtils.optString(message, "richmessage_url");
                    String subject = PIOCommonUtils.optString(message, "subject");
                    String deepLinkUrl = PIOCommonUtils.optString(message, "deeplink_url");
                    String richContentHtml = PIOCommonUtils.optString(message, "richmessage_html");
                    String messageId = PIOCommonUtils.optString(message, "id");
                    String messageString = PIOCommonUtils.optString(message, "message");
                    String messageCenterName = PIOCommonUtils.optString(message, "message_center_name");
                    String deviceId = PIOCommonUtils.optString(message, "device_id");
                    String userId = PIOCommonUtils.optString(message, "user_id");
                    String formLinkUrl = PIOCommonUtils.optString(message, "form_link");
                    String sentDatetime = PIOCommonUtils.optString(message, "sent_ts");
                    if (!TextUtils.isEmpty(sentDatetime)) {
                        sentDatetime = sentDatetime.replaceAll("Z$", "+00:00");
                    }
                    String expiryDatetime = PIOCommonUtils.optString(message, "expiry_ts");
                    if (!TextUtils.isEmpty(expiryDatetime)) {
                        expiryDatetime = expiryDatetime.replaceAll("Z$", "+00:00");
                    }

                    JSONObject keyValuePairJson = message.optJSONObject("custom_key_value_pairs");
                    String keyValuePairs = null;
                    if (keyValuePairJson != null) {
                        keyValuePairs = keyValuePairJson.toString();
                    }

                    // Add each inbox message to local db
                    ContentValues values = new ContentValues();
                    values.put("icon_url", iconUrl);
                    values.put("richmessage_url", richmessage_url);
                    values.put("subject", subject);
                    values.put("expiry_ts", expiryDatetime);
                    values.put("deeplink_url", deepLinkUrl);
                    values.put("richmessage_html", richContentHtml);
                    values.put("id", messageId);
                    values.put("sent_ts", sentDatetime);
                    values.put("message", messageString);
                    values.put("message_center_name", messageCenterName);
                    values.put("device_id", deviceId);
                    values.put("user_id", userId);
                    // Local retention: the row is purged 15 days after this fetch, regardless of
                    // expiry_ts.
                    values.put("expiry_datetime", addDaysToDate(15, fetchDatetime));
                    values.put("fetch_datetime", fetchDatetime);
                    values.put("custom_key_value_pairs", keyValuePairs);
                    // insert or replace the message in the db
                    PIODBStore.getInstance(context).insertOrReplace("InboxMessage", values);

                    //insert records for formlink table
                    values = new ContentValues();
                    values.put("messageID", messageId);
                    values.put("form_link", formLinkUrl);
                    // set the expiry_datetime to 30 days from the fetch date
                    values.put("expiry_datetime", addDaysToDate(30, fetchDatetime));
                    PIODBStore.getInstance(context).insertOrReplace("FormLink", values);

                    //collect the updated message center names for the listeners
                    if (!mmessages.contains(messageCenterName)) {
                        mmessages.add(messageCenterName);
                    }
                }
                // Listeners are not called when the response had no messages.
                if (!mmessages.isEmpty()) {
                    if (!updateListeners.isEmpty()) {
                        for (PIOMessageCenterUpdateListener each : updateListeners) {
                            each.onUpdate(mmessages);
                        }
                    }
                }
            }
        } catch (JSONException|SQLiteException e) {
            PIOLogger.v("PIOMCM sM " + e.getMessage());
        }
    }

    /**
     * Adds the number of days to the provided date.
     *
     * @param daysCount number of days to add
     * @param baseDate date to add the days to
     * @return the resulting date as a formatted string
     */
    public static String addDaysToDate(int daysCount, String baseDate) {
        // If baseDate does not parse, the current time is the base. For example, 15 days is added
        // to now, and the result is formatted in the device's default zone.
        Calendar calenderDate = Calendar.getInstance();
        try {
            calenderDate.setTime(PIOCommonUtils.parseDate(baseDate));
        } catch (ParseException pe) {
            PIOLogger.v("PIOMCM cED " + pe.getMessage());
        }
        calenderDate.add(Calendar.DATE, daysCount);
        return PIOCommonUtils.formatDate(calenderDate.getTime(), TimeZone.getDefault(), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
    }

    /**
     * Marks the state of the Message Center service to be enabled or disabled. Disabling it
     * clears the stored messages.
     */
    public final void setMessageCenterEnabled(boolean enabled) {
        final EvdeNorPersistenceManager persistenceManager = mPersistenceManager;
        // Messages are cleared only when the write reports success and the new state is disabled.
        if (persistenceManager.putBoolean("messageCenterEnabled", enabled)) {
            if (!enabled) {
                clearMessages();
            }
        }
        PIOLogger.d("[PIOMessageCenter] MessageCenter enabled: " + enabled);
    }

    /**
     * Persists the next request time and provides tracing message for developers.
     *
     * @param nextRequestTime Date and time for next allowable request.
     */
    public final void setNextRequestTime(String nextRequestTime) {
        PIOLogger.v("PIOMCM sNRTS nextRequestTS: " + nextRequestTime);
        PIOLogger.v("[PIOMessageCenter] Current date : " + PIOCommonUtils.getCurrentDateString
                ("yyyy-MM-dd'T'HH:mm:ssZZZZZ") + " MessageCenter messages will be next fetched on date: " + nextRequestTime);
        // Store next allowable fetch time to persistence manager
        mPersistenceManager.putString("next_req_time", nextRequestTime);
    }

    // Logs the message in chunks of 1000 characters
    public static void logLongString(String message) {
        if(!TextUtils.isEmpty(message)) {
            // A 2500-character message logs as chunks of 1000, 1000 and 500.
            for (int i = 0; i < message.length(); i += 1000) {
                PIOLogger.v(message.substring(i, Math.min(message.length(), i + 1000)));
            }
        }
    }

    /**
     * Initiates the start of the session for new message track events.
     */
    public final void startViewSession() throws PIOMCMessageException {
        PIOLogger.v("PIOMCM sSfMCET Starting session for message center engagement tracking");
        // Sessions do not nest. A second start without a stop throws and leaves the current
        // session untouched.
        if (sessionActive) {
            PIOLogger.d("[PIOMessageCenter] A session for message center track event is already open; Call onMessageCenterViewFinished first");
            throw new PIOMCMessageException("There is already a session ongoing, please call onMessageCenterViewFinished before starting another onMessageCenterViewVisible");
        }
        sessionActive = true;
        // Display engagements recorded outside a session are discarded here and never sent.
        engagements.clear();
    }

    /**
     * Stops the engagement tracking session and sends the recorded display engagements.
     * @throws PIOMCMessageException if no session was started
     */
    public final void stopViewSession() throws PIOMCMessageException{
        PIOLogger.v("PIOMCM sSfMCET Stopping session for message center engagement tracking");
        if (!sessionActive) {
            throw new PIOMCMessageException("Please call on onMessageCenterViewVisible before calling onMessageCenterViewFinished");
        }
        // The flag is cleared before sending, so a failed send does not keep the session open.
        sessionActive = false;
        // see if we have any pending events
        PIOLogger.v("PIOMCM fMCE Flushing recorded events for engagement tracking");
        HashMap<String, Object> requestDic = new HashMap<>();
        HashMap<String, PIOMCEngagement> dicTemp = engagements;
        String payload = toEngagementJson(dicTemp);
        // A null payload means there were no engagements, so no request is made.
        if(payload != null){
            requestDic.put("payload", payload);
            mRequestManager.trackEngagement(PIOMCEngagementType.MSG_DISPLAY, requestDic);
        } else {
            PIOLogger.d("[PIOMessageCenter] No MessageCenter engagements to sync.");
        }
        engagements.clear(); //clear all the recorded events
    }

    /**
     * Records a display engagement for the message with the given id.
     */
    public final void trackDisplayEngagement(String messageId){
        if(TextUtils.isEmpty(messageId)){
            PIOLogger.v("Invalid messageId");
            PIOLogger.d("[PIOMessageCenter] messageId is empty, MessageCenter engagement cannot be tracked");
            return;
        }
        PIOMCEngagement engagement = new PIOMCEngagement();
        engagement.engagementId = messageId; //assign msgID
        engagement.userId = PIOUserManager.INSTANCE.getUserId();
        engagement.type = PIOMCEngagementType.MSG_DISPLAY;
        String formattedDate = PIOCommonUtils.formatDate(new Date(),TimeZone.getTimeZone("UTC"), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        engagement.eventTimeStamp = formattedDate;
        PIOLogger.d("[PIOMessageCenter] MessageCenter display engagements tracked: "+engagement);
        // Keyed by message id, so repeated displays in one session keep only the latest timestamp.
        // This does not check sessionActive.
        engagements.put(messageId, engagement);
    }

    /**
     * Tracks open engagements
     * @param messageId id of the opened message
     */
    public final void trackOpenEngagement(String messageId){
        if(TextUtils.isEmpty(messageId)){
            PIOLogger.d("[PIOMessageCenter] MessageId for tracking is null; Please provide a valid messageId for tracking");
            PIOLogger.d("[PIOMessageCenter] messageId is empty, MessageCenter engagement cannot be tracked");
            return;
        }
        //create engagement model
        PIOMCEngagement engagement = new PIOMCEngagement();
        engagement.engagementId = messageId; //assign msgID
        String formattedDate = PIOCommonUtils.formatDate(new Date(), TimeZone.getTimeZone("UTC"), "yyyy-MM-dd'T'HH:mm:ssZZZZZ");
        engagement.eventTimeStamp = formattedDate;
        engagement.userId = PIOUserManager.INSTANCE.getUserId();
        //now convert engagement json
        HashMap<String, PIOMCEngagement> dicTemp = new HashMap<>();
        dicTemp.put(messageId, engagement);
        String payload = toEngagementJson(dicTemp);
        PIOLogger.d("[PIOMessageCenter] MessageCenter open engagement tracked: "+payload);
        if(payload != null){
            HashMap<String, Object> requestDic = new HashMap<>();
            requestDic.put("payload", payload);
            mRequestManager.trackEngagement(PIOMCEngagementType.MSG_OPEN, requestDic);
        }
    }

    @Override
    @PIOGenerated
    public void onEventTracked(PIOEvent event) {
        PIOLogger.v("PIOMCM oET "+event);
        PIOConfigurationManager cfgMgr = PIOConfigurationManager.INSTANCE;
        // Only the three app-open events trigger a fetch, and only when auto-fetch is configured.
        // fetchMessages still applies its own enabled and throttle checks.
        if ((cfgMgr.isAutoFetchEnabled() && event != null)) {
            String eventName = event.getEventName();
            switch (eventName) {
                case "$PushAppOpen":
                case "$ExplicitAppOpen":
                case "$DeepLinkAppOpen":
                    fetchMessages();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onSuccess(PIOInternalResponse response){

        PIOLogger.v("PIOMCM oS");
        PIOLogger.d("[PIOMessageCenter] Fetch MessageCenter messages succeeded.");
        if (response != null){
            PIOLogger.v("PIOMCM oS response: " + response.body); }
        // The response type is told apart by the body. A JSON object is a message list; anything
        // that fails to parse, such as rich-content HTML, falls to the catch branch.
        try { //try to get the JSON obj, if successful else goes to catch part.
            JSONObject responseJson = new JSONObject(response.body);

            PIOLogger.v("PIOMCM oS Message Inbox messages received successfully");
            PIOLogger.d("[PIOMessageCenter] Response received for fetching messages, response: " + response.body);
            // Get the Current date with the timestamp
            String date = PIOCommonUtils.getCurrentDateString("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
            // update latest fetched date in the persistenceManager modifiedSince parameter
            final EvdeNorPersistenceManager persistenceManager = mPersistenceManager;
            // modifiedSince is updated before parsing. A response later dropped for an api-key
            // mismatch still counts as a fetch for the 24-hour rule.
            persistenceManager.putString("modifiedSince", date);
            // For message-list requests, response.message carries the api key the request was made
            // with.
            parseAndStoreMessages(response.body, date, response.message);
        } catch (JSONException e) {
            PIOLogger.d("[PIOMessageCenter] Fetch rich content for inbox message succeeded.");
            // For rich-content requests, response.message carries the message id set as
            // httpRequestExtraData.
            String messageId = response.message; //messageID
            String messageString = response.body; //html
            if (mRichContentListeners == null || (mRichContentListeners.size() <= 0)) {
                return;
            }
            PIOMCRichContentListener richContentListener = mRichContentListeners.remove(messageId);
            if (richContentListener != null) {
                richContentListener.onSuccess(messageId, messageString);
            }
        }
    }

    @Override
    public final void onFailure(PIOInternalResponse response) {
        PIOLogger.v("PIOMCM oF Error while getting messages");
        String errString = response.body;
        String errorDescription = null;
        if (!TextUtils.isEmpty(errString)) {
            logLongString(errString);
            try {
                // A body that is not JSON leaves errorDescription null, and that null is still
                // passed on.
                JSONObject responseJson = new JSONObject(errString);
                errorDescription = PIOCommonUtils.optString(responseJson, "status");
            } catch (Exception e) {
            }
        }
        PIOLogger.v("PIOMCM oF Reason: " + errorDescription + response.message);
        PIOMCMessageError messageError = PIOMCMessageError.ERROR_INVALID_RESPONSE_STATUS;
        // This sets the description on a shared enum constant, so it changes what every holder of
        // ERROR_INVALID_RESPONSE_STATUS sees.
        messageError.setErrorDescription(errorDescription);

        String messageId = response.message;
        // notify the rich content listener with the error
        if (mRichContentListeners != null && (mRichContentListeners.size() > 0)) {
            // Only rich-content requests carry a message id. For a list-fetch failure
            // response.message is the api key, which matches a listener only if one was registered
            // under that key.
            PIOMCRichContentListener richContentListener = mRichContentListeners.remove(messageId);
            if (richContentListener != null) {
                richContentListener.onFailure(messageId, messageError);
            }
        }

        if (!TextUtils.isEmpty(response.message)) {
            PIOLogger.d("[PIOMessageCenter] Fetch MessageCenter messages failed, " +"Error: " + messageError);
        } }

    /**
     * Converts engagements to a json string
     * @param engagements engagements keyed by message id
     * @return the json string, or null if there are no engagements or the conversion fails
     */
    public static String toEngagementJson(HashMap<String,PIOMCEngagement> engagements){
        JSONObject engagementJson = new JSONObject();
        // Null or empty input returns null so callers can skip the request.
        if(engagements != null && engagements.size()>0){
            try{
                engagementJson.put("di", PIODeviceProfiler.INSTANCE.getDeviceId());
                engagementJson.put("os", "Android");
                JSONArray engagementArray = new JSONArray();
                for (Map.Entry<String,PIOMCEngagement> each: engagements.entrySet() ) {
                    JSONObject dic = new JSONObject();
                    PIOMCEngagement value = each.getValue();
                    dic.put("ei", value.engagementId);
                    dic.put("usr", value.userId);
                    dic.put("raisedAt", value.eventTimeStamp);
                    engagementArray.put(dic);
                }
                engagementJson.put("events", engagementArray);
            } catch(JSONException jsonEx){
                PIOLogger.v("PIOMCM bE Error :: "+jsonEx.getMessage());
                return null;
            }
        } else {
            return null;
        }
        return engagementJson.toString();
    }

    public PIOMessageCenterManager() {}
}
