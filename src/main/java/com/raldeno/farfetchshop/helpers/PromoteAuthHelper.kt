/*
 * Shows a sign-in bottom sheet after a signed-out user adds a brand to favourites or an item to
 * the wishlist, at most once per cooldown. Each flow reads its own last-shown timestamp from the
 * configurations store and asks shouldPromptAgain whether the cooldown has passed. If it has, the
 * flow saves the current time, shows the sheet and queues a tracking event. The two flows keep
 * separate keys, so one prompt does not delay the other, and resetCooldownPeriods clears both so
 * the next add prompts at once.
 */
package com.raldeno.farfetchshop.helpers

import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.raldeno.auth.FFAuthentication
import com.raldeno.codeguards.AppCodeGuards
import com.raldeno.data.datastores.local.PersistenceDataStore
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.authentication.DSSignInBottomSheetFragment
import com.raldeno.farfetchshop.tracker.omnitracking.PageActionQueue
import com.raldeno.tracking.omnitracking.events.promoteAuth.ShowAddToFavoriteBrandsPromoteAuth
import com.raldeno.tracking.omnitracking.events.promoteAuth.ShowAddToWishlistPromoteAuth
import java.util.concurrent.TimeUnit

class PromoteAuthHelper(
    private val configurationsStore: PersistenceDataStore = PersistenceDataStoreFactoryImpl.getInstance().configurationsStore,
) {

    fun onAddedBrandToFavourites(fragmentManager: FragmentManager) {
        configurationsStore.apply {
            val lastDismissTimestamp: Long = get(
                FORMAT_PROMOTE_AUTH_FAVOURITES_DISMISS_TIMESTAMP,
                DEFAULT_TIMESTAMP
            )
            // The timestamp is stored when the sheet is shown, not when it closes, so the cooldown
            // runs from the moment of display whatever the user then does.
            if (shouldPromptAgain(lastDismissTimestamp)) {
                save(FORMAT_PROMOTE_AUTH_FAVOURITES_DISMISS_TIMESTAMP, System.currentTimeMillis())

                val onDismissed: () -> Unit = {}
                val onSignedIn: () -> Unit = {}
                val promoteAuthDialog =
                    DSSignInBottomSheetFragment.newInstance(
                        getString(R.string.sign_in_container_favorite_title),
                        getString(R.string.sign_in_container_favorite_description),
                    )
                promoteAuthDialog.onDismiss = { isSignedIn ->
                    if (isSignedIn) onSignedIn() else onDismissed()
                }
                promoteAuthDialog.show(fragmentManager, "DSSignInBottomSheetFragment")
                // The show event is queued right after show() is called, so it is recorded only
                // for prompts that passed the cooldown check.
                PageActionQueue.add(ShowAddToFavoriteBrandsPromoteAuth())
            }
        }
    }

    fun onAddedToWishlist(fragmentManager: FragmentManager) {
        configurationsStore.apply {
            val lastDismissTimestamp: Long = get(
                FORMAT_PROMOTE_AUTH_WISHLIST_DISMISS_TIMESTAMP,
                DEFAULT_TIMESTAMP
            )
            if (shouldPromptAgain(lastDismissTimestamp)) {
                save(FORMAT_PROMOTE_AUTH_WISHLIST_DISMISS_TIMESTAMP, System.currentTimeMillis())

                val onDismissed: () -> Unit = {}
                val onSignedIn: () -> Unit = {}
                val promoteAuthDialog =
                    DSSignInBottomSheetFragment.newInstance(
                        getString(R.string.sign_in_container_wishlist_title),
                        getString(R.string.sign_in_container_wishlist_description),
                    )
                promoteAuthDialog.onDismiss = { isSignedIn ->
                    if (isSignedIn) onSignedIn() else onDismissed()
                }
                promoteAuthDialog.show(fragmentManager, "DSSignInBottomSheetFragment")
                PageActionQueue.add(ShowAddToWishlistPromoteAuth())
            }
        }
    }

    /**
     * Removing both keys makes the next get return DEFAULT_TIMESTAMP, which shouldPromptAgain
     * treats as never shown, so each flow prompts on its next add.
     */
    fun resetCooldownPeriods() {
        configurationsStore.apply {
            remove(FORMAT_PROMOTE_AUTH_WISHLIST_DISMISS_TIMESTAMP)
            remove(FORMAT_PROMOTE_AUTH_FAVOURITES_DISMISS_TIMESTAMP)
        }
    }

    companion object {
        /**
         * Zero marks a missing timestamp, while saved values come from System.currentTimeMillis.
         */
        private const val DEFAULT_TIMESTAMP = 0L
        private const val FORMAT_PROMOTE_AUTH_FAVOURITES_DISMISS_TIMESTAMP =
            "persistence:settings:promote_auth_favourites_dismiss_timestamp"
        private const val FORMAT_PROMOTE_AUTH_WISHLIST_DISMISS_TIMESTAMP =
            "persistence:settings:promote_auth_wishlist_dismiss_timestamp"

        /**
         * Tuning period for promoting authentication (applied only if user is not authenticated)
         */
        fun shouldPromptAgain(lastDismissTimestamp: Long): Boolean {
            val authenticationInstance = FFAuthentication.getInstance()
            // A null authentication instance counts as signed out, so the prompt can still be
            // shown.
            if (authenticationInstance != null && authenticationInstance.isSignIn) {
                return false
            }
            if (lastDismissTimestamp == DEFAULT_TIMESTAMP) {
                return true
            }
            val elapsedMillis = System.currentTimeMillis() - lastDismissTimestamp
            // With the guard on, the cooldown shrinks to one minute. For example, 45 000 ms
            // elapsed gives 45 s, shows the toast "Cooldown: 45s" and returns false, and only more
            // than 60 whole seconds returns true.
            if (AppCodeGuards.REDUCED_COOLDOWN_PERIOD.isEnabled()) {
                val elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsedMillis)
                if (elapsedSeconds < 60) {
                    val context = RaldenoShopApp.context
                    // Feedback on the main thread while the reduced cooldown is still running
                    ContextCompat.getMainExecutor(context).execute {
                        Toast.makeText(context, "Cooldown: ${elapsedSeconds}s", Toast.LENGTH_SHORT).show()
                    }
                }
                return elapsedSeconds > 60
            } else {
                // toDays truncates, so 30 days and 23 hours gives 30 and still returns false, and
                // the prompt comes back only after 31 whole days.
                val elapsedDays = TimeUnit.MILLISECONDS.toDays(elapsedMillis)
                return elapsedDays > 30
            }
        }
    }
}
