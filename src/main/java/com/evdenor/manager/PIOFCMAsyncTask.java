/*
 * Receives push-service intents on a background thread and turns message payloads into Android
 * notifications. doInBackground passes each intent to handlePushIntent, which handles registration
 * results, retry alarms and received messages. Received messages go through broadcastToReceivers,
 * which sends an ordered broadcast inside the app; resultReceiver then reads the status the app's
 * receivers left in the result extras and decides whether to build a notification.
 * showNotification builds it with title, icon, sound, accent tint, big picture, interactive
 * buttons and carousel layout. A push with an image is held in the pendingIntent field until the
 * image task calls downloadComplete, which then shows it with the bitmap.
 */
package com.evdenor.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.evdenor.manager.tasks.EvdeNorGetImageTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Async task for notification
 */
class PIOFCMAsyncTask extends AsyncTask<Intent, Void, Void> implements EvdeNorGetImageTask.EvdeNorImageDownloadListener {
    /**
     * Context used by every method. resultReceiver overwrites it with the context it receives, so
     * later uses of this.context in showNotification follow the latest broadcast result.
     */
    public Context context;

    /**
     * Used as the start index for loops and substring and as the index of the first vararg intent.
     */
    public static final int zero = 0;
    /**
     * Intent of the image push whose download is in progress, read by downloadComplete. Only one
     * intent is held: the one from the latest image push.
     */
    public Intent pendingIntent;

