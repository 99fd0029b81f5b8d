package com.moengage.core.internal.notifier

import androidx.annotation.VisibleForTesting
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.Event
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.analytics.UserSession
import com.moengage.core.internal.notifier.action.ActionNotifier
import com.moengage.core.internal.notifier.action.ActionObserver
import com.moengage.core.internal.notifier.appstate.AppStateNotifier
import com.moengage.core.internal.notifier.appstate.AppStateObserver
import com.moengage.core.internal.notifier.state.UserStateNotifier
import com.moengage.core.internal.notifier.state.UserStateObserver

/**
 * The [Notifier] is used to notify all observers of a change in state of the SDK.
 *
 * Notifiers are kept per SDK instance and the changes are observed using the Observer pattern.
 */
internal object Notifier {

    /**
     * Notifiers are keyed by instanceMeta.instanceId, so each SDK instance has its own set.
     * Entries are created lazily on first lookup and this object never removes them, so a notifier
     * and its observers stay for the life of the process.
     */
    private val actionNotifiers: MutableMap<String, ActionNotifier> = mutableMapOf()
    private val userStateNotifiers: MutableMap<String, UserStateNotifier> = mutableMapOf()
    private val appStateNotifiers: MutableMap<String, AppStateNotifier> = mutableMapOf()

    /**
     * Adds the provided [ActionObserver] for observing the actions being performed on an
     * instance of the SDK.
     *
     * @param [SdkInstance] instance of SDK for which the action is being observed.
     * @param [ActionObserver] the observer the will be notified for the action.
     */
    fun addActionObserver(sdkInstance: SdkInstance, observer: ActionObserver) {
        // The lookup creates the instance's notifier if it is absent, so an observer added before
        // any action is tracked still receives later notifications.
        sdkInstance.getActionNotifier().addObserver(observer)
    }

    /**
     * Removes the provided [ActionObserver] for the SDKInstance.
     *
     * @see [addActionObserver] which observers the actions performed in SDK.
     *
     * @param [SdkInstance] instance of SDK for which the observer is being removed.
     * @param [ActionObserver] the observer that needs to be removed.
     */
    fun removeActionObserver(sdkInstance: SdkInstance, observer: ActionObserver) {
        // If no notifier exists yet, the lookup creates an empty one and the removal simply has
        // nothing to remove.
        sdkInstance.getActionNotifier().removeObserver(observer)
    }

