/*
 * Keeps a stored map of user identities (key to string value) in step with identify calls,
 * identity attributes, alias changes and remote config updates. identifyUser and
 * onUserAttributeTracked both go through updateIdentity, while onAliasTracked and
 * onRemoteConfigUpdate write to the repository directly. On a change, updateIdentity and
 * onAliasTracked first batch pending data while the old identity is still stored. They then store
 * the new map and the previous map, copy the "uid" value into the unique-id store and queue a sync
 * with deleteOldData set. Only updateIdentity also notifies listeners.
 */
package com.moengage.core.internal.data.userattributes

import android.content.Context
import com.moengage.core.internal.CoreInstanceProvider
import com.moengage.core.internal.data.BACKEND_NAME_MAPPER
import com.moengage.core.internal.data.getDataType
import com.moengage.core.internal.data.isPortfolioLevelAttribute
import com.moengage.core.internal.data.reports.ReportSyncTriggerPoint
import com.moengage.core.internal.data.reports.ReportsManager
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.Attribute
import com.moengage.core.internal.model.DataTypes
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.notifier.Notifier
import com.moengage.core.internal.repository.CoreRepository

/**
 * Each handler is bound to one SdkInstance, and it takes its repository, logger and remote config
 * from that instance on every call.
 */
internal class UserIdentityHandler(private val sdkInstance: SdkInstance) {

    fun identifyUser(context: Context, identity: Map<String, String>) {
        sdkInstance.logger.log(4, null, { identity }, message = {
            "$tag identifyUser() :"
        })
        // A blank projectId passes the whole map on. Otherwise only "uid" is kept:
        // {"uid":"u1","email":"e"} becomes {"uid":"u1"}.
        val projectId = sdkInstance.initConfig.projectConfig.projectId
        if (projectId.isBlank()) {
            updateIdentity(context, identity)
            return
        }

        sdkInstance.logger.log(message = { "$tag identifyUser() : Migrated project found, setting UID only." })
        val uid = identity["uid"]
        // With a non-blank projectId and no "uid" key, nothing is stored, nothing is synced and no
        // listener is notified.
        if (uid != null) {
            sdkInstance.logger.log(message = { "$tag identifyUser() : setting uid" })
            updateIdentity(context, incomingIdentity = mapOf("uid" to uid))
        }
    }

    /**
     * Returns true only when the value is of STRING type and its backend name is in the identities
     * list from remote config.
     */
    fun isUserAttributeAnIdentity(attribute: Attribute): Boolean {
        if (attribute.value.getDataType() != DataTypes.STRING) {
            return false
        }
        // Names missing from BACKEND_NAME_MAPPER are looked up as they stand.
        val backendName = BACKEND_NAME_MAPPER[attribute.name] ?: attribute.name
        // The list of identities can be access with remote config.
        if (!sdkInstance.remoteConfig.dataTrackingConfig.identities.contains(backendName)) {
            return false
        }

        return true
    }

    fun onUserAttributeTracked(
        context: Context,
        attribute: Attribute,
        trackAttribute: () -> Unit = {}
    ) {
        sdkInstance.logger.log(message = { "$tag onUserAttributeTracked() : $attribute" })
        val key = BACKEND_NAME_MAPPER[attribute.name] ?: attribute.name
        // Portfolio-level attributes are rejected unless their backend key is "uid". In that case
        // trackAttribute is never invoked, so the caller's tracking is skipped as well.
        if (isPortfolioLevelAttribute(attribute) && key != "uid") {
            sdkInstance.logger
                .log(
                    2,
                    message = {
                        "$tag onUserAttributeTracked() : Portfolio " +
                            "System defined attributes cannot be tracked as identity: $attribute"
                    })
            return
        }
        // The attribute value is turned into its string form, so a single-entry identity is stored
        // under the backend key.
        updateIdentity(context, incomingIdentity = mapOf(key to attribute.value.toString()), trackAttribute)
    }

