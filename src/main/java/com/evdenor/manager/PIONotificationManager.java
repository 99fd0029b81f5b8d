/*
 * Receives push messages, builds their notifications and tracks their delivery; a message is
 * handled only when its "rsys_src" data value is "orcl", and it is then passed to PIOFCMAsyncTask
 * as a RECEIVE intent. Interactive notification categories are stored as JSON strings in the
 * persistence manager under the "evdenor_notification_category_" key prefix. Confirm-delivery
 * requests go through PIONotificationRequestManager, which reports back to onSuccess and
 * onFailure. Requests that failed with 429 or a server error are kept in the
 * "confirmDeliveryQueue" string set and sent again on app-open events. Carousel notifications keep
 * their image count and current position in persistence so that nav clicks routed to
 * updateCarouselImage can switch images; init must run before most calls.
 */
package com.evdenor.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PIONotificationManager is responsible for dispatching a push notification
 */
enum PIONotificationManager implements PIOContextProviderListener, PIORequestCompletionListener, PIOEventManager.PIOEventListener {
    /**
     * The single enum constant is the process-wide instance, so the fields below are shared by
     * every caller.
     */
    INSTANCE;

    /**
     * Set only by the first init call; a non-null value is what isInitialized reports, and most
     * methods read system services through it.
     */
    private Context mContext;
    private PIONotificationRequestManager mNotificationRequestManager;
    private EvdeNorPersistenceManager mPersistenceManager;
    /**
     * Holds the builder passed to the most recent buildCarouselNotification call, whose priority
     * that method sets.
     */
    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Component initialization logic of notification manager.
     */
    public final void init(@NonNull Context context) {
        // The null check makes init run once; a later call with another context is ignored and the
        // completion listener is not registered twice.
        if (mContext == null) {
            this.mContext = context;
            mPersistenceManager = new EvdeNorPersistenceManager(context);
            mNotificationRequestManager = new PIONotificationRequestManager();
            mNotificationRequestManager.init(context);
            // Registering this instance routes confirm-delivery results to onSuccess and onFailure
            // below.
            mNotificationRequestManager.registerCompletionListener(this);
        }
    }

    /**
     * Checks whether notificationManager is initialised or not.
     *
     * @return boolean which tells isInitialized.
     */
    public final boolean isInitialized() {
        return mContext != null;
    }

    /**
     * Validates incoming RemoteMessage OrCl internal validation.
     *
     * @param remoteMessage The message that was received.
     * @return boolean which gives the true if it is valid.
     */
    public static boolean isOrclMessage(RemoteMessage remoteMessage) {
        PIOLogger.v("PIONM iRP");

        if (remoteMessage == null) {
            return false;
        }

        Map<String, String> payload = remoteMessage.getData();
        // A message qualifies only when the key is present and its value equals "orcl" ignoring
        // case; for example "ORCL" passes, while a missing key or an empty value returns false.
        if (payload != null && payload.containsKey("rsys_src")) {
            String fcmSrcValue = payload.get("rsys_src");
            return !TextUtils.isEmpty(fcmSrcValue) && fcmSrcValue.equalsIgnoreCase("orcl");
        }

        return false;
    }

    /**
     * Draws the position dots at the bottom of a carousel image, highlighting the current position.
     *
     * @param bitmap   the mutable image to draw on
     * @param position the 1-based position of the current image
     * @param count    the total number of images
     */
    public static void drawCarouselDots(Bitmap bitmap, int position, int count) {
        // The canvas draws straight into the passed bitmap, so the dots become part of that image.
        Canvas canvas = new Canvas(bitmap);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // Start point example: width 300 and count 3 give x = 150 - 1.5 * 12 = 132, so dots are
        // drawn at x 132, 148 and 164; with height 150 they sit at y 141.
        float x = width / 2.0F - count / 2.0F * 12.0F;
        float y = height - 9;
        Paint activePaint = new Paint();
        // Both paints share alpha 178; only the grey level tells the current dot from the others.
        activePaint.setColor(Color.argb(178, 238, 238, 238));
        activePaint.setAntiAlias(true);
        Paint inactivePaint = new Paint();
        inactivePaint.setColor(Color.argb(178, 68, 68, 68));
        inactivePaint.setAntiAlias(true);
        canvas.save();
        // Positions run from 1 to count, so a position outside that range leaves every dot in the
        // inactive colour.
        for (int i = 1; i <= count; i++) {
            if (i == position) {
                canvas.drawCircle(x, y, 4.0F, activePaint);
            } else {
                canvas.drawCircle(x, y, 4.0F, inactivePaint);
            }
            x += 16.0F;
        }
        canvas.restore();
    }