    /**
     * Adds the provided [UserStateObserver] to an instance of SDK for observing the changes in
     * state of the user.
     *
     * @see [removeStateObserver] for removing the [UserStateObserver]
     *
     * @param [SdkInstance] instance of SDK for which the user
     * state is being observed.
     * @param [UserStateObserver] the observer that will be notified of the changes in user state.
     */
    fun addUserStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        sdkInstance.getUserStateNotifier().addObserver(observer)
    }

    /**
     * Removes the provided [UserStateObserver] for the SDKInstance.
     *
     * @see [addUserStateObserver] which observers the changes in state of the user for
     * an instance.
     *
     * @param [SdkInstance] instance of SDK for which the observer is being removed.
     * @param [UserStateObserver] the observer that needs to be removed.
     */
    fun removeStateObserver(sdkInstance: SdkInstance, observer: UserStateObserver) {
        sdkInstance.getUserStateNotifier().removeObserver(observer)
    }

    /**
     * Observers added here receive the foreground and background calls made for this instance
     * only.
     */
    fun addAppStateObserver(sdkInstance: SdkInstance, observer: AppStateObserver) {
        sdkInstance.getAppStateNotifier().addObserver(observer)
    }

    fun removeAppStateObserver(sdkInstance: SdkInstance, observer: AppStateObserver) {
        sdkInstance.getAppStateNotifier().removeObserver(observer)
    }

    /**
     * This method is used for notifying all observers that event has been tracked successfully.
     *
     * @see [onUserAttributeTracked] to notify an attribute has been tracked.
     */
    internal fun onEventTracked(sdkInstance: SdkInstance, event: Event) {
        sdkInstance.logger.log { "onEventTracked() : " + event.name }
        sdkInstance.getActionNotifier().onEventTracked(event)
    }

    /**
     * This method is used for notifying all observers that a user attribute has been tracked successfully.
     *
     * @see [onEventTracked] to notify an event has been tracked.
     *
     * @param [sdkInstance] instance of the SDK for which the attribute was tracked.
     * @param attribute which was tracked successfully.
     */
    internal fun onUserAttributeTracked(sdkInstance: SdkInstance, attribute: Attribute) {
        sdkInstance.logger.log { "onUserAttributeTracked(): Attribute: $attribute" }
        sdkInstance.getActionNotifier().onUserAttributeTracked(attribute)
    }

    /**
     * Notifies the state observers that the user has been registered successfully.
     *
     * @param [sdkInstance] instance for which the user registration has completed.
     */
    internal fun onUserRegistered(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "onUserRegistered(): " }
        sdkInstance.getUserStateNotifier().onUserRegistered()
    }

    /**
     * Notifies the state observers that the user has been un-registered successfully.
     *
     * @param [sdkInstance] instance for which the user unregistration has completed.
     */
    internal fun onUserUnRegistered(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "onUserUnRegistered(): " }
        sdkInstance.getUserStateNotifier().onUserUnRegistered()
    }

    /**
     * Notifies the identity observers of the identity that has been set for the user.
     *
     * @param [sdkInstance] instance of SDK for which
     * identities have been set.
     * @param [identities] unique identities for the user.
     */
    internal fun onUserIdentitySet(sdkInstance: SdkInstance, identities: Map<String, String>) {
        sdkInstance.logger.log { "onUserIdentitySet(): $identities" }
        sdkInstance.getUserStateNotifier().onUserIdentitySet(identities)
    }

    /**
     * The identity state observers are notified for change in identity.
     *
     * @param previousIdentity previous identity of the user
     * @param identity current identity of the user.
     * @param [sdkInstance] instance of SDK for which the
     * identities have been updated.
     */
    internal fun onUserIdentityUpdated(
        sdkInstance: SdkInstance,
        identity: Map<String, String>,
        previousIdentity: Map<String, String>,
    ) {
        // Arguments go through in the order current, then previous; swapping them would report the
        // identity change backwards to observers.
        sdkInstance.getUserStateNotifier().onUserIdentityUpdated(identity, previousIdentity)
    }

    /**
     * Notifies the user state observers that the user has been deleted.
     *
     * @param [sdkInstance] instance for which the user deletion
     * was successful.
     */
    internal fun onUserDeleted(sdkInstance: SdkInstance) {
        sdkInstance.logger.log { "onUserDeleted(): " }
        sdkInstance.getUserStateNotifier().onUserDeletion()
    }

    internal fun onUserUniqueIdSet(sdkInstance: SdkInstance, uniqueId: String) {
        sdkInstance.getUserStateNotifier().onUserUniqueIdSet(uniqueId)
    }

    /**
     * Notifies the state observers that the user has completed logout
     * for the current user.
     *
     * @param [sdkInstance] instance of the SDK for which the
     * logout has completed.
     */
    internal fun onLogoutCompleted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        sdkInstance.logger.log { "onLogoutCompleted()" }
        sdkInstance.getUserStateNotifier().onLogoutCompleted(isForcedLogout)
    }

    /**
     * Notifies the state observers that the user has started logout process for the current user.
     *
     * @param [sdkInstance] instance of the SDK for which the
     * logout has started.
     */
    internal fun onLogoutStarted(sdkInstance: SdkInstance, isForcedLogout: Boolean) {
        // isForcedLogout is forwarded unchanged, and onLogoutCompleted forwards it the same way,
        // so observers see the same flag for the start and the end of one logout.
        sdkInstance.logger.log { "onLogoutStarted()" }
        sdkInstance.getUserStateNotifier().onLogoutStarted(isForcedLogout)
    }

    /**
     * Notifies the state observers that the current user session has been changed for the
     * provided SDK instance.
     *
     * @param [sdkInstance] instance of the SDK for which the session has changed.
     */
    internal fun onSessionChanged(sdkInstance: SdkInstance, session: UserSession) {
        sdkInstance.logger.log { "onSessionChanged(): Current Session: $session" }
        sdkInstance.getUserStateNotifier().onSessionChanged(session)
    }

    /**
     * Notifies the state observers that the current app has been brought to foreground.
     *
     * @param [sdkInstance] instance of the SDK for which the app has been brought to foreground.
     */
    internal fun onAppForeground(sdkInstance: SdkInstance) {
        sdkInstance.getAppStateNotifier().onAppForeground()
    }

    /**
     * Notifies the state observers that the current app has been brought to background.
     *
     * @param [sdkInstance] instance of the SDK for which the app has been brought to background.
     */
    internal fun onAppBackground(sdkInstance: SdkInstance) {
        sdkInstance.getAppStateNotifier().onAppBackground()
    }

    private fun SdkInstance.getActionNotifier(): ActionNotifier {
        // Fast path: once the notifier exists, lookups return without taking the lock.
        return actionNotifiers[this.instanceMeta.instanceId]
            ?: synchronized(actionNotifiers) {
                // Re-check under the lock, because another thread may have created the notifier
                // between the unlocked read and acquiring the lock. Without this check two
                // notifiers could be built for one instance, and observers registered on the one
                // that gets overwritten would never be notified.
                return@getActionNotifier actionNotifiers[this.instanceMeta.instanceId]
                    ?: ActionNotifier(this).also {
                        actionNotifiers[this.instanceMeta.instanceId] = it
                    }
            }
    }

    private fun SdkInstance.getUserStateNotifier(): UserStateNotifier {
        // Same double-checked lookup as getActionNotifier, locking on its own map so user-state
        // lookups never wait on action lookups.
        return userStateNotifiers[this.instanceMeta.instanceId]
            ?: synchronized(userStateNotifiers) {
                return@getUserStateNotifier userStateNotifiers[this.instanceMeta.instanceId]
                    ?: UserStateNotifier(this).also {
                        userStateNotifiers[this.instanceMeta.instanceId] = it
                    }
            }
    }

    /**
     * Internal rather than private so tests can reach an instance's AppStateNotifier; like the
     * other lookups, calling it creates the notifier if none exists.
     */
    @VisibleForTesting
    internal fun SdkInstance.getAppStateNotifier(): AppStateNotifier {
        // Same double-checked lookup as getActionNotifier, using appStateNotifiers as its lock.
        return appStateNotifiers[this.instanceMeta.instanceId]
            ?: synchronized(appStateNotifiers) {
                return@getAppStateNotifier appStateNotifiers[this.instanceMeta.instanceId]
                    ?: AppStateNotifier(this).also {
                        appStateNotifiers[this.instanceMeta.instanceId] = it
                    }
            }
    }
}