    fun onAliasTracked(context: Context, currentUid: String, alias: String) {
        try {
            sdkInstance.logger.log(
                message = {
                    "$tag onAliasTracked(): old UniqueId: $currentUid, new UniqueId: $alias"
                })

            val repository = CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val batch = ReportsManager
            // Pending data is batched before the uid is replaced, while the old identity is still
            // the stored one.
            batch.batchData(context, sdkInstance)
            val existingIdentities = repository.getUserIdentity() ?: mapOf()
            val newIdentities = mutableMapOf<String, String>()
            newIdentities.putAll(existingIdentities)
            // Every existing key is kept and only "uid" is replaced. For example,
            // {"uid":"a","email":"e"} with alias "b" becomes {"uid":"b","email":"e"}.
            newIdentities["uid"] = alias
            sdkInstance.logger.log(message = { "$tag onAliasTracked() : New identities: $newIdentities" })
            repository.storeUserIdentity(newIdentities)

            val previousIdentities = mutableMapOf<String, String>()
            previousIdentities.putAll(existingIdentities)
            // The previous map takes its uid from the currentUid argument, not from the stored
            // identity. Given currentUid "a", the map above is saved as {"uid":"a","email":"e"}.
            previousIdentities["uid"] = currentUid
            sdkInstance.logger.log(message = { "$tag onAliasTracked() : Previous identities: $previousIdentities" })
            repository.storePreviousUserIdentity(previousIdentities)
            repository.storeUserAttributeUniqueId(alias)
            batch.createBatchAndAsyncServerSync(
                context, sdkInstance, ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE, deleteOldData = true
            )
        } catch (e: Throwable) {
            // Any failure, including one from the repository, is logged at level 1 and swallowed.
            // Writes made before the failure are not rolled back.
            sdkInstance.logger.log(
                1, e, message = { "$tag onAliasTracked(): " }
            )
        }
    }

