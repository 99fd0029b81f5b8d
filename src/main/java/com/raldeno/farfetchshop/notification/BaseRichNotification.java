/*
 * Builds and posts a push notification from an incoming intent's extras, and subclasses add action
 * buttons. show builds a common builder from the title and alert. If an action type is present, it
 * starts the action service and lets the subclass add actions. It then adds a click intent and
 * posts either at once or after Glide loads the big picture. Every post uses one fixed id, so each
 * post replaces the previous one. The manager kept at post time is what cancel uses.
 */
package com.raldeno.farfetchshop.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.managers.ExternalIntentManager;
import com.raldeno.farfetchshop.services.PushNotificationActionService;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.provider.ContextProvider;
import com.evdenor.manager.EvdeNorActivityLauncher;

import java.io.Serializable;

public abstract class BaseRichNotification implements Serializable {
    private static final String TAG = BaseRichNotification.class.getSimpleName();
    /**
     * A per-instance counter shared by subclass actions and the click intent, pre-incremented
     * before each pending intent so each gets its own code.
     */
    int requestCode = 0;
    /**
     * Assigned only in postNotification, so cancel acts on the manager from the most recent post.
     */
    private NotificationManager notificationManager = null;

    /**
     * Started with the application context, not the caller's; show calls it only when the push
     * carries an action type.
     */
    private static void startActionService() {
        Context context = RaldenoShopApp.getContext();
        Intent intent = new Intent(context, PushNotificationActionService.class);
        context.startService(intent);
    }

    /**
     * Receives the push extras and the common builder, and returns the builder show keeps using.
     */
    public abstract NotificationCompat.Builder addActions(Context context, Bundle bundle, NotificationCompat.Builder builder);

    public void show(Context context, Intent intent) {

        // Build Common Notification
        NotificationCompat.Builder builder = createBuilder(context, intent);

        // Handle rich actions
        if (intent.hasExtra("action_type")) {
            startActionService();
            builder = addActions(context, intent.getExtras(), builder);
        }

        // Click action
        builder = addContentIntent(context, intent.getExtras(), builder);

        // Handle Image
        if (intent.hasExtra("p_img")) {
            // Posting waits for Glide here; showBigPicture posts on both load success and load
            // failure.
            showBigPicture(context, intent, builder);
        } else {
            postNotification(context, builder);
        }
    }

    public void cancel() {

        AppLogger.getInstance().log(LogLevel.VERBOSE, TAG, "BaseRichNotification canceled");
        // The id matches postNotification, so this removes whichever notification or progress bar
        // this instance last posted.
        notificationManager.cancel(1001);
    }

    public void showProgress(Context context, Intent intent) {
        NotificationCompat.Builder builder = createBuilder(context, intent);
        // Max 100, progress 0 and indeterminate true give an animated bar with no percentage.
        builder.setProgress(100, 0, true);
        builder.setStyle((NotificationCompat.Style) null);
        postNotification(context, builder);
    }

    /**
     * The click opens EvdeNorActivityLauncher with all push extras plus a launch-source marker.
     */
    private NotificationCompat.Builder addContentIntent(Context context, Bundle bundle, NotificationCompat.Builder builder) {

        Intent intentClick = new Intent(context, EvdeNorActivityLauncher.class);
        intentClick.putExtras(bundle);
        intentClick.putExtra("evdeNorLaunchSource", "pushNotification");

        int clickRequestCode = ++requestCode;
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, clickRequestCode, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(clickPendingIntent);
        return builder;
    }

    private NotificationCompat.Builder createBuilder(Context context, Intent intent) {

        String pushTitle = intent.getStringExtra("title");
        String pushMessage = intent.getStringExtra("alert");
        // A missing or empty title falls back to the app name. The alert is used unchanged as both
        // the collapsed text and the big-text body.
        String title = TextUtils.isEmpty(pushTitle) ? context.getString(R.string.app_name) : pushTitle;
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle().bigText(pushMessage);

        return new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(pushMessage)
                .setStyle(bigStyle)
                .setVibrate(new long[]{1000, 1000})
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
    }

    private void postNotification(Context context, NotificationCompat.Builder builder) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1001, builder.build());
    }

    private void showBigPicture(final Context context, final Intent intent, final NotificationCompat.Builder builder) {

        final String pushMessage = intent.getStringExtra("alert");
        String bigImage = intent.getStringExtra("p_img");

        // Passing the application context means the load is not tied to an activity's lifecycle.
        Glide.with(ContextProvider.getAppContext()).asBitmap().load(bigImage).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();

                // A failure here is only logged; the notification is still posted below with
                // whatever parts were applied.
                try {
                    bigStyle.bigPicture(bitmap);
                    bigStyle.setSummaryText(pushMessage);
                    builder.setLargeIcon(bitmap);
                    builder.setStyle(bigStyle);
                } catch (Exception e) {
                    AppLogger.getInstance().log(LogLevel.ERROR, TAG, e);

                }

                postNotification(context, builder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed image still posts, keeping the big-text style from createBuilder.
                postNotification(context, builder);
            }
        });
    }

    PendingIntent createActionIntent(Context context, ExternalIntentManager.PUSH_ACTION action, Bundle bundle, int requestCode) {
        Intent intent = PushNotificationActionService.createIntent(context, action, bundle);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing pending intent, while the
        // request code keeps separate actions apart.
        return PendingIntent.getService(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