    /**
     * Handles  remote message payload
     *
     * used to handle received remote message payload
     *
     * @param remoteMessage The message that was received from FCM.
     */
    public final void handleRemoteMessage(@Nullable RemoteMessage remoteMessage) {
        PIOLogger.v("PIONM hM");

        // Checks run in order: not initialised, then null message, then a message that
        // isOrclMessage rejects; each one returns without doing anything.
        if (!isInitialized()) {
            PIOLogger.v("PIONM hM Context is null... call init() first");
            return;
        }

        if (remoteMessage == null) {
            PIOLogger.v("PIONM hM remoteMessage is null");
            return;
        }

        if (!isOrclMessage(remoteMessage)) {
            PIOLogger.v("PIONM hM Ignoring message");
            return;
        }

        //Convert remoteMessage to standard intent
        Intent intent = remoteMessage.toIntent();
        // A copy is given the RECEIVE action and the extra "fr" = "fcmis" before being handed to
        // the async task.
        Intent actionIntent = new Intent(intent);
        actionIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
        actionIntent.putExtra("fr", "fcmis");

        // The task receives the application context rather than the context that init stored.
        new PIOFCMAsyncTask(mContext.getApplicationContext()).execute(actionIntent);
    }

    /**
     * Handles the button and deep link actions of the notification and open the app
     */
    public final void launchFromNotification(Context context, Intent intent) {
        // Only intents carrying a "dl" extra are handled; any other intent is ignored entirely.
        if (intent.hasExtra("dl")) {
            // Falls back to -1 when the intent carries no notification id.
            int id = intent.getIntExtra("notificationId", -1);
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
            notificationManagerCompat.cancel(id);
            // Broadcasting CLOSE_SYSTEM_DIALOGS collapses the notification tray before the app or
            // link opens.
            Intent closeNotificationTrayIntent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            context.sendBroadcast(closeNotificationTrayIntent);

            String deepLinkValue = intent.getStringExtra("dl");
            PIOLogger.v("PIONM hIC Launching " + deepLinkValue);

            Intent launchIntent;
            // An empty deep link opens EvdeNorActivityLauncher with all of the original extras; a
            // non-empty one is parsed as a URI and opened with ACTION_VIEW.
            if (TextUtils.isEmpty(deepLinkValue)) {
                launchIntent = new Intent(mContext, EvdeNorActivityLauncher.class);
                launchIntent.putExtra("evdeNorLaunchSource", "pushNotification");
                // These flags bring an existing launcher instance to the top instead of stacking a
                // new one.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntent.putExtras(intent);
            } else {
                launchIntent = new Intent(Intent.ACTION_VIEW);
                launchIntent.setData(Uri.parse(deepLinkValue));
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            //start the launch activity and ignore if the given deep link is wrong
            try {
                // A deep link that no activity can handle raises ActivityNotFoundException, which
                // is only logged.
                context.startActivity(launchIntent);
            } catch (ActivityNotFoundException ae) {
                PIOLogger.v("PIONM hIC " + ae.getMessage());
            }
        }
    }

    /**
     * Creates a default notification channel so that notifications can succeed
     */
    public final void createDefaultChannel() {
        if (mContext == null) {
            PIOLogger.v("PIONM cNC Context unavailable");
            return;
        }

        // getDefaultChannel looks up this same channel id.
        NotificationChannel notificationChannel = new NotificationChannel("RSYS_Default_Channel", "default", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Gets the default channel object
     *
     * @return {@link NotificationChannel} object
     */
    @Nullable
    public final NotificationChannel getDefaultChannel() {
        if (mContext == null) {
            PIOLogger.v("PIONM gNC Context unavailable");
            return null;
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Returns null if createDefaultChannel has not created the channel yet.
            return notificationManager.getNotificationChannel("RSYS_Default_Channel");
        } else {
            return null;
        }
    }

    /**
     * used to set the category for the notification
     *
     * @return <code> true</code> If the category is saved successfully
     */
    public final boolean saveCategory(@Nullable PIOInteractiveNotificationCategory category) {
        if (category == null) {
            PIOLogger.v("PIONM aINC Notification category is null");
            return false;
        }

        // A category needs a non-empty name, at least one button and unique button ids; the first
        // failed check returns false and nothing is stored.
        if (TextUtils.isEmpty(category.getCategory())) {
            PIOLogger.v("PIONM aINC Notification category cannot be empty");
            return false;
        }
        List<PIOInteractiveNotificationButton> interactiveNotificationButtons = category.getInteractiveNotificationButtons();
        if (interactiveNotificationButtons == null || interactiveNotificationButtons.isEmpty()) {
            PIOLogger.v("PIONM aINC Atleast one button is required for this notification category");
            return false;
        }
        // Each button is compared pairwise with every later button; ids "a", "b", "a" fail when i
        // = 0 and j = 2.
        for (int i = 0; i < interactiveNotificationButtons.size(); i++) {
            for (int j = i + 1; j < interactiveNotificationButtons.size(); j++) {
                {
                    PIOLogger.v("PIONM ", interactiveNotificationButtons.get(i).getId() + interactiveNotificationButtons.get(j));
                    if (interactiveNotificationButtons.get(i).getId().equals(interactiveNotificationButtons.get(j).getId())) {
                        PIOLogger.v("PIONM aINC ButtonIds should be unique");
                        return false;
                    }
                }
            }
        }

        // Flatten the category and its buttons to a JSON string for storage
        String key = "evdenor_notification_category_" + category.getCategory();
        CopyOnWriteArrayList<PIOInteractiveNotificationButton> buttons = category.buttons;
        JSONObject flatCategory = new JSONObject();
        String flatString = null;
        // If this check fails or JSON building throws, flatString stays null and null is what gets
        // passed to putString.
        if (!TextUtils.isEmpty(category.category) && buttons != null && !buttons.isEmpty()) {
            try {
                flatCategory.put("orcl_category", category.category);
                JSONArray buttonArray = new JSONArray();
                for (PIOInteractiveNotificationButton button : buttons) {
                    // Each button's flat string is parsed back into a JSONObject, so the array
                    // holds nested objects rather than quoted strings.
                    buttonArray.put(new JSONObject(button.toFlatString()));
                }
                flatCategory.put("orcl_btns", buttonArray);
                PIOLogger.v("PIOINC gF flatString: " + flatCategory);
                flatString = flatCategory.toString();
            } catch (JSONException e) {
                PIOLogger.v("PIOINC gF " + e.getMessage());
            }
        }

        // The result of the persistence write is returned as the method's result.
        return mPersistenceManager.putString(key, flatString);
    }

    /**
     * Returns the category given its name
     *
     * @param category the name of the category
     * @return {@link PIOInteractiveNotificationCategory} corresponding to the category name given
     */
    public final PIOInteractiveNotificationCategory getCategory(String category) {
        // A missing or empty stored value yields null instead of a parsed category.
        String flatCategory = mPersistenceManager.getString("evdenor_notification_category_" + category);
        if (TextUtils.isEmpty(flatCategory)) {
            return null;
        } else {
            return PIOInteractiveNotificationCategory.fromFlatString(flatCategory);
        }
    }

    /**
     * remove the category if you no longer need
     *
     * @return  <code> true</code> if removed successfully
     */
    public final boolean removeCategory(String category) {
        if (TextUtils.isEmpty(category)) {
            PIOLogger.v("PIONM aINC Notification category cannot be empty");
            return false;
        }
        // The category is loaded first so that removing a name that was never stored returns
        // false.
        PIOInteractiveNotificationCategory pioInteractiveNotificationCategory = getCategory(category);
        if (pioInteractiveNotificationCategory != null) {
            return mPersistenceManager.remove("evdenor_notification_category_" + category);
        } else {
            PIOLogger.v("PIONM dINC No such category found");
            return false;
        }
    }

    /**
     * remove all the categories if you no longer need
     */
    public final void removeAllCategories() {
        PIOLogger.v("PIOPerM rAWP evdenor_notification_category_");
        // Only keys that start with the category prefix are removed; other stored values are left
        // as they are.
        Map<String, ?> all = mPersistenceManager.preferences.getAll();
        if (all != null) {
            for (String key : all.keySet()) {
                if (key.startsWith("evdenor_notification_category_")) {
                    PIOLogger.v("PIOPerM rAWP removing ".concat(key));
                    mPersistenceManager.remove(key);
                }
            }
        }
    }

    /**
     * Listens for {@link PIOEvent} so that confirm delivery is called if there is a failed call
     */
    @Override
    public void onEventTracked(@Nullable final PIOEvent event) {
        PIOLogger.v("PIONM oET " + event);

        // When confirm delivery is turned off in configuration, events are ignored.
        if (!PIOConfigurationManager.INSTANCE.isConfirmDeliveryEnabled()) {
            return;
        }

        if (event == null) {
            return;
        }

        // Only the three app-open events send the queued requests again; any other event name does
        // nothing.
        switch (event.getEventName()) {
            case "$PushAppOpen":
            case "$DeepLinkAppOpen":
            case "$ExplicitAppOpen": {
                Set<String> requests = mPersistenceManager.preferences.getStringSet("confirmDeliveryQueue", null);
                if (requests != null) {
                    for (String request : requests) {
                        // Each queued entry has the form "apiVersion|payload"; the pipe is escaped
                        // because split takes a regex, and an entry without a pipe is skipped.
                        String[] contents = request.split("\\|");
                        if (contents.length > 1) {
                            String apiVersion = contents[0];
                            String requestData = contents[1];
                            PIOLogger.v("PIONM sCDF apiVersion: " + apiVersion + ", payload: " + requestData);
                            // Entries are not removed here; a later onSuccess call whose message
                            // matches the entry removes it.
                            mNotificationRequestManager.sendConfirmDelivery(apiVersion, requestData);
                        }
                    }
                }
            }
        }
    }

    /**
     * context provider
     *
     * @param contextType Use this param to return a custom context
     * @return values of the registration context HashMap
     */
    @Nullable
    @Override
    public final HashMap getRegistrationContext(PIOContextType contextType) {
        // Only the REGISTER context type receives data; every other type gets null.
        if (contextType != PIOContextType.REGISTER) {
            return null;
        }

        if (mContext == null) {
            PIOLogger.v("PIONM gRC context is null, call init first.");
            return null;
        }

        HashMap<String, String> map = new HashMap<>();
        JSONArray permArray = new JSONArray();
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(mContext);
        // "perm" is the JSON array text ["alerts"] when notifications are enabled, otherwise [].
        if (notificationManagerCompat.areNotificationsEnabled()) {
            permArray.put("alerts");
        }
        map.put("perm", permArray.toString());

        return map;
    }

    /**
     * Call the confirmDelivery network request.
     *
     * @param timestamp  the time the message was received
     * @param apiVersion the API version of the request
     */
    public final void sendConfirmDelivery(long timestamp, String apiVersion) {
        PIOConfigurationManager config = PIOConfigurationManager.INSTANCE;
        String accountToken = config.getAccountToken();
        String apiKey = config.getApiKey();

        //make sure configuration is not empty
        if (TextUtils.isEmpty(accountToken) || TextUtils.isEmpty(apiKey)) {
            PIOLogger.v("PIONM sCD SDK not configured");
            return;
        }

        PIOEngagementManager manager = PIOEngagementManager.getInstance(mContext);
        // The engagement id is read from the engagement manager's own persistence; without it no
        // request is made.
        String eid = manager.persistenceManager.getString("evdenor_eid");
        if (TextUtils.isEmpty(eid)) {
            PIOLogger.v("PIONM sCD eid not available");
            return;
        }
        String deviceId = PIODeviceProfiler.INSTANCE.getDeviceId();
        String userId = PIOUserManager.INSTANCE.getUserId();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountToken", accountToken);
            jsonObject.put("apiKey", apiKey);
            jsonObject.put("engagementId", eid);
            jsonObject.put("deviceId", deviceId);
            // With org.json, putting a null value removes the key, so a null deviceId or userId
            // leaves that field out of the payload.
            jsonObject.put("userId", userId);

            jsonObject.put("messageReceivedTime", timestamp);

            String requestData = jsonObject.toString();
            PIOLogger.v("PIONM sCD requestPayload: " + requestData);
            // The outcome comes back asynchronously through onSuccess or onFailure, which keep the
            // retry queue up to date.
            mNotificationRequestManager.sendConfirmDelivery(apiVersion, requestData);

        } catch (JSONException e) {
            PIOLogger.v("PIONM sCD " + e.getMessage());
        }

    }

    /**
     * If the confirm deliver network call results in a failure,
     * the request will be added to a queue then will be processed later on.
     */
    @Override
    public final void onFailure(@NonNull PIOInternalResponse completionListener) {
        PIOLogger.v("PIONM oF " + completionListener.body);
        int responseCode = completionListener.statusCode;
        PIOLogger.v("PIONM oF responseCode: " + responseCode);
        // Only status 429 or a server-error status is queued for retry; any other failure is
        // dropped after logging.
        if (responseCode == 429 || PIOCommonUtils.isServerError(responseCode)) {
            // in case of a failure due to rate limiting or server, add to a pending queue
            String requestData = completionListener.message;
            PIOLogger.v("PIONM oF extra: " + requestData);
            if (!TextUtils.isEmpty(requestData)) {
                PIOLogger.v("PIONM sCDR request: " + requestData);
                Set<String> requests = mPersistenceManager.preferences.getStringSet("confirmDeliveryQueue", null);
                // the set returned by the preferences must not be modified, so work on a copy
                Set<String> queue = requests == null ? new HashSet<>() : new HashSet<>(requests);
                queue.add(requestData);
                SharedPreferences.Editor editor = mPersistenceManager.editor;
                editor.putStringSet("confirmDeliveryQueue", queue);
                // commit writes synchronously, so the queue is saved before this method returns.
                editor.commit();
            }

        }
    }

    /**
     * If the request saved in pending queue and is succeeded the response,
     * then the request will be removed from pending queue and update the queue.
     */
    @Override
    public final void onSuccess(@NonNull PIOInternalResponse completionListener) {
        PIOLogger.v("PIONM oS " + completionListener.body);
        Set<String> requests = mPersistenceManager.preferences.getStringSet("confirmDeliveryQueue", null);
        // When no queue has ever been stored, there is nothing to remove.
        if (requests == null) {
            return;
        }
        // the set returned by the preferences must not be modified, so work on a copy
        Set<String> queue = new HashSet<>(requests);
        // Removal matches the exact string only; a message that differs in any way leaves the
        // queue unchanged.
        queue.remove(completionListener.message);
        SharedPreferences.Editor editor = mPersistenceManager.editor;
        editor.putStringSet("confirmDeliveryQueue", queue);
        editor.commit();
    }

    public final void setRichPushDelayed(boolean isDelayed) {
        // The flag is stored under "IS_RICHPUSHDELAY" and read back by isRichPushDelayed.
        mPersistenceManager.putBoolean("IS_RICHPUSHDELAY", isDelayed);
    }

    public final boolean isRichPushDelayed() {
        return mPersistenceManager.getBoolean("IS_RICHPUSHDELAY");
    }

    public final void saveDelayedRichPush(String extras, String engagementId) {
        // Both keys are overwritten, so only one delayed rich push is kept at a time.
        mPersistenceManager.putString("delayedRichPush", extras);
        mPersistenceManager.putString("delayedRichPush_ei", engagementId);
    }

    /**
     * Sends the intent to the Rich push activity to continue rich push flow
     *
     */
    public final void sendDelayedRichPush() {
        PIOLogger.v("PIONM sRPM");
        String extras = mPersistenceManager.getString("delayedRichPush");
        // Both values are removed before the empty check, so each saved push is sent at most once,
        // and an empty one is discarded.
        mPersistenceManager.remove("delayedRichPush");

        String engagementId = mPersistenceManager.getString("delayedRichPush_ei");
        mPersistenceManager.remove("delayedRichPush_ei");

        if (TextUtils.isEmpty(extras)) {
            PIOLogger.v("PIONM sRPM Rich Push Unavailable");
            return;
        }
        Intent intent = new Intent();
        // The stored extras string is used as the intent's data URI.
        intent.setData(Uri.parse(extras));
        intent.putExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY, engagementId);
        String packageName = mContext.getPackageName();
        intent.setPackage(packageName);
        // The required permission name is derived from the app's package name.
        String broadcastPermission = packageName + ".permission.EVDENOR_MESSAGE";

        // The broadcast is limited to this package and to receivers holding the package's
        // EVDENOR_MESSAGE permission.
        mContext.sendOrderedBroadcast(intent, broadcastPermission);
    }

    /**
     * used to move to next or previous image in collage notification
     */
    public final void updateCarouselImage(Context context, int notificationId, boolean isLeftToRight, boolean isRightToLeft) {
        PIOLogger.v("PIONM uCI");
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = null;
        // The notification is found among those the system currently shows; if none has this id,
        // the method does nothing.
        StatusBarNotification[] notifications = manager.getActiveNotifications();

        for (StatusBarNotification statusBarNotification : notifications) {
            if (statusBarNotification.getId() == notificationId) {
                notification = statusBarNotification.getNotification();
                break;
            }
        }

        if (notification != null) {
            RemoteViews views = notification.bigContentView;

            //Rebuild the big content view when the notification doesn't carry one
            if (views == null) {
                // recoverBuilder rebuilds a builder from the posted notification so that its
                // expanded view can be recreated.
                Notification.Builder builder = Notification.Builder.recoverBuilder(context, notification);
                views = builder.createBigContentView();
                notification.bigContentView = views;
            }

            if (views == null) {
                return;
            }

            // Example: with a stored count of 3, maxId is 2; moving forward from 2 wraps to 0, and
            // moving back from 0 wraps to 2; when neither flag is set, the stored position is
            // shown again.
            int maxId = mPersistenceManager.getInt("carousel_image_count") - 1;
            int viewId = mPersistenceManager.getInt("carousel_position");

            //Move to the next or previous image based on nav button clicked, reset to first image if we reach the end
            if (isLeftToRight) {
                if (++viewId > maxId) {
                    viewId = 0;
                }
            } else if (isRightToLeft) {
                --viewId;
                if (viewId < 0) {
                    viewId = maxId;
                }
            }

            // The index is zero-based and follows the order in which buildCarouselNotification
            // added the child views.
            views.setDisplayedChild(R.id.carousel, viewId);
            // putInt takes the value before the key, in the same order buildCarouselNotification
            // uses.
            mPersistenceManager.putInt(viewId, "carousel_position");
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // Posting again with the same id replaces the shown notification with the updated
            // view.
            notificationManagerCompat.notify(notificationId, notification);
        }

    }

    /**
     * Downloads up to five images, adds one clickable child view per image to the carousel layout,
     * then wires the nav buttons; it returns null when there is nothing to show. Images are
     * fetched with blocking network I/O on the calling thread, and Android does not allow that on
     * the main thread.
     */
    public final RemoteViews buildCarouselNotification(Intent evdeNorIntent, int notificationId, NotificationCompat.Builder builder) {
        mNotificationBuilder = builder;
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.notification_carousel_layout);
        Bitmap unscaledBitmap;
        Bitmap scaledBitmap;

        String content = evdeNorIntent.getStringExtra("rsys_acar");
        try {
            JSONObject carouselJSON = new JSONObject(content);
            JSONArray imagesArray = carouselJSON.optJSONArray("images");
            carouselJSON.optInt("to", 3);
            if (imagesArray == null) {
                PIOLogger.v("PIONM pCJ No images found in JSON");
                views = null;
            } else {

                int imageCount = imagesArray.length();
                // Example: a JSON array of 7 entries is capped at the first 5, and entries that
                // fail later are not replaced by the ones beyond.
                if (imageCount > 5) {
                    //Set max limit to 5 - should be sufficient in general
                    imageCount = 5;
                }

                // One-based position, used both for the progress dots and to vary PendingIntent
                // request codes.
                int position = 1;
                // LinkedHashMap keeps insertion order, so the child views follow the JSON order of
                // the images.
                LinkedHashMap<Bitmap, String> map = new LinkedHashMap<>(5);

                for (int i = 0; i < imageCount; i++) {
                    JSONObject object = imagesArray.optJSONObject(i);
                    if (object == null) {
                        PIOLogger.v("PIONM pCJ obj at " + i + " is null");
                        continue;
                    }

                    //Get image url
                    String url = object.optString("url");
                    //Get deeplink
                    String deeplink = object.optString("dl");
                    PIOLogger.v("PIONM pCJ Getting image.. " + url);
                    PIOLogger.v("PIONM pCJ Deeplink: " + deeplink);

                    //Add image and deeplink to the hashmap
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(deeplink)) {
                        try {
                            URL downloadUrl = new URL(url);
                            BitmapFactory.Options opt = new BitmapFactory.Options();
                            // Asks the decoder for a mutable bitmap.
                            opt.inMutable = true;
                            InputStream in = downloadUrl.openStream();
                            try {
                                unscaledBitmap = BitmapFactory.decodeStream(in, null, opt);
                            } finally {
                                // The stream is closed even when decoding throws.
                                in.close();
                            }
                            if (unscaledBitmap == null) {
                                PIOLogger.v("PIONM pCJ Error decoding fetched image");
                            } else {
                                map.put(unscaledBitmap, deeplink);
                            }

                        } catch (IOException e) {
                            PIOLogger.v("PIONM pCJ Error fetching image: " + e.getMessage());
                        }
                    } else {
                        PIOLogger.v("PIONM pCJ url/dl is null");
                    }
                }
                // max counts only the images that were downloaded and decoded, so it can be
                // smaller than imageCount.
                int max = map.size();
                for (Map.Entry<Bitmap, String> entry : map.entrySet()) {
                    unscaledBitmap = entry.getKey();
                    String deepLink = entry.getValue();
                    RemoteViews child = new RemoteViews(mContext.getPackageName(), R.layout.item_carousel);
                    mContext.getResources().getDisplayMetrics();
                    float aspectRatio = (float) unscaledBitmap.getWidth() / (float) unscaledBitmap.getHeight();

                    int width;
                    int height;

                    //Limit the height/width of the image to fit properly
                    if (2.0F > aspectRatio) {
                        height = 150;
                        width = (int) (aspectRatio * (float) height);
                    } else {
                        width = 300;
                        height = (int) (width / aspectRatio);
                    }
                    //Scale to the desired dimensions
                    scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, width, height, true);
                    //Draw the progress indicator
                    PIONotificationManager.drawCarouselDots(scaledBitmap, position, max);
                    child.setImageViewBitmap(R.id.image, scaledBitmap);

                    // A tap on an image broadcasts to PIORemoteViewClickReceiver with the original
                    // push extras plus the click source, notification id and that image's deep
                    // link.
                    Intent intent1 = new Intent(mContext, PIORemoteViewClickReceiver.class);
                    intent1.replaceExtras(evdeNorIntent);
                    intent1.putExtra("click_src", "image");
                    intent1.putExtra("notificationId", notificationId);
                    intent1.putExtra("dl", deepLink);

                    // Adding the position gives each image its own request code; with
                    // FLAG_UPDATE_CURRENT, a shared code would let a later image's extras
                    // overwrite an earlier one's.
                    int requestID = (int) System.currentTimeMillis() + position;
                    PendingIntent pendingIntent1 = PendingIntent.getBroadcast(mContext, requestID, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    child.setOnClickPendingIntent(R.id.image, pendingIntent1);
                    // Children are appended in order, so a child's index matches the
                    // carousel_position value used by updateCarouselImage.
                    views.addView(R.id.carousel, child);
                    position++;
                }

                // The image count is stored only when at least one image was added; with none, the
                // method returns null.
                if (max > 0) {
                    mPersistenceManager.putInt(max, "carousel_image_count");
                } else {
                    views = null;
                }
            }

        } catch (JSONException e) {
            PIOLogger.v("PIONM pCJ Error building carousel: " + e.getMessage());
            // Malformed carousel JSON also gives a null result instead of a partly built view.
            views = null;
        }

        if (views != null) {
            PIOLogger.v("PIONM bC creating notif with id: " + notificationId);

            Intent backIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
            // The "nav_id" extra tells the receiver which arrow was tapped, and the offsets 3001
            // and 4002 keep the two arrows' request codes apart.
            backIntent.putExtra("nav_id", R.id.notification_nav_left);
            backIntent.putExtra("click_src", "nav");
            backIntent.putExtra("notificationId", notificationId);
            views.setOnClickPendingIntent(R.id.notification_nav_left, PendingIntent.getBroadcast(mContext, notificationId + 3001, backIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            Intent forwardIntent = new Intent(mContext, PIORemoteViewClickReceiver.class);
            forwardIntent.putExtra("click_src", "nav");
            forwardIntent.putExtra("nav_id", R.id.notification_nav_right);
            forwardIntent.putExtra("notificationId", notificationId);
            views.setOnClickPendingIntent(R.id.notification_nav_right, PendingIntent.getBroadcast(mContext, notificationId + 4002, forwardIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            // The priority is set on the builder that the caller passed in.
            mNotificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }

        // A null result means no carousel view could be built, so the caller must handle that
        // case.
        return views;
    }
}