    /**
     * Final receiver of the ordered broadcast sent by broadcastToReceivers. It runs after every
     * app receiver has seen the intent and acts on the status they left in the result extras.
     */
    public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PIOFCMAsyncTask.this.context = context;
            // getResultExtras(true) creates an empty bundle when no receiver set one, so the
            // lookup below falls back to PUSH_UNHANDLED instead of reading from null.
            Bundle resultBundle = getResultExtras(true);
            int status = resultBundle.getInt(EvdeNorManager.PUSH_STATUS, EvdeNorManager.PUSH_UNHANDLED);
            // An app receiver already posted its own notification, so nothing more is done here.
            if (status == EvdeNorManager.PUSH_HANDLED_NOTIFICATION) {
                // Do nothing.

            } else if (status == EvdeNorManager.PUSH_HANDLED_IN_APP) {
                // Track in-app.
                PIOEngagementManager.getInstance(context).trackIntent(intent);
                PIOLogger.v("PIOFCMAT Not reporting Active Launch");
            } else if (status == EvdeNorManager.PUSH_UNHANDLED) {
                // The app status is only logged. The unhandled path below shows a notification
                // whether the app is open or not.
                PIOAppLifecycleManager.AppStatus appStatus = PIOAppLifecycleManager.INSTANCE.getAppStatus();
                PIOLogger.v("PIOFCMAT App Status: " + appStatus);
                if(appStatus == PIOAppLifecycleManager.AppStatus.OPEN) {
                    PIOLogger.v("PIOFCMAT Not reporting Active Launch");
                }
                // Display notification only if the payload has a message
                if (!(intent.hasExtra("alert") && !TextUtils.isEmpty(intent
                        .getStringExtra("alert")))) {
                    return;
                }

                // Carousel push or push without image: show the notification right away
                if ((intent.hasExtra("rsys_acar") && !TextUtils
                        .isEmpty(intent.getStringExtra("rsys_acar"))) ||
                        ((!intent.hasExtra("p_img")) ||
                                TextUtils.isEmpty(intent.getStringExtra("p_img")))) {
                    // A carousel push takes this path even when it also carries p_img.
                    // showNotification runs on a new thread, so onReceive, which runs on the main
                    // thread, returns without decoding bitmaps or reading assets.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showNotification(context, intent, null);
                        }
                    }).start();
                   
                } else {
                    // Keep the intent until the image is downloaded
                    pendingIntent = intent;
                    // Example: a payload with alert "Sale" and a p_img URL but no rsys_acar ends
                    // here. The notification appears only when the image task calls
                    // downloadComplete.
                    String pushImageUrl = intent.getStringExtra("p_img");
                    PIOLogger.v("PIOFCMAT Image: " + pushImageUrl);
                    // Fetch the image from the URL and display the notification
                    EvdeNorGetImageTask evdeNorGetImageTask = new EvdeNorGetImageTask();
                    // This task is the listener, and its downloadComplete pairs the bitmap with
                    // the intent stored above.
                    evdeNorGetImageTask.registerEvdeNorImageDownloadListener(PIOFCMAsyncTask.this);
                    evdeNorGetImageTask.execute(pushImageUrl);

                }
            }
        }
    };
    /**
     * The context passed here serves until resultReceiver replaces it.
     */
    public PIOFCMAsyncTask(Context context) {
        super();
        this.context = context;
    }

    /**
     * Broadcasts the intent data to all the registered receivers.
     * @param intent                    : Intent data.
     */
    public final void broadcastToReceivers(Intent intent) {
        // A push whose action_key is "action_one", in any case, stops here: no event handling, no
        // badge update and no broadcast.
        if(intent.hasExtra("action_key")){
            String aStr = intent.getStringExtra("action_key");
            PIOLogger.v("PIOFCMAT hM aStr: " + aStr);
            if (!TextUtils.isEmpty(aStr) && "action_one".equalsIgnoreCase(aStr)) {          
                return;
            }
        }
        
        // Payloads with an event action are handled by the push handler.
        if (intent.hasExtra("p_event_action")) {
            // The local event processor is registered with the shared push handler only when it is
            // not registered yet, so repeated pushes do not add it again. The handler then takes
            // the whole intent and nothing is broadcast.
            PIOLogger.v("PIOFCMAT hM intent hasExtra - EvdeNorConstants.PUSH_KEY_EVENT_ACTION)");
            EvdeNorPushHandler evdeNorPushHandler = EvdeNorPushHandler.INSTANCE;
            EvdeNorLocalEventProcessor localEventHandler = EvdeNorLocalEventProcessor.getInstance(context);
            if (!evdeNorPushHandler.isRegistered(localEventHandler)) {
                evdeNorPushHandler.register(localEventHandler);
            }
            // Let's handle the intent.
            evdeNorPushHandler.handle(intent);
            return;
        }

        // A numeric mc_badge sets the badge count, e.g. "5" sets 5. A non-numeric value such as
        // "five" makes parseInt throw, which ends processing. An empty value skips the update but
        // continues.
        if(intent.hasExtra("mc_badge")) {
            String mcBadge = intent.getStringExtra("mc_badge");
            PIOLogger.v("PIOFCMAT hM Badge Count ::" + mcBadge);
            if(!TextUtils.isEmpty(mcBadge)) {
                try {
                    int badgeCount = Integer.parseInt(mcBadge);
                    PIOBadgeManager.getInstance(context).updateBadgeCount(badgeCount, false);
                } catch (Exception exception) {
                    PIOLogger.d("PIOFCMAT badgeCount is invalid");
                    return;
                }
            }
            // A badge push without an engagement id ends after the badge update. With one, it goes
            // on to the broadcast like any other message.
            if(!intent.hasExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY)) {
                return;
            }
        }

        // Action and permission both derive from the package name. For package com.example.app the
        // action is com.example.app.PUSHIOPUSH and the permission is
        // com.example.app.permission.EVDENOR_MESSAGE, so only receivers in this package that hold
        // the permission get the intent.
        String packageName = context.getPackageName();
        String action =  packageName + ".PUSHIOPUSH";
        Intent receiverIntent = new Intent(action);
        receiverIntent.putExtras(intent);
        receiverIntent.setPackage(packageName);
        String receiverPermission = packageName + ".permission.EVDENOR_MESSAGE";
        // The broadcast starts with result code 0 and no initial data or extras. resultReceiver
        // gets the final extras after every receiver has run, in priority order.
        context.sendOrderedBroadcast(receiverIntent, receiverPermission, resultReceiver, null, 0, null, null);
    }

    /**
     * Displays a notification on the notification center with the given message.
     *
     * @param context the application context
     * @param intent the intent containing the notification message
     * @param image Bitmap image to be shown in notification
     */
    public final void showNotification(Context context, Intent intent, Bitmap image) {
        // downloadComplete passes the pendingIntent field, which is null when no image push has
        // set it.
        if (intent == null) {
            PIOLogger.v("PIOFCMAT nU Received null intent");
            return;
        }

        // The config is reloaded before each notification, so the single-notification mode, the
        // counter, the icons and the accent color reflect the stored values.
        PIOAppConfigManager evdeNorAppConfigManager = PIOAppConfigManager.INSTANCE;
        evdeNorAppConfigManager.load(this.context);
        // Create the notification manager
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.context);
        // Retrieve the notification parameters.
        String title = intent.hasExtra("title") ? intent.getStringExtra("title") : null;
        // The title falls back in order: payload title, then the localized app label, then the
        // non-localized label, then the shortened alert text below.
        if (TextUtils.isEmpty(title)) {
            int labelId = this.context.getApplicationInfo().labelRes;
            if (labelId > 0) {
                title = this.context.getString(labelId);
            } else {
                CharSequence label = this.context.getApplicationInfo().nonLocalizedLabel;
                if (!TextUtils.isEmpty(label)) {
                    title = label.toString();
                }
            }
        }
        if (TextUtils.isEmpty(title) && intent.hasExtra("alert")) {
            String msg = intent.getStringExtra("alert");
            if (!TextUtils.isEmpty(msg)) {
                // An alert shorter than 30 characters is used whole. A 45-character alert becomes
                // its first 30 characters plus "...". An alert of exactly 30 characters also gets
                // "..." because the check is strictly less-than.
                int subStringLength = 30;
                title = msg.length() < subStringLength ? msg : msg.substring(zero, subStringLength) + "...";
            }
        }
        // A missing alert gives an empty message. resultReceiver only reaches this method with a
        // non-empty alert.
        String message = intent.hasExtra("alert") ? intent.getStringExtra("alert") : "";
        // In single-notification mode every notification uses id 0 and replaces the previous one.
        // Otherwise the stored counter is incremented and saved, e.g. counter 7 gives id 8, so
        // each notification has its own slot.
        int notifyId = 0;
        if (!evdeNorAppConfigManager.isSingleNotification()) {
            notifyId = evdeNorAppConfigManager.getNotificationCounter() + 1;
            evdeNorAppConfigManager.setNotificationCounter(notifyId);
        }

        PIOLogger.v("PIOFCMAT nU message: " + message);

        // Intent for handling notification click event
        Intent notificationIntent = new Intent(context, EvdeNorActivityLauncher.class);
        // With this extra the launcher activity can tell that it was opened from a notification
        // tap.
        notificationIntent.putExtra("evdeNorLaunchSource", "pushNotification");
        notificationIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        /**
         * Add all the extras that came in the intent to the
         * notification Intent so that it is available for the Activity launcher too.
         */
        notificationIntent.putExtras(intent);
        // In single mode the request code is always 0, so FLAG_UPDATE_CURRENT puts this push's
        // extras into the existing PendingIntent. Otherwise each id has its own request code, and
        // FLAG_ONE_SHOT lets the tap intent be sent once.
        int flag = evdeNorAppConfigManager.isSingleNotification() ?
                PendingIntent.FLAG_UPDATE_CURRENT :
                PendingIntent.FLAG_ONE_SHOT;

        // This local variable is separate from the pendingIntent field. The notification id serves
        // as the request code, and FLAG_IMMUTABLE is always added.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                notifyId,
                notificationIntent,
                flag | PendingIntent.FLAG_IMMUTABLE);
        // Notification Icon
        int notificationIcon = 0;
        // The badge extra names a drawable resource, which is looked up in this app's package.
        if (intent.hasExtra("badge")) {
            // getIdentifier returns 0 for an unknown drawable name. The configured or app icon is
            // then used instead.
            notificationIcon = this.context.getResources().getIdentifier(intent.getStringExtra("badge"),
                    "drawable", this.context.getPackageName());
        }
        // Icon fallback order: the configured icon, then the app icon, then the platform default
        // icon when the app declares none.
        if (notificationIcon == 0) {
            if (evdeNorAppConfigManager.getIconResId() != 0) {
                notificationIcon = evdeNorAppConfigManager.getIconResId();
            } else {
                ApplicationInfo info = this.context.getApplicationInfo();
                if (info != null) {
                    notificationIcon = info.icon == 0 ? android.R.drawable.sym_def_app_icon : info.icon;
                } else {
                    notificationIcon = android.R.drawable.sym_def_app_icon;
                }
            }
        }

        Uri soundUri = null;
        if (intent.hasExtra("sound")) {
            String uriString = "android.resource://" + this.context.getApplicationContext().getApplicationInfo().packageName + "/raw/" + intent.getStringExtra("sound");
            soundUri = Uri.parse(uriString);
        }

        // The expanded layout shows the full message. A big picture or carousel style set later
        // replaces it.
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        bigTextStyle.setBigContentTitle(title);

        PIONotificationManager pioNotificationManager = PIONotificationManager.INSTANCE;
        // The manager is initialized on every call. The default channel is created only when the
        // manager reports none.
        pioNotificationManager.init(this.context);
        // check if the channel is already created or not
        if (pioNotificationManager.getDefaultChannel() == null){
            pioNotificationManager.createDefaultChannel();
        }

        PIOLogger.v("PIOFCMAT nU building notification");

        // Building the notification
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "RSYS_Default_Channel")
                .setContentText(message)
                .setSmallIcon(notificationIcon)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setStyle(bigTextStyle)
                .setChannelId("RSYS_Default_Channel");

        if (soundUri == null) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setSound(soundUri);
        }

        //  Large Icon
        if (evdeNorAppConfigManager.getLargeIconResId() != 0) {
            // The configured large icon is decoded from resources for each notification.
            Bitmap largeIcon = BitmapFactory.decodeResource(this.context.getResources(), evdeNorAppConfigManager.getLargeIconResId());
            builder = builder.setLargeIcon(largeIcon);
        }
        // Accent Color
        int argb = evdeNorAppConfigManager.getAccentColor();
        // An accent color of 0 means none is configured. Any other value colors the notification
        // and tints the small icon.
        if (argb != 0) {
            builder.setColor(argb);

            if (notificationIcon > 0) {
                // Despite the name, this decodes the small icon resource. Its tinted copy replaces
                // the small icon.
                Bitmap largeIcon = BitmapFactory.decodeResource(this.context.getResources(), notificationIcon);

                // Non-bitmap drawables (e.g. vectors) cannot be decoded and are left untinted
                if (largeIcon != null) {
                    Paint paint = new Paint();
                    // SRC_IN keeps each pixel's alpha from the icon and replaces its color with
                    // argb, so the icon's shape is filled with the accent color.
                    ColorFilter filter = new PorterDuffColorFilter(argb, PorterDuff.Mode.SRC_IN);
                    paint.setColorFilter(filter);

                    // ARGB_8888 keeps transparency, and the copy has the same size as the decoded
                    // icon.
                    Bitmap resultBitmap = Bitmap.createBitmap(largeIcon.getWidth(), largeIcon.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(resultBitmap);
                    canvas.drawBitmap(largeIcon, 0, 0, paint);
                    IconCompat ic = IconCompat.createWithBitmap(resultBitmap);
                    builder.setSmallIcon(ic);
                }
            }
        }

        // Rich Push Image
        PIOLogger.v("PIOFCMAT nU image: " + image);
        if (image != null) {
            Resources res = this.context.getResources();
            DisplayMetrics metrics = res.getDisplayMetrics();

            int deviceWidth = metrics.widthPixels;
            int deviceDensity = metrics.densityDpi;
            // Target height is 192 dp in pixels, with densityDpi/160 as the dp scale. For example,
            // 480 dpi gives 192*480/160 = 576 px. Integer division truncates.
            int imageHeight = (192 * deviceDensity) / 160;

            Bitmap updatedImage = null;
            // Wider-than-tall images are scaled to a fixed box. Square and tall images are padded
            // sideways instead.
            if (image.getWidth() > image.getHeight()) {
                // Target width is 384 dp, e.g. 1152 px at 480 dpi, capped at the screen width,
                // e.g. 1080 on a 1080-px-wide screen.
                int imageWidth = (384 * deviceDensity) / 160;
                if (imageWidth > deviceWidth) {
                    imageWidth = deviceWidth;
                }

                int imageWidth2 = image.getWidth();
                int imageHeight2 = image.getHeight();
                // In this branch the width exceeds the height, so the condition is false and
                // scaledWidth is imageWidth. For example, a 2000×1000 image becomes 1080×576 and
                // does not keep its aspect ratio.
                int scaledWidth = imageWidth2 <= imageHeight2 && imageHeight2 > imageWidth2
                        ? Math.round(imageWidth2 / ((float) imageHeight2 / imageHeight))
                        : imageWidth;
                updatedImage = Bitmap.createScaledBitmap(image, scaledWidth, imageHeight, true);
            } else {
                // Padding is |width - imageHeight/4|. For example, a 400×800 image at 480 dpi
                // gives |400 - 144| = 256, so the new bitmap is 656×800 with the image drawn at
                // x=128, centered between transparent strips. The height is unchanged.
                int extra = Math.abs(image.getWidth() - imageHeight / 4);

                updatedImage = Bitmap.createBitmap(image.getWidth() + extra, image.getHeight(), image.getConfig());

                Canvas cv = new Canvas(updatedImage);
                cv.drawColor(Color.TRANSPARENT);
                cv.drawBitmap(image, extra / 2, 0, null);

            }
            if (updatedImage != null) {
                // The big picture style replaces the big text style, and the message becomes its
                // summary line.
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.setSummaryText(message);
                bigPictureStyle.bigPicture(updatedImage);
                builder.setStyle(bigPictureStyle);
            }
        }

        //check for interactive notifications
        if (intent.hasExtra("orcl_category") && intent.hasExtra("orcl_btns")) {
            PIOLogger.v("PIOGTS nU Interactive notification");
            String category = intent.getStringExtra("orcl_category");
            if (!TextUtils.isEmpty(category)) {
                    // orcl_btns is a JSON array of button objects. Each object is rebuilt by
                    // fromFlatString from its JSON text.
                    String buttonsArrayString = intent.getStringExtra("orcl_btns");
                PIOInteractiveNotificationCategory interactiveNotificationCategory = new PIOInteractiveNotificationCategory();
                // With an empty buttons payload, the category stays empty and has no name set.
                // Only a stored custom category of this name can then supply buttons.
                if (!TextUtils.isEmpty(buttonsArrayString)) {
                    // Log the buttons payload in chunks of 1000 characters
                    for (int i = zero; i < buttonsArrayString.length(); i += 1000) {
                        PIOLogger.v(buttonsArrayString.substring(i, Math.min(buttonsArrayString.length(), i + 1000)));
                    }
                    try {
                        JSONArray buttonsArray = new JSONArray(buttonsArrayString);
                        //Iterate through the array of json strings
                        for (int j = 0; j < buttonsArray.length(); j++) {
                            // optJSONObject returns null for entries that are not objects, and
                            // those entries are skipped.
                            JSONObject buttonObject = buttonsArray.optJSONObject(j);
                            //Null button JSON objects are skipped
                            if (buttonObject != null) {
                                PIOInteractiveNotificationButton button = PIOInteractiveNotificationButton.fromFlatString(buttonObject.toString());
                                if (button != null) {
                                    // Button is successfully formed, add it to the category.
                                    interactiveNotificationCategory.addInteractiveNotificationButton(button);
                                } else {
                                    PIOLogger.v("PIOFCMAT pINJFP button is null at " + j);
                                    // If fromFlatString cannot build a single button, the whole
                                    // payload category is discarded. The notification then gets no
                                    // action buttons.
                                    interactiveNotificationCategory = null;
                                    break;
                                }
                            }
                        }
                        // The category name is set only after every button has parsed.
                        if (interactiveNotificationCategory != null) {
                            interactiveNotificationCategory.setCategory(category);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON discards the payload category in the same way.
                        interactiveNotificationCategory = null;
                    }
                }
                // Let's load the predefined categories
                PIOLogger.v("PIOFCMAT In jsonParsing");
                // The predefined categories are read from the app's assets for each notification.
                List<PIOInteractiveNotificationCategory> categories = new ArrayList<>();
                try {
                    AssetManager assetManager = this.context.getAssets();
                    String path = "PIONotificationCategories.json";
                    String line = "";
                    String strLine = "";
                    try (InputStream inputStream = assetManager.open(path);
                         InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                         BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                        // The whole file is joined into one string, with a newline after each
                        // line.
                        while ((line = bufferedReader.readLine()) != null) {
                            strLine += line + "\n";
                        }
                    }
                    // A missing file makes open throw an IOException, which is caught below, so
                    // categories stays empty.
                    if (!TextUtils.isEmpty(strLine)) {
                        JSONObject jsonObject = new JSONObject(strLine);
                        // Expected shape: an object whose
                        // "PIOInteractiveNotificationButtonCategory" array holds entries with
                        // "categoryId" and a "PIOInteractiveNotificationButton" array of objects
                        // with "id".
                        JSONArray jsonArray = jsonObject.getJSONArray("PIOInteractiveNotificationButtonCategory");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PIOInteractiveNotificationCategory notificationCategory = new PIOInteractiveNotificationCategory();
                            notificationCategory.setCategory(PIOCommonUtils.optString(jsonArray.getJSONObject(i), "categoryId"));
                            JSONArray array = jsonArray.getJSONObject(i).optJSONArray("PIOInteractiveNotificationButton");
                            if (array != null) {
                                for (int j = 0; j < array.length(); j++) {
                                    String buttonId = PIOCommonUtils.optString(array.getJSONObject(j), "id");
                                    PIOLogger.v("PIOFCMAT buttonId: " + buttonId);
                                    // The label comes from the string resource named pio_<id>. For
                                    // example, id "yes" is looked up as string pio_yes in this
                                    // package.
                                    int buttonLabelResId = this.context.getResources().getIdentifier("pio_" + buttonId, "string", this.context.getPackageName());
                                    PIOLogger.v("PIOFCMAT buttonLabelResId: " + buttonLabelResId);
                                    String label = this.context.getResources().getString(buttonLabelResId);
                                    PIOLogger.v("PIOFCMAT label: " + label);
                                    PIOInteractiveNotificationButton button = new PIOInteractiveNotificationButton();
                                    button.setId(buttonId);
                                    button.setLabel(label);
                                    notificationCategory.addInteractiveNotificationButton(button);
                                }
                                PIOLogger.v("PIOFCMAT json parser categoryId");
                                // Only categories that have a button array are kept.
                                categories.add(notificationCategory);
                            }
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
                // Let's check if this is a predefined category
                PIOLogger.v("In ifPredefinedCategory");
                PIOInteractiveNotificationCategory predefinedCategory = null;
                // The payload category name is matched against the predefined names, ignoring
                // case.
                if (interactiveNotificationCategory != null && categories.size() != 0) {
                    String identifier = interactiveNotificationCategory.getCategory();
                    List<PIOInteractiveNotificationButton> buttons = interactiveNotificationCategory.getInteractiveNotificationButtons();
                    if (!TextUtils.isEmpty(identifier)) {
                        for (PIOInteractiveNotificationCategory savedCategory : categories) {
                            if (identifier.equalsIgnoreCase(savedCategory.getCategory())) {
                                //Comparison
                                PIOLogger.v("Button comparison");
                                // Each predefined button whose id matches a payload button's id,
                                // ignoring case, takes that button's action. Labels and order come
                                // from the predefined category. Unmatched predefined buttons keep
                                // their own action.
                                for (PIOInteractiveNotificationButton button : savedCategory.getInteractiveNotificationButtons()) {
                                    for (PIOInteractiveNotificationButton notificationButton : buttons) {
                                        if (!TextUtils.isEmpty(button.getId()) && button.getId().equalsIgnoreCase(notificationButton.getId())) {
                                            PIOLogger.v("Action :: " + notificationButton.getAction());
                                            button.setAction(notificationButton.getAction());
                                        }
                                    }
                                }
                                // The first matching predefined category is used.
                                predefinedCategory = savedCategory;
                                PIOLogger.v("Ispredefined category");
                                break;
                            }
                        }
                    }
                }
                if (predefinedCategory == null) {
                    PIOLogger.v("Not a predefined category");
                }

                if (predefinedCategory != null) {
                    PIOLogger.v("Building actions");
                    for (PIOInteractiveNotificationButton predefinedButton : predefinedCategory.getInteractiveNotificationButtons()) {
                        PIOLogger.v("PIOFCMAT nU button: " + predefinedButton.getId());
                        // Each button gets its own tap intent, which carries the category, the
                        // notification id and the push's engagement id.
                        PendingIntent buttonIntent = buildButtonPendingIntent(context, category, predefinedButton, notifyId, intent.getStringExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY));
                        // Icon 0 leaves the action without an icon.
                        builder.addAction(0, predefinedButton.getLabel(), buttonIntent);
                    }

                } else if (interactiveNotificationCategory != null) {
                    // custom category came in payload
                    EvdeNorPersistenceManager persistenceManager = new EvdeNorPersistenceManager(context);
                    // For example, category "promo" gives the key
                    // evdenor_notification_category_promo.
                    String categorySavedKey = "evdenor_notification_category_" + category;
                    // A custom category shows buttons only if it was saved under
                    // "evdenor_notification_category_<category>". Otherwise the notification has no
                    // buttons.
                    if (persistenceManager.preferences.contains(categorySavedKey)){

                        // The stored value is rebuilt with fromFlatString. A null result leaves
                        // the notification without buttons.
                        PIOInteractiveNotificationCategory categoryInfo = PIOInteractiveNotificationCategory.fromFlatString(persistenceManager.getString("evdenor_notification_category_" + category));

                        if(categoryInfo != null){

                            for (PIOInteractiveNotificationButton savedButton : categoryInfo.getInteractiveNotificationButtons()) {
                                for (PIOInteractiveNotificationButton notificationButton : interactiveNotificationCategory.getInteractiveNotificationButtons()) {
                                    if (!TextUtils.isEmpty(savedButton.getId()) && savedButton.getId().equalsIgnoreCase(notificationButton.getId())) {
                                        PIOLogger.v("Action :: " + notificationButton.getAction());
                                        // A saved button whose own action is "BG", in any case,
                                        // gets its action cleared to null. Otherwise the matching
                                        // payload button's action replaces the saved one.
                                        if(!TextUtils.isEmpty(savedButton.getAction()) && savedButton.getAction().equalsIgnoreCase("BG")){
                                            // Set Action to null, in case the action is bg
                                            savedButton.setAction(null);
                                        }else
                                            savedButton.setAction(notificationButton.getAction());
                                    }
                                }
                            }
                            // Buttons are added in the saved category's order, with labels from
                            // the stored category.
                            for (PIOInteractiveNotificationButton savedButton : categoryInfo.getInteractiveNotificationButtons()) {
                                PendingIntent buttonIntent = buildButtonPendingIntent(context, category, savedButton, notifyId, intent.getStringExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY));
                                builder.addAction(0, savedButton.getLabel(), buttonIntent);
                            }
                        }

                    }else {
                        PIOLogger.v("PIOFCMAT nU unknown custom notification category: " + category);
                    }

                }
            }

        }
        // Carousel Notification
        if (intent.hasExtra("rsys_acar")) {
            pioNotificationManager.init(this.context);
            // The builder is passed to the carousel manager. A null result leaves the notification
            // as built so far.
            RemoteViews carouselNotificationRemoteView = pioNotificationManager.buildCarouselNotification(intent, notifyId, builder);
            if (carouselNotificationRemoteView != null) {
                // The carousel layout gets the same icon, title and text as the standard
                // notification.
                carouselNotificationRemoteView.setImageViewResource(R.id.custom_notification_icon, notificationIcon);
                carouselNotificationRemoteView.setTextViewText(R.id.notification_content_title, title);
                carouselNotificationRemoteView.setTextViewText(R.id.notification_content_text, message);
                builder.setStyle(new NotificationCompat.BigPictureStyle())
                        .setCustomBigContentView(carouselNotificationRemoteView);
                EvdeNorPersistenceManager persistenceManager = new EvdeNorPersistenceManager(this.context);
                // Clearing the previous carousel notification
                notificationManager.cancel(persistenceManager.preferences.getInt("last_carousel_notifid", -1));
                persistenceManager.putInt(notifyId, "last_carousel_notifid");
                persistenceManager.remove("carousel_position");
            }
        }

        PIOLogger.v("PIOFCMAT nU Displaying notification");
        Notification notification = builder.build();
        try {
            // Any Throwable from notify is logged and not rethrown.
            notificationManager.notify(notifyId, notification);
        } catch (Throwable tr) {
            PIOLogger.v("PIOFCMAT nU " + tr.getMessage());
        }
    }

    /**
     * Builds the tap intent for one action button. It opens the launcher activity with the
     * category, button id, action, notification id and engagement id. The button id is used as the
     * intent action, so intents for different buttons differ even when their request codes are
     * equal.
     */
    public static PendingIntent buildButtonPendingIntent(
            Context context, String category, PIOInteractiveNotificationButton button,
            int notificationId, String engagementId) {

        Intent broadcastIntent = new Intent(context, EvdeNorActivityLauncher.class);
        
        PIOLogger.v("PIOFCMAT cNA button: " + button.getId() + button.getAction());

        broadcastIntent.putExtra("orcl_category", category);
        broadcastIntent.putExtra("id", button.getId());
        broadcastIntent.putExtra("action", button.getAction());
        broadcastIntent.putExtra("notification_id", notificationId);
        broadcastIntent.putExtra(EvdeNorManager.EVDENOR_ENGAGEMENTID_KEY, engagementId);
        broadcastIntent.setAction(button.getId());

        // The request code is notificationId times a random integer from 0 to 4999. For example,
        // id 8 and factor 1234 give 9872. With notificationId 0, as in single mode, the code is
        // always 0.
        int pendingIntentRequestCode = notificationId * (int) (Math.random() * 5000.0);

        return PendingIntent.getActivity(context, pendingIntentRequestCode, broadcastIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Formats the intent's extras for logging. It returns an empty string when the intent has no
     * extras.
     */
    public static String extrasToString(Intent intent) {
        StringBuilder outputBuilder = new StringBuilder();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each extra goes on its own line. For example, extras alert=Hi and title=T give
                // "\n[alert = Hi]\n[title = T]", in keySet order.
                outputBuilder.append("\n").append("[" + key + " = " + extras.get(key) + "]");
            }
        }
        return outputBuilder.toString();
    }
    
    @Override
    public final void onCancelled() {
        super.onCancelled();
    }

    /**
     * This method contains all the logic to show the push notification.
     * This implements a level of indirection so that if we
     * need to make process the intent before broadcasting, we can.
     * 
     * @param pushIntent intent associated with a push notification
     */
    public final void handlePushIntent(Intent pushIntent) {
        PIOLogger.v("PIOFCMAT oHW Push Broadcast");
        try {
            PIOCommonUtils.logIntent(pushIntent);

            // A null action makes the equals call below throw NullPointerException. The general
            // catch at the end hands that exception to the crash log manager.
            String action = pushIntent.getAction();
            PIOLogger.v("PIOFCMAT oHW Push Broadcast Action: " + action);
            // push service registration
            if (action.equals("com.google.android.c2dm.intent.REGISTRATION") || action.equals("com.amazon.device.messaging.intent.REGISTRATION")) {
                EvdeNorPersistenceManager persistenceManager = new EvdeNorPersistenceManager(context);
                String key = "retry_backoff_time";
                // push registration from service
                if (pushIntent.hasExtra("error")) {
                    // registration unavailable at the moment
                    if (pushIntent.getStringExtra("error").equals("SERVICE_NOT_AVAILABLE")) {
                        // make up a Retry-After
                        long wait = persistenceManager.preferences.getLong(key, 0L);
                        // With no stored backoff, the first retry waits 1000 ms.
                        if (wait == 0) {
                            wait = 1000L;
                        }
                        // Elapsed realtime is not moved by wall-clock changes. An ELAPSED_REALTIME
                        // alarm does not wake the device.
                        long then = SystemClock.elapsedRealtime() + wait;
                        // retry registration in the future.
                        Intent retryIntent = new Intent("com.evdenor.manager.push.intent.RETRY");
                        // Request code 0 and the same retry intent yield the same PendingIntent
                        // each time, so a new alarm replaces any pending one.
                        PendingIntent retryPendingIntent = PendingIntent.getBroadcast(context, 0, retryIntent, PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME, then, retryPendingIntent);
                        PIOLogger.v("PIOFCMAT oHW Push source registration error. Not available. Retrying in " + wait + " MS");
                        // increase the backoff exponentially, but cap it at four hours.
                        wait = wait * 2;
                        if (wait > 14400000L) {
                            wait = 14400000L;
                        }
                        // remember backoff, so if we need to retry again
                        // we don't retry too soon.
                        persistenceManager.putLong(wait, key);
                    } else {
                        PIOLogger.v("PIOFCMAT oHW Push source registration error. Code=" + pushIntent.getStringExtra("error"));
                    }
                } else if (pushIntent.hasExtra("unregistered")) {
                    PIOConfigurationManager configurationManager = PIOConfigurationManager.INSTANCE;
                    String notificationService = configurationManager.getNotificationService();
                    if (!TextUtils.isEmpty(notificationService)) {
                        // For GCM, an unregister notice is only logged.
                        if (notificationService.equalsIgnoreCase("GCM")) {
                            PIOLogger.w("PIOFCMAT oHW unregistered: " + pushIntent.getStringExtra("unregistered"));
                        } else {
                            try {
                                // For the other service, a true unregistered extra clears the
                                // registration key and registers the app again.
                                if (pushIntent.getBooleanExtra("unregistered", false)) {
                                    PIOLogger.v("PIOFCMAT oHI Unregistered from ADM.");
                                    configurationManager.setRegistrationKey(null);
                                    // Register the Device
                                    final EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(context);
                                    evdeNorManager.registerApp();
                                }
                            } catch (ClassCastException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                } else if (!action.equals("com.google.android.c2dm.intent.REGISTRATION") && pushIntent.hasExtra("registration_id")) {
                    String registrationToken = pushIntent.getStringExtra("registration_id");
                    PIOLogger.v("PIOFCMAT oHW Push registration received.");
                    persistenceManager.putString("registration_key", registrationToken);
                    persistenceManager.putLong(0L, key);
                    // getPackageInfo can throw NameNotFoundException, which the handler at the end
                    // only logs.
                    persistenceManager.putInt(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode, "last_version");
                    final EvdeNorManager evdeNorManager = EvdeNorManager.getInstance(context);
                    evdeNorManager.registerApp();
                    PIOLogger.v("PIOFCMAT oHW Device Token received");
                }

                // push received
            } else if (action.equals("com.google.android.c2dm.intent.RECEIVE") || action.equals("com.amazon.device.messaging.intent.RECEIVE")) {
                PIOLogger.v("PIOFCMAT oHW Push received!");
                // A received intent without the "fr" extra is dropped.
                if (!pushIntent.hasExtra("fr")) {
                    PIOLogger.v("PIOFCMAT oHW Ignoring duplicate GCM push since app is using FCM");
                    return;
                }
                PIOLogger.d("[PIOEngagement] Received push with payload: " + extrasToString(pushIntent));

                String registeredServiceType = new EvdeNorPersistenceManager(context.getApplicationContext()).getString("notification_service");
                //We do not accept messages when no service is registered or when they were delivered by a different sender from the registered service
                if (!TextUtils.isEmpty(registeredServiceType)) {
                    // A message is processed only when the stored service is GCM, ignoring case.
                    // Engagement is tracked first, then confirmed delivery is recorded, then
                    // broadcastToReceivers decides about showing a notification.
                    if (registeredServiceType.equalsIgnoreCase("GCM")) {
                        //Track Engagement event
                        PIOEngagementManager.getInstance(context).trackIntent(pushIntent);
                        
                        // Track Confirm delivery event
                        recordPcdPayload(pushIntent);
                        // process the pushIntent.
                        broadcastToReceivers(pushIntent);
                    } else {
                        PIOLogger.w("PIOFCMAT oHW Push service registered is different from this message sender. Received message will be ignored");
                    }
                } else {
                    PIOLogger.w("PIOFCMAT oHW No push service registered. Received message will be ignored");
                }

                // retry
            } else if (action.equals("com.evdenor.manager.push.intent.RETRY")) {
                PIOLogger.v("PIOFCMAT oHI Retry received.");
                EvdeNorPersistenceManager persistenceManager = new EvdeNorPersistenceManager(context);
                String type = persistenceManager.getString("notification_service");
                Intent retryIntent = null;
                // For GCM, the retry targets the registration service with the stored project id
                // as sender. For any other stored service, the Amazon register intent is resolved
                // instead.
                if ("GCM".equalsIgnoreCase(type)) {
                    retryIntent = new Intent(context, PIOGCMRegistrationIntentService.class);
                    // using GCM
                    retryIntent.putExtra("sender", persistenceManager.getString("project_id"));
                } else {
                    // using ADM
                    Intent registrationIntent = new Intent("com.amazon.device.messaging.intent.REGISTER");
                    retryIntent = PIOCommonUtils.resolveIntent(context, registrationIntent);
                }
                // A retry intent that could not be built ends the retry without enqueuing work.
                if (retryIntent == null) {
                    PIOLogger.w("PIOFCMAT oHW Device supports no known notification services.");
                    return;
                }
                // The "app" extra is an immutable broadcast PendingIntent on an empty intent.
                retryIntent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                // Both kinds of retry intent are enqueued to the same registration service with
                // job id 5000.
                JobIntentService.enqueueWork(context, PIOGCMRegistrationIntentService.class, 5000, retryIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged.
            PIOLogger.v("PIOFCMAT oHW " + e.getMessage());
        } catch (Exception e) {
            // Any other exception goes to the crash log manager together with the current thread.
            PIOCrashLogManager crashLogManager = PIOCrashLogManager.getInstance(context);
            crashLogManager.handleException(e, Thread.currentThread());
        }

    }
    
    /**
     * Checks if the Engagement Payload is required to record ConfirmedDelivery event
     *
     * @param intent the payload received
     */
    public final void recordPcdPayload(Intent intent) {
        // Seconds since the epoch come from integer division, e.g. 12345678 ms gives 12345.
        long unixTimeNow = System.currentTimeMillis() / 1000;

        if (intent.hasExtra("pcd")) {
            String enablePcd = intent.getStringExtra("pcd");
            // Confirmed delivery is sent only when pcd is "y", in any case, and pcd_api_ver is not
            // empty.
            if (!TextUtils.isEmpty(enablePcd) && enablePcd.equalsIgnoreCase("y")) {
                String sPcdSchemaVersion = intent.getStringExtra("pcd_api_ver");
                if (!TextUtils.isEmpty(sPcdSchemaVersion)) {
                    PIONotificationManager pioNotificationManager = PIONotificationManager.INSTANCE;

                    // The shared notification manager is initialized only if it has not been
                    // initialized yet.
                    if (!pioNotificationManager.isInitialized()) {
                        pioNotificationManager.init(context);
                    }
                    pioNotificationManager.sendConfirmDelivery(unixTimeNow, sPcdSchemaVersion);

                }
            }

        }
    }

    /**
     * Performs a background processing based on the intent received from Receiver.
     *
     * @param pushIntents The intent from receiver
     */
    @Override
    public final Void doInBackground(Intent... pushIntents) {
        PIOLogger.v("Starting FCMAsynctT" + "ask");
        Intent pushIntent = null;

        // Only the first intent is handled. A null or empty array does nothing and returns null.
        if (pushIntents != null && pushIntents.length > zero) {
            try {
                pushIntent = pushIntents[zero];
                /**
                 * Intent instance cannot be null.If the received intent is null then process will be terminated.
                 */
                if (pushIntent == null) {
                    PIOLogger.v("PIOFCMAT dIB Unable to start " + "PIOFCMAsyncTask");
                    return null;
                }
                // Only the intent's component is set to this class. The action and extras that
                // handlePushIntent reads stay unchanged.
                pushIntent.setClassName(context, PIOFCMAsyncTask.class.getName());
                // A task cancelled before this point skips handling.
                if (!isCancelled()) {
                    handlePushIntent(pushIntent);
                }
            } catch (Exception e) {
                PIOLogger.v("PIOFCMAT dIB Error while starting " + "PIOFCMAsyncTask :: " + e.getMessage());
            }
        }
        return null;
    }
    @Override
    public final void downloadComplete(Bitmap bitmap) {
        // Called by the image task when the download ends. It shows the stored intent with the
        // bitmap, and a null bitmap gives a notification without a picture.
        showNotification(context, pendingIntent, bitmap);
    }
}