    /**
     * Adds the stored unique id to the identity map only when remote config lists "uid", a
     * non-empty unique id exists and the map has no "uid" key. It neither batches, notifies nor
     * syncs.
     */
    fun onRemoteConfigUpdate(context: Context) {
        try {
            sdkInstance.logger.log(message = { "$tag onRemoteConfigUpdate() : Checking status" })
            if (sdkInstance.remoteConfig.dataTrackingConfig.identities.isEmpty()) {
                // Remote config identity is missing
                sdkInstance.logger.log(
                    message = { "$tag onRemoteConfigUpdate() : No identity present in remote config." }
                )
                return
            }

            if (!sdkInstance.remoteConfig.dataTrackingConfig.identities.contains("uid")) {
                // Remote config uid isn't whitelisted.
                sdkInstance.logger.log(
                    message = { "$tag onRemoteConfigUpdate() : UID isn't whitelisted, nothing to do." }
                )
                return
            }

            val coreRepository: CoreRepository =
                CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val existingUid = coreRepository.getUserAttributeUniqueId()
            if (existingUid.isNullOrEmpty()) {
                // UID is missing.
                sdkInstance.logger.log(
                    message = { "$tag onRemoteConfigUpdate() : No uid found, migration would have failed UID uninitialized." }
                )
                return
            }

            val userIdentity = coreRepository.getUserIdentity() ?: mapOf()
            if (userIdentity.containsKey("uid")) {
                // Identity already contains the uid.
                sdkInstance.logger.log(
                    message = { "$tag onRemoteConfigUpdate() : UID found from attributeDB" }
                )
                return
            }

            val mutableUserIdentities = mutableMapOf<String, String>()
            mutableUserIdentities.putAll(userIdentity)
            // For example, the stored map {"email":"e"} with unique id "u9" is stored as
            // {"email":"e","uid":"u9"}.
            mutableUserIdentities["uid"] = existingUid
            coreRepository.storeUserIdentity(mutableUserIdentities)
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = { "$tag onRemoteConfigUpdate()" })
        }
    }

    /**
     * trackAttribute runs exactly once on every path that doesn't throw. It runs after the
     * identity is stored but before listeners are notified and the sync is queued.
     */
    internal fun updateIdentity(
        context: Context,
        incomingIdentity: Map<String, String>,
        trackAttribute: () -> Unit = {}
    ) {
        try {
            sdkInstance.logger.log(message = { "$tag updateIdentity() : $incomingIdentity" })
            val coreRepository: CoreRepository =
                CoreInstanceProvider.getRepositoryForInstance(context, sdkInstance)
            val existingIdentity = coreRepository.getUserIdentity()
            sdkInstance.logger.log(
                4,
                null,
                { existingIdentity },
                message = { "$tag updateIdentity() : Current identity: $existingIdentity" })

            val filteredEntries = incomingIdentity.filterKeys { it.isNotBlank() }
            // Entries with a blank key or a blank value are dropped. For example,
            // {"":"x","email":" "} filters to an empty map, which leads to the early return.
            val filteredIdentity = filteredEntries.filterValues { it.isNotBlank() }
            if (filteredIdentity.isEmpty()) {
                sdkInstance.logger.log(message = { "$tag updateIdentity() : Incoming identity is empty." })
                trackAttribute()
                // Check if the incoming user identity is empty
                return
            }

            // Null means no identity has ever been stored. A stored empty map takes the comparison
            // path below instead.
            if (existingIdentity == null) {
                sdkInstance.logger.log(message = { "$tag updateIdentity() : No existing identities adding new identity." })
                // There is no current identity simply add this
                ReportsManager.batchData(context, sdkInstance)
                coreRepository.storeUserIdentity(filteredIdentity)
                // The unique-id store changes only when the incoming map carries "uid".
                filteredIdentity["uid"]?.let {
                    coreRepository.storeUserAttributeUniqueId(it)
                }
                trackAttribute()
                Notifier.onUserIdentitySet(sdkInstance, filteredIdentity)
                ReportsManager.createBatchAndAsyncServerSync(
                    context,
                    sdkInstance,
                    ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                    deleteOldData = true
                )
                return
            }

            // A key missing from the existing map counts as changed. For example, existing
            // {"uid":"a"} with incoming {"email":"e"} gives null != "e", which is true. Existing
            // keys absent from the incoming map are ignored.
            var hasIdentityChanged = filteredIdentity.any { it.value != existingIdentity[it.key] }
            if (!hasIdentityChanged) {
                // Check if the same identity is being updated again.
                trackAttribute()
                sdkInstance.logger.log(
                    message = {
                        "updateIdentity() : Identity is same nothing to do."
                    })
                return
            }

            // New Unique Identity
            // Old unique id should be sent with the api.
            // replace old identity with new identity through batch processing.
            sdkInstance.logger.log(message = { "$tag updateIdentity() : Identity changed, updating identity." })
            ReportsManager.batchData(context, sdkInstance)

            // The whole old map is saved as the previous identity before the merge.
            coreRepository.storePreviousUserIdentity(existingIdentity)
            val newIdentities = mutableMapOf<String, String>()
            newIdentities.putAll(existingIdentity)
            // Incoming values overwrite existing ones, and keys found only in the old map survive.
            // For example, {"uid":"a","email":"e"} plus {"uid":"b"} gives {"uid":"b","email":"e"}.
            newIdentities.putAll(filteredIdentity)
            sdkInstance.logger.log(
                4,
                null,
                { newIdentities },
                message = { "$tag updateIdentity() : Updating identity: $newIdentities" }
            )
            sdkInstance.logger.log(message = { "$tag updateIdentity() New identity: $newIdentities" })
            coreRepository.storeUserIdentity(newIdentities)
            filteredIdentity["uid"]?.let {
                coreRepository.storeUserAttributeUniqueId(it)
            }
            trackAttribute()
            // Listeners receive both the merged map and the pre-merge map.
            Notifier.onUserIdentityUpdated(sdkInstance, newIdentities, existingIdentity)
            ReportsManager.createBatchAndAsyncServerSync(
                context,
                sdkInstance,
                ReportSyncTriggerPoint.USER_IDENTIFIER_SET_OR_UPDATE,
                deleteOldData = true
            )
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e, message = { "$tag updateIdentity(): " })
        }
    }

    /**
     * This string is the prefix for every log message in this class, made from the instance tag.
     */
    private val tag = "${sdkInstance.tag}UserIdentityHandler "
}
