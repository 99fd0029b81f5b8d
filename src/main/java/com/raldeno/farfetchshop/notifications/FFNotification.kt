/*
 * Base for push notifications: subclasses supply extra actions, while the shared code builds a
 * notification from Intent extras, attaches the provider's default action, optionally loads a
 * picture with Glide, and then posts it. Every post and every cancel uses one fixed notification
 * ID, so a new notification replaces the previous one and onActionFinished removes whichever is
 * showing. onActionStarted reposts a progress version under that ID, but onActionFinished only
 * cancels after showNotification has stored the NotificationManager. Channel setup is separate:
 * createNotificationAllChannels registers three channels, and channelsAlreadyRegistered reports
 * whether any of them exists.
 */
package com.raldeno.farfetchshop.notifications

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.notifications.providers.NotificationProvider
import java.io.Serializable

/**
 * Base notification class. All types of notifications should be extended from this class.
 */
abstract class FFNotification : Serializable {
    /**
     * Counter handed to the provider's default action. It is pre-incremented on each
     * createAndShowNotification call, so the first call passes 1, and it lives on the instance.
     */
    @JvmField
    var mRequestCode: Int = 0
    /**
     * Stays null until showNotification has run on this instance, which is what lets
     * onActionFinished skip cancelling.
     */
    private var mNotificationManager: NotificationManager? = null

    /**
     * Called only when the Intent carries ACTION_TYPE. It receives the builder from
     * buildNotification and returns the builder to continue with.
     */
    abstract fun addActions(
        context: Context?,
        intentExtras: Bundle?,
        builder: NotificationCompat.Builder?,
    ): NotificationCompat.Builder

