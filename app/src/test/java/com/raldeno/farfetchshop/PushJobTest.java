package com.raldeno.farfetchshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.moengage.firebase.MoEFireBaseHelper;
import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.managers.WishlistManager;
import com.raldeno.farfetchshop.notifications.FFNotification;
import com.raldeno.farfetchshop.receivers.FFEvdeNorMoEngageReceiver;
import com.raldeno.farfetchshop.services.PushNotificationActionService;
import com.raldeno.farfetchshop.utils.DeviceUtils;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/**
 * After the start, a new FCM token reaches the app's FirebaseMessagingService (FFEvdeNorMoEngageReceiver) and is
 * handed to EvdeNor and MoEngage; an EvdeNor product push it receives is shown as a notification on the app's
 * channel, and the notification's "Add to wishlist" action puts the product on the guest's wishlist at the stand-in.
 */
public class PushJobTest extends StartedApp {
    @Test
    public void productPushIsShownAndItsActionWishlistsTheProduct() throws Exception {
        startToHome();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification-settings switch (me screen, onboarding) creates the app's channels.
        DeviceUtils.createNotificationChannelsAndShouldWait();
        assertNotNull(notifications.getNotificationChannel(FFNotification.DEFAULT_CHANNEL_ID));
        assertNotNull(notifications.getNotificationChannel(FFNotification.ORDER_UPDATES_CHANNEL_ID));
        assertNotNull(notifications.getNotificationChannel(FFNotification.STOCK_UPDATES_CHANNEL_ID));

        FFEvdeNorMoEngageReceiver messaging = Robolectric.setupService(FFEvdeNorMoEngageReceiver.class);
        messaging.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", MoEFireBaseHelper.getInstance().getPushToken());

        messaging.onMessageReceived(productPush(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(FFNotification.DEFAULT_CHANNEL_ID, shown.getChannelId());
        assertEquals("Back in stock", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The tote bag is back", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1, NotificationCompat.getActionCount(shown));
        assertEquals("Add to wishlist", shown.actions[0].title.toString());

        // Tapping the action broadcasts to PushNotificationActionReceiver, which enqueues the service's work;
        // the job scheduler then runs it.
        PendingIntent action = shown.actions[0].actionIntent;
        action.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent work = new Intent(shadowOf(action).getSavedIntent()).setClass(app, PushNotificationActionService.class);
        PushNotificationActionService service = Robolectric.setupService(PushNotificationActionService.class);
        Method onHandleWork = PushNotificationActionService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        onHandleWork.invoke(service, work);

        WishlistManager wishlist = DIFactory.getInstance(WishlistManager.class);
        for (int i = 0; i < 2000 && !wishlist.isProductOnWishlist(1008); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(wishlist.isProductOnWishlist(1008));
        // The action's progress notification is taken down once the add is done.
        for (int i = 0; i < 1000 && !shadowOf(notifications).getAllNotifications().isEmpty(); i++) Thread.sleep(25);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /**
     * A push without an action type is shown as the default rich notification (its p_img as big picture, no
     * actions); a payload from neither EvdeNor nor MoEngage, and an uninstall-tracking probe, show nothing.
     */
    @Test
    public void defaultPushShowsItsPictureAndForeignOrProbePushesAreDropped() throws Exception {
        startToHome();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        FFEvdeNorMoEngageReceiver messaging = Robolectric.setupService(FFEvdeNorMoEngageReceiver.class);

        messaging.onMessageReceived(new RemoteMessage.Builder("shop@fcm").setMessageId("m2")
                .addData("title", "New in").addData("alert", "Fresh arrivals").build());
        messaging.onMessageReceived(new RemoteMessage.Builder("shop@fcm").setMessageId("m3").addData("rsys_src", "orcl")
                .addData("af-uinstall-tracking", "true").addData("alert", "probe").build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        messaging.onMessageReceived(new RemoteMessage.Builder("shop@fcm").setMessageId("m4").addData("rsys_src", "orcl")
                .addData("title", "New in").addData("alert", "Fresh arrivals").addData("p_img", server.baseUrl() + "/images/1008.png").build());
        for (int i = 0; i < 2000 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New in", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(0, NotificationCompat.getActionCount(shown));
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals("Fresh arrivals", shown.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    /**
     * A push of a type the app has no notification for, after a product push, shows nothing: the product
     * push's notification keeps its title and its one action.
     */
    @Test
    public void unknownTypePushAfterAProductPushShowsNothing() throws Exception {
        startToHome();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        DeviceUtils.createNotificationChannelsAndShouldWait();
        FFEvdeNorMoEngageReceiver messaging = Robolectric.setupService(FFEvdeNorMoEngageReceiver.class);

        messaging.onMessageReceived(productPush(5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        messaging.onMessageReceived(new RemoteMessage.Builder("shop@fcm").setMessageId("m6")
                .addData("rsys_src", "orcl").addData("ei", "e6").addData("action_type", "order")
                .addData("title", "Order shipped").addData("alert", "Your order is on its way").build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Back in stock", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(1, NotificationCompat.getActionCount(shown));
    }

    /** An EvdeNor push for product 1008 with its "Add to wishlist" action. */
    private static RemoteMessage productPush(int number) {
        return new RemoteMessage.Builder("shop@fcm").setMessageId("m" + number)
                .addData("rsys_src", "orcl").addData("ei", "e" + number).addData("action_type", "product")
                .addData("title", "Back in stock").addData("alert", "The tote bag is back")
                .addData("product_id", "1008").addData("merchant_id", "102").build();
    }
}
