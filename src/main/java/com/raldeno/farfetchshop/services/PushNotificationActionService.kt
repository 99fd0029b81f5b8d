/*
 * Handles actions fired from push notifications as background JobIntentService work, and only the
 * add-to-wishlist action does anything. Callers build an intent with createIntent and submit it
 * with enqueueWork. onHandleWork then marks the notification action as started, reads product and
 * merchant ids from string extras, fetches the product, and adds it to the wishlist through
 * WishlistManager. onHandleWork subscribes without waiting for the result, and failures are only
 * logged.
 */
package com.raldeno.farfetchshop.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.RaldenoJobIntentService
import androidx.core.app.JobIntentService
import com.raldeno.auth.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.data.managers.WishlistManager
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.farfetchshop.deeplink.DeepLinkConsts
import com.raldeno.farfetchshop.notifications.FFNotificationsManager
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.products.ProductDTO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import wishlist.ProductAddedToWishlistAction
import actions.IndexedAction

/**
 * This is an implementation of JobIntentService, check [JobIntentService] for more details
 *
 * Should use [PushNotificationActionService.enqueueWork] method to start a PushNotificationActionService job
 */
class PushNotificationActionService: RaldenoJobIntentService() {

    companion object {
        private const val logTag = "PushNotificationActionService"

        @JvmStatic
        fun enqueueWork(context: Context?, intent: Intent?) {
            // A null context or intent is dropped silently, so no job is queued.
            if(context == null || intent == null) return
            // Every job uses id 1000, the id JobIntentService associates with this service class.
            JobIntentService.enqueueWork(context, PushNotificationActionService::class.java, 1000, intent)
        }

        /** Builds the intent that runs [action] with the given extras in this service. */
        @JvmStatic
        fun createIntent(context: Context, action: Enum<*>, extras: Bundle?): Intent =
            Intent(context, PushNotificationActionService::class.java).setAction(action.toString())
                .apply { extras?.let { putExtras(it) } }
    }
    override fun onHandleWork(intent: Intent) {
        val addToWLToken = DeepLinkConsts.PUSH_ACTION.ADD_TO_WISHLIST.toString()
        val action = intent.action
        // The action is matched case-insensitively; a null, empty or different action leaves the
        // intent unhandled.
        if (!TextUtils.isEmpty(action) && addToWLToken.equals(action, ignoreCase = true)) {

            // Set notification state to ACTION_STARTED
            FFNotificationsManager.getInstance().notifyNotificationActionStarted(ContextProvider.appContext, intent)

            // Both ids arrive as string extras and are converted to Int; -1 is the value the
            // checks below treat as absent.
            val productId = StringUtils.stringToInt(intent.getStringExtra("product_id"))
            val merchantId = StringUtils.stringToInt(intent.getStringExtra("merchant_id"))

            // Without a usable product id the job stops here, although the notification was
            // already marked as started above.
            if(productId == -1) {
                AppLogger.tag(logTag).w("Attempting to Add to WishList and invalid productId")
                return
            }

            val productRepository = (DIFactory.factoryStrategy.getInstanceOf(ProductRepository::class.java) as? ProductRepository)
                .also { DIFactory.checkInstance(it, ProductRepository::class.java) }!!
            // A failed lookup is replaced by an empty ProductDTO, so the wishlist add still
            // proceeds with that object's id and merchant values rather than ending in an error.
            productRepository.getProductById(productId)
                    .onErrorReturnItem(ProductDTO())
                    .flatMapCompletable {
                        if(it != null) {
                            return@flatMapCompletable addToWishList(merchantId, it)
                        } else {
                            return@flatMapCompletable Completable.complete()
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { AppLogger.tag(logTag).w("Add to WishList failed: ${it.message}") })
        }
    }

    /**
     * Returns the wishlist add as a Completable that runs ProductAddedToWishlistAction for the
     * product on completion, and IndexedAction(3) on either completion or error.
     */
    private fun addToWishList(merchantId: Int, product: ProductDTO): Completable {
        // Without a merchant from the push payload, fall back to the product's preferred merchant
        val validMerchantId = if(merchantId == -1) product.preferedMerchantId else merchantId
        // The id sent to the wishlist is the fetched product's own id, not the one parsed from the
        // push payload.
        val pid: Int = product.id
        val wishlistManager = (DIFactory.factoryStrategy.getInstanceOf(WishlistManager::class.java) as? WishlistManager)
            .also { DIFactory.checkInstance(it, WishlistManager::class.java) }!!
        return wishlistManager.addToWishlist(pid, validMerchantId, null)
            .doOnComplete(ProductAddedToWishlistAction(pid))
            .doOnTerminate(IndexedAction(3))
    }
}