    fun showNotification(
        context: Context,
        builder: NotificationCompat.Builder,
    ) {
        // The manager is fetched on every call and kept so that onActionFinished can cancel later.
        mNotificationManager = context.getSystemService(NotificationManager::class.java)
        // Because the ID is fixed, each post replaces any notification this code posted earlier.
        mNotificationManager?.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Channel APIs need API 26, and this method reads them without a version check.
     */
    @SuppressLint("NewApi")
    fun channelsAlreadyRegistered(context: Context): Boolean {
        val ffChannel = context.getSystemService(NotificationManager::class.java).notificationChannels
        // No channels at all means none of the three known ones were created.
        if (ffChannel.isEmpty()) {
            return false
        }
        // Returns true on the first channel whose ID is one of the three known IDs; apps that have
        // only other channels get false.
        ffChannel.forEach {
            if (channelIds.contains(it.id)) {
                return true
            }
        }
        return false
    }

    fun createAndShowNotification(
        context: Context,
        intent: Intent,
        provider: NotificationProvider,
    ) {
        var builderFFNotification = buildNotification(context, intent, provider)

        // Subclass actions are added only for payloads that name an action type.
        if (intent.hasExtra(ACTION_TYPE)) {
            builderFFNotification =
                addActions(
                    context,
                    intent.extras,
                    builderFFNotification,
                )
        }

        // This runs after the subclass actions, so the provider receives the final builder. The
        // pre-increment gives each call a new request code, for example 0 becomes 1 on the first
        // call.
        builderFFNotification =
            provider.addDefaultNotificationAction(
                context,
                intent.extras,
                ++mRequestCode,
                builderFFNotification,
            )

        // With an image URL, posting waits for Glide's callbacks; without one, the notification
        // posts immediately.
        if (intent.hasExtra(KEY_IMG)) {
            // The summary under the picture reuses the body text from the provider's message key.
            val summaryText: String? = intent.getStringExtra(provider.messageKey)
            val imageUrl: String? = intent.getStringExtra(KEY_IMG)

            // The Bitmap loads asynchronously, and the anonymous target holds the context and
            // builder until a callback fires.
            Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(
                    object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            val notificationStyle = NotificationCompat.BigPictureStyle()
                            // If styling throws, the error is logged and the notification still
                            // posts with whatever was applied before the failure.
                            try {
                                notificationStyle.bigPicture(resource)
                                notificationStyle.setSummaryText(summaryText)
                                builderFFNotification.setLargeIcon(resource)
                                builderFFNotification.setStyle(notificationStyle)
                            } catch (e: Exception) {
                                AppLogger.tag(TAG).e(e)
                            }
                            showNotification(context, builderFFNotification)
                        }

                        // Left empty because posting happens only in onResourceReady and
                        // onLoadFailed.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        // A failed image load still posts the text-only notification.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            showNotification(context, builderFFNotification)
                        }
                    },
                )
        } else {
            showNotification(context, builderFFNotification)
        }
    }

    fun createNotificationAllChannels(context: Context) {
        // The !! throws if the service is unavailable. Calling createNotificationChannel again
        // with an existing ID updates that channel's name and description instead of adding a
        // duplicate.
        val ffChannel = context.getSystemService(NotificationManager::class.java)!!

        val orderChannelName = context.getString(R.string.communication_settings_order_updates_label)
        val orderUpdatesDescription = context.getString(R.string.communication_settings_order_updates_description)

        val newInChannelName = context.getString(R.string.communication_settings_promo_new_in_label)
        val newInChannelDescription = context.getString(R.string.communication_settings_promo_new_in_description)

        val stockNotificationChannelName = context.getString(R.string.communication_settings_stocks_alerts_label)
        val stockUpdatesDescription = context.getString(R.string.communication_settings_stocks_alerts_description)

        val orderChannel = NotificationChannel(ORDER_UPDATES_CHANNEL_ID, orderChannelName, NotificationManager.IMPORTANCE_HIGH)

        orderChannel.description = orderUpdatesDescription
        ffChannel.createNotificationChannel(orderChannel)

        // The new-in texts go on DEFAULT_CHANNEL_ID, which buildNotification also targets, so
        // every notification built here lands on this channel.
        val newInChannel = NotificationChannel(DEFAULT_CHANNEL_ID, newInChannelName, NotificationManager.IMPORTANCE_HIGH)
        newInChannel.description = newInChannelDescription
        ffChannel.createNotificationChannel(newInChannel)

        val stockPriceNotificationChannel = NotificationChannel(STOCK_UPDATES_CHANNEL_ID, stockNotificationChannelName, NotificationManager.IMPORTANCE_HIGH)
        stockPriceNotificationChannel.description = stockUpdatesDescription
        ffChannel.createNotificationChannel(stockPriceNotificationChannel)
    }

    /**
     * Cancels only if showNotification already ran on this instance; otherwise nothing happens.
     */
    fun onActionFinished() {
        mNotificationManager?.let {
            AppLogger.tag(TAG).v("FFNotification canceled")
            it.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * A null context makes this a no-op.
     */
    fun onActionStarted(
        context: Context?,
        intent: Intent,
    ) {
        context?.let {
            // With a null provider, buildNotification reads the alert extra for the body.
            val builder = buildNotification(it, intent, null)
            // The bar is indeterminate, so 100 and 0 only fill the required max and progress
            // arguments.
            builder.setProgress(100, 0, true)
            // Clears the BigTextStyle that buildNotification set.
            builder.setStyle(null)
            // Reuses the fixed ID, so this progress version replaces the notification currently
            // shown.
            showNotification(it, builder)
        }
    }

    companion object {
        /**
         * Intent key whose presence triggers addActions in createAndShowNotification.
         */
        const val ACTION_TYPE: String = "action_type"
        private val TAG = FFNotification::class.java.simpleName
        private const val NOTIFICATION_ID: Int = 1001
        private const val KEY_TITLE: String = "title"
        private const val KEY_ALERT: String = "alert"
        private const val KEY_IMG: String = "p_img"

        /**
         * The title falls back to the app name when the title extra is missing or empty. The body
         * comes from the provider's message key or, without a provider, from the alert extra, and
         * it may be null.
         */
        private fun buildNotification(
            context: Context,
            notificationPayload: Intent,
            provider: NotificationProvider?,
        ): NotificationCompat.Builder {
            var titleText: String? = notificationPayload.getStringExtra(KEY_TITLE)
            val text: String? = notificationPayload.getStringExtra(if (provider == null) KEY_ALERT else provider.messageKey)
            if (TextUtils.isEmpty(titleText)) {
                titleText = context.getString(R.string.app_name)
            }
            val style = NotificationCompat.BigTextStyle().bigText(text)

            // Always targets DEFAULT_CHANNEL_ID, whatever the payload. Auto-cancel removes the
            // notification when it is tapped, and the vibration pattern waits 1000 ms and then
            // vibrates for 1000 ms.
            return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(com.raldeno.branding.R.drawable.ds_icon_raldeno)
                .setContentTitle(titleText)
                .setContentText(text)
                .setStyle(style)
                .setVibrate(longArrayOf(1000, 1000))
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
        }

        const val DEFAULT_CHANNEL_ID: String = "RALDENO_ID"
        const val ORDER_UPDATES_CHANNEL_ID: String = "ORDER_UPDATES_CHANNEL_ID"
        const val STOCK_UPDATES_CHANNEL_ID: String = "STOCK_UPDATES_CHANNEL_ID"

        /**
         * channelsAlreadyRegistered checks against this list, so it has to match the channels
         * created in createNotificationAllChannels.
         */
        private val channelIds: List<String> =
            listOf(
                DEFAULT_CHANNEL_ID,
                ORDER_UPDATES_CHANNEL_ID,
                STOCK_UPDATES_CHANNEL_ID,
            )
    }
}
